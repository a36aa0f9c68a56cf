/*
 * Starts the image pager activity with a list of image URLs and a start index, passed as the
 * intent extras "image_urls" and "image_index". Each entry point builds that list in its own way:
 * copied from a caller's list, wrapped from one URL, or prefixed by a type code. The single-URL
 * and type-aware variants quietly do nothing for an empty URL. Every variant except openImages
 * catches and prints any exception instead of throwing.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.liji.imagezoom.activity.ImagePagerActivity;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动一个activity查看图片
 */
public class ImageViewerLauncher {

    /**
     * 打开图片查看
     *
     * @param context 上下文对象
     * @param index 当前显示的图片位置
     * @param imgUrls 图片的url集合
     */
    public static void openImages(Context context, int index, List<String> imgUrls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The list is copied into an ArrayList because the extra needs that type; a null imgUrls
        // throws here, and nothing catches it.
        intent.putStringArrayListExtra("image_urls", new ArrayList<>(imgUrls));
        intent.putExtra("image_index", index);
        context.startActivity(intent);
    }

    /**
     * 打开图片查看
     *
     * @param context 上下文对象
     * @param imgUrl 图片的url
     */
    public static void openImage(Context context, String imgUrl) {
        try {
            // TextUtils.isEmpty is true for both null and "", so no activity is started for
            // either.
            if(!TextUtils.isEmpty(imgUrl)){
                ArrayList<String> list = new ArrayList<>();
                list.add(imgUrl);
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putStringArrayListExtra("image_urls", list);
                intent.putExtra("image_index", 0);
                context.startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 打开图片查看
     *
     * @param context 上下文对象
     * @param imgUrl 图片的url
     * @param type 图片的url类型（0：文件路径，1：drawable）
     */
    public static void openImageWithType(Context context, String imgUrl, int type) {
        try {
            if(!TextUtils.isEmpty(imgUrl)){
                ArrayList<String> list = new ArrayList<>();
                if(type == 0){
                    if(imgUrl.contains("storage")){
                        list.add(ImageDownloader.Scheme.FILE.wrap(imgUrl));
                    }else{
                        list.add(imgUrl);
                    }
                }else if(type == 1){
                    list.add("drawable://"+imgUrl);
                }else{
                    // Any other type code passes the URL through as given.
                    list.add(imgUrl);
                }
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putStringArrayListExtra("image_urls", list);
                intent.putExtra("image_index", 0);
                context.startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 打开图片查看
     *
     * @param context 上下文对象
     * @param imgUrl 当前显示的图片url
     * @param imgUrls 图片的url集合
     */
    public static void openImageAt(Context context, String imgUrl, List<String> imgUrls) {
        try {
            // When imgUrl is not in the list the index is -1 and is passed on unchanged.
            int index = imgUrls.indexOf(imgUrl);
            Intent intent = new Intent(context, ImagePagerActivity.class);
            intent.putStringArrayListExtra("image_urls", new ArrayList<>(imgUrls));
            intent.putExtra("image_index", index);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
