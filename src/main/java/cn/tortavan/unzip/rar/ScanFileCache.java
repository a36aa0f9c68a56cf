/*
 * Serializes the bean with Gson and stores each top-level property as a string under its own name
 * through SpUtils. A nested object or array property would make getAsString throw.
 */
package cn.tortavan.unzip.rar;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.Map;

import cn.daltaro.zld.zip.zipcommonlib.core.bean.other.ScanFilePathBean;

/**
 * Keeps the backend's folders of other apps' files in the settings, where ConfigHelper reads them.
 */
public class ScanFileCache {

    /** Stores each folder the backend set under its key; unset ones keep their stored value. */
    public static void save(ScanFilePathBean bean) {
        for (Map.Entry<String, JsonElement> path : new Gson().toJsonTree(bean).getAsJsonObject().entrySet()) {
            SpUtils.put(path.getKey(), path.getValue().getAsString());
        }
    }
}
