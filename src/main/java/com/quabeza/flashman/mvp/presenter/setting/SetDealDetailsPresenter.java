/*
 * Requests detail data and reports it to the view, refusing to call the model when no token is
 * present. An empty token goes straight to isEmptyToken. Otherwise the model's observable is
 * subscribed and the subscription is handed to addSubscribe. Code 4000 goes to onSucceed; other
 * codes both toast the server message and pass it to onFail.
 */
package com.quabeza.flashman.mvp.presenter.setting;

import android.text.TextUtils;

import com.quabeza.flashman.maputil.ToastUtil;
import com.quabeza.flashman.model.json.DetailsShopEntity;
import com.quabeza.flashman.mvp.contract.setting.SetDealDetailsContract;
import com.quabeza.flashman.mvp.model.setting.SetDealDetailsModel;
import com.quabeza.flashman.view.base.BaseApplication;

import rx.Subscriber;
import rx.Subscription;

public class SetDealDetailsPresenter extends SetDealDetailsContract.Presenter {


    public SetDealDetailsPresenter(SetDealDetailsContract.View view) {
        mView = view;
        mModel = new SetDealDetailsModel();
    }

    @Override

    public void Select(String token, int roleId, String detailsId) {
        // TextUtils.isEmpty treats null and "" alike, so both skip the request entirely and no
        // subscription is created.
        if (TextUtils.isEmpty(token)) {
            mView.isEmptyToken();
        } else {
            Subscription mSubscription = mModel.Select(token, roleId, detailsId)

                    .subscribe(new Subscriber<DetailsShopEntity>() {
                        @Override
                        public void onStart() {

                        }
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            //网络错误
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                mView.onFail(e.getMessage());
                            } else {
                                mView.onFail(e.toString());
                            }
                            onCompleted();
                        }

                        @Override
                        public void onNext(DetailsShopEntity list) {
                            int code = list.getCode();
                            if (code == 4000) {
                                mView.onSucceed(list);
                            } else {
                                ToastUtil.show(BaseApplication.getContext(),list.getMsg());
                                mView.onFail(list.getMsg());
                            }
                        }
                    });

            addSubscribe(mSubscription);
        }

    }

}
