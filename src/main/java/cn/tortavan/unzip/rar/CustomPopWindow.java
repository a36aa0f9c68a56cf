/*
 * Builds and shows an Android PopupWindow from a content view or layout ID, with optional dimming
 * of the host activity window and optional blocking of outside touches. Builder setters write
 * straight into the fields of one private CustomPopWindow, and create() runs buildPopupWindow once
 * to turn those fields into a configured PopupWindow. The show methods do nothing until that popup
 * exists. Closing passes through dismiss twice: the first pass closes the popup, and the popup's
 * callback re-enters dismiss to notify the caller's listener and set the window alpha back to 1.0.
 */
package cn.tortavan.unzip.rar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.RequiresApi;

/**
 * 封装PopupWindow的创建、显示与关闭.
 */

public class CustomPopWindow implements PopupWindow.OnDismissListener {
    private static final String TAG = "CustomPopWindow";
    /**
     * Used when dimAlpha is not strictly between 0 and 1.
     */
    private static final float DEFAULT_DIM_ALPHA = 0.7f;
    /**
     * Used only to inflate layoutId when no content view was given.
     */
    private Context context;
    private View contentView;
    /**
     * Stays null until Builder.create() runs buildPopupWindow.
     */
    private PopupWindow popupWindow;
    /**
     * A value of 0 in either dimension means wrap content; after building, both hold measured
     * pixel sizes in that case.
     */
    private int width; //宽
    private int height; //高
    /**
     * Applied only when handleKeys is true; the other branch always makes the popup focusable.
     */
    private boolean focusable = true; //获取焦点,默认true,传递事件
    /**
     * Applied only when handleKeys is true; otherwise outside touches are forced off.
     */
    private boolean outsideTouchable = true; //允许窗口外touch 默认true
    /**
     * Called from the second pass of dismiss, after the popup has closed and before the window
     * alpha is reset.
     */
    private PopupWindow.OnDismissListener dismissListener;// 外部监听对象
    /**
     * Set as the touch interceptor in applyConfig, but replaced by the bounds interceptor when
     * handleKeys is false.
     */
    private View.OnTouchListener touchListener; //外部触摸监听
    //内容布局ID
    private int layoutId = -1;
    //动画样式
    private int animationStyle = -1;
    //是否允许剪切
    private boolean clippingEnabled = true;

    //是否忽略脸颊误触
    private boolean ignoreCheekPress = false;

    //输入试模式,设置window的Mode
    private int inputMethodMode = -1;

    //软键盘的Mode
    private int softInputMode = -1;

    //设置popuwindow中触摸事件的传递
    private boolean touchable = true;

    //背后window设置背景遮盖
    private boolean dimBackground = false;
    /**
     * The default 0 falls outside (0, 1), so dimming uses DEFAULT_DIM_ALPHA unless a value in
     * range is set.
     */
    private float dimAlpha = 0.0F;

    private boolean handleKeys = true;//为false时拦截返回键与窗口外触摸
    /**
     * Non-null only when dimming was applied; dismiss restores its alpha.
     */
    private Window window;


    /**
     * Instances come only from Builder, so the fields are always filled before buildPopupWindow
     * runs.
     */
    private CustomPopWindow(Context context) {
        this.context = context;
    }

    /**
     * 获得PopupWindow实例
     */
    public PopupWindow getPopupWindow() {
        // Null if create() has not run.
        return this.popupWindow;
    }

    /**
     * 获得创建好的PopupWindow高
     */
    public int getHeight() {
        // Returns the requested height, or the measured height when either requested dimension was
        // 0.
        return this.height;
    }

    /**
     * 获得创建好的PopipWindow宽
     */
    public int getWidth() {
        return this.width;
    }

