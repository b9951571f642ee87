/*
 * Draws one courier order row per OrderInfo and turns taps into order operations. Two codes drive
 * each row. The tab code, a string fixed at construction, picks which sections are revealed. The
 * order's own integer status picks the progress icons, the highlighted stage and the action
 * button. Every binding first hides or greys the reused views and only then switches them on.
 * Button and give-up taps open a confirmation dialog, which hands an operation code, the order
 * number and the model to the BaseOrderPresenter. Row taps, phone taps and address taps open the
 * detail, dialer and route screens.
 */
package com.quabeza.flashman.view.adapter.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.controller.utils.SPUtils;
import com.quabeza.flashman.model.json.WaitingOrderEntity;
import com.quabeza.flashman.mvp.presenter.home.BaseOrderPresenter;
import com.quabeza.flashman.ui.activity.RideRouteCalculateActivity;
import com.quabeza.flashman.view.base.BaseActivity;
import com.quabeza.flashman.view.OrderUrgeLinear;

import java.text.DecimalFormat;

public class BGANewOrderAdapter extends BGAAdapterViewAdapter<WaitingOrderEntity.DataBean.OrderInfo> {
    private Context context;
    /**
     * operationType and title form one pair for the whole adapter, not one per row: each bound row
     * overwrites them. The button listener therefore recomputes them from its own row's status
     * before it uses them.
     */
    private BaseOrderPresenter mPresenter;
    private String operationType;
    private String title;

    /**
     * Tab code: "1" to "7" each reveal a set of sections in fillData; any other value leaves all
     * four sections hidden.
     */
    public String status;                   //用于标记加载不同的数据类型

