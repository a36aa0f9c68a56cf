/*
 * Tab title view driven by the pager indicator through the PagerTitleView callbacks, switching its
 * text between two stored colours.
 */
package cn.daltaro.zld.zip.zipcommonlib.widget;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import cn.tortavan.unzip.rar.PagerTitleView;

/** A tab title: one line of centred text in the normal colour, or the selected colour while its page is selected. */
public class MySimplePagerTitleView extends AppCompatTextView implements PagerTitleView {
    public int normalColor;
    public int selectedColor;

    public MySimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // The normal colour is applied at once, so the title is coloured before any callback,
        // while setSelectedColor only stores its colour until onSelected uses it.
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setSelected(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setSelected(false);
    }
}
