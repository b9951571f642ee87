/*
 * Ties a fragment's one-time data load to visibility. Activity creation, visible-hint changes and
 * hidden changes all call loadDataIfVisible, which runs initData only when the view is ready and
 * the fragment is visible and not hidden. onDestroyView resets both flags, so a recreated view
 * loads again. The presenter is created in onCreate and released in onDestroy, after its
 * disposables are cleared.
 */
package com.quabeza.flashman.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

/**
 * BaseFragment with lazy data: initView and initListener run once the view is bound, initData only
 * when the fragment is first visible (a ViewPager page becoming current, or a hidden fragment being
 * shown). Each new view loads its data again.
 */
public abstract class BaseLazyFragment<P extends BasePresenter> extends Fragment {
    protected P mPresenter;
    protected View mRootView;
    private Unbinder unbinder;
    /**
     * Guards the load against a visible hint that arrives before the view is inflated and bound.
     */
    private boolean isViewReady;
    private boolean isDataLoaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = getPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getContentViewId(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        // Set before loadDataIfVisible, so a fragment that is already visible loads here and
        // initData runs before initListener.
        isViewReady = true;
        loadDataIfVisible();
        initListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadDataIfVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loadDataIfVisible();
    }

    private void loadDataIfVisible() {
        if (isViewReady && !isDataLoaded && getUserVisibleHint() && !isHidden()) {
            // Set before initData, so a visibility change made while initData runs cannot start a
            // second load.
            isDataLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewReady = false;
        isDataLoaded = false;
        // ButterKnife returns Unbinder.EMPTY when it bound nothing, and that unbinder is skipped.
        if (unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.clearDisposable();
        }
        // Matches the registration made in onActivityCreated when useEventBus is true.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        mPresenter = null;
        mRootView = null;
        unbinder = null;
    }

    protected boolean useEventBus() {
        return false;
    }

    protected abstract int getContentViewId();

    protected abstract P getPresenter();

    /**
     * 绑定View
     */
    protected abstract void initView();

    /**
     * 初始化数据, on first visibility
     */
    protected abstract void initData();

    protected abstract void initListener();
}
