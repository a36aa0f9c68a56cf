/*
 * Supplies tab title views and an underline indicator to a pager navigator, one tab per entry in
 * the titles list. Each title view shows the string at its index, and clicking it moves the shared
 * ViewPager to that same index, so the list order must match the pager's page order. The indicator
 * is drawn with the transparent color resource, and each title uses a selector drawable as its
 * background.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import cn.daltaro.zld.zip.zipcommonlib.widget.MySimplePagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class TabNavigatorAdapter extends NavigatorAdapter {
    public Context context;
    public List<String> titles;
    public ViewPager viewPager;

    public TabNavigatorAdapter(Context context, ViewPager viewPager, List<String> titles) {
        this.viewPager = viewPager;
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The count is read from the titles list each time, so titles must not be null and adding
        // or removing titles changes the number of tabs.
        return this.titles.size();
    }

    @Override
    public PagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // Sizes are given in dp and converted to pixels for this context's density, so a 3 dp
        // height and radius scale with the screen.
        indicator.setLineHeight(DensityUtil.dipToPx(context, 3.0D));
        indicator.setLineWidth(DensityUtil.dipToPx(context, 0.0D));
        indicator.setRoundRadius(DensityUtil.dipToPx(context, 3.0D));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
        indicator.setColors(context.getResources().getColor(R.color.transparent));
        return indicator;
    }

    @Override
    public PagerTitleView getTitleView(Context context, final int index) {
        MySimplePagerTitleView titleView = new MySimplePagerTitleView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setNormalColor(context.getResources().getColor(R.color.text_gray_222222));
        titleView.setSelectedColor(context.getResources().getColor(R.color.white));
        // index must lie within titles, or the get call throws IndexOutOfBoundsException.
        titleView.setText(this.titles.get(index));
        titleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // index is captured as final when the view is built, so each tab keeps jumping to
                // the page it was created for.
                TabNavigatorAdapter.this.viewPager.setCurrentItem(index);
            }
        });
        titleView.setBackgroundResource(R.drawable.selector_zip_tab);
        return titleView;
    }
}
