/*
 * A settings-row widget that inflates its own row layout, binds the child views, then shows an
 * icon, a title and an optional message line. Only the two-argument constructor reads styled
 * attributes, and it reads them before initSetItemLinear applies them. The other constructors
 * leave the icon id at 0, the title null and the message hidden. Clicks on the inner row go to
 * whatever listener setOnClickListener stored.
 */
package com.quabeza.flashman.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabeza.flashman.R;

public class SetItemLinear extends LinearLayout {

    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.set_item_details_icon)
    ImageView detailsIcon;
    @BindView(R.id.txt_msg)
    TextView txtMsg;
    @BindView(R.id.lyt_view)
    LinearLayout lytView;
    @BindView(R.id.lty_set_item)
    LinearLayout ltySetItem;
    private String txt_title;
    private int img_icon;
    private boolean txt_msg;
    private OnClickListener mListener;

    public SetItemLinear(Context context) {
        super(context);
        initSetItemLinear(context);
    }

    public SetItemLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indexes 0, 1 and 2 follow the attribute order in the setItemLinear styleable: icon
        // resource, title string, message flag. A missing icon falls back to the phone mipmap.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.setItemLinear);
        img_icon = typedArray.getResourceId(0, R.mipmap.ic_login_phone_normal);
        txt_title = typedArray.getString(1);
        txt_msg = typedArray.getBoolean(2, false);
        initSetItemLinear(context);
        typedArray.recycle();
    }

    public SetItemLinear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSetItemLinear(context);
    }

    private void initSetItemLinear(Context context) {
        inflate(context, R.layout.widget_set_item_linear, this);
        // Binding must follow inflate, since the @BindView fields are looked up among the children
        // just added.
        ButterKnife.bind(this);
        imgIcon.setImageResource(img_icon);
        txtTitle.setText(txt_title);
        if (txt_msg) {
            txtMsg.setVisibility(VISIBLE);
        } else {
            txtMsg.setVisibility(GONE);
        }
        // 点击整行时转发给外部设置的监听器
        ltySetItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    public void setHint(String hint) {
        // Setting a hint always makes the message line visible, even when the attribute hid it.
        txtMsg.setVisibility(VISIBLE);
        txtMsg.setText(hint);
    }

    public void detailsIconIsShow(boolean isShow) {
        if (isShow) {
            detailsIcon.setVisibility(VISIBLE);
        } else {
            detailsIcon.setVisibility(GONE);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is both set on this layout and kept in mListener, so clicks on the inner
        // row reach it too.
        super.setOnClickListener(l);
        mListener = l;
    }
}
