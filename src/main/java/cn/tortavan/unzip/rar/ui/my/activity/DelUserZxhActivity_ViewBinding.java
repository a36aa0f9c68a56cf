/*
 * Binds a delete-account screen's two clickable views, the navigation bar's left icon and the
 * submit button, to the activity's single onViewClicked handler, which must tell them apart by the
 * view passed in. Construction looks the views up and attaches listeners, and unbind detaches them
 * once.
 */
package cn.tortavan.unzip.rar.ui.my.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tortavan.unzip.rar.R;

public class DelUserZxhActivity_ViewBinding implements Unbinder {
    public View navigationLeftView;
    public DelUserZxhActivity target;
    public View submitView;

    @UiThread
    public DelUserZxhActivity_ViewBinding(DelUserZxhActivity target) {
        // Uses the window's decor view as the root, so both ids are searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DelUserZxhActivity_ViewBinding(final DelUserZxhActivity target, View source) {
        this.target = target;


        // findRequiredView throws if the id is absent from source; the quoted text only feeds that
        // error message.
        navigationLeftView = Utils.findRequiredView(source, R.id.iv_navigation_bar_left, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores taps that arrive right after one was handled, so a
        // quick double tap fires onViewClicked once.
        navigationLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


        submitView = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DelUserZxhActivity target = this.target;
        // A second unbind fails fast; target is nulled so this binding stops referencing the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        navigationLeftView.setOnClickListener(null);
        navigationLeftView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
