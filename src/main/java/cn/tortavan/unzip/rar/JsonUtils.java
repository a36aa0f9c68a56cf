package cn.tortavan.unzip.rar;

import java.lang.reflect.Type;

public final class JsonUtils {

    public JsonUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 类型转换
     *
     * @param obfuscation     输入对象
     * @param obfuscationType 目标类型
     * @param <T>             强制类型
     * @return 转换后的实现，失败时为 null
     */

    public static <T> T convert(T obfuscation, Type obfuscationType) {
        T result = null;
        try {
            // Any exception from the two calls is printed and null is returned. So null can mean
            // failure or a genuine null result.
            result = com.blankj.utilcode.util.GsonUtils.fromJson(
                    com.blankj.utilcode.util.GsonUtils.toJson(obfuscation), obfuscationType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
