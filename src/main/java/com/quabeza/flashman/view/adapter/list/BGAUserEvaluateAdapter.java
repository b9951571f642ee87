/*
 * Binds one user-evaluation row per FindTalkEntity.DataBean. It shows name, tag, trimmed times,
 * star score, comment text, order text and a type icon. The global GlobalContants.isLeftRight flag
 * chooses between a reply input area and the existing courier reply. The reply button reads the
 * row's edit box at tap time and calls SetCommentPresenter.Reply with the global token and the
 * comment id. The adapter also implements SetCommentContract.View, but every callback body is
 * empty.
 */
package com.quabeza.flashman.view.adapter.list;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.model.json.FindTalkEntity;
import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.mvp.contract.setting.SetCommentContract;
import com.quabeza.flashman.mvp.presenter.setting.SetCommentPresenter;
import com.quabeza.flashman.util.Commutil;
import com.quabeza.flashman.view.fragment.setting.SetCommentFragment;

import java.util.List;

public class BGAUserEvaluateAdapter extends BGAAdapterViewAdapter<FindTalkEntity.DataBean> implements SetCommentContract.View {

    String edit;
    private Context context;
    private SetCommentFragment setCommentFragment;
    private SetCommentPresenter presenter;
    private myWatcher mWatcher;
    /**
     * One slot per item of the list given to the constructor; zero length when that list is null.
     */
    private String[] text;
    /**
     * Slot in text that myWatcher writes to.
     */
    private int index = -1;

    public BGAUserEvaluateAdapter(Context context, List<FindTalkEntity.DataBean> data, SetCommentFragment setCommentFragment, SetCommentPresenter presenter) {
        super(context, R.layout.item_set_comment);
        this.context = context;
        if (data != null) {
            text = new String[data.size()];//初始化  行数
        } else {
            text = new String[0];//长度为0
        }
        this.setCommentFragment = setCommentFragment;
        this.presenter = presenter;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, final int position, final FindTalkEntity.DataBean model) {

        // A null or empty nickname is shown as the anonymous label.
        if (model.getNickName() == null || model.getNickName().equals("")) {
            helper.setText(R.id.txt_yhpj_user_name, "匿名");
        } else {
            helper.setText(R.id.txt_yhpj_user_name, model.getNickName());
        }

        helper.setText(R.id.txt_label, model.getGuardTarget());//标签


        // Drops the last three characters and trims, so a value ending HH:mm:ss shows as HH:mm.
        // The string must hold at least three characters.
        helper.setText(R.id.txt_yhpj_create_time, model.getTalkDate().substring(0, model.getTalkDate().length() - 3).trim());//时间

        // Same trimming as the comment time; the label then gets the delivered suffix.
        String songTime = model.getSendTime().substring(0, model.getSendTime().length() - 3).trim();
        helper.setText(R.id.txt_yhpj_end_time, songTime + " 送达");//送达时间

        AppCompatRatingBar rtbGrade = helper.getView(R.id.rtb_grade);
        // Five stars. The score is parsed with Float.valueOf, so a non-numeric score throws
        // NumberFormatException.
        rtbGrade.setMax(5);// 分五颗星
        rtbGrade.setRating(Float.valueOf(model.getExpreScore()));//着色星星

        TextView merchantText = helper.getView(R.id.txt_yhpj_merchant_text);

        TextView dateText = helper.getView(R.id.id_date);

        helper.setText(R.id.txt_yhpj_user_text, model.getTalkContent());//评论内容

        LinearLayout lytReply = helper.getView(R.id.lyt_yhpj_reply);

        // With the flag set, the reply input area is shown and the shop-reply block is hidden.
        // Otherwise the block is shown only when a courier reply exists, and the input area is
        // hidden.
        if (GlobalContants.isLeftRight) {
            //头像旁边的橙色背景  会消失
            helper.setVisibility(R.id.shopreplay, View.GONE);
            lytReply.setVisibility(View.VISIBLE);
        } else {
            if (model.getGuardReply() != null && !model.getGuardReply().equals("")) {
                helper.setVisibility(R.id.shopreplay, View.VISIBLE);
                merchantText.setText(model.getGuardReply());
            } else {
                helper.setVisibility(R.id.shopreplay, View.GONE);
                merchantText.setText("");
            }
            lytReply.setVisibility(View.GONE);
        }

        // The reply time is trimmed the same way; it is blanked when absent so a reused row shows
        // no stale time.
        if (model.getGuardReplyTime() != null && !model.getGuardReplyTime().equals("")) {
            dateText.setText(model.getGuardReplyTime().substring(0, model.getGuardReplyTime().length() - 3).trim());
        } else {
            dateText.setText("");
        }

        if (model.getOrder() == null || model.getOrder().equals("")) {
            helper.setText(R.id.txt_order_text, "暂无订单详情");
        } else {
            helper.setText(R.id.txt_order_text, model.getOrder());
        }

        // 按订单类型显示图标
        switch (model.getType()) {
            // Types other than 0, 1, 2, 3 and 6 match no case and leave the icon view unchanged.
            case 0:
                helper.setImageDrawable(R.id.id_type, mContext.getResources().getDrawable(R.drawable.comment_give));
                break;
            case 1:
                helper.setImageDrawable(R.id.id_type, mContext.getResources().getDrawable(R.drawable.comment_take));
                break;
            case 2:
                helper.setImageDrawable(R.id.id_type, mContext.getResources().getDrawable(R.drawable.comment_buy));
                break;
            case 3:
                helper.setImageDrawable(R.id.id_type, mContext.getResources().getDrawable(R.drawable.comment_row));
                break;
            case 6:
                helper.setImageDrawable(R.id.id_type, mContext.getResources().getDrawable(R.drawable.comment_outfood));
                break;
        }


        // setEtFilter needs mContext to be an Activity. Any exception in this block is printed,
        // and the reply button is then left without a new listener.
        try {//输入限制
            final EditText editText = helper.getView(R.id.edt_yhpj_reply_centent);
            Commutil.setEtFilter((Activity) mContext, editText);
            // Cleared on every binding so a reused row does not show text typed for another
            // comment.
            editText.setText("");
            edit = editText.getText().toString();
            helper.getView(R.id.btn_yhpj_reply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, not at binding, so the text typed since binding is what
                    // gets sent.
                    edit = editText.getText().toString();
                    // The request uses the global TOKEN and this comment's id; results go to the
                    // presenter, not to this adapter.
                    presenter.Reply(GlobalContants.TOKEN, model.getId(), edit);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Contract callbacks: each body is empty, so nothing reaching the adapter through them changes
     * a row.
     */
    @Override
    public void onSucceed(FindTalkEntity entity) {

    }

    @Override
    public void isEmptyToken() {

    }

    @Override
    public void onSucceeds(RequestErrorStrEntity entity) {

    }

    @Override
    public void onFail(String err) {

    }

    /**
     * TextWatcher that copies the edited text into text[index] after each change.
     */
    class myWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            text[index] = s.toString();
        }
    }
}
