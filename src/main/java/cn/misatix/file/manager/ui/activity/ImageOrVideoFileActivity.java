/*
 * One activity serves both as the picture or video list and as a picture viewer. The presence of
 * the KEY_PATHS extra chooses which: with it, initData swaps the layout for a ViewPager over those
 * paths instead of loading a list.
 */
package cn.misatix.file.manager.ui.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.daltaro.zld.zip.zipcommonlib.core.localbean.FileBean;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.adapter.PhotoPagerAdapter;

/**
 * The pictures (type 5) or videos (type 6) on the phone. A tap on a picture opens the same screen
 * as a full-screen viewer of all the pictures, which a tap closes.
 */
public class ImageOrVideoFileActivity extends FileListActivity {
    public static final String KEY_POSITION = "position";

    public static void openViewer(BaseActivity activity, ArrayList<String> paths, int position) {
        // Opens the same activity as TYPE_IMAGE with select mode off, so initView still sets the
        // image title before initData builds the pager.
        Bundle bundle = newBundle(TYPE_IMAGE, false);
        bundle.putStringArrayList(KEY_PATHS, paths);
        bundle.putInt(KEY_POSITION, position);
        activity.openActivity(ImageOrVideoFileActivity.class, bundle);
    }

    @Override
    public void initData() {
        ArrayList<String> paths = getIntent().getStringArrayListExtra(KEY_PATHS);
        // No paths means the ordinary list load.
        if (paths == null) {
            super.initData();
            return;
        }
        List<FileBean> photos = new ArrayList<>();
        for (String path : paths) {
            photos.add(toBean(new File(path)));
        }
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PhotoPagerAdapter(photos, this));
        pager.setCurrentItem(getIntent().getIntExtra(KEY_POSITION, 0));
        // Replaces the list layout set up in initView.
        setContentView(pager);
    }

    @Override
    public void onItemClick(FileBean bean) {
        // Only picture taps outside select mode open the viewer; videos and selection keep the
        // base behaviour.
        if (selectMode || type != TYPE_IMAGE) {
            super.onItemClick(bean);
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (FileBean photo : adapter.getData()) {
            paths.add(photo.getPath());
        }
        // The paths are gathered in adapter order, so the tapped bean's adapter position is also
        // its page index.
        openViewer(this, paths, adapter.getItemPosition(bean));
    }
}
