/*
 * Puts a centered status text over the content given in XML and switches between them by a status
 * number. Status 0 shows the XML children and hides the text; any other value hides them and shows
 * the text. The text view is created in onFinishInflate, so setStatus and setEmptyText need that
 * step done first. A click on the text reaches the reload listener only in the error status.
 */
package com.quabeza.flashman.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 占位布局: wraps the content given in XML and shows it (status 0), or instead an empty (1),
 * error (2, tap to reload) or loading (4) text.
 */
public class LoadingLayout extends FrameLayout {

    public interface OnReloadListener {
        void onReload();
    }

    private TextView stateText;
    private int status;
    private String emptyText = "暂无数据";
    private OnReloadListener onReloadListener;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        stateText = new TextView(getContext());
        stateText.setGravity(Gravity.CENTER);
        stateText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只有加载失败时点击重新加载
                if (status == 2 && onReloadListener != null) {
                    onReloadListener.onReload();
                }
            }
        });
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts with the content shown and the status text hidden.
        setStatus(0);
    }

    public void setStatus(int status) {
        this.status = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stateText) {
                child.setVisibility(status == 0 ? VISIBLE : GONE);
            }
        }
        stateText.setVisibility(status == 0 ? GONE : VISIBLE);
        // Any status other than 1 or 2, such as 4 or 3, shows the loading text.
        stateText.setText(status == 1 ? emptyText : status == 2 ? "加载失败，点击重试" : "加载中...");
    }

    public void setEmptyText(String text) {
        emptyText = text;
        // Updates the visible text only while the empty status is on; otherwise the new text is
        // kept for the next setStatus(1).
        if (status == 1) {
            stateText.setText(text);
        }
    }

    public void setOnReloadListener(OnReloadListener listener) {
        onReloadListener = listener;
    }
}
