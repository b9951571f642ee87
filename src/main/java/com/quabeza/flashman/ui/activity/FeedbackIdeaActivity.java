/*
 * Feedback screen. The user types an idea, a counter shows its length against 300, and submit
 * hands the text and the stored token to FeedbackPresenterImpl. An empty text only shows a toast.
 * showSingle, the presenter's callback with the result, then toasts and closes the screen.
 */
package com.quabeza.flashman.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quabeza.flashman.R;
import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.base.BaseActivity;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.contract.SingleStringContract;
import com.quabeza.flashman.presenter.FeedbackPresenterImpl;
import com.quabeza.flashman.utils.ToastUtils;

//意见反馈：最多300字
public class FeedbackIdeaActivity extends BaseActivity implements SingleStringContract.SingleStringView {

    private EditText edtIdea;
    private TextView txtNumber;

    @Override
    protected BasePresenter getPresenter() {
        // The presenter is built with this view, and initListener later casts mPresenter back to
        // FeedbackPresenterImpl, so the two types must match.
        return new FeedbackPresenterImpl(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback_idea;
    }

    @Override
    protected void initView() {
        edtIdea = findViewById(R.id.edt_idea_fkyj);
        txtNumber = findViewById(R.id.txt_number);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.my_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //已输入字数
        edtIdea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the length after each change; for example, 12 typed characters read
                // 12/300. The 300 is only displayed, and no cap is applied in this code.
                txtNumber.setText(s.length() + "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty text is refused. Whitespace alone still passes, because isEmpty
                // checks only the length.
                if (TextUtils.isEmpty(edtIdea.getText().toString())) {
                    ToastUtils.showToast(FeedbackIdeaActivity.this, "请输入您的宝贵意见");
                } else {
                    ((FeedbackPresenterImpl) mPresenter).submitFeedback(ImApplication.getToken(), edtIdea.getText().toString());
                }
            }
        });
    }

    @Override
    public void showSingle(String result) {
        // The result string is not read, so any call shows success and finishes the screen.
        ToastUtils.showToast(this, "意见反馈成功");
        finish();
    }
}
