/*
 * Renders one shop section of an order detail. The OrderShop constructor calls initView, which
 * inflates order_shop into this layout, binds the name text and the goods container, and then
 * appends a GoodsView for each goods entry in list order. The attribute constructors inflate and
 * bind nothing, so initView must run before the bound fields are used.
 */
package com.quabeza.flashman.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabeza.flashman.R;
import com.quabeza.flashman.entity.OrderDetailBean;
import com.quabeza.flashman.entity.SelfGoodsDetailDTO;

/**
 * One shop block in an order: the shop name followed by one GoodsView for each goods item.
 */
public class OrderShopView extends LinearLayout {
    @BindView(R.id.shop_name_text)
    TextView shopNameTextView;
    @BindView(R.id.goods_layout)
    LinearLayout goodsLayout;

    public OrderShopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderShopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OrderShopView(Context context, OrderDetailBean.OrderShop orderShop) {
        super(context);
        initView(context, orderShop);
    }

    /**
     * getGoodsDetailList must not be null. An empty list shows the shop name with no goods rows.
     */
    public void initView(Context context, OrderDetailBean.OrderShop orderShop) {
        // Inflating with this as the root attaches the layout's children here, which must happen
        // before ButterKnife.bind can find the two ids.
        inflate(context, R.layout.order_shop, this);
        ButterKnife.bind(this);
        shopNameTextView.setText(orderShop.getShopName());
        for (SelfGoodsDetailDTO goods :
                orderShop.getGoodsDetailList()) {
            GoodsView goodsView = new GoodsView(context, goods);
            goodsLayout.addView(goodsView);
            // 最后一个商品隐藏分隔线
            if (orderShop.getGoodsDetailList().size() - 1 == orderShop.getGoodsDetailList().indexOf(goods)) {
                goodsView.lineView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
    }
}
