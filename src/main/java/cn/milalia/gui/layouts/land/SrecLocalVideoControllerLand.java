/*
 * Builds the landscape editing controls for a local video in three passes: initTop, initCenter,
 * then initBottom. setOnClickListener hands the one listener to trimButton, deleteButton and each
 * view in shareButtons, all of which initBottom creates, so it may only be called after
 * construction. The page tells these clicks apart by tag: the strings "srec_trim" and
 * "srec_delete", a StringBuilder holding a platform name, or a bizMap entry. As a
 * VideoRecordListener it only toggles loadingView, from onUpdated; onRemoved does nothing.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.MilaLia;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.biz.RecordCallback;
import cn.milalia.core.biz.VideoRecord;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.editor.gui.layouts.SrecTwoHeadedSeekBar;

import com.mob.tools.c.j;
import com.mob.tools.gui.AsyncImageView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 本地视频编辑的控制层（横屏）：顶部为返回、可编辑的标题和作者，中央为播放按钮，底部为裁剪条与时间，
 * 以及编辑、裁剪、删除、保存和分享（各分享平台与插件入口）按钮。
 * The page's click listener (setOnClickListener) also receives the clicks of the buttons tagged
 * "srec_trim" / "srec_delete" and of shareButtons. As the task's listener it shows loadingView
 * while the task is uploading.
 */
public class SrecLocalVideoControllerLand extends RelativeLayout implements VideoRecord.VideoRecordListener {
	public View backButton;
	public EditText titleEdit;
	public View editButton;
	public AsyncImageView avatarView;
	public TextView nicknameText;
	public View playButton;
	public View loadingView;
	public TextView noticeView;
	public SrecTwoHeadedSeekBar seekBar;
	public TextView elapsedTimeView;
	public TextView rangeStartView;
	public TextView durationView;
	public TextView rangeEndView;
	public View saveButton;
	public View shareButton;
	/** Tagged with a StringBuilder holding the platform name, or with a Map.Entry of MilaLia.getBizMap(). */
	public View[] shareButtons;
	private View trimButton;
	private View deleteButton;

	public SrecLocalVideoControllerLand(Context context) {
		super(context);
		// 0x33000000 is a light black tint over the whole video, and the bars add their own darker
		// 0x82000000.
		setBackgroundColor(0x33000000);
		initTop(context);
		initCenter(context);
		initBottom(context);
	}

	private void initTop(Context context) {
		LinearLayout top = new LinearLayout(context);
		top.setId(1);
		top.setGravity(Gravity.CENTER_VERTICAL);
		top.setBackgroundColor(0x82000000);
		top.setPadding(GuiUtils.dp(23), GuiUtils.dp(10), GuiUtils.dp(23), GuiUtils.dp(10));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_TOP);
		addView(top, lp);

		backButton = label(context, "srec_back");
		top.addView(backButton);

		titleEdit = new EditText(context);
		// TYPE_NULL keeps the title read-only until the edit button is tapped.
		titleEdit.setInputType(InputType.TYPE_NULL);
		titleEdit.setBackgroundColor(0);
		titleEdit.setTextColor(0xffffffff);
		titleEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		llp.leftMargin = GuiUtils.dp(18);
		top.addView(titleEdit, llp);

		editButton = label(context, "srec_edit");
		top.addView(editButton);

		avatarView = new AsyncImageView(context);
		avatarView.setRound(GuiUtils.dp(16));
		llp = new LinearLayout.LayoutParams(GuiUtils.dp(32), GuiUtils.dp(32));
		llp.leftMargin = GuiUtils.dp(18);
		top.addView(avatarView, llp);

