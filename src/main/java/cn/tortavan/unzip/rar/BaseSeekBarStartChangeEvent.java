package cn.tortavan.unzip.rar;

/**
 * The "user started dragging" kind of seek-bar event; RxBinding's own base of this kind can't be
 * extended from outside its package.
 */
public abstract class BaseSeekBarStartChangeEvent extends SeekBarChangeEvent {
}
