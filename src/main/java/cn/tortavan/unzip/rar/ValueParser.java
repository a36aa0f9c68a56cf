/*
 * One parser per value type; each implementation reads from the reader's current position.
 */
package cn.tortavan.unzip.rar;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads one Lottie value from JSON, scaled. Lottie keeps its own parser interface package-private.
 */
public interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
