/*
 * Adds a timeout to an RxJava 1 Completable: it schedules a timer on a worker from the given
 * scheduler and subscribes to the source. Whichever reaches a terminal event first, the source or
 * the timer, wins the shared AtomicBoolean and decides the outcome. The other one is ignored. On
 * timeout the downstream gets a TimeoutException or, if a fallback is set, the fallback's result.
 * The worker and every subscription go into one CompositeSubscription handed downstream, so one
 * unsubscribe cancels them all.
 */
package cn.tortavan.unzip.rar;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Completable;
import rx.CompletableSubscriber;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import rx.subscriptions.CompositeSubscription;

public final class CompletableTimeout implements Completable.OnSubscribe {

    public final Completable source;

    public final long timeout;

    public final TimeUnit unit;

    public final Scheduler scheduler;

    public final Completable fallback;

    public CompletableTimeout(Completable source, long timeout, TimeUnit unit, Scheduler scheduler, Completable fallback) {
        this.source = source;
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
        this.fallback = fallback;
    }

    @Override
    public void call(final CompletableSubscriber observer) {
        final CompositeSubscription set = new CompositeSubscription();
        // The composite goes downstream before anything starts, so an early unsubscribe also
        // reaches the timer and the source.
        observer.onSubscribe(set);
        // Lets only one of timeout, completion or error through.
        final AtomicBoolean once = new AtomicBoolean();
        Scheduler.Worker w = scheduler.createWorker();
        set.add(w);
        w.schedule(new Action0() {
            @Override
            public void call() {
                if (once.compareAndSet(false, true)) {
                    // clear cancels the source and worker but keeps the set open, so the
                    // fallback's subscription can still be added to it.
                    set.clear();
                    Completable f = fallback;
                    if (f == null) {
                        observer.onError(new TimeoutException());
                    } else {
                        f.unsafeSubscribe(new CompletableSubscriber() {

                            @Override
                            public void onCompleted() {
                                set.unsubscribe();
                                observer.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                set.unsubscribe();
                                observer.onError(e);
                            }

                            @Override
                            public void onSubscribe(Subscription d) {
                                set.add(d);
                            }

                        });
                    }
                }
            }
        }, timeout, unit);
        source.unsafeSubscribe(new CompletableSubscriber() {

            @Override
            public void onSubscribe(Subscription d) {
                set.add(d);
            }

            @Override
            public void onCompleted() {
                if (once.compareAndSet(false, true)) {
                    // Unsubscribing also cancels the pending timer, so it never fires after
                    // completion.
                    set.unsubscribe();
                    observer.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (once.compareAndSet(false, true)) {
                    set.unsubscribe();
                    observer.onError(e);
                } else {
                    // An error arriving after the timeout already won goes to the global hook
                    // instead of reaching the downstream a second time.
                    RxJavaHooks.onError(e);
                }
            }

        });
    }
}
