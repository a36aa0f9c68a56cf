/*
 * Parallel flatMap that keeps the source's rail count. On subscribe it wraps each downstream rail
 * subscriber in a FlowableFlatMap subscriber, which maps every item through mapper to a Publisher
 * and merges up to maxConcurrency inner sources using bufferSize and the delayErrors mode. The
 * source is then subscribed with these wrappers, so rail i of the source feeds rail i downstream.
 */
package cn.tortavan.unzip.rar;

import io.reactivex.functions.Function;
import io.reactivex.parallel.ParallelFlowable;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import io.reactivex.internal.operators.flowable.FlowableFlatMap;

public final class FlatMapOperator<T, R> extends ParallelFlowable<R> {

    public final ParallelFlowable<T> source;
    public final Function<? super T, ? extends Publisher<? extends R>> mapper;
    public final boolean delayErrors;
    public final int maxConcurrency;
    public final int bufferSize;

    public FlatMapOperator(ParallelFlowable<T> source,
                                  Function<? super T, ? extends Publisher<? extends R>> mapper,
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
    public void subscribe(Subscriber<? super R>[] subscribers) {
        // When the array length differs from parallelism(), validate has already signalled an
        // error to every subscriber, so nothing is subscribed upstream.
        if (!validate(subscribers)) {
            return;
        }
        int n = subscribers.length;

        Subscriber[] parents = new Subscriber[n];

        for (int i = 0; i < n; i++) {
            // Each wrapper sends to the downstream subscriber at the same index, so rail order is
            // kept.
            parents[i] = FlowableFlatMap.subscribe(subscribers[i], mapper, delayErrors, maxConcurrency, bufferSize);
        }

        source.subscribe(parents);
    }
}
