/*
 * Serializes objects to JSON text and parses text back into a given Type.
 */
package cn.tortavan.unzip.rar;

import java.lang.reflect.Type;

public interface JsonConverter {
    String toJson(Object object);

    <T> T fromJson(String json, Type type) throws Exception;
}
