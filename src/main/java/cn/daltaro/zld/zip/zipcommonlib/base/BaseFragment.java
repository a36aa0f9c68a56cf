/*
 * The presenter is tied to the view's lifecycle, not the fragment's. It is attached in
 * onCreateView and detached in onDestroyView, so it pairs up again each time the view is rebuilt.
 * initEventAndData runs from onViewCreated, after the view has been returned. The class also adds
 * class-based startActivity overloads and a 500 ms click throttle.
 */
package cn.daltaro.zld.zip.zipcommonlib.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.tortavan.unzip.rar.RxPresenter;

/**
 * Page base: inflates getLayoutId(), binds the views, creates the presenter (inject) and attaches
 * this page to it, then runs initEventAndData.
 */
public abstract class BaseFragment<P extends RxPresenter> extends Fragment {
    public P mPresenter;
    private Unbinder unbinder;
    private long lastClickTime;

    public abstract int getLayoutId();

    /**
     * Override this to assign mPresenter. It runs after binding and before attachView; if it
     * leaves mPresenter null, the presenter steps are skipped.
     */
    public void inject() {
    }

    public void initEventAndData() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        inject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEventAndData();
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Views are unbound here rather than in onDestroy, because the fragment can outlive its
        // view and bind a new one later.
        unbinder.unbind();
        super.onDestroyView();
    }

    public void startActivity(Class cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** True for a click within 500 ms of the one before. */
    public boolean isFastRepeatClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }
}
