/*
 * Shows the details of one errand order, identified by the "orderNo" intent extra, and lets the
 * user copy that number. initData asks the presenter to load the detail, and the presenter calls
 * back showRunDataDetail. That method fills one of three layout sections chosen by the order type:
 * purchase, pick-up or queueing. Across the fields, "-1" and empty strings count as no value.
 * Clicks on the back and copy views are routed through onClick.
 */
package com.quabeza.flashman.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabeza.flashman.R;
import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.base.BaseActivity;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.contract.RunDataDetailContract;
import com.quabeza.flashman.entity.RunDataDetailBean;
import com.quabeza.flashman.presenter.RunDataPresenterImpl;
import com.quabeza.flashman.utils.DateUtils;
import com.quabeza.flashman.utils.ToastUtils;

public class RunOrderDetailActivity extends BaseActivity implements View.OnClickListener, RunDataDetailContract.RunDataDetailView {
    @BindView(R.id.ll_finshTime)
    LinearLayout llFinshTime;
    @BindView(R.id.tv_adTime)
    TextView tvAdTime;
    @BindView(R.id.my_back)
    ImageView myBack;
    @BindView(R.id.include_purchase)
    LinearLayout includePurchase;
    @BindView(R.id.include_take)
    LinearLayout includeTake;
    @BindView(R.id.include_sort)
    LinearLayout includeSort;
    @BindView(R.id.tv_money_pur)
    TextView tvMoneyPur;
    @BindView(R.id.tv_mmm)
    TextView tvMmm;
    @BindView(R.id.tv_orderNo)
    TextView tvOrderNo;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_order_pur_status)
    TextView tvOrderPurStatus;
    @BindView(R.id.tv_order_take_status)
    TextView tvOrderTakeStatus;
    @BindView(R.id.tv_order_sort_status)
    TextView tvOrderSortStatus;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_pay_address_type)
    TextView tvPayAddressType;
    @BindView(R.id.tv_Estimate_money)
    TextView tvEstimateMoney;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_send_address)
    TextView tvSendAddress;
    @BindView(R.id.tv_pur_leave_message)
    TextView tvPurLeaveMessage;
    @BindView(R.id.tv_pur_delefee_money)
    TextView tvPurDelefeeMoney;
    @BindView(R.id.tv_pur_Total_money)
    TextView tvPurTotalMoney;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_good_type)
    TextView tvGoodType;
    @BindView(R.id.tv_good_weight)
    TextView tvGoodWeight;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.tv_start_user_name)
    TextView tvStartUserName;
    @BindView(R.id.tv_start_phone)
    TextView tvStartPhone;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.tv_end_user_name)
    TextView tvEndUserName;
    @BindView(R.id.tv_end_user_phone)
    TextView tvEndUserPhone;
    @BindView(R.id.tv_take_leave_message)
    TextView tvTakeLeaveMessage;
    @BindView(R.id.tv_take_delefee_money)
    TextView tvTakeDelefeeMoney;
    @BindView(R.id.tv_take_Total_money)
    TextView tvTakeTotalMoney;
    @BindView(R.id.tv_sort_startime)
    TextView tvSortStartime;
    @BindView(R.id.tv_sort_type)
    TextView tvSortType;
    @BindView(R.id.tv_sort_time)
    TextView tvSortTime;
    @BindView(R.id.tv_sort_address)
    TextView tvSortAddress;
    @BindView(R.id.tv_sort_name)
    TextView tvSortName;
    @BindView(R.id.tv_sort_phone)
    TextView tvSortPhone;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_leave_sort_message)
    TextView tvLeaveSortMessage;
    @BindView(R.id.tv_sort_delefee_money)
    TextView tvSortDelefeeMoney;
    @BindView(R.id.tv_sort_Total_money)
    TextView tvSortTotalMoney;

    @Override
    protected BasePresenter getPresenter() {
        // Creates a new RunDataPresenterImpl bound to this view on each call.
        return createPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_running_order_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String orderNo = intent.getStringExtra("orderNo");
        ((RunDataPresenterImpl)mPresenter).loadRunDetail(ImApplication.getToken(),orderNo,"2");
    }

    @Override
    public void showRunDataDetail(RunDataDetailBean runDataDetailBean) {
        // A null result from the presenter leaves the screen unchanged.
        if (null != runDataDetailBean){
            bindOrderDetail(runDataDetailBean);
        }
    }

    private void bindOrderDetail(RunDataDetailBean runDataDetailBean) {
        if (null != runDataDetailBean){
            RunDataDetailBean.OrderInfoBean orderInfo = runDataDetailBean.getOrderInfo();
            // orderType must not be null, since a switch on a null String throws
            // NullPointerException. A type other than "1", "2" or "3" makes no section visible and
            // fills only the shared fields.
            String orderType = orderInfo.getOrderType();
            switch (orderType){
                case "1":
                    includePurchase.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    includeTake.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    includeSort.setVisibility(View.VISIBLE);
                    break;
            }
            String adtime = orderInfo.getAdtime();
            // The substring keeps characters 5 to 15 of adtime, so any value that passes these
            // checks must be at least 16 characters long. A shorter value throws
            // StringIndexOutOfBoundsException.
            if (!TextUtils.isEmpty(adtime) && !"-1".equals(adtime)){
                tvAdTime.setText(adtime.substring(5,16));
            }

            tvMoneyPur.setText(orderInfo.getGuardProfit());
            tvOrderNo.setText(orderInfo.getOrderNo());

            // The finish-time row is shown only when a real finish time exists; otherwise it is
            // removed from the layout.
            if (!TextUtils.isEmpty(orderInfo.getFinishTime()) && !"-1".equals(orderInfo.getFinishTime())){
                tvEndTime.setText(orderInfo.getFinishTime());
                llFinshTime.setVisibility(View.VISIBLE);
            }else {
                llFinshTime.setVisibility(View.GONE);
            }

            if ("1".equals(orderType)){

                // A missing or "-1" message displays "无" ("none") instead.
                if (!TextUtils.isEmpty(orderInfo.getLeaveMessage()) && !"-1".equals(orderInfo.getLeaveMessage())){
                    tvPurLeaveMessage.setText(orderInfo.getLeaveMessage());
                }else {
                    tvPurLeaveMessage.setText("无");
                }
                double goodsEstimatePrice = orderInfo.getGoodsEstimatePrice();
                // A zero or negative estimate displays as 0.0. For example, 12.5 gives "商品费预估：¥
                // 12.5", and a whole number such as 12 prints as 12.0.
                if (goodsEstimatePrice > 0){
                    tvEstimateMoney.setText("商品费预估：¥ " + goodsEstimatePrice);
                }else {
                    tvEstimateMoney.setText("商品费预估：¥ 0.0");
                }

                // With a begin address the order buys at that "指定地址" (specified address). Without
                // one, both the type label and the address read "就近购买" (buy nearby).
                if (!TextUtils.isEmpty(orderInfo.getBeginAddress()) && !"-1".equals(orderInfo.getBeginAddress())){
                    tvPayAddressType.setText("指定地址");
                    tvAddress.setText(orderInfo.getBeginAddress());
                }else {
                    tvPayAddressType.setText("就近购买");
                    tvAddress.setText("就近购买");
                }

                tvUserName.setText(orderInfo.getEndName());
                tvUserPhone.setText(orderInfo.getEndPhone());

                tvSendAddress.setText(orderInfo.getEndAddress());

                // The delivery fee and the total both show payMoney, so the two labels always
                // match.
                tvPurDelefeeMoney.setText("¥ " + orderInfo.getPayMoney());
                tvPurTotalMoney.setText("¥ " + orderInfo.getPayMoney());
            }else if ("2".equals(orderType)){
                if (!TextUtils.isEmpty(orderInfo.getLeaveMessage()) && !"-1".equals(orderInfo.getLeaveMessage())){
                    tvTakeLeaveMessage.setText(orderInfo.getLeaveMessage());
                }else {
                    tvTakeLeaveMessage.setText("无");
                }

                // startTime must be numeric epoch milliseconds, or Long.parseLong throws
                // NumberFormatException. "-1" counts as no value and leaves the begin time blank.
                // The substring keeps "MM-dd HH:mm".
                if (!TextUtils.isEmpty(orderInfo.getStartTime()) && !"-1".equals(orderInfo.getStartTime())){
                    String date = DateUtils.formatDate(Long.parseLong(orderInfo.getStartTime()), "yyyy-MM-dd HH:mm:ss");
                    tvBeginTime.setText(date.substring(5,16));
                }
                tvGoodType.setText(orderInfo.getGoodsName());

                // An empty weight leaves the label as laid out; otherwise "kg" is appended, so "3"
                // becomes "3kg".
                if (!TextUtils.isEmpty(orderInfo.getGoodsWeight())){
                    tvGoodWeight.setText(orderInfo.getGoodsWeight() + "kg");
                }

                // For a pick-up order, the begin fields are the sender and the end fields the
                // receiver.
                tvStartAddress.setText(orderInfo.getBeginAddress());
                tvStartUserName.setText(orderInfo.getBeginName());
                tvStartPhone.setText(orderInfo.getBeginPhone());

                tvEndAddress.setText(orderInfo.getEndAddress());
                tvEndUserName.setText(orderInfo.getEndName());
                tvEndUserPhone.setText(orderInfo.getEndPhone());

                tvTakeDelefeeMoney.setText("¥ " + orderInfo.getPayMoney());
                tvTakeTotalMoney.setText("¥ " + orderInfo.getPayMoney());
            }else if ("3".equals(orderType)){

                if (!TextUtils.isEmpty(orderInfo.getLeaveMessage()) && !"-1".equals(orderInfo.getLeaveMessage())){
                    tvLeaveSortMessage.setText(orderInfo.getLeaveMessage());
                }else {
                    tvLeaveSortMessage.setText("无");
                }
                // This follows the same epoch-millisecond parse as the pick-up branch. Here
                // substring(0,16) keeps the year as well, giving "yyyy-MM-dd HH:mm".
                if (!TextUtils.isEmpty(orderInfo.getStartTime()) && !"-1".equals(orderInfo.getStartTime())){

                    String date = DateUtils.formatDate(Long.parseLong(orderInfo.getStartTime()), "yyyy-MM-dd HH:mm:ss");
                    if (!TextUtils.isEmpty(date)){
                        tvSortStartime.setText(date.substring(0,16));
                    }
                }

                String lineUpType = orderInfo.getLineUpType();
                // Queue types "1" to "5" map to fixed labels. Any other value leaves tvSortType as
                // laid out.
                if ("1".equals(lineUpType)){
                    tvSortType.setText("万能排队");
                }else if ("2".equals(lineUpType)){
                    tvSortType.setText("办事排队");
                }else if ("3".equals(lineUpType)){
                    tvSortType.setText("抢购排队");
                }else if ("4".equals(lineUpType)){
                    tvSortType.setText("占座排队");
                }else if ("5".equals(lineUpType)){
                    tvSortType.setText("医院排队");
                }

                // The line-up duration is shown in hours, so "2" becomes "2小时".
                tvSortTime.setText(orderInfo.getLineLongTime() + "小时");

                tvSortAddress.setText(orderInfo.getEndAddress());
                tvSortName.setText(orderInfo.getEndName());
                tvSortPhone.setText(orderInfo.getEndPhone());

                tvSortDelefeeMoney.setText("¥ " + orderInfo.getPayMoney());
                tvSortTotalMoney.setText("¥ " + orderInfo.getPayMoney());
            }
        }
    }

    @Override
    protected void initListener() {
        // Both views share this activity's onClick, which tells them apart by id.
        tvCopy.setOnClickListener(this);
        myBack.setOnClickListener(this);
    }

    protected RunDataPresenterImpl createPresenter(){
        return new RunDataPresenterImpl(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.my_back:
                finish();
                break;
            case R.id.tv_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                Intent intent = getIntent();
                // The copied number is read again from the intent extra, not from the text view. A
                // missing extra therefore copies null.
                String orderNo = intent.getStringExtra("orderNo");
                cm.setText(orderNo);
                // "复制成功" confirms the copy ("copied successfully").
                ToastUtils.showToast(this,"复制成功");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This binds the @BindView fields to this activity's views after the superclass has run.
        // Any code that reads those fields must run after this call returns.
        ButterKnife.bind(this);
    }

}
