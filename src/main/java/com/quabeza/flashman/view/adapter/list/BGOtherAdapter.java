/*
 * Draws ongoing-order OrderInfo rows with the item_order_ongoing_bga layout. It keeps the tab
 * status, a presenter and an operation code, but fillData writes nothing, so rows appear exactly
 * as inflated.
 */
package com.quabeza.flashman.view.adapter.list;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.quabeza.flashman.R;
import com.quabeza.flashman.model.json.WaitingOrderEntity;
import com.quabeza.flashman.mvp.presenter.home.BaseOrderPresenter;

public class BGOtherAdapter extends BGAAdapterViewAdapter<WaitingOrderEntity.DataBean.OrderInfo> {
    private Context context;
    private String status;
    private int itemLayoutId;
    private BaseOrderPresenter mPresenter;
    /**
     * Operation code, 1 from the start; nothing in this class changes it.
     */
    private int orderationType = 1;
    public BGOtherAdapter(Context context, String status, BaseOrderPresenter mPresenter){
        super(context,R.layout.item_order_ongoing_bga);
        this.context=context;
        this.status = status;
        this.itemLayoutId = itemLayoutId;
        this.mPresenter = mPresenter;

    }
    /**
     * Leaves the row untouched; none of the stored fields are read here.
     */
    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, WaitingOrderEntity.DataBean.OrderInfo model) {


    }



}
