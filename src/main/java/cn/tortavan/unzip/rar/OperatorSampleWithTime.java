/*
 * Builds an RxJava 1 operator that samples a stream on a fixed period, passing on at most the
 * newest item seen in each period. Upstream items only overwrite one shared slot, and a scheduler
 * worker ticks the sampling subscriber each period to emit and clear that slot. On completion any
 * pending item is flushed first, while an error is passed on at once and any pending item is
 * dropped.
 */
package cn.tortavan.unzip.rar;

import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.observers.SerializedSubscriber;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class OperatorSampleWithTime<T> implements rx.Observable.Operator<T, T>{
    public final long period;
    public final rx.Scheduler scheduler;
    public final TimeUnit unit;

    public OperatorSampleWithTime(long period,TimeUnit unit,rx.Scheduler scheduler){
        this.period = period;
        this.unit = unit;
        this.scheduler=scheduler;
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super T> child) {
        // Serialized because timer ticks and upstream completion can reach the child from
        // different threads.
        SerializedSubscriber<T> s = new SerializedSubscriber<T>(child);
        rx.Scheduler.Worker inner = scheduler.createWorker();
        // Tying the worker and the sampler to the child means that unsubscribing the child stops
        // both the timer and upstream.
        child.add(inner);
        SampleSubscriber<T> sampleSubscriber = new SampleSubscriber<T>(s);
        child.add(sampleSubscriber);
        // The first tick comes one full period after subscription, not immediately.
        inner.schedulePeriodically(sampleSubscriber, period, period, unit);
        return sampleSubscriber;
    }

    public static final class SampleSubscriber<T> extends Subscriber<T> implements Action0{
        public final Subscriber<? super T> child;
        public final AtomicReference<Object> latest = new AtomicReference<Object>(EMPTY);
        /**
         * A sentinel object rather than null marks an empty slot, so null items can still be
         * sampled.
         */
        public static final Object EMPTY = new Object();

        public SampleSubscriber(Subscriber<? super T> child){
            this.child = child;
        }
        @Override
        public void onStart() {
            // Requests unbounded upstream because items are overwritten, never buffered.
            request(Long.MAX_VALUE);
        }

        public final void emitLatest(){
            // getAndSet takes and clears the slot in one atomic step, so a value is emitted once
            // even if a tick and completion race. With items a and b arriving in one period, only
            // b is emitted.
            Object localLatest = latest.getAndSet(EMPTY);
            if(localLatest!=EMPTY){
                try {
                    @SuppressWarnings("unchecked")
                    T localLatestValue = (T)localLatest;
                    child.onNext(localLatestValue);
                }catch (Throwable e){
                    Exceptions.throwOrReport(e,this);
                }
            }
        }

        @Override
        public void call() {
            emitLatest();
        }

        @Override
        public void onCompleted() {
            emitLatest();
            child.onCompleted();
            unsubscribe();
        }

        @Override
        public void onError(Throwable e) {
            child.onError(e);
            unsubscribe();
        }

        @Override
        public void onNext(T t) {
            latest.set(t);
        }
    }
}
