package cn.tortavan.unzip.rar;

import java.lang.reflect.Type;

public final class JsonUtils {

    public JsonUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 类型转换
     *
     * @param source     输入对象
     * @param type 目标类型
     * @param <T>             强制类型
     * @return 转换后的实现，失败时为 null
     */

    public static <T> T convert(T source, Type type) {
        T result = null;
        try {
            // Any exception from the two calls is printed and null is returned. So null can mean
            // failure or a genuine null result.
            result = com.blankj.utilcode.util.GsonUtils.fromJson(
                    com.blankj.utilcode.util.GsonUtils.toJson(source), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
