/*
 * Renders one goods line of an order: a name with status tags, a price and a quantity, coloured by
 * refund state. Only the constructor taking a Goods entity builds the view. The two attribute
 * constructors leave it empty until initViewWith is called, which inflates the layout, binds the
 * fields and fills them in one pass. The name is built from optional refund and activity tags, the
 * goods name, and a bracketed spec and feature part.
 */
package com.quabeza.flashman.view.widget.combine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabeza.flashman.R;
import com.quabeza.flashman.model.json.OrderDetailsEntity;

import java.text.DecimalFormat;

public class GoodsView extends LinearLayout {
    @BindView(R.id.goods_name_text)
    TextView nameTextView;
    @BindView(R.id.multiply_text)
    TextView multiplyTextView;
    @BindView(R.id.goods_price_text)
    TextView priceTextView;
    @BindView(R.id.goods_count_text)
    TextView countTextView;
    @BindView(R.id.goods_line_view)
    View lineView;

    public GoodsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoodsView(Context context, OrderDetailsEntity.DataBean.OrderShop.Goods goods) {
        super(context);
        initViewWith(context, goods);
    }

    /**
     * 初始化店铺商品视图
     * @param context
     * @param goods
     */
    public void initViewWith(Context context, OrderDetailsEntity.DataBean.OrderShop.Goods goods) {
        inflate(context, R.layout.goods_layout, this);
        ButterKnife.bind(this);
        String name;
        String super_name = "";
        String activity_name = "";

        // 退款标记（1：申请退款 2：退款中 3：已退款）
        nameTextView.setTextColor(context.getResources().getColor(R.color.black));
        multiplyTextView.setTextColor(context.getResources().getColor(R.color.black));
        priceTextView.setTextColor(context.getResources().getColor(R.color.black));
        countTextView.setTextColor(context.getResources().getColor(R.color.black));

        // Sign 1 turns all four texts orange and signs 2 and 3 turn them gray. Any other sign
        // keeps the black set just above and adds no tag.
        if (goods.getRefundSign() == 1) {
            nameTextView.setTextColor(context.getResources().getColor(R.color.orange_tint));
            multiplyTextView.setTextColor(context.getResources().getColor(R.color.orange_tint));
            priceTextView.setTextColor(context.getResources().getColor(R.color.orange_tint));
            countTextView.setTextColor(context.getResources().getColor(R.color.orange_tint));
            super_name = "[申请退款]";
        } else if (goods.getRefundSign() == 2 || goods.getRefundSign() == 3) {
            nameTextView.setTextColor(context.getResources().getColor(R.color.text_gray));
            multiplyTextView.setTextColor(context.getResources().getColor(R.color.text_gray));
            priceTextView.setTextColor(context.getResources().getColor(R.color.text_gray));
            countTextView.setTextColor(context.getResources().getColor(R.color.text_gray));
            if (goods.getRefundSign() == 2) {
                super_name = "[退款中]";
            } else {
                super_name = "[已退款]";
            }
        }
        // 活动 0无  1 折扣  2秒杀
        if (goods.getActiType() == 1){
            activity_name = "[折扣]";
        }else if(goods.getActiType() == 2){
            activity_name = "[秒杀]";
        }

        // A spec or feature counts as absent when it is null, empty or "-1". Present ones share
        // one bracket with no separator, so spec "Large" and feature "Iced" give "[LargeIced]".
        if (goods.getSpecName() == null || goods.getSpecName().equals("") || goods.getSpecName().equals("-1")) {
            if (goods.getFeature() == null || goods.getFeature().equals("") || goods.getFeature().equals("-1")){
                name = super_name + activity_name + goods.getGoodsName();
            }else {
                name = super_name + activity_name + goods.getGoodsName() + "[" + goods.getFeature() + "]";
            }

        } else {
            if (goods.getFeature() == null || goods.getFeature().equals("") || goods.getFeature().equals("-1")){
                name = super_name + activity_name + goods.getGoodsName() + "[" + goods.getSpecName() + "]";
            }else{
                name = super_name + activity_name + goods.getGoodsName() + "[" + goods.getSpecName() + goods.getFeature() + "]";
            }

        }
        // Example: refund sign 2, activity type 1, goods "Tea", spec "Large" and feature "-1" give
        // "[退款中][折扣]Tea[Large]".
        nameTextView.setText(name);
        // Concatenation with an empty string converts the quantity to text.
        countTextView.setText(goods.getGoodsNum() + "");
        // The pattern always shows two decimals, so 12.5 prints as 12.50 and 3 as 3.00.
        DecimalFormat df = new DecimalFormat("0.00");
        priceTextView.setText(df.format(goods.getGoodsPrice()));
    }
}
