/*
 * Base for fragments that use a presenter. The presenter is obtained in onCreate, and the layout
 * is inflated and bound in onCreateView. onActivityCreated registers EventBus when useEventBus
 * returns true, then runs initView, initData and initListener. onDestroyView unbinds the views,
 * while onDestroy clears the presenter, unregisters EventBus and drops references.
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

public abstract class BaseFragment<P extends BasePresenter> extends Fragment  {
    protected P mPresenter;
    protected View mRootView;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = getPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getContentViewId(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs again each time the view is recreated, for example on returning
        // from the back stack, while unregistering only happens in onDestroy. The isRegistered
        // check stops a second registration, which EventBus rejects with an exception.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.initView();

        this.initData();

        this.initListener();
    }

    /**
     * 该方法在onActivityCreated方法之后
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (mPresenter == null) {
            mPresenter = getPresenter();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }

    }

    /**
     * Empty hooks that subclasses may override to take data passed in from outside.
     */
    public void setData(final Object data) {
    }
    public void setData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.clearDisposable();
        }
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        mPresenter = null;
        mRootView = null;
        unbinder = null;

    }



    /**
     * 是否使用eventBus
     * 默认不使用
     *
     * @return
     */
    protected boolean useEventBus() {
        return false;
    }

    /**
     * 获取layout
     *
     * @return
     */
    protected abstract int getContentViewId();

    /**
     * 获取Presenter实例
     * 该方法在 onCreate方法里面调用
     *
     * @return
     */
    protected abstract P getPresenter();

    /**
     * 绑定View
     */
    protected abstract void initView();


    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化监听器
     */
    protected abstract void initListener();

}
