package cn.tortavan.unzip.rar;

/** Stand-in for MagicIndicator's IPagerIndicator: the view that marks the selected tab. */
public interface PagerIndicator {
}
