package com.quabeza.flashman.view.base;

import android.os.Message;

import com.quabeza.flashman.mvp.base.BasePresenter;

/**
 * Base of the other version's MVP fragments: BaseFragment's hooks call initView and initData;
 * the presenter's requests are cancelled when the fragment goes.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment<P> {
    /**
     * true while a request of this fragment runs, so that a second tap sends none.
     */
    protected boolean isRequest;

    @Override
    public void initViews() {
        initView();
    }

    @Override
    public void initDatas() {
        initData();
    }

    @Override
    public void installListeners() {
    }

    @Override
    public void processHandlerMessage(Message msg) {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
