package com.quabeza.flashman.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quabeza.flashman.controller.utils.SPUtils;
import com.quabeza.flashman.controller.utils.T;
import com.quabeza.flashman.mvp.base.BasePresenter;
import com.quabeza.flashman.mvp.base.BaseView;
import com.quabeza.flashman.ui.activity.LoginActivity;
import com.quabeza.flashman.utils.ActivityStack;

/**
 * Base screen of the other version: the subclass gives its layout and presenter; onCreate binds
 * the views, makes the presenter, then runs initView, initData and initEvent.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    protected P mPresenter;
    /**
     * true while a request of this screen runs, so that a second tap sends none.
     */
    protected boolean isRequest;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutResouceId());
        unbinder = ButterKnife.bind(this);
        ActivityStack.addActivity(this);
        mPresenter = onCreatePresenter();
        initView();
        initData();
        initEvent();
    }

    protected abstract int setLayoutResouceId();

    public abstract P onCreatePresenter();

    protected abstract void initView();

    protected void initData() {
    }

    protected void initEvent() {
    }

    /**
     * Takes the focus off the screen's input fields (a screen with fields overrides it).
     */
    public void clearFocus() {
    }

    @Override
    public void onFail(String msg) {
        T.showShort(this, msg);
    }

    /**
     * The login is gone: forgets the token, closes every screen and opens the sign-in.
     */
    @Override
    public void isEmptyToken() {
        SPUtils.remove(this, "token");
        BaseApplication.getApplication().closeActivitys();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        unbinder.unbind();
    }
}