    public BGANewOrderAdapter(Context context, String status, BaseOrderPresenter mPresenter) {
        super(context, R.layout.item_order_new_bga);

        this.context = context;
        this.status = status;
        this.mPresenter = mPresenter;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final WaitingOrderEntity.DataBean.OrderInfo model) {


        LinearLayout mLinearLayout = helper.getView(R.id.order_all_layout);
        // Tapping anywhere in the row stores this model in the static GlobalContants.enty and
        // opens the container activity by fragment name; mContext must be a BaseActivity for the
        // cast.
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalContants.enty = model;
                GlobalContants.startVesselActivity(((BaseActivity) mContext), "OrderDetaillsFragment");
            }
        });

        // 显示预计收益
        helper.setText(R.id.proift_text, ""+ model.getGuardProfit());

        // 显示序号
        helper.setText(R.id.order_no_text, "" + (position + 1) );

        // 显示到达时间
        helper.setText(R.id.arrive_text, "" + GlobalContants.DATEHHMM.format(Long.valueOf(model.getSendTime())));

        // 显示收件人
        helper.setText(R.id.customer_name, "" + model.getEndName());

        // 用于点击拨号
        helper.getView(R.id.customer_phone_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the number in a confirm dialog. Only onNegative starts the dialer;
                // onPositive does nothing.
                DialogUIUtils.showAlert((Activity) context, "", ""+model.getEndPhone(), null,null, "取消", "确认", false, true, true,new DialogUIListener() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.getEndPhone()));
                        // NEW_TASK lets startActivity run from a context that is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }).show();
            }
        });

        // The address label gets the straight-line distance appended, measured from the courier
        // position stored in GlobalContants.latitude/longitude to the drop-off point.
        String add = model.getEndAddress();
        // 显示送达地址
        double distance = AMapUtils.calculateLineDistance(new LatLng(GlobalContants.latitude,GlobalContants.longitude),new LatLng(model.getEndLatitude(),model.getEndLongitude()));
        // calculateLineDistance gives metres. Below 1000 the value is shown in metres, so 850
        // gives ≈850.00m; otherwise it is divided by 1000, so 1500 gives ≈1.50km.
        if (distance < 1000){
            add+="≈"+new DecimalFormat("0.00").format(distance)+"m";
        }else {
            add+="≈"+new DecimalFormat("0.00").format(distance / 1000)+"km";
        }

        helper.setText(R.id.address_text, add);
        helper.getView(R.id.address_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The running version's ride route screen: the destination as its two text extras.
                Intent intent = new Intent( mContext,RideRouteCalculateActivity.class);
                // Both coordinates are passed as strings under the exact keys Latitude and
                // Lotitude, so the receiving screen must read those keys.
                intent.putExtra("Latitude", "" + model.getEndLatitude());
                intent.putExtra("Lotitude", "" + model.getEndLongitude());
                mContext.startActivity(intent);
            }
        });
        helper.setText(R.id.order_no_lab, "订单编号: " + model.getOrderNo());

        // All four optional sections start hidden because rows are reused; a view last bound for
        // another order would otherwise keep its sections shown.
        LinearLayout ll_get_view = helper.getView(R.id.order_get_view);
        ll_get_view.setVisibility(View.GONE);
        LinearLayout ll_dispatch_view = helper.getView(R.id.order_dispatch_view);
        ll_dispatch_view.setVisibility(View.GONE);
        RelativeLayout ll_over_reason_view = helper.getView(R.id.order_over_reason_view);
        ll_over_reason_view.setVisibility(View.GONE);
        LinearLayout ll_reminder_view = helper.getView(R.id.order_reminder_view);
        ll_reminder_view.setVisibility(View.GONE);

        // Tab 1 shows only the pick-up section. Tab 2 adds dispatch. Tab 3 shows dispatch and
        // reminders. Tabs 4 and 6 show the completion note, and tabs 5 and 7 show dispatch plus
        // the refund note.
        if(status.equals("1")) { //接单
            ll_get_view.setVisibility(View.VISIBLE);

        } else if (status.equals("2")) {  //待取餐
            // In every tab except 1, the position+1 row number set earlier is replaced by the
            // order's run number.
            helper.setText(R.id.order_no_text, "" + model.getOrderRunNum());
            ll_dispatch_view.setVisibility(View.VISIBLE);
            ll_get_view.setVisibility(View.VISIBLE);

        } else if(status.equals("3")) { //配送中
            helper.setText(R.id.order_no_text, "" + model.getOrderRunNum());

            ll_dispatch_view.setVisibility(View.VISIBLE);
            ll_reminder_view.setVisibility(View.VISIBLE);

            LinearLayout ll_reminder_list = helper.getView(R.id.reminder_list_view);


            // Cleared first so a reused row keeps no reminder views from its previous order; then
            // one OrderUrgeLinear is added per reminder, and getReminderList must not be null.
            ll_reminder_list.removeAllViews();
            for (WaitingOrderEntity.DataBean.OrderInfo.Reminder item:  model.getReminderList()) {
                Log.d("reminder", "fillData: " + item.toString());
                OrderUrgeLinear view = new OrderUrgeLinear(context, item);
                ll_reminder_list.addView(view);
            }

        } else if(status.equals("4") || status.equals("6")) { // 已完成

            helper.setText(R.id.order_no_text, "" + model.getOrderRunNum());

            ll_over_reason_view.setVisibility(View.VISIBLE);
            helper.setText(R.id.order_over_reason_lab, model.getFinishTime() + "完成");

        } else if(status.equals("5") || status.equals("7")) { // 等待和拒绝退款

            helper.setText(R.id.order_no_text, "" + model.getOrderRunNum());

            ll_dispatch_view.setVisibility(View.VISIBLE);
            ll_over_reason_view.setVisibility(View.VISIBLE);

            // Within tabs 5 and 7, the row's own status picks the note: 5 reads as refunded, and
            // any other status as waiting for or refused a refund.
            if (model.getStatus() == 5){
                helper.setText(R.id.order_over_reason_lab,"订单已退款");
            }else {
                helper.setText(R.id.order_over_reason_lab,"订单等待或拒绝退款");
            }

        }

        // All five progress icons are hidden, and all five stage labels are set to gray at size
        // 10. The status switch then lights up the stages that have been reached; this reset is
        // needed because views are reused.
        ImageView ungetImg = helper.getView(R.id.order_unget_orange_img);
        ungetImg.setVisibility(View.GONE);

        ImageView getImg = helper.getView(R.id.order_get_orange_img);
        getImg.setVisibility(View.GONE);

        ImageView uncomImg = helper.getView(R.id.order_uncom_orange_img);
        uncomImg.setVisibility(View.GONE);

        ImageView comImg = helper.getView(R.id.order_com_orange_img);
        comImg.setVisibility(View.GONE);

        ImageView overImg = helper.getView(R.id.order_over_orange_img);
        overImg.setVisibility(View.GONE);

        TextView ungetLab = helper.getView(R.id.order_unget_lab);
        ungetLab.setTextColor(context.getResources().getColor(R.color.text_gray));
        // setTextSize(float) is in scaled pixels, so 10 here and 12 for the highlighted stage both
        // follow the user's font scale.
        ungetLab.setTextSize(10);

        TextView getLab = helper.getView(R.id.order_get_lab);
        getLab.setTextColor(context.getResources().getColor(R.color.text_gray));
        getLab.setTextSize(10);

        TextView uncomLab = helper.getView(R.id.order_uncom_lab);
        uncomLab.setTextColor(context.getResources().getColor(R.color.text_gray));
        uncomLab.setTextSize(10);

        TextView comLab = helper.getView(R.id.order_come_lab);
        comLab.setTextColor(context.getResources().getColor(R.color.text_gray));
        comLab.setTextSize(10);

        TextView overLab = helper.getView(R.id.order_over_lab);
        overLab.setTextColor(context.getResources().getColor(R.color.text_gray));
        overLab.setTextSize(10);
        // The first binding of this view stores the layout's original label text in the tag.
        // Restoring it on every binding undoes the refund text that status 5 writes into a reused
        // row.
        if (overLab.getTag() == null) overLab.setTag(overLab.getText());
        overLab.setText((CharSequence) overLab.getTag());

        // The action button and the give-up controls start hidden; only the status cases below
        // show them.
        final Button btn = helper.getView(R.id.order_get_btn);
        btn.setVisibility(View.GONE);

        // 按钮
        final Button cancelBtn = helper.getView(R.id.order_cancel_btn);
        cancelBtn.setVisibility(View.GONE);
        final TextView cancelNameTextLab = helper.getView(R.id.order_cancel_name_lab);
        cancelNameTextLab.setVisibility(View.GONE);

        // 预约单
        View orderReserve = helper.getView(R.id.order_lab);
        // Order type 7 marks a reservation; the label is shown only for that type.
        orderReserve.setVisibility(model.getOrderType()== 7?View.VISIBLE:View.GONE);

        // Each case shows the icons up to the current stage, highlights that stage's label in
        // orange at size 12, and sets the button. Example: status 31 shows three icons and
        // highlights uncomLab. It sets operationType "3" and shows both the 配送 button and the
        // give-up button.
        switch (model.getStatus()){
            case 0: //待取餐
                operationType = "2";
                title = "到店";
                btn.setText("到店");
                btn.setVisibility(View.VISIBLE);

                // Only statuses 0 and 31 show the give-up button.
                cancelBtn.setVisibility(View.VISIBLE);
                ungetImg.setVisibility(View.VISIBLE);
                getImg.setVisibility(View.VISIBLE);

                getLab.setTextColor(context.getResources().getColor(R.color.orange_tint));
                getLab.setTextSize(12);
                break;
            // Refunded: all five stages are lit, the last label is replaced with the refund text,
            // and no action button is shown.
            case 5: //退款
                ungetImg.setVisibility(View.VISIBLE);
                getImg.setVisibility(View.VISIBLE);
                uncomImg.setVisibility(View.VISIBLE);
                comImg.setVisibility(View.VISIBLE);
                overImg.setVisibility(View.VISIBLE);

                overLab.setTextColor(context.getResources().getColor(R.color.orange_tint));
                overLab.setTextSize(12);
                overLab.setText("退款");
                break;
            case 10: //配送中
                operationType = "4";
                title = "完成";
                btn.setText("完成");
                btn.setVisibility(View.VISIBLE);
                ungetImg.setVisibility(View.VISIBLE);
                getImg.setVisibility(View.VISIBLE);
                uncomImg.setVisibility(View.VISIBLE);
                comImg.setVisibility(View.VISIBLE);

                comLab.setTextColor(context.getResources().getColor(R.color.orange_tint));
                comLab.setTextSize(12);
                break;
            // 20 and 22 both offer taking the order, with operation 1.
            case 20://等待接单超时放弃
            case 22://等待接单
                operationType = "1";
                title = "接取订单";
                btn.setText("接单");
                btn.setVisibility(View.VISIBLE);
                ungetImg.setVisibility(View.VISIBLE);

                ungetLab.setTextColor(context.getResources().getColor(R.color.orange_tint));
                ungetLab.setTextSize(12);   // 转为 SP
                break;
            // Shows who gave the order up, plus a take button. Here operationType and title keep
            // the last bound row's values; the click handler maps 29 to operation 1 itself.
            case 29://放弃订单
                cancelNameTextLab.setVisibility(View.VISIBLE);
                cancelNameTextLab.setText(model.getDiscardGuardName()+", 已弃单");
                btn.setText("接单");
                btn.setVisibility(View.VISIBLE);
                break;
            case 31: //配送中
                operationType = "3";
                title = "配送";

                cancelBtn.setVisibility(View.VISIBLE);
                btn.setText("配送");
                btn.setVisibility(View.VISIBLE);
                ungetImg.setVisibility(View.VISIBLE);
                getImg.setVisibility(View.VISIBLE);
                uncomImg.setVisibility(View.VISIBLE);

                uncomLab.setTextColor(context.getResources().getColor(R.color.orange_tint));
                uncomLab.setTextSize(12);
                break;
            // Any other status lights all five stages and highlights the last one, without an
            // action button.
            default:
                ungetImg.setVisibility(View.VISIBLE);
                getImg.setVisibility(View.VISIBLE);
                uncomImg.setVisibility(View.VISIBLE);
                comImg.setVisibility(View.VISIBLE);
                overImg.setVisibility(View.VISIBLE);

                overLab.setTextColor(context.getResources().getColor(R.color.orange_tint));
                overLab.setTextSize(12);

                break;
        }

        // Status is read again at click time because the shared operationType and title hold
        // whichever row was bound last. Statuses with no action return before any dialog is shown.
        helper.getView(R.id.order_get_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断按钮的类型后，提示用户
                switch (model.getStatus()){
                    case 0: //待取餐
                        operationType = "2";
                        title = "到店";
                        break;
                    case 10: //配送中
                        operationType = "4";
                        title = "完成";
                        break;
                    // 29 joins 20 and 22, so an order that was given up is taken again with
                    // operation 1.
                    case 22://等待接单
                    case 20://等待接单超时放弃
                    case 29: //放弃订单显示
                        operationType = "1";
                        title = "接取订单";
                        break;
                    case 31: //配送中
                        operationType = "3";
                        title = "配送";
                        break;
                    default:
                        return;
                }
                // 显示提示用户的对话框
                DialogUIUtils.showAlert((Activity) context, title ,"订单操作不可逆, 请谨慎操作",null, null, "取消", "确认",false,true,false,new DialogUIListener() {
                    @Override
                    public void onPositive() {}
                    @Override
                    public void onNegative() {
                        // 获取 token 进行网络请求
                        String token = (String) SPUtils.get(mContext, "token", "");
                        // The token is read through SPUtils with "" as its default. If it has
                        // fewer than five characters, the default included, no operation is sent.
                        if (token.length() >= 5){
                            // Hands the operation code, the order number as text and the model to
                            // the presenter.
                            mPresenter.GuardOperation(token, operationType, "" + model.getOrderNo(),model);
                        }

                    }
                }).show();
            }
        });

        // 用于点击放弃订单
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Give-up confirmation: on onNegative, operation "7" is sent for this order under
                // the same token-length check.
                DialogUIUtils.showAlert((Activity) context, "要\"放弃这个订单\"吗？", "放弃后订单回到抢单状态",null, null, "取消", "确认",false,true,false,new DialogUIListener() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {
                        String token = (String) SPUtils.get(mContext, "token", "");
                        if (token.length() >= 5){
                            mPresenter.GuardOperation(token, "7", "" + model.getOrderNo(),model);
                        }
                    }
                }).show();
            }
        });
    }
}
