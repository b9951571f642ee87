/*
 * Row view for a product that inflates item_product into itself and shows a name, a quantity and a
 * price. The initial text comes from XML attributes, and setView can replace all three later.
 */
package com.quabeza.flashman.view.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabeza.flashman.R;

/**
 * function description:商品条目view布局
 */

public class ProductView extends LinearLayout {
    private TextView tv_proName,tv_num,tv_price;
    /**
     * This is the only constructor, so the view is always created with an attribute set, as when
     * it is inflated from XML.
     */
    public ProductView(Context context, AttributeSet attrs){
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.item_product,this);
        tv_proName = (TextView) findViewById(R.id.tv_proName);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_price = (TextView) findViewById(R.id.tv_price);
        // The three values are read by their positions in the productItem styleable. A missing
        // attribute yields null, which leaves that TextView empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.productItem);
        String productName = typedArray.getString(0);
        String product_num = typedArray.getString(1);
        String product_price = typedArray.getString(2);
        setView(productName,product_num,product_price);
        typedArray.recycle();
    }

    /**
     * All three texts are replaced on each call, so a caller that changes one must pass the other
     * two again.
     */
    public void setView(String productName, String product_num, String product_price) {
        tv_proName.setText(productName);
        tv_num.setText(product_num);
        tv_price.setText(product_price);
    }

}
