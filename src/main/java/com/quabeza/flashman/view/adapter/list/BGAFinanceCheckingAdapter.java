/*
 * Fills one finance-checking row per DetailsShopEntity.DataBean. fillData splits the details
 * timestamp into a date label and a time label, then copies order type, prefixed total, pay type,
 * order number, earnings and status straight into the item_mdyy_finance_checking views.
 */
package com.quabeza.flashman.view.adapter.list;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.quabeza.flashman.R;
import com.quabeza.flashman.model.json.DetailsShopEntity;

public class BGAFinanceCheckingAdapter extends BGAAdapterViewAdapter<DetailsShopEntity.DataBean> {
    public BGAFinanceCheckingAdapter(Context context) {
        super(context, R.layout.item_mdyy_finance_checking);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, DetailsShopEntity.DataBean model) {

        // Trimmed first so the fixed offsets below count from the first non-blank character; the
        // trimmed string must hold at least 16 characters or substring throws.
        String time=model.getDetailsTime().trim();

        // Characters 0–9 become the date and 11–15 the time: for a value laid out as yyyy-MM-dd
        // HH:mm:ss this yields yyyy-MM-dd and HH:mm, skipping the separator at index 10.
        helper.setText(R.id.txt_details_date, time.substring(0, 10));

        helper.setText(R.id.txt_details_time,time.substring(11, 16));

        helper.setText(R.id.txt_order_xiangqing,model.getOrderType());

        helper.setText(R.id.txt_details_money,"订单总额 ￥"+model.getPayMoney());

        helper.setText(R.id.txt_order_detailsfangshi, model.getPayType());

        helper.setText(R.id.txt_order_number, model.getOrderNo());

        helper.setText(R.id.txt_details_shouyi,model.getQMoney());

        helper.setText(R.id.txt_order_type,model.getOrderStatus());
    }
}
