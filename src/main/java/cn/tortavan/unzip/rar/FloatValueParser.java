/*
 * Reads one number through JsonValues.readFloat and multiplies it by the scale, so a stored 2.5
 * with scale 2 yields 5.0. INSTANCE is a shared parser with no state.
 */
package cn.tortavan.unzip.rar;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class FloatValueParser implements ValueParser<Float> {
    public static final FloatValueParser INSTANCE = new FloatValueParser();

    @Override
    public Float parse(JsonReader reader, float scale) throws IOException {
        return Float.valueOf(JsonValues.readFloat(reader) * scale);
    }
}
