/*
 * Lays out one comment row and fills it from a map. A rounded avatar sits at the top left, the
 * nickname to its right at the avatar's height, the time at the top right on the nickname's
 * baseline, and the content text below the nickname. bindData reads the keys avatar, nickname,
 * createat and content.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.j;
import com.mob.tools.gui.AsyncImageView;

import java.util.HashMap;

public class SrecOnlineVideoCommentsItemLand extends RelativeLayout {

	private AsyncImageView avatarView;
	private TextView nicknameText;
	private TextView timeText;
	private TextView contentText;
	
	public SrecOnlineVideoCommentsItemLand(Context context) {
		super(context);
		initView(context);		
	}
	
	public SrecOnlineVideoCommentsItemLand(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public SrecOnlineVideoCommentsItemLand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@SuppressWarnings("deprecation")
	private void initView(Context context) {
		// 16dp of padding on every side of the row, so none of the children touches the row's
		// edges.
		int p = GuiUtils.dp(16);
		setPadding(p, p, p, p); 
		avatarView = new AsyncImageView(context);
		avatarView.setId(1);
		// The value given to setRound, 21dp, is half of the 42dp side set just below.
		avatarView.setRound(GuiUtils.dp(21));
		int s = GuiUtils.dp(42);
		LayoutParams rlp = new LayoutParams(s, s);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(avatarView, rlp);
		
		nicknameText = new TextView(context);
		nicknameText.setId(2);
		nicknameText.setTextColor(0xffc1c1c1);
		nicknameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		nicknameText.setGravity(Gravity.CENTER);
		// The nickname's height equals the 42dp avatar size, and with CENTER gravity the text sits
		// vertically centered beside the avatar.
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, s);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.addRule(RelativeLayout.RIGHT_OF, avatarView.getId());
		rlp.leftMargin = GuiUtils.dp(10);
		addView(nicknameText, rlp);
		
		timeText = new TextView(context);
		timeText.setId(3);
		timeText.setTextColor(0xffc1c1c1);
		int textSize = GuiUtils.dp(14);
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		timeText.setGravity(Gravity.CENTER);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, 
								LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		// Baseline alignment puts the time text on the nickname's text line even though the time
		// uses a smaller 14dp font.
		rlp.addRule(RelativeLayout.ALIGN_BASELINE, nicknameText.getId());
		addView(timeText, rlp);
		
		contentText = new TextView(context);
		contentText.setId(4);
		contentText.setTextColor(0xffc1c1c1);
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, 
								LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.addRule(RelativeLayout.RIGHT_OF, avatarView.getId());
		// The 36dp top margin starts the content under the nickname, indented 10dp from the avatar
		// like the nickname.
		rlp.topMargin = GuiUtils.dp(36);
		rlp.leftMargin = GuiUtils.dp(10);
		addView(contentText, rlp);
	}
	
	@SuppressWarnings("unchecked")
	public void bindData(HashMap<String, Object> data) {
		// The resource id looked up by name is passed to avatarView.a together with the avatar
		// value.
		int res = j.a(getContext(), "srec_default_user_icon");
		avatarView.a((String)data.get("avatar"), res);
		nicknameText.setText((String)data.get("nickname"));
		long time = (Long)data.get("createat");
		timeText.setText(MilaLiaApi.formatTimeAgo(time));
		contentText.setText((String)data.get("content"));
	}
}
