/*
 * Binds guard orders into list rows and turns row taps into confirmed order operations, phone
 * dialling or route screens. Run-order rows (item types 1–3) first set a status label, progress
 * images and two text buttons from status, refund status and userType, then fill fields specific
 * to purchase, delivery or queue orders. Rows of types 6 and 7 reset every progress image, label,
 * section and button on each bind, then light them by status. A button tap shows a confirm dialog,
 * and on confirm the stored token, an action code, the order number and an order category derived
 * from getOrderType go to orderService. The adapter-wide actionType and actionLabel fields are
 * shared by every row of types 6 and 7.
 */
package com.quabeza.flashman.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quabeza.flashman.R;
import com.quabeza.flashman.entity.OrderListBean;
import com.quabeza.flashman.listener.DialogCallback;
import com.quabeza.flashman.presenter.OrderPresenterImpl;
import com.quabeza.flashman.constant.FormatConstants;
import com.quabeza.flashman.ui.activity.OrderDetaillActivity;
import com.quabeza.flashman.ui.activity.RideRouteCalculateActivity;
import com.quabeza.flashman.ui.activity.RunOrderDetailActivity;
import com.quabeza.flashman.utils.DateUtils;
import com.quabeza.flashman.utils.DialogUtils;
import com.quabeza.flashman.utils.PrefsStore;
import com.quabeza.flashman.view.OrderUrgeLinear;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Multi-type list adapter for guard orders. Item types 1, 2 and 3 use the run-order layouts, and 6
 * and 7 share item_order_new_bga. userType decides which controls each row shows, and every action
 * goes through orderService.operateOrder with an action code.
 */
public class BaseOrderListAdapter extends BaseMultiItemQuickAdapter<OrderListBean.GuardOrderInfoBean,BaseViewHolder> {

    /**
     * Used for dialogs, resources and the detail screens. The route listeners use the base
     * adapter's inherited mContext instead.
     */
    private Context context;
    /**
     * Compared against "1" to "7" while binding. For rows of types 6 and 7 it must be non-null,
     * because there it is the receiver of equals().
     */
    public String userType;
    /**
     * Receives every operateOrder call made after a confirm dialog, so it must be set before any
     * row button can be confirmed.
     */
    private OrderPresenterImpl orderService;
    //动作类型 操作标签
    private String actionType, actionLabel;

    /**
     * The list goes to the base adapter as its data. Each registered item type must match what
     * getItemType() returns for a row. Types 6 and 7 share one layout and differ only in whether
     * order_lab is shown.
     */
    public BaseOrderListAdapter(Context context, String userType, List<OrderListBean.GuardOrderInfoBean> list, OrderPresenterImpl orderService ) {
        super(list);
        this.userType = userType;
        this.context = context;
        this.orderService = orderService;
        // Purchase, delivery and queue rows each have their own layout. bindItem fills views that
        // only exist in the layout for that type.
        addItemType(1, R.layout.item_run_order_pur);
        addItemType(2, R.layout.item_run_order_take);
        addItemType(3, R.layout.item_run_order_sort);
        addItemType(6, R.layout.item_order_new_bga);
        addItemType(7, R.layout.item_order_new_bga);
    }

