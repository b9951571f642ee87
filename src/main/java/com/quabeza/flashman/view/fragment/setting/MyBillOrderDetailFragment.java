/*
 * Displays one bill order taken from the shared GlobalContants.bean, so that field must be set
 * before this fragment's view is initialised. initView copies the order's fields into the bound
 * text views. It also picks a label and an icon from the order type and its subtype. The presenter
 * is created but sent no request here, and every contract callback in this class is empty.
 */
package com.quabeza.flashman.view.fragment.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.controller.utils.DensityUtils;
import com.quabeza.flashman.model.json.BillEntity;
import com.quabeza.flashman.model.json.BillOrderEntity;
import com.quabeza.flashman.model.json.RequestErrorEntity;
import com.quabeza.flashman.model.json.WaitingOrderEntity;
import com.quabeza.flashman.mvp.contract.home.BaseOrderContract;
import com.quabeza.flashman.mvp.presenter.home.BaseOrderPresenter;
import com.quabeza.flashman.view.base.BaseMvpFragment;

public class MyBillOrderDetailFragment extends BaseMvpFragment<BaseOrderPresenter> implements BaseOrderContract.View {
    @BindView(R.id.img_type)
    ImageView img_type;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.id_line)
    View id_line;
    @BindView(R.id.id_profit)
    TextView id_profit;
    @BindView(R.id.id_shopname)
    TextView id_shopname;
    @BindView(R.id.id_shopphone)
    TextView id_shopphone;
    @BindView(R.id.id_customername)
    TextView id_customername;
    @BindView(R.id.id_customerphone)
    TextView id_customerphone;
    @BindView(R.id.id_establish_time)
    TextView id_establish_time;
    @BindView(R.id.id_finishtime)
    TextView id_finishtime;
    @BindView(R.id.id_ordernum)
    TextView id_ordernum;

    @Override
    public BaseOrderPresenter onCreatePresenter() {
        return new BaseOrderPresenter(this);
    }


    @Override
    protected void initView() {
        super.initView();
        // The guard profit is rounded by DensityUtils.getRounding and shown with a leading plus
        // sign.
        id_profit.setText("+" + DensityUtils.getRounding(GlobalContants.bean.getGuardProfit()));
        // A null or empty shop name or shop phone leaves whatever text the layout already has.
        if (GlobalContants.bean.getShopName()!=null && !GlobalContants.bean.getShopName().equals("")){
            id_shopname.setText(GlobalContants.bean.getShopName());
        }
        if (GlobalContants.bean.getShopPhone()!=null && !GlobalContants.bean.getShopPhone().equals("")){
            id_shopphone.setText(GlobalContants.bean.getShopPhone());
        }
        id_customername.setText(GlobalContants.bean.getUserName());
        id_customerphone.setText(GlobalContants.bean.getUserPhone());
        id_establish_time.setText(GlobalContants.bean.getAdtime());
        id_finishtime.setText(GlobalContants.bean.getFinishTime());
        id_ordernum.setText(GlobalContants.bean.getOrderNo());

        // Order type 1 shows the divider with the takeout label. Type 2 hides the divider, uses
        // the errand label and picks the icon from getType. Any other type leaves the label, icon
        // and divider as the layout set them.
        switch (GlobalContants.bean.getOrderType()) {
            case 1:
                id_line.setVisibility(View.VISIBLE);
                txt_name.setText("外卖订单");
                img_type.setImageResource(R.drawable.outside);
                break;
            case 2:
                id_line.setVisibility(View.GONE);
                // Subtypes 0, 1, 2, 3 and 6 each choose their own icon. Any other subtype leaves
                // both the label and the icon unchanged.
                switch (GlobalContants.bean.getType()) {
                    case 0:
                        txt_name.setText("跑腿订单");
                        img_type.setImageResource(R.drawable.send);
                        break;
                    case 1:
                        txt_name.setText("跑腿订单");
                        img_type.setImageResource(R.drawable.take);
                        break;
                    case 2:
                        txt_name.setText("跑腿订单");
                        img_type.setImageResource(R.drawable.buy);
                        break;
                    case 3:
                        txt_name.setText("跑腿订单");
                        img_type.setImageResource(R.drawable.generation);
                        break;
                    case 6:
                        txt_name.setText("跑腿订单");
                        img_type.setImageResource(R.drawable.outside);
                        break;
                }
                break;
        }

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.bill_order_detail_fragment;
    }

    @Override
    public void onSucceed(WaitingOrderEntity orderEntity) {

    }

    @Override
    public void refreshItem(WaitingOrderEntity.DataBean.OrderInfo data) {

    }

    @Override
    public void onSucceedGuardOperation(RequestErrorEntity orderEntity) {

    }

    @Override
    public void onSucceedBill(BillEntity dailyBillEntity) {

    }

    @Override
    public void onSucceedBillorder(BillOrderEntity dailyBillEntity) {

    }

}
