/*
 * Stateless singleton long consumer. accept passes each value to FailableLongConsumers.consume,
 * and andThen hands chaining to FailableLongConsumers with this instance first.
 */
package cn.tortavan.unzip.rar;

import org.apache.commons.lang3.function.FailableLongConsumer;

public final class LongSink implements FailableLongConsumer {
    public static final LongSink INSTANCE = new LongSink();

    @Override
    public FailableLongConsumer andThen(FailableLongConsumer consumer) {
        return FailableLongConsumers.andThen(this, consumer);
    }

    @Override
    public final void accept(long value) {
        FailableLongConsumers.consume(value);
    }
}