		nicknameText = new TextView(context);
		nicknameText.setTextColor(0xffffffff);
		nicknameText.setPadding(GuiUtils.dp(8), 0, 0, 0);
		top.addView(nicknameText);
	}

	private void initCenter(Context context) {
		playButton = new View(context);
		playButton.setBackgroundResource(j.a(context, "srec_pause_video_icon_base"));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(GuiUtils.dp(99), GuiUtils.dp(99));
		lp.addRule(CENTER_IN_PARENT);
		addView(playButton, lp);

		loadingView = new ProgressBar(context);
		// The spinner sits centred over the play button and starts INVISIBLE; onUpdated switches
		// it.
		loadingView.setVisibility(INVISIBLE);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		addView(loadingView, lp);
	}

	private void initBottom(Context context) {
		LinearLayout bottom = new LinearLayout(context);
		bottom.setOrientation(LinearLayout.VERTICAL);
		bottom.setBackgroundColor(0x82000000);
		bottom.setPadding(GuiUtils.dp(23), GuiUtils.dp(8), GuiUtils.dp(23), GuiUtils.dp(8));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		addView(bottom, lp);

		noticeView = new TextView(context);
		noticeView.setTextColor(0xffffd200);
		noticeView.setText(j.b(context, "srec_info_tip"));
		bottom.addView(noticeView);

		// 裁剪条：左右为所选区间的起止时间，上方为播放位置与视频总长
		LinearLayout times = new LinearLayout(context);
		bottom.addView(times);
		// Above the 48dp seek bar, elapsed time is at the left and range start at the right. Below
		// it, duration is at the left and range end at the right.
		elapsedTimeView = time(context, times, 1);
		rangeStartView = time(context, times, 0);
		seekBar = new SrecTwoHeadedSeekBar(context);
		bottom.addView(seekBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, GuiUtils.dp(48)));
		LinearLayout range = new LinearLayout(context);
		bottom.addView(range);
		durationView = time(context, range, 1);
		rangeEndView = time(context, range, 0);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.CENTER_VERTICAL);
		bottom.addView(buttons);
		trimButton = label(context, "srec_trim");
		// These tags are how the shared click listener recognises the two buttons. The save and
		// share buttons carry no tag and are public fields for the page.
		trimButton.setTag("srec_trim");
		buttons.addView(trimButton);
		deleteButton = label(context, "srec_delete");
		deleteButton.setTag("srec_delete");
		buttons.addView(deleteButton);
		saveButton = label(context, "srec_save");
		buttons.addView(saveButton);
		shareButton = label(context, "srec_share");
		buttons.addView(shareButton);

		ArrayList<View> shares = new ArrayList<View>();
		try {
			// Each platform name becomes a label with the string resource "ssdk_" plus the
			// lower-cased name, for example "Foo" gives "ssdk_foo". A null array adds nothing, and
			// any throw is logged so the bizMap buttons below still appear.
			String[] platforms = com.mob.a.c.a();
			if (platforms != null) {
				for (String p : platforms) {
					TextView tv = label(context, "ssdk_" + p.toLowerCase());
					// A StringBuilder tag never equals the String tags "srec_trim" and
					// "srec_delete", so the listener can tell the kinds apart by type.
					tv.setTag(new StringBuilder(p));
					shares.add(tv);
				}
			}
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
		for (Map.Entry<String, RecordCallback> e : MilaLia.getBizMap().entrySet()) {
			// A null name skips the resource lookup in label, so the button shows the map key
			// instead. Its tag is the entry itself.
			TextView tv = label(context, null);
			tv.setText(e.getKey());
			tv.setTag(e);
			shares.add(tv);
		}
		// Platform buttons come first, then bizMap actions in the map's insertion order, all in
		// the same row after the share button.
		shareButtons = shares.toArray(new View[shares.size()]);
		for (View v : shareButtons) {
			buttons.addView(v);
		}
	}

	private TextView label(Context context, String name) {
		TextView tv = new TextView(context);
		tv.setTextColor(0xffffffff);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
		tv.setPadding(GuiUtils.dp(10), GuiUtils.dp(6), GuiUtils.dp(10), GuiUtils.dp(6));
		if (name != null) {
			int resId = j.b(context, name);
			// A name with no string resource (id not above 0) leaves the label empty instead of
			// failing.
			if (resId > 0) {
				tv.setText(resId);
			}
		}
		return tv;
	}

	private TextView time(Context context, LinearLayout row, float weight) {
		TextView tv = new TextView(context);
		tv.setTextColor(0xffffffff);
		// With weight above 0 the label gets width 0, left gravity and the row's spare width; with
		// weight 0 it wraps its text and aligns right.
		tv.setGravity(weight > 0 ? Gravity.LEFT : Gravity.RIGHT);
		row.addView(tv, new LinearLayout.LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, weight));
		return tv;
	}

	/** The listener also gets the clicks of the trim, delete and share-target buttons. */
	@Override
	public void setOnClickListener(OnClickListener l) {
		// This view also reports its own taps to l, so the listener sees background taps on the
		// layer as well as the buttons.
		super.setOnClickListener(l);
		trimButton.setOnClickListener(l);
		deleteButton.setOnClickListener(l);
		for (View v : shareButtons) {
			v.setOnClickListener(l);
		}
	}

	/** After an action: the title is read-only again, so the controls may hide. */
	public void reset() {
		// Only the input type is reset; the title keeps its edited text.
		titleEdit.setInputType(InputType.TYPE_NULL);
	}

	@Override
	public void onUpdated(final VideoRecord vr) {
		post(new Runnable() {
			public void run() {
				// post runs the change on this view's UI thread, and the visibility follows
				// vr.isDone() on each update.
				loadingView.setVisibility(vr.isDone() ? VISIBLE : INVISIBLE);
			}
		});
	}

	@Override
	public void onRemoved(VideoRecord vr) {
	}

}
