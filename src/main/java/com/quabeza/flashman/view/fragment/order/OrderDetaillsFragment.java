/*
 * Shows one order's details. initView builds a loading dialog and an error pane, then getInfo asks
 * the presenter for the order whose number is in GlobalContants.enty. The presenter answers
 * through onSucceedOrderDetails, which reveals the scroll view and fills it through setView, or
 * through onFail, which reveals the error pane; that pane's refresh row calls getInfo again. The
 * inherited isRequest flag is set before a request and cleared in both callbacks, so a call made
 * while a request is pending does nothing.
 */
package com.quabeza.flashman.view.fragment.order;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.dou361.dialogui.listener.DialogUIListener;
import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.controller.utils.SPUtils;
import com.quabeza.flashman.controller.utils.UiUtils;
import com.quabeza.flashman.model.json.OrderDetailsEntity;
import com.quabeza.flashman.mvp.contract.order.OrderDetaillsContract;
import com.quabeza.flashman.mvp.presenter.order.OrderDetaillsPresenter;
import com.quabeza.flashman.view.base.BaseMvpFragment;
import com.quabeza.flashman.view.OrderShopView;

public class OrderDetaillsFragment extends BaseMvpFragment<OrderDetaillsPresenter> implements OrderDetaillsContract.View {
    /**
     * Holds the error view built in initView and is shown only by onFail.
     */
    @BindView(R.id.error_view_layout)
    FrameLayout errorLayout;

    //订单总内容
    @BindView(R.id.order_details_view)
    ScrollView orderView;

    @BindView(R.id.order_no_text)
    TextView orderNoTextView;

    @BindView(R.id.arrive_text)
    TextView arriveTextView;

    @BindView(R.id.customer_name)
    TextView customerTextView;

    @BindView(R.id.customer_phone_layout)
    RelativeLayout customerPhoneLayout;

    @BindView(R.id.address_text)
    TextView addressTextView;

    @BindView(R.id.order_details)
    LinearLayout orderDetailsLayout;

    @BindView(R.id.order_details_leave_message)
    TextView leaveMessageLab;

    /**
     * Loading dialog built once in initView, shown at each request and dismissed on each result
     * and in onDestroy.
     */
    private BuildBean buildBeanLoad;
    private View errorView;

    @Override
    public OrderDetaillsPresenter onCreatePresenter() {
        return new OrderDetaillsPresenter(this);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_order_details;
    }

    @Override
    protected void initView() {
        super.initView();

        // The dialog must exist before getInfo runs, because getInfo calls show on it.
        buildBeanLoad = DialogUIUtils.showLoading(mActivity, "加载中...", false, false, false, false);
        errorView = createErrorView();
        errorLayout.addView(errorView);
        errorLayout.setVisibility(View.GONE);

        orderView.setVisibility(View.GONE);
        getInfo();
    }

    public void getInfo() {
        // Guard against overlapping requests: a second call while isRequest is true returns
        // without touching the views.
        if (isRequest == false) {
            isRequest = true;
            errorLayout.setVisibility(View.GONE);
            orderView.setVisibility(View.GONE);
            buildBeanLoad.show();
            // The token is read from preferences with an empty default. Any value shorter than
            // five characters, such as that default of length 0, goes to isEmptyToken and no
            // request is sent.
            String token = (String) SPUtils.get(mActivity, "token", "");
            if (token.length() < 5) {
                isEmptyToken();
            } else {
                // The order number is turned into text by string concatenation, and the last
                // argument is always the fixed value "1".
                mPresenter.OrderDetails(token, "" + GlobalContants.enty.getOrderNo(), "1");
            }
        }
    }

    protected View createErrorView() {
        // Inflated with the application context and no parent, then added to errorLayout by
        // initView.
        View view = View.inflate(UiUtils.getContext(), R.layout.loadpage_error, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.refresh_order_view);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getInfo();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from outliving the fragment when no result arrives.
        DialogUIUtils.dismiss(buildBeanLoad);
        super.onDestroy();
    }

    @Override
    public void onFail(String err) {
        // Clearing the flag is what lets the error pane's refresh row start a new request.
        isRequest = false;
        DialogUIUtils.dismiss(buildBeanLoad);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSucceedOrderDetails(final OrderDetailsEntity entity) {
        isRequest = false;
        DialogUIUtils.dismiss(buildBeanLoad);
        orderView.setVisibility(View.VISIBLE);
        setView(entity);
    }

    public void setView(final OrderDetailsEntity entity) {
        orderNoTextView.setText(entity.getData().getSellerOrderNum());
        // The send time is converted to a Long and formatted with GlobalContants.DATEHHMM.
        arriveTextView.setText(GlobalContants.DATEHHMM.format(Long.valueOf(entity.getData().getSendTime())));

        customerTextView.setText(entity.getData().getPayPerson().getPayName());

        // The listener captures the entity, so the phone number is read from it when the row is
        // tapped.
        customerPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The alert shows the payer's phone as its message. onPositive does nothing, and
                // the dialler opens only from onNegative.
                DialogUIUtils.showAlert(mActivity, "", entity.getData().getPayPerson().getPayPhone() + "", null, null, "取消", "确认", false, true, true, new DialogUIListener() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {
                        Intent intent = new Intent("android.intent.action.DIAL",
                                Uri.parse("tel:" + entity.getData().getPayPerson().getPayPhone()));
                        // The dial intent is started with FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    }
                }).show();
            }
        });
        addressTextView.setText(entity.getData().getPayPerson().getPayAddress());

        // One OrderShopView is built per shop entry and appended to orderDetailsLayout in list
        // order.
        for (OrderDetailsEntity.DataBean.OrderShop orderShop : entity.getData().getOrderShopList()) {
            OrderShopView orderShopView = new OrderShopView(mActivity, orderShop);
            orderDetailsLayout.addView(orderShopView);
        }

        // A non-empty leave message is shown after the remark label. An empty one shows the label
        // followed by fixed placeholder text.
        leaveMessageLab.setText(entity.getData().getLeaveMessage().length() > 0 ? "备注：" + entity.getData().getLeaveMessage() : "备注：用户未填写");
    }
}
