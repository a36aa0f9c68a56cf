/*
 * Supplies a pager navigator with one bold text tab per title and a line indicator, keeping the
 * tabs tied to a ViewPager. getCount follows the titles list, getTitleView builds each tab and
 * wires its click to switch the pager to that position, and getIndicator returns the underline
 * shown under the tabs.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import cn.daltaro.zld.zip.zipcommonlib.widget.MySimplePagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class TabTitleAdapter extends NavigatorAdapter {

    public ViewPager viewPager;

    public Context context;

    public List<String> titles;

    public TabTitleAdapter(Context context, ViewPager viewPager, List<String> titles) {
        this.viewPager = viewPager;
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The titles list is held by reference, so the count follows it at call time.
        return titles.size();
    }

    @Override
    public PagerIndicator getIndicator(Context context) {

        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(DensityUtil.dipToPx(context, 3.0));
        // Width 0 comes from dipToPx(context, 0).
        indicator.setLineWidth(DensityUtil.dipToPx(context, 0));
        indicator.setRoundRadius(DensityUtil.dipToPx(context, 3.0));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        // The indicator uses the transparent color resource, so the line takes up its place but is
        // not visible.
        indicator.setColors(context.getResources().getColor(R.color.transparent));
        return indicator;
    }

    @Override
    public PagerTitleView getTitleView(Context context, final int position) {
        MySimplePagerTitleView simplePagerTitleView = new MySimplePagerTitleView(context);
        // 15 in dip units, so the size does not follow the user's font-scale setting.
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        simplePagerTitleView.getPaint().setFakeBoldText(true);
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.text_gray_222222));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#FE9502"));
        // titles.get throws if position falls outside the list.
        simplePagerTitleView.setText(titles.get(position));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final, so each listener keeps its own tab's index; clicking tab 2
                // calls setCurrentItem(2).
                viewPager.setCurrentItem(position);
            }
        });
        // Only positions 0, 1 and 2 get a background drawable; tabs from position 3 on keep the
        // view's default background.
        if (position == 0) {
            simplePagerTitleView.setBackgroundResource(R.drawable.bg_yzm_tab_1);
        }
        if (position == 1) {
            simplePagerTitleView.setBackgroundResource(R.drawable.bg_yzm_tab_2);
        }
        if (position == 2) {
            simplePagerTitleView.setBackgroundResource(R.drawable.bg_yzm_tab_3);
        }
        return simplePagerTitleView;
    }
}
