/*
 * Wraps the app's HTTP API in a Retrofit interface built for the configured base URL. Gson turns
 * the JSON into BaseResponse wrappers, and each call comes back as an RxJava Observable.
 * Retrofit's Observables are cold, so nothing is sent until a caller subscribes. getInstance reads
 * the address setting on every call and rebuilds the client when it has changed, so callers should
 * fetch the instance per request instead of keeping one.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.Map;

import cn.daltaro.zld.zip.zipcommonlib.core.bean.BaseResponse;
import cn.daltaro.zld.zip.zipcommonlib.core.bean.main.GetAdBean;
import cn.daltaro.zld.zip.zipcommonlib.core.bean.my.GoodListBean;
import cn.daltaro.zld.zip.zipcommonlib.core.bean.my.UserFeedbackListBean;
import cn.daltaro.zld.zip.zipcommonlib.core.bean.other.ScanFilePathBean;
import cn.daltaro.zld.zip.zipcommonlib.core.bean.other.SoftUpdateBean;
import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's backend over HTTP. Its address is the setting "api_base_url" (R.string.api_base_url
 * when unset); stubs/cn/tortavan/unzip/rar/server/BackendServer is a working stand-in for it.
 */
public class DataManager {
    /**
     * Shared instance, replaced only under the class lock in getInstance.
     */
    private static DataManager instance;
    /**
     * Kept so getInstance can tell whether the setting has changed since this client was built.
     */
    private final String baseUrl;
    private final Api api;

    /**
     * The paths are relative, so Retrofit resolves them against the base URL, which must end in
     * "/" or Retrofit rejects it while building.
     */
    interface Api {
        @GET("ad/list")
        Observable<BaseResponse<List<GetAdBean>>> getAdsByType(@Query("type") String type);

        /**
         * Sends content and imgs as form fields in the POST body.
         */
        @FormUrlEncoded
        @POST("feedback/submit")
        Observable<BaseResponse> submitFeedback(@Field("content") String content, @Field("imgs") String imgs);

        @GET("feedback/list")
        Observable<BaseResponse<List<UserFeedbackListBean>>> getFeedbackList(@Query("status") String status);

        @POST("feedback/read")
        Observable<BaseResponse> markFeedbackRead();

        @GET("app/config")
        Observable<BaseResponse<AdManager.AppConfig>> getAppConfig();

        @GET("app/update")
        Observable<BaseResponse<SoftUpdateBean>> getSoftUpdate(@Query("version_code") int versionCode);

        @GET("goods/list")
        Observable<BaseResponse<GoodListBean>> getGoodsList();

        @GET("scan/paths")
        Observable<BaseResponse<ScanFilePathBean>> getScanFilePaths();

        @GET("app/switch")
        Observable<BaseResponse<Map<String, String>>> getSwitchConfig();
    }

    private DataManager(String baseUrl) {
        this.baseUrl = baseUrl;
        // An invalid stored address makes this throw, and getInstance throws with it.
        api = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(Api.class);
    }

    /** The backend's address set now. */
    public static String getBaseUrl() {
        // Read again on every call; the resource string is only the fallback when the setting is
        // absent.
        return (String) SpUtils.get("api_base_url", AppUtils.getApp().getString(R.string.api_base_url));
    }

    /** The instance for the address set now. */
    public static synchronized DataManager getInstance() {
        String url = getBaseUrl();
        // Compared by plain string equality, so the same host with or without a trailing part
        // still counts as a change.
        if (instance == null || !instance.baseUrl.equals(url)) {
            // Observables already made by the old instance keep using its client.
            instance = new DataManager(url);
        }
        return instance;
    }

    public Observable<BaseResponse<List<GetAdBean>>> getAdsByType(String type) {
        return api.getAdsByType(type);
    }

    public Observable<BaseResponse> submitFeedback(String content, String imgs) {
        return api.submitFeedback(content, imgs);
    }

    public Observable<BaseResponse<List<UserFeedbackListBean>>> getFeedbackList(String status) {
        return api.getFeedbackList(status);
    }

    public Observable<BaseResponse> markFeedbackRead() {
        return api.markFeedbackRead();
    }

    public Observable<BaseResponse<AdManager.AppConfig>> getAppConfig() {
        return api.getAppConfig();
    }

    /** The update answer for this app's version code. */
    public Observable<BaseResponse<SoftUpdateBean>> getSoftUpdate() {
        Context app = AppUtils.getApp();
        try {
            // Sends this package's installed version code; a failed lookup becomes an error
            // Observable, so subscribers get onError instead of a thrown exception.
            return api.getSoftUpdate(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return Observable.error(e);
        }
    }

    public Observable<BaseResponse<GoodListBean>> getGoodsList() {
        return api.getGoodsList();
    }

    public Observable<BaseResponse<ScanFilePathBean>> getScanFilePaths() {
        return api.getScanFilePaths();
    }

    /** The home page's switches (the survey entry's title and link), as settings. */
    public Observable<BaseResponse<Map<String, String>>> getSwitchConfig() {
        return api.getSwitchConfig();
    }
}
