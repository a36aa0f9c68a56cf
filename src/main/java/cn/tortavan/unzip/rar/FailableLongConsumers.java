/*
 * Supplies a consume method that ignores its value and an andThen that chains two
 * FailableLongConsumers.
 */
package cn.tortavan.unzip.rar;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableLongConsumer;

/**
 * Static helpers behind LongSink: the no-op body and chaining after a consumer.
 */
public final class FailableLongConsumers {

    public static void consume(long value) {
        // Nothing to do: the sink discards every value.
    }

    public static FailableLongConsumer andThen(FailableLongConsumer consumer, FailableLongConsumer after) {
        // A null after fails here, at chaining time, instead of on the first accept; consumer is
        // not checked.
        Objects.requireNonNull(after);
        return value -> {
            // If consumer throws, after is not called for that value.
            consumer.accept(value);
            after.accept(value);
        };
    }
}
