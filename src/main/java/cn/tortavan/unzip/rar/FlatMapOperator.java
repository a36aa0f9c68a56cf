package cn.tortavan.unzip.rar;

import io.reactivex.internal.operators.flowable.FlowableFlatMap;

public final class FlatMapOperator<T, R> extends ParallelStream<R> {

    public final ParallelStream<T> source;
    public final MapFunction<? super T, ? extends StreamPublisher<? extends R>> mapper;
    public final boolean delayErrors;
    public final int maxConcurrency;
    public final int bufferSize;

    public FlatMapOperator(ParallelStream<T> source,
                                  MapFunction<? super T, ? extends StreamPublisher<? extends R>> mapper,
                                             boolean delayErrors, int maxConcurrency, int bufferSize) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.maxConcurrency = maxConcurrency;
        this.bufferSize = bufferSize;
    }
    @Override
    public int parallelism() {
        return source.parallelism();
    }

    @Override
    public void subscribe(StreamSubscriber<? super R>[] subscribers) {
        if (!validate(subscribers)) {
            return;
        }
        int n = subscribers.length;

        StreamSubscriber[] parents = new StreamSubscriber[n];

        for (int i = 0; i < n; i++) {
            parents[i] = FlowableFlatMap.subscribe(subscribers[i], mapper, delayErrors, maxConcurrency, bufferSize);
        }

        source.subscribe(parents);
    }
}
