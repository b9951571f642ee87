/*
 * Binds one daily bill summary per row of the item_mybill layout: the bill date, the overall
 * profit and completed order count, then the takeout and errand profits and counts. Two detail
 * buttons both open VesselActivity with the fragment name MyBillTakeOrderListFragment. They differ
 * only in the value written to the shared GlobalContants.orderType just before launch: "1" for
 * takeout and "2" for errands.
 */
package com.quabeza.flashman.view.adapter.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.controller.utils.DensityUtils;
import com.quabeza.flashman.model.json.BillEntity;
import com.quabeza.flashman.view.activity.VesselActivity;

public class MyBillAdapter extends BGAAdapterViewAdapter<BillEntity.DataBean> {

    public MyBillAdapter(Context context) {
        super(context, R.layout.item_mybill);
        // Kept so the click listeners below can launch VesselActivity from it.
        this.context=context;
    }

    private Context context;

    @Override
    protected void fillData(BGAViewHolderHelper helper, int i, BillEntity.DataBean model) {
        helper.setText(R.id.id_day_date, model.getBillTime());
        // This is written on every bind, so the static field ends up holding the bill time of
        // whichever row was bound last. That is not necessarily the row the user taps.
        GlobalContants.time=model.getBillTime();
        helper.setText(R.id.id_totalincome,  DensityUtils.getRounding(model.getGuardProfit()));
        helper.setText(R.id.id_completedordernum, model.getOrderCount() + "");
        helper.setText(R.id.id_takeout_order_returns,  DensityUtils.getRounding(model.getTofProfit()));
        helper.setText(R.id.id_takeout_ordernum, model.getTofOrderCount() + "");
        helper.setText(R.id.id_runorder_profit,  DensityUtils.getRounding(model.getErrandsProfit()));
        helper.setText(R.id.id_runorder_num, model.getErrandsOrderCount() + "");
        helper.getView(R.id.id_details_takeout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before startActivity so the value is already in place when the opened screen
                // starts; the errand button below writes "2" instead.
                GlobalContants.orderType="1";

                Intent intent = new Intent(context, VesselActivity.class);
                intent.putExtra("fragment", "MyBillTakeOrderListFragment");
                context.startActivity(intent);
            }
        });
        helper.getView(R.id.id_running_leg_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalContants.orderType="2";

                Intent intent = new Intent(context, VesselActivity.class);
                intent.putExtra("fragment", "MyBillTakeOrderListFragment");
                context.startActivity(intent);
            }
        });
    }
}
