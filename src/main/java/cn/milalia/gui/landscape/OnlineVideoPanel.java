/*
 * Builds an overlay for online video playback on top of a controller view. It has a translucent
 * title bar at the top left, a progress row stretched to its right, and an info row below. The
 * info row carries the avatar, title, nickname and up to nine attachment key/value pairs. The
 * constructor must build the title bar first, because the other two rows are placed with
 * RelativeLayout rules that refer to its id. bindData fills the info row from a map, and
 * updateDuration and onProgress drive the time labels and seek bar from a MediaPlayer's
 * millisecond values. Title bar clicks go to the listener, and avatar clicks open a SharePage.
 */
package cn.milalia.gui.landscape;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.core.gui.layouts.ProgressListener;
import cn.milalia.core.gui.layouts.SeekBarListener;
import cn.milalia.core.gui.layouts.Seekable;
import cn.milalia.core.gui.layouts.SrecSeekBar;
import cn.milalia.gui.layouts.land.SrecOnlineVideoControllerLand;
import cn.milalia.gui.page.SharePage;

import com.mob.tools.c.j;
import com.mob.tools.gui.AsyncImageView;

import java.util.ArrayList;
import java.util.HashMap;

/** 文件描述：视频播放面板 */
public abstract class OnlineVideoPanel 
		implements View.OnClickListener, ProgressListener, SeekBarListener {
	private SrecOnlineVideoControllerLand controller;
	/**
	 * Map last passed to bindData. onClick and updateAttachments read it, so both need bindData to
	 * have run first.
	 */
	private HashMap<String, Object> data;
	private Context context;
	private LinearLayout attachments;
	private LinearLayout infoBar;
	private TextView duration;
	private TextView currentTime;
	private TextView title;
	private TextView nickname;
	private AsyncImageView avatar;
	private LinearLayout titleBar;
	private SrecSeekBar seekBar;
	/**
	 * True while the user drags the seek bar, between onStartTracking and onStopTracking.
	 */
	private boolean seeking;
	/**
	 * Set through setListener; a click on the title bar calls its t().
	 */
	private com.mob.tools.a_2 listener;

	public OnlineVideoPanel(SrecOnlineVideoControllerLand controller) {
		this.controller = controller;
		this.context = controller.getContext();
		buildTitleBar();
		buildProgressRow();
		buildInfoRow();
	}
	
	public void setListener(com.mob.tools.a_2 listener) {
		this.listener = listener;
	}
	
	private void addToController(View v, LayoutParams l) {
		controller.addView(v, l);
	}
	
	private Resources getControllerResources() {
		return controller.getResources();
	}

	private void buildTitleBar() {
		titleBar = new LinearLayout(context);
		// Ids 1, 2 and 3 let the sibling rows refer to one another in their RelativeLayout rules.
		titleBar.setId(1);
		// Same translucent black as the progress and info rows.
		titleBar.setBackgroundColor(0x82000000);
		int dp17 = GuiUtils.dp(17);
		int dp23 = GuiUtils.dp(23);
		titleBar.setPadding(dp23, dp17, dp23, 0);
		LayoutParams lpTitleBar = new LayoutParams(LayoutParams.WRAP_CONTENT
				, LayoutParams.WRAP_CONTENT);
		lpTitleBar.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpTitleBar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addToController(titleBar, lpTitleBar);
		titleBar.setOnClickListener(this);
		
		View ivBack = new View(context);
		int dp21 = GuiUtils.dp(21);
		// Any failure while getting or sizing the back icon is logged, and the bar continues with
		// only the text label.
		try {
			int imgId = j.a(context, "srec_title_back_base");
			Bitmap bm = com.mob.tools.c.b.a(context, imgId, dp21);
			// setBackground exists only from Jelly Bean on; older releases take the deprecated
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				ivBack.setBackground(new BitmapDrawable(getControllerResources(), bm));
			} else {
				ivBack.setBackgroundDrawable(new BitmapDrawable(getControllerResources(), bm));
			}
			// The view takes the returned bitmap's width and height, so the icon is shown at its
			// own size.
			LinearLayout.LayoutParams lpBack = new LinearLayout.LayoutParams(bm.getWidth()
					, bm.getHeight());
			lpBack.gravity = Gravity.CENTER_VERTICAL;
			lpBack.rightMargin = GuiUtils.dp(8);
			titleBar.addView(ivBack, lpBack);
		} catch(Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}

		TextView tvBack = new TextView(context);
		LinearLayout.LayoutParams lpTvBack = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT
				, LayoutParams.WRAP_CONTENT);
		lpTvBack.gravity = Gravity.CENTER_VERTICAL;
		tvBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp21);
		tvBack.setText(j.b(context, "srec_back"));
		tvBack.setTextColor(0xffffffff);
		titleBar.addView(tvBack, lpTvBack);
	}
	
	private void buildProgressRow() {
		LinearLayout row = new LinearLayout(context);
		row.setId(2);
		row.setBackgroundColor(0x82000000);
		int dp17 = GuiUtils.dp(17);
		int dp23 = GuiUtils.dp(23);
		// No left padding is needed, since the row sits directly right of the title bar, which
		// already pads its right edge.
		row.setPadding(0, dp17, dp23, 0);
		LayoutParams lpRow = new LayoutParams(LayoutParams.WRAP_CONTENT
				, LayoutParams.WRAP_CONTENT);
		// Aligning top and bottom to the title bar gives both bars the same height. RIGHT_OF
		// together with ALIGN_PARENT_RIGHT stretches the row over the rest of the width.
		lpRow.addRule(RelativeLayout.ALIGN_TOP, titleBar.getId());
		lpRow.addRule(RelativeLayout.ALIGN_BOTTOM, titleBar.getId());
		lpRow.addRule(RelativeLayout.RIGHT_OF, titleBar.getId());
		lpRow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addToController(row, lpRow);

		currentTime = new TextView(context);
		LinearLayout.LayoutParams lpCurrentTime = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpCurrentTime.gravity = Gravity.CENTER_VERTICAL;
		int dp14 = GuiUtils.dp(14);
		currentTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp14);
		currentTime.setText("00:00");
		currentTime.setTextColor(0xffffffff);
		row.addView(currentTime, lpCurrentTime);
		
		seekBar = new SrecSeekBar(context);
		seekBar.setBackgroundColor(0xffbfbfbf);
		seekBar.setProgressColor(0xff2378d5);
		seekBar.setThumbColor(0xffffffff);
		seekBar.setBarHeight(GuiUtils.dp(3));
		LinearLayout.LayoutParams lpSeekBar = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT
				, GuiUtils.dp(16));
		lpSeekBar.gravity = Gravity.CENTER_VERTICAL;
		// Weight 1 gives the bar all the width left between the two time labels.
		lpSeekBar.weight = 1;
		int dp8 = GuiUtils.dp(8);
		lpSeekBar.rightMargin = lpSeekBar.leftMargin = dp8;
		row.addView(seekBar, lpSeekBar);
		// Drag start and end come back to onStartTracking and onStopTracking.
		seekBar.setListener(this);

		duration = new TextView(context);
		LinearLayout.LayoutParams lpDuration = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT
				, LayoutParams.WRAP_CONTENT);
		lpDuration.gravity = Gravity.CENTER_VERTICAL;
		duration.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp14);
		duration.setText("00:00");
		duration.setTextColor(0xffffffff);
		row.addView(duration, lpDuration);
	}
	
	private void buildInfoRow() {
		infoBar = new LinearLayout(context);
		infoBar.setId(3);
		infoBar.setBackgroundColor(0x82000000);
		int dp42 = GuiUtils.dp(42);
		int dp14 = GuiUtils.dp(14);
		int dp8 = GuiUtils.dp(8);
		infoBar.setPadding(dp42, dp14, dp42, dp8);
		LayoutParams lpInfoBar = new LayoutParams(LayoutParams.WRAP_CONTENT
				, LayoutParams.WRAP_CONTENT);
		lpInfoBar.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpInfoBar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Placed below the title bar and spanning the full width between both parent edges.
		lpInfoBar.addRule(RelativeLayout.BELOW, titleBar.getId());
		addToController(infoBar, lpInfoBar);

		avatar = new AsyncImageView(context);
		avatar.setRound(GuiUtils.dp(6));
		int dp36 = GuiUtils.dp(36);
		LinearLayout.LayoutParams lpAvatar = new LinearLayout.LayoutParams(dp36, dp36);
		lpAvatar.gravity = Gravity.LEFT | Gravity.TOP;
		infoBar.addView(avatar, lpAvatar);
		avatar.setOnClickListener(this);
		
		LinearLayout llInfo = new LinearLayout(context);
		llInfo.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lpInfo = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
				, LayoutParams.WRAP_CONTENT);
		// The text column and the attachments grid split the spare width 0.6 to 0.4.
		lpInfo.weight = 0.6f;
		lpInfo.leftMargin = GuiUtils.dp(7);
		infoBar.addView(llInfo, lpInfo);

		title = new TextView(context);
		title.setBackgroundColor(Color.TRANSPARENT);
		title.setPadding(0, 0, 0, 0);
		title.setGravity(Gravity.LEFT | Gravity.TOP);
		title.setTextColor(Color.WHITE);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		title.setEllipsize(TextUtils.TruncateAt.END);
		title.setMaxLines(2);
		LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
				, LayoutParams.WRAP_CONTENT);
		llInfo.addView(title, lpTitle);
		
		nickname = new TextView(context);
		nickname.setTextColor(0xffdfdfdf);
		nickname.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
		LinearLayout.LayoutParams lpNickname = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT
				, LayoutParams.WRAP_CONTENT);
		llInfo.addView(nickname, lpNickname);
		
		// A 1dp vertical divider. updateAttachments finds it as the child just before attachments
		// and hides or shows it along with them.
		View helper = new View(context);
		helper.setBackgroundColor(0xff676767);
		LinearLayout.LayoutParams lpHelper = new LinearLayout.LayoutParams(GuiUtils.dp(1)
				, LayoutParams.MATCH_PARENT);
		lpHelper.gravity = Gravity.CENTER_VERTICAL;
		lpHelper.bottomMargin = lpHelper.topMargin 
				= lpHelper.rightMargin = lpHelper.leftMargin = dp8;
		infoBar.addView(helper, lpHelper);
		
		attachments = new LinearLayout(context);
		attachments.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lpAttachments = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
				, LayoutParams.WRAP_CONTENT);
		lpAttachments.weight = 0.4f;
		infoBar.addView(attachments, lpAttachments);
	}
	
	@SuppressWarnings("unchecked")
	public void bindData(HashMap<String, Object> data) {
		this.data = data;
		int defIcon = j.a(context, "srec_default_user_icon");
		avatar.a((String) data.get("avatar"), defIcon);
		
		int byStrId = j.b(context, "srec_by_x");
		// The nickname is passed as a format argument to the srec_by_x string, so that string
		// decides where the name appears.
		String byStr = context.getString(byStrId, data.get("nickname"));
		nickname.setText(byStr);
		title.setText((String) data.get("title"));
		
		// Runs on every bind, so a reused panel does not keep showing the previous video's
		// attachments.
		updateAttachments();
	}
	
	@SuppressWarnings("unchecked")
	private void updateAttachments() {
		ArrayList<HashMap<String, Object>> attdata 
				= (ArrayList<HashMap<String, Object>>) data.get("attdata");
		// A null attdata and an empty one are treated alike: both the grid and its divider are
		// hidden.
		if (attdata == null || attdata.size() <= 0) {
			attachments.setVisibility(View.GONE);
			int index = infoBar.indexOfChild(attachments) - 1;
			infoBar.getChildAt(index).setVisibility(View.GONE);
		} else {
			attachments.setVisibility(View.VISIBLE);
			int index = infoBar.indexOfChild(attachments);
			infoBar.getChildAt(index-1).setVisibility(View.VISIBLE);
			// Cells from an earlier bind are dropped before the grid is rebuilt.
			attachments.removeAllViews();
		
			int max = 3;
			int count = attdata.size();
			// The grid holds at most 3 by 3 cells, so items after the ninth are not shown.
			if (count > max * max) {
				count = max * max;
			}
			// Rows round up: 5 attachments give 2 rows and 6 cells, with the last cell left empty,
			// and 9 or more give 3 rows.
			int row = count % max == 0 ? count / max : count / max + 1;
			// Cells are indexed row by row, so attachment i lands in row i / 3 and column i % 3.
			final LinearLayout[] fields = new LinearLayout[row * max];
			LinearLayout.LayoutParams lpRow = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lpRow.weight = 1;
			LinearLayout.LayoutParams lpField = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lpField.weight = 1;
			for (int i = 0; i < row; i++) {
				LinearLayout llRow = new LinearLayout(context);
				attachments.addView(llRow, lpRow);
				for (int j = 0; j < max; j++) {
					fields[i * max + j] = new LinearLayout(context);
					llRow.addView(fields[i * max + j], lpField);
				}
			}
			
			LinearLayout.LayoutParams lpKey = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams lpValue = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The value takes the cell's spare width and ellipsizes, while the key keeps its
			// natural width.
			lpValue.weight = 1;
			for (int i = 0; i < count; i++) {
				HashMap<String, Object> att = attdata.get(i);
				TextView tvKey = new TextView(context);
				tvKey.setTextColor(0xffdfdfdf);
				tvKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
				tvKey.setSingleLine();
				tvKey.setText((String) att.get("key")+": ");
				tvKey.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				fields[i].addView(tvKey, lpKey);
				
				TextView tvValue = new TextView(context);
				tvValue.setTextColor(0xffdfdfdf);
				tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
				tvValue.setSingleLine();
				tvValue.setText((String) att.get("value"));
				tvValue.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				tvValue.setEllipsize(TextUtils.TruncateAt.END);
				fields[i].addView(tvValue, lpValue);
			}
		}
	}

	public void onClick(View v) {
		// View does not override equals, so this is an identity check, and only the exact title
		// bar and avatar views match.
		if (v.equals(titleBar)) {
			listener.t();
		} else if (v.equals(avatar)) {
			// the author's page, as the avatar in the portrait feed opens it (SharePage, whose
			// title is the user id)
			SharePage page = new SharePage();
			page.setTitle((String) data.get("userid"));
			page.a(context, null);
		}
	}

	public void onProgress(int progress) {
		// Progress is in milliseconds, as MediaPlayer reports it; dividing by 1000 passes whole
		// seconds, so 65400 becomes 65.
		currentTime.setText(MilaLiaApi.formatTime(progress / 1000));
		seekBar.setProgress(progress);
	}
	
	public void syncProgress() {
		// Moves the label and the bar to the maximum set by updateDuration, which is the end of
		// the video.
		onProgress(seekBar.getMax());
	}

	public void onStartTracking(Seekable seekable) {
		seeking = true;
	}

	public void onStopTracking(Seekable seekable) {
		seeking = false;
	}
	
	public void updateDuration(MediaPlayer mp) {
		// getDuration is in milliseconds, and the bar's range uses those units directly, matching
		// the values onProgress receives.
		int duration = mp.getDuration();
		seekBar.setMax(duration);
		this.duration.setText(MilaLiaApi.formatTime(duration / 1000));
	}
	
	/**
	 * Reports whether a drag is in progress, as tracked by the seek bar callbacks.
	 */
	public boolean isSeeking() {
		return seeking;
	}

}
