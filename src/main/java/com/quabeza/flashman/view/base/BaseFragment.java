/*
 * Supplies a common lifecycle for MVP fragments. onCreateView inflates the subclass layout, binds
 * views with ButterKnife, creates the presenter and reads the arguments. onActivityCreated then
 * builds a Handler on the UI thread's looper and calls initViews, initDatas and installListeners
 * in that order. Messages sent to getHandler go to processHandlerMessage. The class also offers a
 * lazy-load hook for when the fragment becomes visible, an error toast, and a logout path for an
 * empty token.
 */
package com.quabeza.flashman.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.controller.utils.SPUtils;
import com.quabeza.flashman.mvp.base.BasePresenter;
import com.quabeza.flashman.ui.activity.LoginActivity;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IBaseFragment {

    protected Gson gson;
    protected BaseActivity mActivity;
    private Handler mHandler;
    protected View mRootView;
    private Unbinder unbinder;
    public P mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host activity extends BaseActivity; any other host makes this cast throw a
        // ClassCastException.
        mActivity = (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(setLayoutResouceId(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        // mPresenter stays null when onCreatePresenter returns null, so subclasses without a
        // presenter must not touch it.
        if (onCreatePresenter() != null) {
            mPresenter = onCreatePresenter();
        }
        initParam(getArguments());
        // gson is created after initParam, so it is still null inside initParam.
        gson = new Gson();
        return mRootView;
    }

    protected abstract int setLayoutResouceId();

    public abstract P onCreatePresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    protected void initParam(Bundle arguments) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFragment();
    }

    /**
     * Views are already bound by this point, and the handler exists before the three hooks run, so
     * the hooks may post to it.
     */
    public void initFragment() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                processHandlerMessage(msg);
            }
        };
        initViews();
        initDatas();
        installListeners();
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // With a ViewPager this hint can arrive before onCreateView, so an onLazyLoad override may
        // run while mRootView is still null.
        if (isVisibleToUser) {
            // 相当于Fragment的onResume
            onLazyLoad();

        }
    }

    protected void onLazyLoad() {
    }

    protected <T extends View> T findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }


    public void onFail(String err) {
        com.quabeza.flashman.controller.utils.T.showShort(mActivity, err);
    }

    /**
     * Clears the saved login flag and token, both in preferences and in the global TOKEN. It then
     * closes the open activities and starts LoginActivity from the host activity.
     */
    public void isEmptyToken() {
        SPUtils.put(mActivity, "login", false);
        SPUtils.put(mActivity, "login_token", "");
        GlobalContants.TOKEN = "";
        BaseApplication.getApplication().closeActivitys();
        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
    }

    protected View createEmptyiew() {
        View view = View.inflate(getActivity(), R.layout.loadpage_empty, null);
        return view;
    }
}
