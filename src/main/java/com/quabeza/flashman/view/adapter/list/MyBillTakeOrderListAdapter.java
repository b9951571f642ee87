/*
 * Fills each item_billorder row with an order's label and icon, its finish time, and its profit
 * prefixed with "+", and makes the row open its details. The label is chosen first by orderType
 * and, for errand orders, by the finer type code. Tapping the row stores the record in the static
 * GlobalContants.bean and opens VesselActivity with the MyBillOrderDetailFragment name. The detail
 * screen therefore receives the record through that field rather than through intent extras.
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
import com.quabeza.flashman.model.json.BillOrderEntity;
import com.quabeza.flashman.view.activity.VesselActivity;

public class MyBillTakeOrderListAdapter extends BGAAdapterViewAdapter<BillOrderEntity.DataBean> {
    public MyBillTakeOrderListAdapter(Context context) {
        super(context, R.layout.item_billorder);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int i, final BillOrderEntity.DataBean model) {
        // orderType 1 is a takeout order and 2 is an errand. For any other value, or an unlisted
        // type code, the name and icon are not set, so a reused row keeps those of the item it
        // showed before.
        switch (model.getOrderType()) {

            case 1:
                helper.setText(R.id.txt_name, "外卖订单");
                helper.setImageResource(R.id.img_type, R.drawable.outside);
                break;

            case 2:

                switch (model.getType()) {

                    case 0:
                        helper.setText(R.id.txt_name, "跑腿-帮我送");
                        helper.setImageResource(R.id.img_type, R.drawable.send);
                        break;
                    case 1:
                        helper.setText(R.id.txt_name, "跑腿-帮我取");
                        helper.setImageResource(R.id.img_type, R.drawable.take);
                        break;
                    case 2:
                        helper.setText(R.id.txt_name, "跑腿-帮我买");
                        helper.setImageResource(R.id.img_type, R.drawable.buy);
                        break;
                    case 3:
                        helper.setText(R.id.txt_name, "跑腿-帮我排");
                        helper.setImageResource(R.id.img_type, R.drawable.generation);
                        break;
                    // Type code 6 under an errand order is shown with the takeout label and icon.
                    case 6:
                        helper.setText(R.id.txt_name, "外卖订单");
                        helper.setImageResource(R.id.img_type, R.drawable.outside);
                        break;

                }
                break;

        }
        helper.setText(R.id.txt_time, model.getFinishTime());
        helper.setText(R.id.txt_money, "+" +  DensityUtils.getRounding(model.getGuardProfit()));
        helper.getView(R.id.linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalContants.bean = model;
                // mContext is the context held by the adapter base class, set by the super
                // constructor.
                Intent intent = new Intent(mContext, VesselActivity.class);
                intent.putExtra("fragment", "MyBillOrderDetailFragment");
                mContext.startActivity(intent);
            }
        });

    }
}
