package cn.tortavan.unzip.rar;

import java.util.NoSuchElementException;

public class SingleOnSubscribe<T> implements rx.OooO.oo0o0Oo<T> {

    public final rx.OooO0OO<T> source;

    public SingleOnSubscribe(rx.OooO0OO<T> source) {
        this.source = source;
    }

    @Override
    public void call(final SingleValueSubscriber<? super T> actual) {
        StreamSubscriber<T> stp = new StreamSubscriber<T>() {
            @Override
            public void onStart() {
                // Requests two items so a second emission can be detected.
                request(2);
            }

            T value;
            boolean hasValue;
            boolean failed;

            @Override
            public void onCompleted() {
                // After a too-many failure the error has already been reported, so completion
                // reports nothing more.
                if (!failed) {
                    if (hasValue) {
                        actual.onSuccess(value);
                    } else {
                        // A completion with no item is reported as NoSuchElementException.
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
                // A second item fails the single and unsubscribes.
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
        // Registers the inner subscriber with actual before the source is hooked up.
        actual.add(stp);

        source.o00ooOO0(stp);
    }

    public static <T> SingleOnSubscribe<T> create(final rx.OooO0OO<T> source) {
        return new SingleOnSubscribe<>(source);
    }
}
