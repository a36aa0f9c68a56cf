package cn.tortavan.unzip.rar;

public final class ScanOnSubscribe<T, R> implements rx.OooO0OO.OooO00o<R> {
    public final R  initialValue;
    public final rx.OooO0OO<T> source;
    public final Function2<R, ? super T, R> accumulator;

    public ScanOnSubscribe(rx.OooO0OO<T> source, R initialValue, Function2<R, ? super T,R> accumulator) {
        this.source = source;
        this.initialValue = initialValue;
        this.accumulator = accumulator;
    }

    @Override
    public void call(RxSubscriber<? super R> o) {
        // A new ScanSubscriber is made per subscription, but all of them share the same
        // initialValue reference.
        ScanSubscriber<T, R> scanSubscriber = new ScanSubscriber<T, R>(o, initialValue, accumulator);
        scanSubscriber.subscribeTo(source);
    }

    public static final class ScanSubscriber<T, R> extends DeferredValueSubscriber<T, R> {
        public final Function2<R, ? super T, R> accumulator;

        public ScanSubscriber(RxSubscriber<? super R> subscriber, R initialValue, Function2<R, ? super T,R> accumulator) {
            super(subscriber);
            // Starts with initialValue already held. Each item replaces it with accumulator(value,
            // item).
            this.value = initialValue;
            this.hasValue = true;
            this.accumulator = accumulator;
        }

        @Override
        public void onNext(T t) {
            try {
                R v = accumulator.call(value, t);
                // Assigned only after the accumulator returns, so a throw leaves the previous
                // value.
                value = v;
            } catch (Throwable ex) {
                // Fatal errors propagate first. Others unsubscribe before onError so no further
                // items arrive.
                ErrorUtils.throwIfFatal(ex);
                unsubscribe();
                actual.onError(ex);
            }
        }
    }
}
