/*
 * Builds a dimmed overlay with cut-out regions over chosen views of an Activity's content area and
 * sends user callbacks through a Handler. Each addHighLight call records the target's rectangle
 * within the content container and lets a PosCallback fill the tip margins. show() creates a
 * HightLightView from the collected infos and puts it on top of the content, wrapping the content
 * in a FrameLayout first when it is not one; remove() undoes that. Callbacks are stored as
 * prebuilt Messages that target the handler, and each event sends a copy, so callbacks run later
 * on the handler's looper. A global layout listener, registered at construction and again by
 * setContentView, sends the layout callback and then unregisters itself.
 */
package cn.tortavan.unzip.rar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import zhy.com.highlight.view.HightLightView;

public class HighlightBuilder implements HighlightInterface, ViewTreeObserver.OnGlobalLayoutListener {
    public Context context;
    /**
     * Read only inside the click listener that show() installs: when true, a tap removes the
     * overlay before the click callback is sent.
     */
    public boolean removeOnClick = true;
    /**
     * Read only by show(). When false, no click listener is installed, so a tap neither removes
     * the overlay nor sends the click callback. Changing it after show() has no effect.
     */
    public boolean cancelOnClick = true;
    /**
     * ARGB value: an alpha of 0xCC (204 of 255) over black.
     */
    public int maskColor=0xCC000000;
    public View contentView;
    public List<HighlightInfo> highlightInfos;
    /**
     * Cached overlay. It is null when nothing is showing, and getHighLightView refills it from any
     * view in the Activity that carries R.id.high_light_view.
     */
    public HightLightView highLightView;
    public OnClickCallback callback;
    public boolean isShowing;
    public boolean nextEnabled = false;

    //消息
    public static final int MSG_CLICK = 0x40;
    /**
     * Values for Message.what that the handler switches on. MSG_POS carries the show callback.
     */
    public static final int MSG_REMOVE = 0x41;
    public static final int MSG_POS = 0x42;
    public static final int MSG_NEXT = 0x43;
    public static final int MSG_LAYOUT = 0x44;
    /**
     * Templates built by the setters, with the handler as target and the callback as obj. They are
     * never sent directly: each send copies one with Message.obtain, so a template can be reused
     * for every event.
     */
    public Message onClickMessage;
    public Message onRemoveMessage;
    public Message onShowMessage;
    public Message onNextMessage;
    public Message onLayoutMessage;
    public HighlightHandler handler;

    public HighlightBuilder(Context context){
        this.context=context;
        highlightInfos=new ArrayList<>();
        // The context must be an Activity, or this cast throws. The default container is the
        // window's android.R.id.content view.
        contentView=((Activity)this.context).findViewById(android.R.id.content);
        handler = new HighlightHandler(this);
        // Registered before the first layout pass, so that pass sends the layout message.
        addGlobalLayoutListener();

    }

