/*
 * Turns an RxJava 1 Observable into a Single. Each subscription creates an inner subscriber that
 * keeps the first item and reports it as success on completion. If no item arrived, completion
 * reports a NoSuchElementException instead. A second item reports an IllegalArgumentException and
 * unsubscribes.
 */
package cn.tortavan.unzip.rar;

import rx.SingleSubscriber;
import rx.Subscriber;

import java.util.NoSuchElementException;

public class SingleOnSubscribe<T> implements rx.Single.OnSubscribe<T> {

    public final rx.Observable<T> source;

    public SingleOnSubscribe(rx.Observable<T> source) {
        this.source = source;
    }

    @Override
    public void call(final SingleSubscriber<? super T> actual) {
        Subscriber<T> parent = new Subscriber<T>() {
            @Override
            public void onStart() {
                // Asks for two items rather than one, so a second emission can be seen and
                // rejected.
                request(2);
            }

            T value;
            boolean hasValue;
            boolean failed;

            @Override
            public void onCompleted() {
                // After a too-many error has been sent, a later completion must not send a second
                // terminal signal.
                if (!failed) {
                    if (hasValue) {
                        actual.onSuccess(value);
                    } else {
                        actual.onError(new NoSuchElementException("Observable emitted no items"));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                actual.onError(e);
                unsubscribe();
            }

            @Override
            public void onNext(T value) {
                if (hasValue) {
                    failed = true;
                    actual.onError(new IllegalArgumentException("Observable emitted too many elements"));
                    unsubscribe();
                } else {
                    hasValue = true;
                    this.value = value;
                }
            }
        };
        // Unsubscribing the Single therefore also unsubscribes from the source.
        actual.add(parent);

        // The source is subscribed without a SafeSubscriber wrapper, so the failed flag guards
        // terminal calls here.
        source.unsafeSubscribe(parent);
    }

    public static <T> SingleOnSubscribe<T> create(final rx.Observable<T> source) {
        return new SingleOnSubscribe<>(source);
    }
}
