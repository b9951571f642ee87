/*
 * Builds the header view for the new-order tab and fills it from a sales request. The date is set
 * as soon as the view is inflated. The order count and amount are set later, when the GuardSale
 * response arrives, and only if a token is stored. The subscription is tied to the header's attach
 * state, so detaching the header cancels a request that has not yet finished.
 */
package com.quabeza.flashman.view.widget.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.controller.utils.T;
import com.quabeza.flashman.model.json.GuardSaleEntity;
import com.quabeza.flashman.mvp.api.ApiEngine;
import com.quabeza.flashman.mvp.api.RxSchedulers;

import java.util.Date;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Description: 生成控件工具
 */

public class DataEngine {

    //new Order--tab
    public static View getCustomHeaderView(final Context context) {
        View headerView = View.inflate(context, R.layout.widget_new_order_header, null);

        TextView txtDate = (TextView) headerView.findViewById(R.id.txt_date);
        final TextView txtOrderNumber = (TextView) headerView.findViewById(R.id.txt_order_number);
        final TextView txtOrderMoney = (TextView) headerView.findViewById(R.id.txt_order_money);
        SelectableRoundedImageView userImage = (SelectableRoundedImageView) headerView.
                findViewById(R.id.img_user_round);

        // The current date is formatted with the shared pattern in GlobalContants, so every header
        // built on the same day shows the same text.
        txtDate.setText(GlobalContants.DATEYYYYMMDDEEEE.format(new Date()));

        //load today's order count and amount
        if (!TextUtils.isEmpty(GlobalContants.TOKEN)) {
            final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
            // The call is routed through RxSchedulers.switchThread before subscribing, and the
            // subscriber below touches the header's TextViews from its callbacks.
            Subscription subscribe = ApiEngine.getInstance().getApiService().GuardSale(GlobalContants.TOKEN)
                    .compose(RxSchedulers.<GuardSaleEntity>switchThread())
                    .subscribe(new Subscriber<GuardSaleEntity>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request shows its message as a short toast. A throwable
                            // whose message is null or empty gives no feedback at all.
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                T.showShort(context, e.getMessage());
                            }
                            // onCompleted above has an empty body, so this call changes nothing.
                            onCompleted();
                        }

                        @Override
                        public void onNext(GuardSaleEntity entity) {
                            // Only code 4000 counts as success and fills both fields. With any
                            // other code the two TextViews keep their layout defaults, and the
                            // server message is shown instead.
                            if (entity.getCode() == 4000) {
                                // Prefixing an empty string turns the value into its String form
                                // before it is set as the text.
                                txtOrderNumber.setText("" + entity.getData().getDateSum());
                                txtOrderMoney.setText("" + entity.getData().getDatePrice());
                            } else {
                                T.showShort(context, entity.getMsg());
                            }
                        }
                    });
            // The container is local to this method. The header is returned at once, and the
            // fields fill in when the response arrives, unless the header has left the window first.
            mCompositeSubscription.add(subscribe);
            // The attach listener is the only thing that keeps a reference to the subscription
            // container. Without it, nothing could cancel the request once this method returns.
            headerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Unsubscribing drops a response that is still pending, so later callbacks no
                    // longer reach the detached header's views or its context.
                    mCompositeSubscription.unsubscribe();
                    // The listener removes itself, so it runs once. If the header is attached
                    // again, the request is not restarted.
                    v.removeOnAttachStateChangeListener(this);
                }
            });
        }
        return headerView;
    }
}