    /**
     * 显示在parent下方,带偏移
     */
    public CustomPopWindow showAsDropDown(View parent, int xoff, int yoff) {
        // Before create() the call is a no-op and still returns this for chaining.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(parent, xoff, yoff);
        }
        return this;
    }

    /**
     * 显示在parent下方
     */
    public CustomPopWindow showAsDropDown(View parent) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(parent);
        }
        return this;
    }

    /**
     * 显示在parent下方,gravity为相对parent的对齐方式
     */
    @RequiresApi (api = Build.VERSION_CODES.KITKAT)
    public CustomPopWindow showAsDropDownWithGravity(View parent, int xoff, int yoff, int gravity) {
        if (popupWindow != null) {
            // The gravity overload of showAsDropDown needs API 19, hence the annotation.
            popupWindow.showAsDropDown(parent, xoff, yoff, gravity);
        }
        return this;
    }

    /**
     * 绝对布局中
     */
    public CustomPopWindow showAtLocation(View parent, int gravity, int xoff, int yoff) {
        if (popupWindow != null) {
            // Positions the popup relative to the parent's window rather than anchored below a
            // view.
            popupWindow.showAtLocation(parent, gravity, xoff, yoff);
        }
        return this;
    }

    /**
     * popuWindow消失监听
     */
    @Override
    public void onDismiss() {
        // Registered as the popup's only dismiss listener, so every way of closing the popup runs
        // dismiss. This includes the back key, an outside touch or the popup's own dismiss().
        dismiss();
    }

    /**
     * 关闭popuWindow
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            // the popup's onDismiss comes back here once it is closed
            popupWindow.dismiss();
            return;
        }
        // Reached on the second pass, once the popup is no longer showing, or directly if it was
        // never shown; the listener and alpha reset then run.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        if (window != null) {
            // Only touches the window captured during dimming; otherwise nothing is restored.
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.alpha = 1.0f;
            window.setAttributes(attributes);
        }
    }

    /**
     * The -1 sentinels mean the PopupWindow keeps its own default for that setting.
     */
    private void applyConfig(PopupWindow popupWindow) {
        popupWindow.setClippingEnabled(clippingEnabled);
        if (ignoreCheekPress) {
            popupWindow.setIgnoreCheekPress();
        }
        if (inputMethodMode != -1) {
            popupWindow.setInputMethodMode(inputMethodMode);
        }
        if (softInputMode != -1) {
            popupWindow.setSoftInputMode(softInputMode);
        }
        if (dismissListener != null) {
            // Replaced later by setOnDismissListener(this) in buildPopupWindow, so the external
            // listener is reached only through dismiss.
            popupWindow.setOnDismissListener(dismissListener);
        }
        if (touchListener != null) {
            popupWindow.setTouchInterceptor(touchListener);
        }
        popupWindow.setTouchable(touchable);
    }


    /**
     * Needs either a content view or a layout ID, and the content view's context must be an
     * Activity, or the cast below throws ClassCastException.
     */
    private PopupWindow buildPopupWindow() {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
        }
        //背景变暗
        Activity activity = (Activity) contentView.getContext();
        if (activity != null && dimBackground) {
            float alpha;
            // For example, dimAlpha 0.5 is used as is, while 0 or 1.2 falls back to 0.7.
            if (dimAlpha > 0 && dimAlpha < 1) {
                alpha = dimAlpha;
            } else {
                alpha = DEFAULT_DIM_ALPHA;
            }
            // The window is kept so dismiss can set its alpha back to 1.0.
            window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }

        // Both sizes must be non-zero; size(300, 0) results in wrap content for both dimensions.
        if (width != 0 && height != 0) {
            popupWindow = new PopupWindow(contentView, width, height);

        } else {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }

        // Runs before the dismiss listener and the handleKeys branch, so both of those override
        // what applyConfig set.
        applyConfig(popupWindow);
        // The content is measured so width and height hold real pixel sizes. getWidth, getHeight
        // and the touch bounds below depend on them.
        if (width == 0 || height == 0) {
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            this.width = popupWindow.getContentView().getMeasuredWidth();
            this.height = popupWindow.getContentView().getMeasuredHeight();
        }
        popupWindow.setOnDismissListener(this);
        // With handleKeys false, the popup takes focus so it receives the back key, and it has no
        // background and no outside touch so taps outside do not close it.
        if (!handleKeys) {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(null);
            popupWindow.getContentView().setFocusable(true);
            popupWindow.getContentView().setFocusableInTouchMode(true);
            // Consumes BACK and closes the popup itself; other keys pass through.
            popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // This dismissal still ends in onDismiss and therefore in dismiss.
                        getPopupWindow().dismiss();
                        return true;
                    }
                    return false;
                }
            });

            // Swallows ACTION_DOWN outside [0, width) x [0, height) and every ACTION_OUTSIDE. For
            // example, with width 200, x = 200 is swallowed and x = 199 passes.
            popupWindow.setTouchInterceptor(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            final int x = (int) event.getX();
                            final int y = (int) event.getY();

                            if ((event.getAction() == MotionEvent.ACTION_DOWN)
                                    && ((x < 0) || (x >= width) || (y < 0) || (y >= height))) {
                                return true;
                            } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                return true;
                            }
                            // Touches inside the bounds reach the content normally.
                            return false;
                        }
                    });
        } else {
            // Uses a fully transparent background with the caller's focus and outside-touch
            // settings, both true by default.
            popupWindow.setFocusable(focusable);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(outsideTouchable);
        }
        // Pushes the settings changed after construction into the popup.
        popupWindow.update();
        return popupWindow;
    }

    /**
     * Setters can be called in any order, except that contentView and view clear each other, so
     * the last call wins.
     */
    public static class Builder {
        private CustomPopWindow popWindow;
        public Builder(Context context) {
            popWindow = new CustomPopWindow(context);
        }
        public Builder size(int width, int height) {
            popWindow.width = width;
            popWindow.height = height;
            return this;
        }
        /**
         * Clears layoutId, so this view is used instead of inflating a layout.
         */
        public Builder contentView(View contentView) {
            popWindow.contentView = contentView;
            popWindow.layoutId = -1;
            return this;
        }
        /**
         * Clears any earlier content view, so buildPopupWindow inflates this layout.
         */
        public Builder view(int layoutId) {
            popWindow.layoutId = layoutId;
            popWindow.contentView = null;
            return this;
        }
        public Builder listenTouch(View.OnTouchListener touchListener) {
            popWindow.touchListener = touchListener;
            return this;
        }
        public Builder setOnDissmissListener(PopupWindow.OnDismissListener onDissmissListener) {
            popWindow.dismissListener = onDissmissListener;
            return this;
        }
        public Builder enableBackgroundDark(boolean enableBackgroundDark) {
            popWindow.dimBackground = enableBackgroundDark;
            return this;
        }
        public Builder setHandleKeys(boolean handleKeys) {
            popWindow.handleKeys = handleKeys;
            return this;
        }
        /**
         * Takes effect only when enableBackgroundDark(true) is also set, and only for values
         * strictly between 0 and 1.
         */
        public Builder setBgDarkAlpha(float bgDarkAlpha) {
            popWindow.dimAlpha = bgDarkAlpha;
            return this;
        }
        public Builder setFocusable(boolean focusable) {
            popWindow.focusable = focusable;
            return this;
        }
        public Builder setOutsideTouchable(boolean outsideTouchable) {
            popWindow.outsideTouchable = outsideTouchable;
            return this;
        }
        public Builder setAnimationStyle(int animationStyle) {
            popWindow.animationStyle = animationStyle;
            return this;
        }
        public Builder setClippingEnable(boolean enable) {
            popWindow.clippingEnabled = enable;
            return this;
        }
        public Builder setIgnoreCheekPress(boolean ignoreCheekPress) {
            popWindow.ignoreCheekPress = ignoreCheekPress;
            return this;
        }

        public Builder setInputMethodMode(int mode) {
            popWindow.inputMethodMode = mode;
            return this;
        }
        public Builder setTouchable(boolean touchable) {
            popWindow.touchable = touchable;
            return this;
        }
        /**
         * Builds the PopupWindow now, using the settings gathered so far.
         */
        public CustomPopWindow create() {
            popWindow.buildPopupWindow();
            return popWindow;
        }
        public Builder setSoftInputMode(int softInputMode) {
            popWindow.softInputMode = softInputMode;
            return this;
        }
    }




}
