/*
 * Binds waiting-order DataBean items into an AdapterView, one row each, using the
 * item_order_back_bga layout; fillData writes nothing into the row, so each row shows the layout
 * as inflated.
 */
package com.quabeza.flashman.view.adapter.list;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.quabeza.flashman.R;
import com.quabeza.flashman.model.json.WaitingOrderEntity;

public class BGABackOrderAdapter extends BGAAdapterViewAdapter<WaitingOrderEntity.DataBean> {
    /**
     * Stored by the constructor; fillData does not read it.
     */
    private Context context;
    public BGABackOrderAdapter(Context context){
        super(context,R.layout.item_order_back_bga);
        this.context=context;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, WaitingOrderEntity.DataBean model) {

    }


}