    /**
     * The base adapter calls this for each row it binds. Subclasses can replace the binding by
     * overriding bindItem, since this only delegates.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.GuardOrderInfoBean item) {
        bindItem(helper, item);
    }

    /**
     * A holder is reused across rows, so each view a branch shows or fills must be set on every
     * bind. Listeners are attached again on each bind as well, so they capture the row's current
     * item.
     */
    protected void bindItem(BaseViewHolder holder, final OrderListBean.GuardOrderInfoBean item) {
        //订单类型
        String OrderType = "" + item.getItemType();
        // This block is common to the three run-order types. The type-specific fields are filled
        // after it.
        if("1".equals(OrderType) || "2".equals(OrderType) || "3".equals(OrderType)){
            // userType "1" or "5" hides the progress strip. Every other userType, null included,
            // shows it.
            if("1".equals(userType)||"5".equals(userType)){
                holder.setGone(R.id.ll_order_progress,false);
            }else{
                holder.setGone(R.id.ll_order_progress,true);
            }
            // The switch below calls hashCode on this string, so a null status throws
            // NullPointerException there.
            String status = item.getStatus();
            //退款状态
            String refundStatus = item.getRefundStatus();
            // Reset both buttons, the progress images and the status text before the switch, so a
            // status with no case ends up with both buttons hidden, only the first step lit (as the
            // layout has it) and an empty label.
            holder.setGone(R.id.tv_bt1, false);
            holder.setGone(R.id.tv_bt2, false);
            holder.setGone(R.id.order_unget_orange_img, true);
            holder.setGone(R.id.order_get_orange_img, false);
            holder.setGone(R.id.order_uncom_orange_img, false);
            holder.setGone(R.id.order_com_orange_img, false);
            holder.setText(R.id.tv_order_type, "");
            // Each case sets the label text and colour, lights a prefix of the four progress
            // images, and fills the buttons. The button text chosen here is what the click
            // handlers later map to an action code.
            switch (status) {
                // A paid order offers only the accept button, which maps to action code "1" on
                // click.
                case "1":
                    holder.setText(R.id.tv_order_type, "支付完成");
                    holder.setGone(R.id.tv_bt1, true);
                    holder.setText(R.id.tv_bt1, "接单");
                    holder.setGone(R.id.tv_bt2, false);
                    holder.setTextColor(R.id.tv_order_type, 0xff0080eb);
                    break;
                // Same buttons as "1", with a different label colour.
                case "29":
                    holder.setText(R.id.tv_order_type, "支付完成");
                    holder.setTextColor(R.id.tv_order_type, 0xff86339a);
                    holder.setGone(R.id.tv_bt1, true);
                    holder.setText(R.id.tv_bt1, "接单");
                    holder.setGone(R.id.tv_bt2, false);
                    break;
                // An accepted order lights the first two progress images. A refundStatus other
                // than "0", "1" or "4" keeps the reset state, with both buttons hidden.
                case "30":
                    holder.setText(R.id.tv_order_type, "已接单");
                    holder.setTextColor(R.id.tv_order_type, 0xff86339a);
                    holder.setGone(R.id.order_unget_orange_img, true);
                    holder.setGone(R.id.order_get_orange_img, true);
                    holder.setGone(R.id.order_uncom_orange_img, false);
                    holder.setGone(R.id.order_com_orange_img, false);
                    // With no refund request, the first button maps to code "3" and the abandon
                    // button to code "7".
                    if ("0".equals(refundStatus)) {
                        //没申请过退款
                        holder.setGone(R.id.tv_bt1, true);
                        holder.setText(R.id.tv_bt1, "处理中");
                        //弃单
                        holder.setGone(R.id.tv_bt2, true);
                        holder.setText(R.id.tv_bt2, "弃单");
                    } else if ("1".equals(refundStatus)) {
                        //申请退款
                        if ("2".equals(userType)) {
                            holder.setGone(R.id.tv_bt1, true);
                            holder.setText(R.id.tv_bt1, "处理中");
                            //弃单
                            holder.setGone(R.id.tv_bt2, true);
                            holder.setText(R.id.tv_bt2, "弃单");
                        } else {
                            //同意
                            holder.setGone(R.id.tv_bt1, true);
                            holder.setText(R.id.tv_bt1, "同意");
                            //拒绝
                            holder.setGone(R.id.tv_bt2, true);
                            holder.setText(R.id.tv_bt2, "拒绝");
                        }
                    } else if ("4".equals(refundStatus)) {
                        //拒绝退款
                        if ("2".equals(userType)) {
                            holder.setGone(R.id.tv_bt1, true);
                            holder.setText(R.id.tv_bt1, "处理中");
                            //弃单
                            holder.setGone(R.id.tv_bt2, true);
                            holder.setText(R.id.tv_bt2, "弃单");
                        } else {
                            //已拒绝退款
                            holder.setGone(R.id.tv_bt1, true);
                            holder.setText(R.id.tv_bt1, "已拒绝退款");
                            holder.setGone(R.id.tv_bt2, false);
                        }
                    }
                    break;
                // An in-progress order lights three images. The complete button maps to code "4"
                // on click.
                case "10":
                    holder.setText(R.id.tv_order_type, "处理中");
                    holder.setTextColor(R.id.tv_order_type, 0xff86339a);
                    holder.setGone(R.id.order_unget_orange_img, true);
                    holder.setGone(R.id.order_get_orange_img, true);
                    holder.setGone(R.id.order_uncom_orange_img, true);
                    holder.setGone(R.id.order_com_orange_img, false);
                    if ("0".equals(refundStatus)) {
                        //没申请过退款
                        //完成
                        holder.setGone(R.id.tv_bt1, true);
                        holder.setText(R.id.tv_bt1, "完成");
                        holder.setGone(R.id.tv_bt2, false);
                    } else if ("1".equals(refundStatus)) {
                        //申请退款
                        if ("2".equals(userType)) {
                            //完成
                            holder.setGone(R.id.tv_bt1, true);
                            holder.setText(R.id.tv_bt1, "完成");
                            holder.setGone(R.id.tv_bt2, false);
                        } else {
                            //同意
                            holder.setGone(R.id.tv_bt1, true);
                            holder.setText(R.id.tv_bt1, "同意");
                            //拒绝
                            holder.setGone(R.id.tv_bt2, true);
                            holder.setText(R.id.tv_bt2, "拒绝");
                        }
                    } else if ("4".equals(refundStatus)) {
                        //拒绝退款
                        if ("2".equals(userType)) {
                            holder.setGone(R.id.tv_bt1, true);
                            holder.setText(R.id.tv_bt1, "完成");
                            holder.setGone(R.id.tv_bt2, false);
                        } else {
                            //已拒绝退款
                            holder.setGone(R.id.tv_bt1, true);
                            holder.setText(R.id.tv_bt1, "已拒绝退款");
                            holder.setGone(R.id.tv_bt2, false);
                        }
                    }
                    break;
                // A finished order lights all four images and shows no buttons. Status "2" below
                // is handled the same way.
                case "40":
                    //已完成
                    holder.setText(R.id.tv_order_type, "已完成");
                    holder.setTextColor(R.id.tv_order_type, 0xff009946);
                    holder.setGone(R.id.order_unget_orange_img, true);
                    holder.setGone(R.id.order_get_orange_img, true);
                    holder.setGone(R.id.order_uncom_orange_img, true);
                    holder.setGone(R.id.order_com_orange_img, true);
                    holder.setGone(R.id.tv_bt1, false);
                    holder.setGone(R.id.tv_bt2, false);
                    break;
                case "2":
                    //已完成
                    holder.setText(R.id.tv_order_type, "已完成");
                    holder.setTextColor(R.id.tv_order_type, 0xff009946);
                    holder.setGone(R.id.order_unget_orange_img, true);
                    holder.setGone(R.id.order_get_orange_img, true);
                    holder.setGone(R.id.order_uncom_orange_img, true);
                    holder.setGone(R.id.order_com_orange_img, true);
                    holder.setGone(R.id.tv_bt1, false);
                    holder.setGone(R.id.tv_bt2, false);
                    break;
                // An agreed refund clears the label. The first button only displays text, because
                // its text matches no click branch.
                case "5":
                    //已同意退款
                    holder.setText(R.id.tv_order_type, "");
                    holder.setTextColor(R.id.tv_order_type, 0xff009946);
                    holder.setGone(R.id.tv_bt1, true);
                    holder.setText(R.id.tv_bt1, "已同意退款");
                    holder.setGone(R.id.tv_bt2, false);
                    break;
                // An unlisted status keeps the reset state set above.
                default:
                    holder.setGone(R.id.tv_bt1, false);
                    holder.setGone(R.id.tv_bt2, false);
                    break;
            }

            PrefsStore.getInstance().getString("token");
            // The action is chosen by the button's current text, not by status. Example: status
            // "30", refundStatus "1", userType "3" gives the text "同意", so a tap confirms and
            // sends code "5". Renaming a button label here or in the switch breaks this mapping.
            holder.setOnClickListener(R.id.tv_bt1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv = holder.getView(R.id.tv_bt1);
                    String action = tv.getText().toString();
                    if ("接单".equals(action)) {
                        confirmOrderAction("接单", "订单操作不可逆, 请谨慎操作", "1", item.getOrderNo(), item);
                    } else if ("处理中".equals(action)) {
                        confirmOrderAction("处理中", "订单操作不可逆, 请谨慎操作", "3", item.getOrderNo(), item);
                    } else if ("同意".equals(action)) {
                        confirmOrderAction("同意", "订单操作不可逆, 请谨慎操作", "5", item.getOrderNo(), item);
                    } else if ("完成".equals(action)) {
                        confirmOrderAction("完成", "订单操作不可逆, 请谨慎操作", "4", item.getOrderNo(), item);
                    }
                }
            });

