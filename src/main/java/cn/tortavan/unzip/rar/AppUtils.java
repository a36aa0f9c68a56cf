/*
 * Keeps one process-wide Application and sets up third-party libraries against it. init stores the
 * given application, or one found by reflection on ActivityThread when none is given, and then
 * calls initLibraries with the stored one. getApp and initWithContext both end in init. A failed
 * reflection lookup ends in a NullPointerException, never in a null return.
 */
package cn.tortavan.unzip.rar;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import java.lang.reflect.InvocationTargetException;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * Utils初始化相关
 */
public class AppUtils {
    /**
     * Starts empty and changes only through setChannel, which stores any value unchecked.
     */
    public static String channel="";
    @SuppressLint("StaticFieldLeak")
    public static Application sApplication;

    public AppUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getChannel() {
        return channel;
    }

    public static Application getApplicationByReflection() {
        // Asks ActivityThread for the current thread object and then for its Application. A null
        // result throws here, and that exception is not among those caught below, so it leaves the
        // method directly.
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(thread);
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            return (Application) app;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Reached after one of the four reflective exceptions was caught and printed, so those
        // failures also end in this exception.
        throw new NullPointerException("u should init first");
    }

    /**
     * Returns the application, resolving it by reflection and initialising on first use.
     *
     * @return application
     */
    public static Application getApp() {
        // Once the field is set this returns it directly. Otherwise the application found by
        // reflection goes through init, which also runs library setup.
        if (sApplication != null) return sApplication;
        Application app = getApplicationByReflection();
        init(app);
        return app;
    }

    /**
     * Init utils.
     * <p>Init it in the class of Application.</p>
     *
     * @param app application
     */
    public static void init(Application app) {

        if (sApplication == null) {
            if (app == null) {
                sApplication = getApplicationByReflection();
            } else {
                sApplication = app;
            }
        } else {
            // A later application replaces the stored one only when its runtime class differs.
            // Another instance of the same class, or null, leaves the stored one unchanged.
            if (app != null && app.getClass() != sApplication.getClass()) {
                sApplication = app;
            }
        }
        // Runs on every call, even when the stored application is unchanged. It receives the
        // stored application, not app as passed.
        initLibraries(sApplication);
    }


    /**
     * Initialises the libraries used by the app.
     *
     * @param app application
     */
    public static void initLibraries(Application app) {
        com.blankj.utilcode.util.Utils.init(app);
        // Album loads both album files, by their path, and plain URLs through Glide into the given
        // view.
        Album.initialize(AlbumConfig.newBuilder(app)
                .setAlbumLoader(new AlbumLoader() {
                    @Override
                    public void load(ImageView imageView, AlbumFile albumFile) {
                        Glide.with(imageView.getContext()).load(albumFile.getPath()).into(imageView);
                    }

                    @Override
                    public void load(ImageView imageView, String url) {
                        Glide.with(imageView.getContext()).load(url).into(imageView);
                    }
                })
                .build());
        // Registers base URLs under the keys tx_token and img with the URL manager's shared
        // instance.
        RetrofitUrlManager.getInstance().putDomain("tx_token","https://yzf.qq.com/xv/");
        RetrofitUrlManager.getInstance().putDomain("img","http://images.example/");
    }

    /**
     * Init utils.
     * <p>Init it in the class of Application.</p>
     *
     * @param context context
     */
    public static void initWithContext(Context context) {
        if (context == null) {
            init(getApplicationByReflection());
        } else {
            // The application context must be an Application, or the cast throws
            // ClassCastException.
            init((Application) context.getApplicationContext());
        }
    }

    public static void setChannel(String channel) {
        AppUtils.channel = channel;
    }
}
