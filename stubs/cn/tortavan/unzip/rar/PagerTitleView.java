package cn.tortavan.unzip.rar;

/** Stand-in for MagicIndicator's IPagerTitleView: a tab title told when its page is selected or left. */
public interface PagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
