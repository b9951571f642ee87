/*
 * A row that shows one order item built from a SelfGoodsDetailDTO. It inflates its layout and
 * binds the text views, then colors and labels them by refund state and adds an activity tag. It
 * appends the spec and feature in brackets and prints the quantity and a two-decimal price. Only
 * the DTO constructor fills the row; the attribute constructors inflate nothing.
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
import com.quabeza.flashman.entity.SelfGoodsDetailDTO;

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

    public GoodsView(Context context, SelfGoodsDetailDTO goodsDetailDTO) {
        super(context);

        // Builds the whole row right away from the given DTO.
        initViewWith(context, goodsDetailDTO);
    }

    public GoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initViewWith(Context context, SelfGoodsDetailDTO goodsDetailDTO) {
        View.inflate(context, R.layout.goods_layout, this);
        ButterKnife.bind(GoodsView.this);

        String status = "";
        String activity = "";
        //默认黑色字体
        nameTextView.setTextColor(context.getResources().getColor(R.color.black));
        multiplyTextView.setTextColor(context.getResources().getColor(R.color.black));
        priceTextView.setTextColor(context.getResources().getColor(R.color.black));
        countTextView.setTextColor(context.getResources().getColor(R.color.black));

        //申请退款字体变色
        if (goodsDetailDTO.getRefundSign() == 1) {
            // Refund sign 1 turns the texts orange and sets the first status label; signs 2 and 3
            // use gray below, and any other value keeps black with no label.
            nameTextView.setTextColor(context.getResources().getColor(R.color.orange_tint));
            multiplyTextView.setTextColor(context.getResources().getColor(R.color.orange_tint));

            priceTextView.setTextColor(context.getResources().getColor(R.color.orange_tint));
            countTextView.setTextColor(context.getResources().getColor(R.color.orange_tint));

            status = "[申请退款]";
        }
        //退款中、已退款字体变色
        else if (goodsDetailDTO.getRefundSign() == 2 || goodsDetailDTO.getRefundSign() == 3) {
            nameTextView.setTextColor(context.getResources().getColor(R.color.text_gray));
            multiplyTextView.setTextColor(context.getResources().getColor(R.color.text_gray));
            priceTextView.setTextColor(context.getResources().getColor(R.color.text_gray));
            countTextView.setTextColor(context.getResources().getColor(R.color.text_gray));

            // Sign 2 and sign 3 share the gray color and differ only in the label.
            if (goodsDetailDTO.getRefundSign() == 2) {
                status = "[退款中]";
            } else {
                status = "[已退款]";
            }

        }

        // Activity type 1 or 2 adds its tag after the status label; any other type adds none.
        if (goodsDetailDTO.getActiType() == 1) {
            activity = "[折扣]";
        } else if (goodsDetailDTO.getActiType() == 2) {
            activity = "[秒杀]";
        }

        String spce;
        // A spec or feature counts only if it is non-null, non-empty and not "-1". For example,
        // spec "L" with feature "-1" gives status + activity + name + "[L]". When both are present
        // they share one bracket with no separator, as in "[Lred]".
        if (goodsDetailDTO.getSpecName() != null && !goodsDetailDTO.getSpecName().equals("") && !goodsDetailDTO.getSpecName().equals("-1")) {
            if (goodsDetailDTO.getFeature() != null && !goodsDetailDTO.getFeature().equals("") && !goodsDetailDTO.getFeature().equals("-1")) {
                spce = status + activity + goodsDetailDTO.getGoodsName() + "[" + goodsDetailDTO.getSpecName() + goodsDetailDTO.getFeature() + "]";
            } else {
                spce = status + activity + goodsDetailDTO.getGoodsName() + "[" + goodsDetailDTO.getSpecName() + "]";
            }
        } else {
            if (goodsDetailDTO.getFeature() != null && !goodsDetailDTO.getFeature().equals("") && !goodsDetailDTO.getFeature().equals("-1")) {
                spce = status + activity + goodsDetailDTO.getGoodsName() + "[" + goodsDetailDTO.getFeature() + "]";
            } else {
                spce = status + activity + goodsDetailDTO.getGoodsName();
            }
        }
        nameTextView.setText(spce);
        // Concatenating with "" turns the quantity into its decimal string.
        countTextView.setText(goodsDetailDTO.getGoodsNum() + "");

        // The "0.00" pattern always prints two decimals, so 12.5 shows as "12.50".
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        priceTextView.setText(df.format(goodsDetailDTO.getGoodsPrice()));
    }
}
