/*
 * Builds instances of the platform's hidden android.content.pm.ParceledListSlice class from a list
 * of media items by reflection. The static initializer looks up its List constructor once and
 * keeps it in a shared field, and createParceledListSlice invokes that constructor on each call.
 * When construction throws, the stack trace is printed and null is returned.
 */
package cn.tortavan.unzip.rar;

import android.media.browse.MediaBrowser;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ParceledListSliceFactory {

    public static Constructor constructor;

    static {
        Class<?> clazz = null;
        try {
            clazz = Class.forName("android.content.pm.ParceledListSlice");
            // getConstructor matches only a public constructor whose single parameter is declared
            // as List.
            constructor = clazz.getConstructor(new Class[]{List.class});
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    //构建ParceledListSlice实例
    public static Object createParceledListSlice(List<MediaBrowser.MediaItem> mediaItems) {
        Object parceledListSlice = null;
        try {
            parceledListSlice = constructor.newInstance(mediaItems);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return parceledListSlice;
    }
}
