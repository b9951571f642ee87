/*
 * Base for screens that use a presenter. onCreate sets the layout, binds views, locks portrait,
 * records the activity in ActivityStack and obtains the presenter, then calls initView, initData
 * and initListener in that order; onDestroy undoes each step. Subclasses opt into EventBus through
 * useEventBus, and touches that reach the activity hide the soft keyboard.
 */
package com.quabeza.flashman.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quabeza.flashman.utils.ActivityStack;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    protected P mPresenter;
    private Unbinder mUnbind;
    private InputMethodManager manager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(getContentViewId());
        // Binding must follow setContentView, since ButterKnife looks up the views in the layout
        // that was just set.
        mUnbind = ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ActivityStack.addActivity(this);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The presenter is created before the init hooks so that they can already use mPresenter.
        mPresenter = getPresenter();

        this.initView();

        this.initData();

        this.initListener();
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 该方法在onCreate方法之后
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mPresenter == null) {
            mPresenter = getPresenter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
        if (mPresenter != null) {
            // Clearing disposes the pending requests, and the presenter stops referencing this
            // activity as its view.
            mPresenter.clearDisposable();
        }

        if (mUnbind != Unbinder.EMPTY) {
            mUnbind.unbind();
        }
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        mPresenter = null;
        mUnbind = null;
    }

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

    /**
     * 当点击其他的时候，隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                // Only ACTION_DOWN events that no child view consumed arrive here; manager was set
                // in onCreate.
                manager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
