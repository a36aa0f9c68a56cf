/*
 * Pages through a list of image files in a ViewPager, creating one zoomable PhotoView per page.
 * Glide fills each view from the file path, and tapping it closes the host activity. Each page's
 * view doubles as its key object, which isViewFromObject and destroyItem rely on.
 */
package cn.daltaro.zld.zip.zipcommonlib.mvp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import cn.daltaro.zld.zip.zipcommonlib.core.localbean.FileBean;
import cn.tortavan.unzip.rar.R;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    public static final String TAG = PhotoPagerAdapter.class.getSimpleName();
    public List<FileBean> fileList;
    public AppCompatActivity activity;

    public PhotoPagerAdapter(List<FileBean> fileList, AppCompatActivity activity) {
        this.fileList = fileList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager can be built before data arrives.
        return fileList != null ? fileList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes ViewPager discard and rebuild every page after
        // notifyDataSetChanged, which setData relies on to show the new list.
        return POSITION_NONE; // 支持数据刷新
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object); // 销毁视图
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FileBean fileBean = fileList.get(position);
        PhotoView imageView = new PhotoView(activity);

        // def_pic shows while the image loads.
        Glide.with(activity).load(fileBean.getPath()).placeholder(R.drawable.def_pic).into(imageView);

        container.addView(imageView);
        imageView.enable();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return imageView;
    }

    public void setData(List<FileBean> newDataList) {
        fileList = newDataList; // 更新数据源
        notifyDataSetChanged(); // 通知适配器数据变化
    }
}
