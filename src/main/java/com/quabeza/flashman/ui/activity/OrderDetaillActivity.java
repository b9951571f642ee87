/*
 * Shows one errand order loaded through ErrandPresenterImpl: initData reads "orderNo" from the
 * launching intent and requests the detail with the stored token and a fixed order type. The
 * presenter answers through showErrandOrderDetail or showError. The detail callback fills the text
 * views from the order's OrderInfoBean and appends one OrderShopView per shop entry. It also
 * attaches click handlers that show a phone number in a dialog and, on confirm, open the dialer
 * for the customer or the seller.
 */
package com.quabeza.flashman.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabeza.flashman.R;
import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.base.BaseActivity;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.contract.ErrandOrderDetailContract;
import com.quabeza.flashman.entity.GuaErrandOrderDetailDTO;
import com.quabeza.flashman.presenter.ErrandPresenterImpl;
import com.quabeza.flashman.constant.FormatConstants;
import com.quabeza.flashman.utils.ToastUtils;
import com.quabeza.flashman.view.OrderShopView;

public class OrderDetaillActivity extends BaseActivity implements
        ErrandOrderDetailContract.ErrandOrderDetailView {

    @BindView(R.id.order_no_text)
    TextView orderNoTextView;
    @BindView(R.id.order_details_leave_message)
    TextView leaveMessageLab;

    @BindView(R.id.arrive_title_text)
    TextView arriveTitleText;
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
    @BindView(R.id.order_details_view)
    ScrollView orderDetailsView;
    @BindView(R.id.error_view_layout)
    FrameLayout errorViewLayout;
    @BindView(R.id.my_back)
    ImageView myBack;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.re_call_shop)
    RelativeLayout reCallShop;
    /**
     * Fixed value sent as the type argument of the detail request made in initData.
     */
    private String orderType="1";

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // A missing extra yields null, which is handed to the presenter as it is.
        String orderNo = getIntent().getStringExtra("orderNo");

        ((ErrandPresenterImpl) mPresenter).loadErrandDetail(ImApplication.getToken(), orderNo, orderType);

    }

    @Override
    protected void initListener() {
        // The back button is wired here in code rather than through an @OnClick handler.
        myBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.order_detail;
    }

    protected ErrandPresenterImpl createPresenter() {
        return new ErrandPresenterImpl(this);
    }

    @Override
    public void showErrandOrderDetail(GuaErrandOrderDetailDTO orderDetail) {
        // Declared final so the click listeners set up below can read the phone numbers later,
        // when a row is tapped.
        final GuaErrandOrderDetailDTO.OrderInfoBean orderInfo = orderDetail.getOrderInfo();
        orderInfo.getOrderNo();
        tvShopName.setText("商家：" + orderInfo.getBeginName());
        tvShopAddress.setText("商家地址：" + orderInfo.getBeginAddress());
        orderNoTextView.setText(orderInfo.getSellerOrderNum());
        // A send time of zero or less means no arrival time: the title is hidden and
        // arriveTextView keeps whatever text it had; a positive value is formatted with the shared
        // timeFormat.
        if (orderInfo.getSendTime() > 0) {
            arriveTextView.setText(FormatConstants.timeFormat.format(orderInfo.getSendTime()));
            arriveTitleText.setVisibility(View.VISIBLE);
        } else {
            arriveTitleText.setVisibility(View.GONE);
        }
        customerTextView.setText("客户：" + orderInfo.getEndName());
        // Tapping the customer phone row shows the number with confirm and cancel buttons; confirm
        // opens the dialer through a tel: URI, which fills in the number without placing the call.
        customerPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetaillActivity.this);
                builder.setMessage(orderInfo.getEndPhone())
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(
                                        Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + orderInfo.getEndPhone()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create();
                builder.show();
            }
        });
        addressTextView.setText("客户地址：" + orderInfo.getEndAddress());
        // Shop views are appended without clearing the layout first, so a null list adds nothing
        // and a second callback would add the same shops again.
        if (orderInfo.getOrderShopList() != null) {
            for (int i = 0; i < orderInfo.getOrderShopList().size(); i++) {
                OrderShopView shopView = new OrderShopView(this, orderInfo.getOrderShopList().get(i));
                orderDetailsLayout.addView(shopView);
            }
        }
        // An empty leave message shows a fallback label instead of the bare prefix.
        leaveMessageLab.setText(orderInfo.getLeaveMessage().length() > 0 ? "备注：" + orderInfo.getLeaveMessage() : "备注：用户未填写");
        // Same confirm-then-dial flow as the customer row, using the seller's phone number.
        reCallShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetaillActivity.this);
                builder.setMessage(orderInfo.getSellerPhone())
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(
                                        Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + orderInfo.getSellerPhone()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create();
                builder.show();
            }
        });


    }

    /**
     * Failures from the presenter are only shown as a toast; views already filled stay as they
     * were.
     */
    @Override
    public void showError(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        ButterKnife.bind(this);
    }


}