    /**
     * 使能下一个高亮模式
     * @return
     */
    public HighlightBuilder enableNext(){
        nextEnabled=true;
        return this;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public HightLightView getHighLightView() {
        // Lazy lookup by id, so it also finds an overlay that is already attached in this Activity
        // but was not created through this field.
        return highLightView != null ? highLightView : (highLightView = ((Activity) context).findViewById(R.id.high_light_view));
    }

    //添加需要高亮显示的View
    public HighlightBuilder addHighLight(View view, int resourceIdInContainer, PosCallback onPosCallback, BitmapCallback bitmapCallback) {
        // A tip id of -1 means no tip view, so only then may the position callback be null.
        if (onPosCallback == null && resourceIdInContainer != -1) {
            throw new IllegalArgumentException("onPosCallback can not be null.");
        }
        ViewGroup container = (ViewGroup) contentView;
        RectF targetRect = new RectF(ViewLocationUtils.getLocationInView(container, view));
        // A rectangle with zero width or height is skipped silently, and no info is recorded for
        // that view.
        if (targetRect.isEmpty()) {
            return this;
        }
        HighlightInfo info = new HighlightInfo();
        info.viewId = resourceIdInContainer;
        info.rect = targetRect;
        info.view = view;
        //初始化信息到右边/底部的距离，
        PosInfo posInfo = new PosInfo();
        // The first two arguments are the distances from the view's right and bottom edges to the
        // container's. Without a callback (allowed only with no tip id) the margins stay 0.
        if (onPosCallback != null) {
            // Example: a container 1080 wide and a target whose right edge is at 900 give a right
            // distance of 180. The callback writes its margins into posInfo, which is kept for
            // later updates.
            onPosCallback.getPos(container.getWidth() -targetRect.right, container.getHeight() -targetRect.bottom,targetRect, posInfo);
        }
        info.posInfo = posInfo;
        info.posCallback = onPosCallback;
        // A null bitmap callback is replaced, so the overlay can always call draw on each info.
        info.bitmapCallback = bitmapCallback == null ? new DefaultBitmapCallback() : bitmapCallback;
        highlightInfos.add(info);
        return this;
    }

    /**
     * 添加需要高亮显示的View
     *
     * @param idInPrivateContainer 需要高亮的view容器的id
     * @param resourceIdInContainer 需要高亮显示的View的id
     * @param onPosCallback 用于指定定位的回调
     * @param bitmapCallback 提供一个图片作为蒙层的显示
     * @return
     */
    public HighlightBuilder addHighLightById(int idInPrivateContainer, int resourceIdInContainer, PosCallback onPosCallback, BitmapCallback bitmapCallback) {
        ViewGroup container = (ViewGroup) contentView;
        // The lookup runs in the current contentView, so setContentView must come before this call
        // if the container changes.
        View highLightView = container.findViewById(idInPrivateContainer);
        addHighLight(highLightView, resourceIdInContainer, onPosCallback, bitmapCallback);
        return this;
    }

    /**
     * 设置上下文,默认为当前应用的根容器(注:如果想在popupWindow，Dialog上使用，由于这些不可控因素，所以将父容器设为他们的根容器将不能正确显示高亮范围，所以出现这种情况的时候，尽量把父容器设为写有popupWindow或dialog的页面的布局容器）
     *
     * @param contentView
     * @return
     */
    public HighlightBuilder setContentView(View contentView) {
        this.contentView = contentView;
        // Registers the listener on the new container, so its next layout sends the layout
        // callback.
        addGlobalLayoutListener();
        return this;
    }

    public HighlightBuilder setRemoveOnClick(boolean removeOnClick) {
        this.removeOnClick = removeOnClick;
        return this;
    }

    /**
     * 单击时取消该对话框。将回调单击监听器.默认为true
     * @param cancelOnClick
     * @return
     */
    public HighlightBuilder setCancelOnClick(boolean cancelOnClick) {
        this.cancelOnClick = cancelOnClick;
        return this;
    }

    public boolean isNextEnabled() {
        return nextEnabled;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public final void addGlobalLayoutListener(){
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * 设置外面颜色切忌是ARGB色
     * @param maskColor
     * @return
     */
    public HighlightBuilder setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        return this;
    }

    /**
     * Does nothing when no click callback is set. Otherwise a copy of the template is queued to
     * the handler.
     */
    public final void sendClickMessage(){
        if (onClickMessage == null) {
            return;
        }
        Message msg = Message.obtain(onClickMessage);
        msg.sendToTarget();
    }

    public final void sendLayoutMessage(){
        if (onLayoutMessage == null) {
            return;
        }
        Message msg = Message.obtain(onLayoutMessage);
        msg.sendToTarget();
    }

    public final void sendRemoveMessage(){
        if (onRemoveMessage == null) {
            return;
        }
        Message msg = Message.obtain(onRemoveMessage);
        msg.sendToTarget();
    }

    public void sendNextMessage() {
        // Throws unless enableNext() was called earlier. Without an overlay or a current info it
        // returns without sending.
        if (!nextEnabled) {
            throw new IllegalArgumentException("only for isNext mode,please invoke enableNext() first");
        }
        if (getHighLightView() == null) {
            return;
        }

        HighlightInfo info = getHighLightView().getCurentViewPosInfo();

        if (onNextMessage == null || info == null) {
            return;
        }

        // Writes into the template before copying it, so the copy carries the highlighted view's
        // id (-1 when there is no view) and its tip id.
        onNextMessage.arg1 = info.view == null ? -1 : info.view.getId();
        onNextMessage.arg2 = info.viewId;

        Message msg = Message.obtain(onNextMessage);
        msg.sendToTarget();
    }

    public final void sendShowMessage(){
        if (onShowMessage == null) {
            return;
        }
        Message msg = Message.obtain(onShowMessage);
        msg.sendToTarget();
    }

    public HighlightBuilder setOnShowCallback(OnShowCallback onShowCallback) {
        // The show callback is sent under MSG_POS. Passing null clears the template, which turns
        // sending into a no-op.
        onShowMessage = onShowCallback != null ? handler.obtainMessage(MSG_POS, onShowCallback) : null;
        return this;
    }

    public HighlightBuilder setOnLayoutCallback(OnLayoutCallback onLayoutCallback) {
        onLayoutMessage = onLayoutCallback != null ? handler.obtainMessage(MSG_LAYOUT, onLayoutCallback) : null;
        return this;
    }

    public HighlightBuilder setOnClickCallback(OnClickCallback onClickCallback) {
        onClickMessage = onClickCallback != null ? handler.obtainMessage(MSG_CLICK, onClickCallback) : null;
        return this;
    }

    public HighlightBuilder setOnNextCallback(OnNextCallback onNextCallback) {
        onNextMessage = onNextCallback != null ? handler.obtainMessage(MSG_NEXT, onNextCallback) : null;
        return this;
    }

    public HighlightBuilder setOnRemoveCallback(OnRemoveCallback onRemoveCallback) {
        onRemoveMessage = onRemoveCallback != null ? handler.obtainMessage(MSG_REMOVE, onRemoveCallback) : null;
        return this;
    }

    /**
     * Recomputes every info's rectangle and refills its existing PosInfo in place, so the overlay
     * reads the updated margins. Infos added without a position callback keep their earlier
     * margins.
     */
    public void updateHighLightPositions(){
        RectF tempRect;
        ViewGroup container = (ViewGroup) contentView;
        for (HighlightInfo info : highlightInfos) {
            tempRect = new RectF(ViewLocationUtils.getLocationInView(container, info.view));
            info.rect=tempRect;
            if (info.posCallback != null) {
                info.posCallback.getPos(container.getWidth() -tempRect.right, container.getHeight() -tempRect.bottom,tempRect, info.posInfo);
            }
        }
    }

    public final void removeGlobalLayoutListener() {
        // removeOnGlobalLayoutListener exists only from API 16. Below that, the listener stays
        // registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public HighlightBuilder next(){
        // Requires an attached overlay. Each call moves the tip on by one step through
        // addViewForTip.
        Objects.requireNonNull(getHighLightView(), "The HightLightView is null,you must invoke show() before this!");
        getHighLightView().addViewForTip();
        return this;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters first, so one registration sends the layout callback only once.
        removeGlobalLayoutListener();
        sendLayoutMessage();
    }

    /**
     * 删除当前的显示
     * @return
     */
    @Override
    public HighlightBuilder remove(){
        if (getHighLightView() == null) {
            return this;
        }
        ViewGroup parent = (ViewGroup) highLightView.getParent();
        // These parents are the ones show() attaches to directly, so removing the overlay is
        // enough.
        if (parent instanceof RelativeLayout || parent instanceof FrameLayout) {
            parent.removeView(highLightView);
        } else {
            //移除包在contentView外面的容器,并将contentView放回该容器原来的父容器中
            parent.removeView(highLightView);
            // In the wrapping case, child 0 of the wrapper is the original contentView, because
            // show() added it first. It goes back under the wrapper's parent with the wrapper's
            // params, which were its own. It is appended at the end rather than at its old index.
            View rootView = parent.getChildAt(0);
            ViewGroup rootViewParent = (ViewGroup) parent.getParent();
            rootViewParent.removeView(parent);
            rootViewParent.addView(rootView, parent.getLayoutParams());
        }
        // Clearing the cache makes the next show() build a new overlay. The remove callback is
        // queued only after the view is detached.
        highLightView = null;
        sendRemoveMessage();
        isShowing = false;
        return this;
    }

    /**
     * 进行高亮控件显示
     * @return
     */
    @Override
    public HighlightBuilder show(){
        // If an overlay with this id is already attached, it is reused and only the state is
        // synced. No second overlay is added, and the show callback is not sent.
        if (getHighLightView() != null) {
            highLightView = getHighLightView();
            isShowing = true;
            nextEnabled = highLightView.isNext();
            return this;
        }
        // With nothing to highlight, nothing is shown and isShowing stays false.
        if (highlightInfos.isEmpty()) {
            return this;
        }
        HightLightView hightLightView = new HightLightView(context, this, maskColor, highlightInfos, nextEnabled);
        // This id is what getHighLightView and remove() use to find the overlay again.
        hightLightView.setId(R.id.high_light_view);
        //处理contentView
        if (contentView instanceof FrameLayout) {
            // Added last, the overlay draws above all siblings.
            ViewGroup.LayoutParams frameLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) contentView).addView(hightLightView, ((ViewGroup) contentView).getChildCount(), frameLayoutParams);
        } else {

            //如果contentView不是FrameLayout，则添加一个FrameLayout包在它外面
            FrameLayout frameLayout = new FrameLayout(context);
            ViewGroup contentViewParent = (ViewGroup) contentView.getParent();
            contentViewParent.removeView(contentView);
            // The wrapper takes the content view's layout params in its parent, but it is appended
            // rather than placed at the content view's old index.
            contentViewParent.addView(frameLayout, contentView.getLayoutParams());

            ViewGroup.LayoutParams childLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayout.addView(contentView, childLayoutParams);
            // Added after the content, so the overlay draws on top of it.
            frameLayout.addView(hightLightView);
        }

        if (cancelOnClick) {
            hightLightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (removeOnClick) {
                        remove();
                    }
                    sendClickMessage();
                }
            });
        }
        // Shows the first tip here. Later steps come from next().
        hightLightView.addViewForTip();
        highLightView = hightLightView;
        isShowing = true;
        sendShowMessage();
        return this;
    }

    /**
     * 将回调消息分发给对应的回调接口
     */
    public static final class HighlightHandler extends Handler {
        /**
         * Holds the builder only weakly, so queued messages do not keep it reachable.
         */
        public WeakReference<HighlightInterface> owner;
        public HightLightView highLightView;
        public View contentView;

        public HighlightHandler(HighlightBuilder owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            // Read when the message is handled, not when it was sent. Both values are null if the
            // builder has been collected.
            highLightView = owner.get() == null ? null : owner.get().getHighLightView();
            contentView = owner.get() == null ? null : owner.get().getContentView();
            switch (msg.what) {
                case MSG_LAYOUT:
                    ((OnLayoutCallback) msg.obj).onLayout();
                    break;
                case MSG_REMOVE:
                    ((OnRemoveCallback) msg.obj).onRemove();
                    break;
                case MSG_CLICK:
                    ((OnClickCallback) msg.obj).onClick();
                    break;
                case MSG_NEXT:
                    View view = null, viewInContainer = null;
                    if (contentView != null) {
                        // arg1 is the highlighted view's id from sendNextMessage, and arg2 is its
                        // tip id inside the overlay.
                        view = contentView.findViewById(msg.arg1);
                    }
                    if (highLightView != null) {
                        viewInContainer = highLightView.findViewById(msg.arg2);
                    }
                    ((OnNextCallback) msg.obj).onNext(highLightView, view, viewInContainer);
                    break;
                case MSG_POS:
                    ((OnShowCallback) msg.obj).onShow(highLightView);
                    break;
            }
        }
    }

    public interface PosCallback {
        /**
         * right and bottom are the distances from the target's edges to the container's edges. The
         * callback stores its chosen margins in posInfo.
         */
        void getPos(float right, float bottom, RectF rect, PosInfo posInfo);
    }

    public static class PosInfo {
        /**
         * All margins start at 0, and they stay 0 when no position callback is given.
         */
        public float marginLeft, marginTop, marginRight, marginBottom;
    }

    public interface BitmapCallback {
        void draw(Bitmap bitmap, HighlightInfo holeInfo);
    }

    public static class HighlightInfo {
        /**
         * -1 means the info has no tip view.
         */
        public int viewId = -1;//在容器中声明view,用于识别
        public RectF rect;//镂空区域
        public View view;//镂空的view
        public PosCallback posCallback;
        public PosInfo posInfo;
        public BitmapCallback bitmapCallback;
    }

}
