/*
 * Base of the MVP presenters. Subclasses set mView and mModel and hand each request's Subscription
 * to addSubscribe, and unSubscribe drops them all.
 */
package com.quabeza.flashman.mvp.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * BasePresenter 类描述: Presenter层基类, 持有 View 和 Model, 并统一管理请求的订阅
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {
    protected V mView;
    protected M mModel;
    private CompositeSubscription mCompositeSubscription;

    /**
     * The CompositeSubscription is made on first use, so a presenter that makes no requests never
     * holds one.
     */
    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * 页面销毁时取消未完成的请求 (BaseActivity / BaseMvpFragment 的 onDestroy 调用)
     */
    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }
}
