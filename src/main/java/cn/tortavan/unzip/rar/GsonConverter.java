/*
 * Adapts a supplied Gson instance to JsonConverter, serializing any object to a string and parsing
 * JSON into a given reflective Type.
 */
package cn.tortavan.unzip.rar;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public final class GsonConverter implements JsonConverter {
    public final Gson gson;

    public GsonConverter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public String toJson(Object object) {
        return gson.toJson(object);
    }

    @Override
    public <T> T fromJson(String json, Type type) throws JsonSyntaxException {
        // Null or empty input returns null without reaching Gson; malformed JSON still throws
        // JsonSyntaxException.
        if (TextUtils.isEmpty(json)) return null;
        return gson.fromJson(json, type);
    }
}
