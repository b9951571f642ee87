/*
 * Holds a presenter's view and model and collects the RxJava subscriptions it starts, so
 * BaseActivity and BaseFragment can cancel them all in onDestroy through clearDisposable.
 */
package com.quabeza.flashman.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
    持有view和model的引用，用于引导数据流动
 */
public class BasePresenter<V extends BaseView,M extends BaseModel> {
    protected V mView;
    protected M mModel;
    private CompositeDisposable mCompositeDisposable;

    protected void addDisposable(Disposable disposable){
        if(mCompositeDisposable == null){
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }
    void clearDisposable(){
        if(mView!= null){
            mView = null;
        }

        if (mCompositeDisposable != null) {
            // clear disposes every held subscription but leaves the container usable for later
            // adds.
            mCompositeDisposable.clear();
        }
    }
}
