/*
 * Displays one customer reminder row inside an order detail. The Reminder constructor inflates
 * widget_order_item_urge into this layout, binds the count and time texts, and writes the
 * reminder's frequency and time into them in one pass.
 */
package com.quabeza.flashman.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabeza.flashman.R;
import com.quabeza.flashman.entity.OrderListBean;

/**
 * 详情订单插入顾客催单信息
 */
public class OrderUrgeLinear extends LinearLayout {
    /**
     * Assigned by ButterKnife.bind in initOrderUrgeLinear and null until then, so views built
     * through the attribute constructors hold no bound texts.
     */
    @BindView(R.id.order_txt_urge_conut)
    TextView orderTxtUrgeConut;
    @BindView(R.id.order_txt_urge_text)
    TextView orderTxtUrgeText;
    private OrderListBean.Reminder reminder;

    public OrderUrgeLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderUrgeLinear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor fills the texts; the attribute constructors leave the layout
     * uninflated.
     */
    public OrderUrgeLinear(Context context, OrderListBean.Reminder reminder) {
        super(context);
        initOrderUrgeLinear(context, reminder);
    }

    private void initOrderUrgeLinear(Context context, OrderListBean.Reminder reminder) {
        // The layout must be inflated before binding, since bind looks the ids up among this
        // view's children.
        inflate(context, R.layout.widget_order_item_urge, this);
        ButterKnife.bind(this);
        // A frequency of 3 shows "用户第3次催单". The reminder time is shown exactly as received.
        orderTxtUrgeConut.setText("用户第" + reminder.getFrequency() + "次催单");
        orderTxtUrgeText.setText(reminder.getReminderTime());
    }


}
