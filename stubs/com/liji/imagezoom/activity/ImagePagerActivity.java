package com.liji.imagezoom.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Stand-in for the image-zoom library's full-screen viewer, written from its callers: it shows
 * the image at "image_index" of "image_urls" (file:// paths and drawable://id resources).
 */
public class ImagePagerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView view = new ImageView(this);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(view);
        ArrayList<String> urls = getIntent().getStringArrayListExtra("image_urls");
        int index = getIntent().getIntExtra("image_index", 0);
        if (urls == null || index < 0 || index >= urls.size()) {
            return;
        }
        String url = urls.get(index);
        if (url.startsWith("drawable://")) {
            view.setImageResource(Integer.parseInt(url.substring("drawable://".length())));
        } else {
            view.setImageBitmap(BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url));
        }
    }
}
