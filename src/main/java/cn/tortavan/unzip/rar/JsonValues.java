/*
 * Lets callers read a property Lottie may write either as a scalar or as an array, without
 * checking the token themselves.
 */
package cn.tortavan.unzip.rar;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Lottie JSON number reading: a plain number, or the first number of an array.
 */
public final class JsonValues {

    public static float readFloat(JsonReader reader) throws IOException {
        JsonReader.Token token = reader.peek();
        switch (token) {
            case NUMBER:
                return (float) reader.nextDouble();
            case BEGIN_ARRAY:
                // Only the first element is kept: [3, 4] yields 3.0, and the rest are skipped so
                // that endArray can close the array.
                reader.beginArray();
                float value = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                reader.endArray();
                return value;
            default:
                throw new IllegalArgumentException("Unknown value for token of type " + token);
        }
    }
}
