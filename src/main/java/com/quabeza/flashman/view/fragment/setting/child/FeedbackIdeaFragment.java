/*
 * Collects free-text feedback of up to 300 characters and sends it to the presenter with the
 * stored token. A live counter shows how many characters are used. On success the screen shows a
 * toast and closes its activity after a short delay.
 */
package com.quabeza.flashman.view.fragment.setting.child;

import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dou361.dialogui.DialogUIUtils;
import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.controller.utils.SPUtils;
import com.quabeza.flashman.controller.utils.T;
import com.quabeza.flashman.model.json.RequestErrorEntity;
import com.quabeza.flashman.mvp.contract.setting.child.FeedbackIdeaContract;
import com.quabeza.flashman.mvp.presenter.setting.child.FeedbackIdeaPresenter;
import com.quabeza.flashman.util.Commutil;
import com.quabeza.flashman.view.base.BaseMvpFragment;

public class FeedbackIdeaFragment extends BaseMvpFragment<FeedbackIdeaPresenter> implements FeedbackIdeaContract.View {

    @BindView(R.id.edt_idea_fkyj)
    EditText edtIdea;
    @BindView(R.id.txt_number)
    TextView txtNumber;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_set_child_fkyj;
    }

    @Override
    public FeedbackIdeaPresenter onCreatePresenter() {
        return new FeedbackIdeaPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        Commutil.setEtFilter(mActivity,edtIdea);
        // A hard 300-character limit that matches the counter text.
        edtIdea.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        edtIdea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length out of 300, for example "57/300", on every edit,
                // including deletions.
                txtNumber.setText(s.length()+"/300");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onSucceed(RequestErrorEntity entity) {
        T.showShort(mActivity,"意见反馈成功");
        // The 500 ms delay lets the success toast appear before the activity finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.finish();
            }
        },500);
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        if(isInspect()){
            // A new loading dialog is built for each submit and stored in GlobalContants, where
            // other code can reach it.
            GlobalContants.buildBeanFeedBack = DialogUIUtils.showLoading(mActivity, "提交中...", true, false, false, false);
            GlobalContants.buildBeanFeedBack.show();
            // The token defaults to an empty string when none is stored, and the text is sent
            // untrimmed.
            mPresenter.AddComplain((String) SPUtils.get(mActivity,"token",""),edtIdea.getText().toString());
        }
    }

    /**
     * Rejects only a completely empty entry; text made of spaces passes.
     */
    private boolean isInspect() {
        boolean isCan=true;
        if(TextUtils.isEmpty(edtIdea.getText().toString())){
            T.showShort(mActivity,"请输入您的宝贵意见");
            isCan=false;
        }
        return isCan;
    }
}
