/*
 * Base fragment without a presenter that runs every setup step inside onCreateView, in the order
 * initParam, initView, initData, setListener, processLogic. Each step is an empty hook for
 * subclasses to override. ButterKnife binds the views before the hooks run, and onDestroyView
 * releases the binding once.
 */
package com.quabeza.flashman.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.quabeza.flashman.view.base.BaseActivity;

public abstract class BaseFragment extends Fragment {
    private boolean injected = false;
    protected View mRootView;
    private Unbinder unbinder;
    protected BaseActivity mActivity;
    protected Gson gson;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(setLayoutResouceId(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        initParam(getArguments());   // 从Bundle中初始化参数
        initView();            // 初始化界面控件
        initData();   // 初始化要显示的数据
        setListener();   // 设置控件监听事件
        processLogic(savedInstanceState);
        // gson is only created after all the hooks return, so it is null inside any of them.
        gson = new Gson();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing unbinder makes a repeated onDestroyView skip the unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that is not a BaseActivity makes this cast throw.
        mActivity = (BaseActivity) getActivity();
    }

    protected void initParam(Bundle arguments) {
    }

    protected void initView() {
        // 初始化界面控件
    }

    protected void initData() {
        // 初始化要显示的数据
    }

    protected void setListener() {
        // 设置控件监听事件
    }

    protected void processLogic(Bundle savedInstanceState) {
        // 逻辑说明：创建视图 --> 初始化参数 --> 初始化视图 --> 绑定监听 --> 处理逻辑
    }

    protected abstract int setLayoutResouceId();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fires on each switch to visible, and may fire before onCreateView, while mRootView and
        // the bound views are still null.
        if(isVisibleToUser) {
            // 相当于Fragment的onResume
            onLazyLoad();
        }
    }

    protected void onLazyLoad() {}

    protected <T extends View> T findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }
}