            // The second button only ever shows abandon (code "7", with its own warning text) or
            // refuse (code "6"). Any other text does nothing.
            holder.setOnClickListener(R.id.tv_bt2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv = holder.getView(R.id.tv_bt2);
                    String action = tv.getText().toString();
                    if ("弃单".equals(action)) {
                        confirmOrderAction("弃单", "要放弃这个订单吗？放弃后订单回到抢单状态", "7", item.getOrderNo(), item);

                    } else if ("拒绝".equals(action)) {
                        confirmOrderAction("拒绝", "订单操作不可逆, 请谨慎操作", "6", item.getOrderNo(), item);
                    }
                }
            });

            // A tap on the row body opens the run-order detail screen, keyed by the order number
            // and the order type.
            holder.setOnClickListener(R.id.ll_father, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RunOrderDetailActivity.class);
                    intent.putExtra("orderNo", item.getOrderNo());
                    intent.putExtra("orderType", item.getOrderType());
                    context.startActivity(intent);

                }
            });
        }
        // Purchase order. The shown number is the 1-based adapter position, so the first row shows
        // "1".
        if("1".equals(OrderType)) {
            //采购订单
            holder.setText(R.id.tv_order_no, "" + (holder.getAdapterPosition()+1));
            // Empty or "-1" means no start time. Any other value must parse as a long, or
            // Long.parseLong throws. substring(5, 16) of the "yyyy-MM-dd HH:mm:ss" result drops
            // the year and seconds, leaving "MM-dd HH:mm".
            if (!TextUtils.isEmpty(item.getStartTime()) && !"-1".equals(item.getStartTime())) {
                String captureTime = com.quabeza.flashman.utils.DateUtils.formatDate(Long.parseLong(item.getStartTime()), "yyyy-MM-dd HH:mm:ss");
                if (!TextUtils.isEmpty(captureTime)) {
                    holder.setText(R.id.tv_adTime, captureTime.substring(5, 16));
                }
            }
            // The profit is shown exactly as getGuardProfit stringifies it, with no formatting.
            holder.setText(R.id.tv_money_pur, "" + item.getGuardProfit());
            //商品费预估
            if (item.getGoodsEstimatePrice() > 0D) {
                holder.setText(R.id.tv_Estimate_money, "商品费预估：¥ " + item.getGoodsEstimatePrice());
            } else {
                holder.setText(R.id.tv_Estimate_money, "商品费预估：¥ 0.0");
            }
            //留言
            if (TextUtils.isEmpty(item.getLeaveMessage()) || "-1".equals(item.getLeaveMessage())) {
                holder.setText(R.id.tv_leaveMessage, "无");
            } else {
                holder.setText(R.id.tv_leaveMessage, item.getLeaveMessage());
            }
            //指定地址
            if (TextUtils.isEmpty(item.getBeginAddress()) || "-1".equals(item.getBeginAddress())) {
                holder.setText(R.id.tv_pay_address_type, "就近购买");
                holder.setText(R.id.tv_address, "就近购买");
            } else {
                holder.setText(R.id.tv_pay_address_type, "指定地址");
                holder.setText(R.id.tv_address, item.getBeginAddress());
            }
            //收货人姓名
            holder.setText(R.id.tv_user_name, item.getEndName());
            //联系电话
            holder.setText(R.id.tv_user_phone, item.getEndPhone());
            //收货地址
            holder.setText(R.id.tv_send_address, item.getEndAddress());
            // The clock icon is shown only when a send time is present, and the time text is cut
            // the same way as the start time.
            if (!TextUtils.isEmpty(item.getSendTime()) && !"-1".equals(item.getSendTime())) {
                String sendTime = com.quabeza.flashman.utils.DateUtils.formatDate(Long.parseLong(item.getSendTime()), "yyyy-MM-dd HH:mm:ss");
                if (!TextUtils.isEmpty(sendTime)) {
                    //送达时间
                    holder.setText(R.id.tv_time, sendTime.substring(5, 16));
                }
                //钟表图
                holder.setGone(R.id.iv_clock, true);
            } else {
                holder.setGone(R.id.iv_clock, false);
            }

            //客户电话
            holder.setOnClickListener(R.id.customer_phone_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dials the receiver's number after a confirm dialog.
                    callPhone(item.getEndPhone());
                }
            });
            //收货地址
            holder.setOnClickListener(R.id.tv_send_address, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The route screen reads the coordinates under the keys "Latitude" and
                    // "Lotitude". Both keys must stay spelled exactly as here.
                    Intent intent = new Intent(mContext, RideRouteCalculateActivity.class);
                    intent.putExtra("Latitude", item.getEndLatitude());
                    intent.putExtra("Lotitude", item.getEndLongitude());
                    mContext.startActivity(intent);
                }
            });
            //指定地址
            holder.setOnClickListener(R.id.tv_address, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation to the begin address happens only when both begin coordinates are
                    // above zero. A zero position, such as a nearby-purchase order with no
                    // coordinates, leaves the tap doing nothing.
                    if (Double.valueOf(item.getBeginLatitude()) > 0 && Double.valueOf(item.getBeginLongitude()) > 0) {
                        Intent intent = new Intent(mContext, RideRouteCalculateActivity.class);
                        intent.putExtra("Latitude", item.getBeginLatitude());
                        intent.putExtra("Lotitude", item.getBeginLongitude());
                        mContext.startActivity(intent);
                    }
                }
            });

        }else if("2".equals(OrderType)){
            //外卖
            holder.setText(R.id.tv_order_no_take, "" + (holder.getAdapterPosition()+1));
            // adtime is cut only when it is longer than 16 characters. chars 5–15 are shown, so
            // shorter values leave the view unchanged.
            if(!TextUtils.isEmpty(item.getAdtime())&&item.getAdtime().length()>16) {
                String substring = item.getAdtime().substring(5, 16);
                holder.setText(R.id.tv_adTime_take,substring);
            }
            holder.setText(R.id.tv_money_take, "" + item.getGuardProfit());
            // The same formatted start time fills two views: tv_start_time gets "MM-dd HH:mm" and
            // tv_take_time gets the first 16 characters, "yyyy-MM-dd HH:mm".
            if (!TextUtils.isEmpty(item.getStartTime()) && !"-1".equals(item.getStartTime())) {
                String captureTime = com.quabeza.flashman.utils.DateUtils.formatDate(Long.parseLong(item.getStartTime()), "yyyy-MM-dd HH:mm:ss");
                if (!TextUtils.isEmpty(captureTime)) {
                    holder.setText(R.id.tv_start_time, captureTime.substring(5, 16));
                    holder.setText(R.id.tv_take_time,captureTime.substring(0,16));
                }
            }
            holder.setText(R.id.tv_good_type, item.getGoodsName());
            // The weight is shown with a "kg" suffix and no unit conversion.
            holder.setText(R.id.tv_good_weight, item.getGoodsWeight()+"kg");
            if (TextUtils.isEmpty(item.getLeaveMessage()) || "-1".equals(item.getLeaveMessage())) {
                holder.setText(R.id.tv_leaveMessage, "无");
            } else {
                holder.setText(R.id.tv_leaveMessage, item.getLeaveMessage());
            }
            //取货地址
            holder.setText(R.id.tv_start_address, item.getBeginAddress());
            //联系人
            holder.setText(R.id.tv_start_user_name, item.getBeginName());
            //联系电话
            holder.setText(R.id.tv_start_phone, item.getBeginPhone());
            //收货地址
            holder.setText(R.id.tv_end_address, item.getEndAddress());
            //联系人
            holder.setText(R.id.tv_end_user_name, item.getEndName());
            //联系电话
            holder.setText(R.id.tv_end_user_phone, item.getEndPhone());

            // Send time and clock icon follow the same rule as for purchase orders.
            if (!TextUtils.isEmpty(item.getSendTime()) && !"-1".equals(item.getSendTime())) {
                String sendTime = com.quabeza.flashman.utils.DateUtils.formatDate(Long.parseLong(item.getSendTime()), "yyyy-MM-dd HH:mm:ss");
                if (!TextUtils.isEmpty(sendTime)) {
                    //送达时间
                    holder.setText(R.id.tv_time, sendTime.substring(5, 16));
                }
                //钟表图
                holder.setGone(R.id.iv_clock, true);
            } else {
                holder.setGone(R.id.iv_clock, false);
            }

            //取货联系电话
            holder.setOnClickListener(R.id.re_start_phone_take, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pickup phone comes from the begin fields and the receiver phone from the
                    // end fields.
                    callPhone(item.getBeginPhone());
                }
            });

            holder.setOnClickListener(R.id.re_end_phone_take, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone(item.getEndPhone());
                }
            });

            //取货地址
            holder.setOnClickListener(R.id.tv_start_address, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pickup address routes to the begin coordinates, and the receiver address
                    // to the end coordinates.
                    Intent intent = new Intent(mContext, RideRouteCalculateActivity.class);
                    intent.putExtra("Latitude", item.getBeginLatitude());
                    intent.putExtra("Lotitude", item.getBeginLongitude());
                    mContext.startActivity(intent);
                }
            });
            //收货地址
            holder.setOnClickListener(R.id.tv_end_address, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, RideRouteCalculateActivity.class);
                    intent.putExtra("Latitude", item.getEndLatitude());
                    intent.putExtra("Lotitude", item.getEndLongitude());
                    mContext.startActivity(intent);
                }
            });
        }else if("3".equals(OrderType)){
            //排队订单
            holder.setText(R.id.tv_order_no_sort, "" + (holder.getAdapterPosition()+1));
            // Queue order. It uses the same adtime cut and the 1-based position as the delivery
            // row.
            if(!TextUtils.isEmpty(item.getAdtime())&&item.getAdtime().length()>16) {
                String substring = item.getAdtime().substring(5, 16);
                holder.setText(R.id.tv_adTime_sort,substring);
            }
            if (!TextUtils.isEmpty(item.getStartTime()) && !"-1".equals(item.getStartTime())) {
                String captureTime = com.quabeza.flashman.utils.DateUtils.formatDate(Long.parseLong(item.getStartTime()), "yyyy-MM-dd HH:mm:ss");
                if (!TextUtils.isEmpty(captureTime)) {
                    // The queue time keeps the year, like tv_take_time: the first 16 characters of
                    // the formatted value.
                    holder.setText(R.id.tv_sort_time, captureTime.substring(0,16));
                }
            }

            holder.setText(R.id.tv_money_sort, "" + item.getGuardProfit());
            //排队类型 1:万能 2:办事 3:抢购 4:占座 5:医院
            switch (item.getLineUpType()){
                // A lineUpType outside "1" to "5" leaves tv_sort_type unchanged. A null lineUpType
                // throws at the switch.
                case "1":
                    holder.setText(R.id.tv_sort_type,"万能排队");
                    break;
                case "2":
                    holder.setText(R.id.tv_sort_type,"办事排队");
                    break;
                case "3":
                    holder.setText(R.id.tv_sort_type,"抢购排队");
                    break;
                case "4":
                    holder.setText(R.id.tv_sort_type,"占座排队");
                    break;
                case "5":
                    holder.setText(R.id.tv_sort_type,"医院排队");
                    break;
            }
            // The queue duration is shown with an hours suffix exactly as stored.
            holder.setText(R.id.tv_line_time, item.getLineLongTime()+"小时");
            // Queue rows put the end address, name and phone into views named tv_start_*, so these
            // views show the customer's side.
            holder.setText(R.id.tv_start_address, item.getEndAddress());
            //联系人
            holder.setText(R.id.tv_start_user_name, item.getEndName());
            //联系电话
            holder.setText(R.id.tv_start_phone, item.getEndPhone());
            if (!TextUtils.isEmpty(item.getSendTime()) && !"-1".equals(item.getSendTime())) {
                String sendTime = com.quabeza.flashman.utils.DateUtils.formatDate(Long.parseLong(item.getSendTime()), "yyyy-MM-dd HH:mm:ss");
                if (!TextUtils.isEmpty(sendTime)) {
                    //送达时间
                    holder.setText(R.id.tv_time, sendTime.substring(5, 16));
                }
                //钟表图
                holder.setGone(R.id.iv_clock, true);
            } else {
                holder.setGone(R.id.iv_clock, false);
            }

            //留言
            if (TextUtils.isEmpty(item.getLeaveMessage()) || "-1".equals(item.getLeaveMessage())) {
                holder.setText(R.id.tv_leaveMessage, "无");
            } else {
                holder.setText(R.id.tv_leaveMessage, item.getLeaveMessage());
            }
            //客户电话
            holder.setOnClickListener(R.id.re_start_address_take, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The contact phone for a queue row is the end phone, matching the views
                    // filled above.
                    callPhone(item.getEndPhone());
                }
            });
            //取货地址
            holder.setOnClickListener(R.id.tv_start_address, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The queue address view routes to the end coordinates, the same place it
                    // displays.
                    Intent intent = new Intent(mContext, RideRouteCalculateActivity.class);
                    intent.putExtra("Latitude", item.getEndLatitude());
                    intent.putExtra("Lotitude", item.getEndLongitude());
                    mContext.startActivity(intent);
                }
            });
        }else if("6".equals(OrderType)||"7".equals(OrderType)){
            // The whole card opens the general order detail screen, keyed by the order number and
            // the order type.
            LinearLayout all = holder.getView(R.id.order_all_layout);
            all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderDetaillActivity.class);
                    intent.putExtra("orderNo", item.getOrderNo());
                    intent.putExtra("orderType", item.getOrderType());
                    context.startActivity(intent);
                }
            });
            // The row number starts as the 1-based position. Every userType from "2" to "7"
            // overwrites it with getOrderRunNum below.
            holder.setText(R.id.proift_text, "" + item.getGuardProfit());
            holder.setText(R.id.order_no_text, "" + (holder.getAdapterPosition()+1));
            // Empty text and "-1" both mean "no time". Any other sendTime must parse as a long.
            if (!TextUtils.isEmpty(item.getSendTime()) && !"-1".equals(item.getSendTime())) {
                // FormatConstants.timeFormat decides how the send time is shown. An empty or "-1"
                // value clears the view instead.
                holder.setText(R.id.arrive_text, "" + FormatConstants.timeFormat.format(Long.valueOf(item.getSendTime())));
            } else {
                holder.setText(R.id.arrive_text, "");
            }

            holder.setText(R.id.customer_name, "客户：" + item.getEndName());
            holder.getView(R.id.customer_phone_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone(item.getEndPhone());
                }
            });
            // The straight-line distance is appended to the address text below.
            String endAddress = item.getEndAddress();
            // The first point is the courier's cached position. The result is a straight-line
            // distance in metres.
            double jiShiDistance  = AMapUtils.calculateLineDistance(new LatLng(FormatConstants.cachedLatitude, FormatConstants.cachedLongitude), new LatLng(Double.valueOf(item.getEndLatitude()), Double.valueOf(item.getEndLongitude())));
            // Under 1000 m the distance is shown in metres with two decimals. Otherwise it is
            // shown in kilometres. Example: 850.4 gives "850.40m", and 2345.6 gives 2.3456 km,
            // shown as "2.35km".
            if (jiShiDistance < 1000) {
                endAddress = endAddress + "≈" + new DecimalFormat("0.00").format(jiShiDistance) + "m";
            } else {
                endAddress = endAddress + "≈" + new DecimalFormat("0.00").format(jiShiDistance / 1000) + "km";
            }
            holder.setText(R.id.address_text, "客户地址：" + endAddress);
            // The customer address routes to the end coordinates.
            holder.getView(R.id.address_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, RideRouteCalculateActivity.class);
                    intent.putExtra("Latitude", item.getEndLatitude());
                    intent.putExtra("Lotitude", item.getEndLongitude());
                    mContext.startActivity(intent);
                }
            });
            TextView tv;
            tv = holder.getView(R.id.tv_shop_name);
            // The shop name and address come from the begin fields. The shop address is the view
            // that routes to the begin coordinates.
            tv.setText("商家：" + item.getBeginName());
            tv = holder.getView(R.id.tv_shop_address);
            tv.setText("商家地址：" + item.getBeginAddress());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, RideRouteCalculateActivity.class);
                    intent.putExtra("Latitude", item.getBeginLatitude());
                    intent.putExtra("Lotitude", item.getBeginLongitude());
                    mContext.startActivity(intent);
                }
            });
            // Unlike the row number above, this label shows the order number itself.
            holder.setText(R.id.order_no_lab, "订单编号: " + item.getOrderNo());
            // All four optional sections are hidden first, so a recycled holder never keeps a
            // section shown for a previous row. The userType chain below then shows only what is
            // needed.
            LinearLayout linearLayout1 = (LinearLayout) holder.getView(R.id.order_get_view);
            linearLayout1.setVisibility(View.GONE);
            LinearLayout linearLayout2 = (LinearLayout) holder.getView(R.id.order_dispatch_view);
            linearLayout2.setVisibility(View.GONE);
            RelativeLayout relativeLayout1 = (RelativeLayout) holder.getView(R.id.order_over_reason_view);
            relativeLayout1.setVisibility(View.GONE);
            LinearLayout linearLayout3 = (LinearLayout) holder.getView(R.id.order_reminder_view);
            linearLayout3.setVisibility(View.GONE);
            // userType "1" shows only the section with the accept controls and keeps the position
            // number.
            if (userType.equals("1")) {
                linearLayout1.setVisibility(View.VISIBLE);
            } else if (userType.equals("2")) {
                // userType "2" shows the run number, the dispatch section and the accept section.
                holder.setText(R.id.order_no_text, "" + item.getOrderRunNum());
                linearLayout2.setVisibility(View.VISIBLE);
                linearLayout1.setVisibility(View.VISIBLE);
            } else if (userType.equals("3")) {
                //催单
                holder.setText(R.id.order_no_text, "" + item.getOrderRunNum());
                // userType "3" shows the dispatch section and the reminder section.
                linearLayout2.setVisibility(View.VISIBLE);
                linearLayout3.setVisibility(View.VISIBLE);
                LinearLayout reminderListView = (LinearLayout) holder.getView(R.id.reminder_list_view);
                // The reminder list is emptied before one OrderUrgeLinear view is added per
                // reminder. Without this, a recycled holder would keep the previous row's
                // reminders. getReminderList must not be null here.
                reminderListView.removeAllViews();
                for (int i = 0; i < item.getReminderList().size(); i++) {
                    OrderListBean.Reminder itemReminder = item.getReminderList().get(i);
                    OrderUrgeLinear woll = new OrderUrgeLinear(context, itemReminder);
                    reminderListView.addView(woll);
                }
            } else if (userType.equals("4") || userType.equals("6")) {
                //已完成
                holder.setText(R.id.order_no_text, "" + item.getOrderRunNum());
                // userType "4" or "6" shows only the finish section, with the finish time followed
                // by "完成".
                relativeLayout1.setVisibility(View.VISIBLE);
                holder.setText(R.id.order_over_reason_lab, item.getFinishTime() + "完成");
            } else if (userType.equals("5") || userType.equals("7")) {
                // userType "5" or "7" shows the dispatch and finish sections. The finish text
                // depends on whether the status is "5".
                holder.setText(R.id.order_no_text, "" + item.getOrderRunNum());
                linearLayout2.setVisibility(View.VISIBLE);
                relativeLayout1.setVisibility(View.VISIBLE);
                // The status is stringified before the compare, so a null status shows the
                // waiting-or-refused text.
                if ("5".equals(item.getStatus() + "")) {
                    holder.setText(R.id.order_over_reason_lab, "订单已退款");
                } else {
                    holder.setText(R.id.order_over_reason_lab, "订单等待或拒绝退款");
                }
            }

            // All five progress images start hidden on every bind. The status switch below then
            // shows a prefix of them.
            ImageView imageView1 = (ImageView) holder.getView(R.id.order_unget_orange_img);
            imageView1.setVisibility(View.GONE);
            ImageView imageView2 = (ImageView) holder.getView(R.id.order_get_orange_img);
            imageView2.setVisibility(View.GONE);
            ImageView imageView3 = (ImageView) holder.getView(R.id.order_uncom_orange_img);
            imageView3.setVisibility(View.GONE);
            ImageView imageView4 = (ImageView) holder.getView(R.id.order_com_orange_img);
            imageView4.setVisibility(View.GONE);
            ImageView imageView5= (ImageView) holder.getView(R.id.order_over_orange_img);
            imageView5.setVisibility(View.GONE);
            // Each step label is reset to gray at 10 sp. The status switch then highlights the
            // current step in orange at 12 sp.
            TextView textView1= (TextView) holder.getView(R.id.order_unget_lab);
            textView1.setTextColor(context.getResources().getColor(R.color.text_gray));
            textView1.setTextSize(10);
            TextView textView2= (TextView) holder.getView(R.id.order_get_lab);
            textView2.setTextColor(context.getResources().getColor(R.color.text_gray));
            textView2.setTextSize(10);
            TextView textView3= (TextView) holder.getView(R.id.order_uncom_lab);
            textView3.setTextColor(context.getResources().getColor(R.color.text_gray));
            textView3.setTextSize(10);
            TextView textView4= (TextView) holder.getView(R.id.order_come_lab);
            textView4.setTextColor(context.getResources().getColor(R.color.text_gray));
            textView4.setTextSize(10);
            TextView textView5= (TextView) holder.getView(R.id.order_over_lab);
            textView5.setTextColor(context.getResources().getColor(R.color.text_gray));
            textView5.setTextSize(10);
            // On a holder's first bind, the last label's original layout text is stored in a tag
            // keyed by the label's own id. Later binds restore it, so the "已退款" text set for
            // status "5" does not remain on a recycled row.
            if (textView5.getTag(R.id.order_over_lab) == null) {
                textView5.setTag(R.id.order_over_lab, textView5.getText());
            }
            textView5.setText((CharSequence) textView5.getTag(R.id.order_over_lab));

            // Both buttons start gone. The cancel-name label is INVISIBLE rather than GONE, so it
            // keeps its space in the layout.
            Button order_get_btn = (Button) holder.getView(R.id.order_get_btn);
            order_get_btn.setVisibility(View.GONE);
            Button order_cancel_btn =(Button) holder.getView(R.id.order_cancel_btn);
            order_cancel_btn.setVisibility(View.GONE);
            TextView order_cancel_name_lab = (TextView) holder.getView(R.id.order_cancel_name_lab);
            order_cancel_name_lab.setVisibility(View.INVISIBLE);

            View lab = holder.getView(R.id.order_lab);
            // The only visual difference between type 6 and type 7 rows.
            lab.setVisibility("7".equals(OrderType) ? View.VISIBLE : View.GONE);

            switch (item.getStatus()) {
                // An abandoned order shows who abandoned it and an accept button, but lights no
                // progress step and writes no shared action field.
                case "29":
                    order_cancel_name_lab.setVisibility(View.VISIBLE);
                    order_cancel_name_lab.setText(item.getDiscardGuardName() + ", 已弃单");
                    order_get_btn.setText("接单");
                    order_get_btn.setVisibility(View.VISIBLE);
                    break;
                // A new order lights only the first step and offers accept. There is no cancel
                // button.
                case "22":
                    //接取
                    actionType = "1";
                    // These shared fields are written again on click from the tapped row's status,
                    // so their values here last only until the next bind.
                    actionLabel = "接取订单";
                    order_get_btn.setText("接单");
                    order_get_btn.setVisibility(View.VISIBLE);
                    imageView1.setVisibility(View.VISIBLE);

                    textView1.setTextColor(context.getResources().getColor(R.color.orange_tint));
                    textView1.setTextSize(12);
                    break;
                // From arrival onward, abandon (code "7") is offered next to the main button, for
                // status "30" and "31" only.
                case "30":
                    //到店
                    actionType = "2";
                    actionLabel = "到店";
                    order_get_btn.setText("到店");
                    order_get_btn.setVisibility(View.VISIBLE);
                    order_cancel_btn.setVisibility(View.VISIBLE);

                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);

                    textView2.setTextColor(context.getResources().getColor(R.color.orange_tint));
                    textView2.setTextSize(12);
                    break;
                case "31":
                    //配送
                    actionType = "3";
                    actionLabel = "配送";
                    order_cancel_btn.setVisibility(View.VISIBLE);
                    order_get_btn.setText("配送");
                    order_get_btn.setVisibility(View.VISIBLE);

                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);

                    textView3.setTextColor(context.getResources().getColor(R.color.orange_tint));
                    textView3.setTextSize(12);
                    break;
                // A delivering order offers only the complete button and lights four steps.
                case "10":
                    //完成
                    actionType = "4";
                    actionLabel = "完成";
                    order_get_btn.setText("完成");
                    order_get_btn.setVisibility(View.VISIBLE);

                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);
                    imageView4.setVisibility(View.VISIBLE);

                    textView4.setTextColor(context.getResources().getColor(R.color.orange_tint));
                    textView4.setTextSize(12);
                    break;
                // A refunded order lights all five steps, with no buttons, and the last label
                // reads "已退款".
                case "5":

                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);
                    imageView4.setVisibility(View.VISIBLE);
                    imageView5.setVisibility(View.VISIBLE);

                    textView5.setTextColor(context.getResources().getColor(R.color.orange_tint));
                    textView5.setTextSize(12);
                    textView5.setText("已退款");
                    break;
                // Unlisted statuses light all five images and highlight the last label.
                default:
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);
                    imageView4.setVisibility(View.VISIBLE);
                    imageView5.setVisibility(View.VISIBLE);
                    textView5.setTextColor(context.getResources().getColor(R.color.orange_tint));
                    textView5.setTextSize(12);
                    break;
            }

            //退款状态
            TextView orderStatus = holder.getView(R.id.tv_order_status);
            // Only refund states "1", "2" and "3" show a status line. Any other value hides it,
            // and a null refund status throws at the switch.
            switch (item.getRefundStatus()) {
                case "1":
                    orderStatus.setVisibility(View.VISIBLE);
                    orderStatus.setText("订单状态：申请退款等待处理");
                    break;
                case "2":
                    orderStatus.setVisibility(View.VISIBLE);
                    orderStatus.setText("订单状态：部分退款失败");
                    break;
                case "3":
                    orderStatus.setVisibility(View.VISIBLE);
                    orderStatus.setText("订单状态：退款成功");
                    break;
                default:
                    orderStatus.setVisibility(View.GONE);
                    break;
            }

            holder.getView(R.id.order_get_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action has to be re-derived from this row's status on click, because the
                    // shared fields may have been overwritten by later rows. "29" maps to
                    // accepting here even though binding sets no action for it. Statuses with no
                    // case send nothing.
                    switch (item.getStatus()) {
                        case "29":
                        case "22":
                            //接取
                            actionType = "1";
                            actionLabel = "接取订单";
                            break;
                        case "30":
                            //到店
                            actionType = "2";
                            actionLabel = "到店";
                            break;
                        case "31":
                            //配送
                            actionType = "3";
                            actionLabel = "配送";
                            break;
                        case "10":
                            //完成
                            actionType = "4";
                            actionLabel = "完成";
                            break;
                        default:
                            return;
                    }
                    // The dialog title is the label just chosen. Confirming sends the action code
                    // held in the shared field at that moment.
                    DialogUtils.showConfirmDialog(context, actionLabel, "订单操作不可逆, 请谨慎操作", new DialogCallback() {
                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            dialog.dismiss();
                            String token = PrefsStore.getInstance().getString("token");
                            // A token shorter than five characters makes the confirm send nothing,
                            // and no message is shown.
                            if (token.length() >= 5) {
                                // The category sent depends on getOrderType, not the item type.
                                // Order types "1", "2" and "3" send "2". Example: order type "6"
                                // sends "1".
                                String type = "1";
                                if ("1".equals(item.getOrderType()) || "2".equals(item.getOrderType()) || "3".equals(item.getOrderType())) {
                                    type = "2";
                                }
                                // Every row action goes through operateOrder, with the action code
                                // as the second argument.
                                orderService.operateOrder(token, actionType, item.getOrderNo(), type);
                            }
                        }

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            });
            // The cancel button always sends abandon code "7", regardless of status, after its own
            // warning dialog.
            order_cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showConfirmDialog(context, "温馨提示", "要放弃这个订单吗？放弃后订单回到抢单状态", new DialogCallback() {
                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            dialog.dismiss();
                            String token = PrefsStore.getInstance().getString("token");
                            if (token.length() >= 5) {
                                String type = "1";
                                if ("1".equals(item.getOrderType()) || "2".equals(item.getOrderType()) || "3".equals(item.getOrderType())) {
                                    type = "2";
                                }
                                orderService.operateOrder(token, "7", item.getOrderNo(), type);
                            }
                        }

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
    }

    /**
     * Shared by the run-order buttons. type is the action code, and typeA is the order category
     * derived from getOrderType, "2" for order types 1–3 and "1" otherwise. orderNo is passed
     * alongside item but is what gets sent.
     */
    private void confirmOrderAction(String title, String content, final String type, final String orderNo, final OrderListBean.GuardOrderInfoBean item) {
        DialogUtils.showConfirmDialog(context, title, content, new DialogCallback() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                dialog.dismiss();
                String token = PrefsStore.getInstance().getString("token");
                // The same token-length rule as the type 6 and 7 buttons: a token shorter than
                // five characters sends nothing.
                if (token.length() >= 5) {
                    String typeA = "1";
                    if ("1".equals(item.getOrderType()) || "2".equals(item.getOrderType()) || "3".equals(item.getOrderType())) {
                        typeA = "2";
                    }
                    orderService.operateOrder(token, type, orderNo, typeA);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The number is shown as the dialog message. Confirming opens the dialer with it filled in
     * through ACTION_DIAL, which does not place the call.
     */
    private void callPhone(final String phone) {
        DialogUtils.showConfirmDialog(context, "拨打电话", phone, new DialogCallback() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + phone));
                // FLAG_ACTIVITY_NEW_TASK lets the dialer start even when context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }
}
