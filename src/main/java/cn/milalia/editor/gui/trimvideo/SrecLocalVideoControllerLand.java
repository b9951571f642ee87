/*
 * Builds, entirely in code, the landscape control layer drawn over the trim player: a centered
 * pause icon, a top title bar with a time bar beside it holding the two-headed trim seek bar, a
 * share strip with cover, text field and edit button below the title bar, a bottom row with OK and
 * share buttons, and finally an overlay. Every constructor funnels into initViews, which calls the
 * builders in a fixed order because later layout rules anchor on ids given to earlier views. The
 * public fields let the player view and its owners fill labels, attach listeners and read the seek
 * bar; hidePanels hides the overlay and whichever public panels have been set.
 */
package cn.milalia.editor.gui.trimvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.milalia.core.gui.GuiUtils;
import cn.milalia.editor.gui.layouts.SrecTwoHeadedSeekBar;

import com.mob.tools.c.b;
import com.mob.tools.c.d;
import com.mob.tools.c.j;
import com.mob.tools.gui.AsyncImageView;

/**
 * 裁剪界面控制条的横屏布局
 */
public class SrecLocalVideoControllerLand extends RelativeLayout {
	/**
	 * The player view replaces this background with the play image when playback stops at the trim
	 * end, completes, or is paused by a range change.
	 */
	public View pauseIcon;
	public LinearLayout spareBar;
	public LinearLayout titleBar;
	public LinearLayout okButton;
	public LinearLayout shareButton;
	/**
	 * sharePanel, trimPanel and editPanel are not created in this class; they stay null unless
	 * assigned from outside, which is why hidePanels checks each one before hiding it.
	 */
	public ScrollView sharePanel;
	public ScrollView trimPanel;
	public TextView[] labels;
	public View overlay;
	public LinearLayout shareBar;
	public AsyncImageView coverImage;
	public EditText shareContentEdit;
	public TextView shareTipView;
	public LinearLayout editShareButton;
	/**
	 * Created in buildTimeBar; the player view registers itself as its listener, sets max, minimum
	 * span and range from the prepared video, and reads start and end in milliseconds.
	 */
	public SrecTwoHeadedSeekBar trimSeekBar;
	/**
	 * Shows the playback position, rewritten by the player view on every progress callback.
	 */
	public TextView leftTimeLabel;
	/**
	 * Shows the trim range start, written by the player view in onRangeChanged.
	 */
	public TextView currentTimeLabel;
	/**
	 * Shows the clip's full duration, set once when the player is prepared.
	 */
	public TextView totalTimeLabel;
	/**
	 * Shows the trim range end, written by the player view in onRangeChanged.
	 */
	public TextView rightTimeLabel;
	private TextView okHintView;
	/**
	 * Holds the listener last passed to okButton.setOnClickListener; the wrapper registered on the
	 * button reads this field at click time.
	 */
	private OnClickListener okClickListener;
	/**
	 * Holds the listener last passed to shareButton.setOnClickListener, read by the registered
	 * wrapper when a click happens.
	 */
	private OnClickListener shareClickListener;
	public ScrollView editPanel;
	/**
	 * Loaded once in buildShareRow.
	 */
	private CharSequence uploadingText;
	/**
	 * Shared by every instance: each builder pre-increments it, so the first id handed out is 1001
	 * and ids keep rising across instances; the RelativeLayout rules need these ids to anchor
	 * views to each other.
	 */
	private static int nextId = 1000;

	public SrecLocalVideoControllerLand(Context context) {
		super(context);
		initViews(context);
	}

	public SrecLocalVideoControllerLand(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public SrecLocalVideoControllerLand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Add order sets both z-order and anchoring: the pause icon is drawn lowest, titleBar must
	 * exist before buildTimeBar and buildEditPanel read its id, and the overlay is added last so
	 * it sits above every other child and receives taps first when visible.
	 */
	private void initViews(Context context) {
		// 中央的暂停图标
		pauseIcon = new View(context);
		int pauseIconSize = GuiUtils.dp(99);
		RelativeLayout.LayoutParams pauseIconLp = new RelativeLayout.LayoutParams(pauseIconSize, pauseIconSize);
		pauseIconLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The int returned for this name is passed straight to setBackgroundResource; the player
		// view does the same with the play image's name to swap the icon.
		int playIconRes = j.a(context, "srec_pause_video_icon_base");
		pauseIcon.setBackgroundResource(playIconRes);
		addView(pauseIcon, pauseIconLp);

		// 顶部的标题栏
		buildTitleBar(context);

		// 标题栏右侧的时间区域栏
		buildTimeBar(context);

		// 最底部的分享按钮栏
		buildShareRow(context);

        buildEditPanel(context);

		// 点击后隐藏各个面板的遮罩
		overlay = new View(context);
		RelativeLayout.LayoutParams overlayLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		addView(overlay, overlayLp);
		// A tap on the visible overlay hides every panel, including the overlay itself.
		overlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hidePanels();
			}
		});
		// Starts INVISIBLE; an invisible view gets no touch events, so taps reach the controls
		// underneath until the overlay is made visible.
		overlay.setVisibility(View.INVISIBLE);
	}

	/**
	 * Callable whether or not the optional panels exist: the overlay is always hidden, and
	 * sharePanel, trimPanel and editPanel only when non-null. It uses INVISIBLE, so hidden panels
	 * keep their layout space.
	 */
	public void hidePanels(){
		overlay.setVisibility(View.INVISIBLE);
		if (sharePanel != null) {
			sharePanel.setVisibility(View.INVISIBLE);
		}
		if (trimPanel != null) {
			trimPanel.setVisibility(View.INVISIBLE);
		}
        if (editPanel != null){
            editPanel.setVisibility(INVISIBLE);
        }
	}

	/**
	 * Builds the top-left bar the other rows anchor on: buildTimeBar aligns to its top, bottom and
	 * right edge, and buildEditPanel places shareBar below it, so it must run first and keep its
	 * id.
	 */
	private void buildTitleBar(Context context) {
		titleBar = new LinearLayout(context);
		titleBar.setId(++nextId);
		// 0x82000000 is black with alpha 0x82 (130 of 255), roughly half transparent; the time
		// bar, share row and share strip use the same tint.
		titleBar.setBackgroundColor(0x82000000);
		int vPaddings = GuiUtils.dp(10);
		int hPaddings = GuiUtils.dp(23);
		// setPadding takes left, top, right, bottom: vPaddings (10dp) goes on top and bottom, and
		// hPaddings (23dp) goes on the sides.
		titleBar.setPadding(hPaddings, vPaddings, hPaddings, vPaddings);
		RelativeLayout.LayoutParams titleBarLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleBarLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleBarLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		addView(titleBar, titleBarLp);

		// 标题栏中的返回按钮
		int backImgSize = GuiUtils.dp(21);
		View backImg = new View(context);
		// If the image cannot be loaded or scaled, the catch swallows the error and the bar shows
		// only the text; the bitmap's own width and height size the view, so the image is not
		// stretched.
		try {
			int backImgRes = j.a(context, "srec_title_back_base");
			Bitmap backImgBmp = b.a(context, backImgRes, backImgSize);
			// setBackground only exists from API 16 (JELLY_BEAN); older devices use the deprecated
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				backImg.setBackground(new BitmapDrawable(getResources(), backImgBmp));
			} else {
				backImg.setBackgroundDrawable(new BitmapDrawable(getResources(), backImgBmp));
			}
			LinearLayout.LayoutParams backImgLp = new LinearLayout.LayoutParams(backImgBmp.getWidth(),
					backImgBmp.getHeight());
			backImgLp.rightMargin = GuiUtils.dp(8);
			titleBar.addView(backImg, backImgLp);
		} catch (Throwable t) {
		}

		// 标题栏中的返回提示
		TextView backText = new TextView(context);
		LinearLayout.LayoutParams backTextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		backText.setTextSize(TypedValue.COMPLEX_UNIT_PX, backImgSize);
		backText.setText(j.b(context, "srec_back"));
		backText.setTextColor(0xffffffff);
		titleBar.addView(backText, backTextLp);
	}

	/**
	 * Fills the rest of the top row: ALIGN_TOP and ALIGN_BOTTOM give it titleBar's height, and
	 * RIGHT_OF plus ALIGN_PARENT_RIGHT stretch it from titleBar's right edge to the parent's right
	 * edge. Inside, a left column (position over trim start), the weighted seek bar and a right
	 * column (duration over trim end) sit in one row.
	 */
	private void buildTimeBar(Context context) {
		LinearLayout timeBar = new LinearLayout(context);
		timeBar.setId(++nextId);
		timeBar.setBackgroundColor(0x82000000);
		int paddings = GuiUtils.dp(12);
		// Only right padding is applied; on the left the columns start right at titleBar's edge.
		timeBar.setPadding(0, 0, GuiUtils.dp(21), 0);
		RelativeLayout.LayoutParams timeBarLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		timeBarLp.addRule(RelativeLayout.ALIGN_TOP, titleBar.getId());
		timeBarLp.addRule(RelativeLayout.ALIGN_BOTTOM, titleBar.getId());
		timeBarLp.addRule(RelativeLayout.RIGHT_OF, titleBar.getId());
		timeBarLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		timeBar.setGravity(Gravity.CENTER_VERTICAL);
		addView(timeBar, timeBarLp);

		// 左边的时间布局
		LinearLayout leftTime = new LinearLayout(context);
		leftTime.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams leftTimeLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		leftTimeLp.gravity = Gravity.CENTER_VERTICAL;
		timeBar.addView(leftTime, leftTimeLp);

		// 左边的当前播放时间
		leftTimeLabel = new TextView(context);
		LinearLayout.LayoutParams leftTimeLabelLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		leftTimeLabelLp.gravity = Gravity.CENTER_HORIZONTAL;
		// Text sizes here are given in raw pixels (COMPLEX_UNIT_PX), so the value from GuiUtils.dp
		// is applied without further scaling.
		int timeLabelSize = GuiUtils.dp(12);
		leftTimeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeLabelSize);
		// The 00:00 placeholders stay until the player view fills the labels after prepare and on
		// each progress or range change.
		leftTimeLabel.setText("00:00");
		leftTimeLabel.setTextColor(0xffffffff);
		leftTimeLabel.setGravity(Gravity.BOTTOM);
		leftTime.addView(leftTimeLabel, leftTimeLabelLp);

		// 左边的裁剪开始时间
		currentTimeLabel = new TextView(context);
		LinearLayout.LayoutParams currentTimeLabelLp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		currentTimeLabelLp.gravity = Gravity.CENTER_HORIZONTAL;
		currentTimeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeLabelSize);
		currentTimeLabel.setText("00:00");
		currentTimeLabel.setTextColor(0xffffffff);
		currentTimeLabel.setGravity(Gravity.TOP);
		leftTime.addView(currentTimeLabel, currentTimeLabelLp);

		// 中央的裁剪进度条
		trimSeekBar = new SrecTwoHeadedSeekBar(context);
		LinearLayout.LayoutParams trimSeekBarLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				GuiUtils.dp(21));
		trimSeekBarLp.gravity = Gravity.CENTER_VERTICAL;
		// Weight 1 with WRAP_CONTENT width makes the seek bar take whatever width the two time
		// columns leave; its height is fixed by GuiUtils.dp(21).
		trimSeekBarLp.weight = 1;
		trimSeekBarLp.leftMargin = trimSeekBarLp.rightMargin = GuiUtils.dp(8);
		timeBar.addView(trimSeekBar, trimSeekBarLp);

		// 右边的时间布局
		LinearLayout rightTime = new LinearLayout(context);
		rightTime.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams rightTimeLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rightTimeLp.gravity = Gravity.CENTER_VERTICAL;
		timeBar.addView(rightTime, rightTimeLp);

		// 右边的总时间
		totalTimeLabel = new TextView(context);
		LinearLayout.LayoutParams totalTimeLabelLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		totalTimeLabelLp.gravity = Gravity.CENTER_HORIZONTAL;
		totalTimeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeLabelSize);
		totalTimeLabel.setText("00:00");
		totalTimeLabel.setTextColor(0xffffffff);
		totalTimeLabel.setGravity(Gravity.BOTTOM);
		rightTime.addView(totalTimeLabel, totalTimeLabelLp);

		// 右边的裁剪时间
		rightTimeLabel = new TextView(context);
		LinearLayout.LayoutParams rightTimeLabelLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rightTimeLabelLp.gravity = Gravity.CENTER_HORIZONTAL;
		rightTimeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeLabelSize);
		rightTimeLabel.setText("00:00");
		rightTimeLabel.setTextColor(0xffffffff);
		rightTimeLabel.setGravity(Gravity.TOP);
		rightTime.addView(rightTimeLabel, rightTimeLabelLp);
	}

	/**
	 * The row is a plain View used only as a tinted strip of fixed height along the bottom,
	 * stretched between both parent edges. The buttons are siblings, not children: they use
	 * ALIGN_TOP and ALIGN_BOTTOM on its id to take the same band, share on the right and OK on the
	 * left. The row is added before the buttons so it is drawn beneath them.
	 */
	private void buildShareRow(Context context) {
		View shareRow = new View(context);
		shareRow.setId(++nextId);
		shareRow.setBackgroundColor(0x82000000);
		int shareRowHeight = GuiUtils.dp(56);
		RelativeLayout.LayoutParams shareRowLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				shareRowHeight);
		shareRowLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		shareRowLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		shareRowLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(shareRow, shareRowLp);

		// 添加分享按钮
		buildShareButton(context, shareRow);

		// 添加OK按钮
		buildOkButton(context, shareRow);
		// The int from j.b is used as a string resource id; the text is kept in uploadingText.
		this.uploadingText = this.getContext().getResources().getText(j.b(context, "srec_uploading"));
	}

	/**
	 * The anonymous subclass intercepts setOnClickListener: it stores the given listener in
	 * shareClickListener and registers a wrapper that forwards each click to whatever that field
	 * holds when the click happens, so a click goes to the listener most recently passed in.
	 */
	private void buildShareButton(Context context, View shareRow) {
		shareButton = new LinearLayout(context) {
			public void setOnClickListener(OnClickListener l) {
				shareClickListener = l;
				super.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						shareClickListener.onClick(v);
					}
				});
			};
		};
		shareButton.setId(++nextId);
		int paddings = GuiUtils.dp(42);
		// Right padding only, keeping the icon and text away from the right screen edge.
		shareButton.setPadding(0, 0, paddings, 0);
		RelativeLayout.LayoutParams shareButtonLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		shareButtonLp.addRule(RelativeLayout.ALIGN_TOP, shareRow.getId());
		shareButtonLp.addRule(RelativeLayout.ALIGN_BOTTOM, shareRow.getId());
		shareButtonLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(shareButton, shareButtonLp);

		// 按钮中的分享图标
		View shareIcon = new View(context);
		int shareIconSize = GuiUtils.dp(25);
		// On any failure the icon is left out and only the text shows.
		try {
			int shareIconRes = j.a(context, "srec_share_video");
			Bitmap shareIconBmp = b.a(context, shareIconRes, shareIconSize);
			LinearLayout.LayoutParams shareIconLp = new LinearLayout.LayoutParams(shareIconBmp.getWidth(),
					shareIconBmp.getHeight());
			shareIconLp.gravity = Gravity.CENTER_VERTICAL;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				shareIcon.setBackground(new BitmapDrawable(getResources(), shareIconBmp));
			} else {
				shareIcon.setBackgroundDrawable(new BitmapDrawable(getResources(), shareIconBmp));
			}
			shareButton.addView(shareIcon, shareIconLp);
		} catch (Throwable t) {
		}

		// 按钮中的分享文字
		TextView shareText = new TextView(context);
		LinearLayout.LayoutParams shareTextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		shareTextLp.gravity = Gravity.CENTER_VERTICAL;
		shareTextLp.leftMargin = GuiUtils.dp(8);
		shareText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(20));
		shareText.setText(j.b(context, "srec_share"));
		// An opaque color that sets the share label apart from the white OK label.
		shareText.setTextColor(0xff4c78af);
		shareButton.addView(shareText, shareTextLp);
	}

	/**
	 * Uses the same listener interception as buildShareButton, storing into okClickListener. The
	 * button is left-aligned with a margin and holds the OK label followed by okHintView.
	 */
	private void buildOkButton(Context context, View shareRow) {
		okButton = new LinearLayout(context) {
			public void setOnClickListener(OnClickListener l) {
				okClickListener = l;
				super.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						okClickListener.onClick(v);
					}
				});
			};
		};
		okButton.setId(++nextId);
		// The same tag is set on the label too, so either view carries it.
		okButton.setTag("trimvideo");
		int paddings = GuiUtils.dp(14);
		okButton.setPadding(paddings, 0, paddings, 0);
		RelativeLayout.LayoutParams okButtonLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		okButtonLp.addRule(RelativeLayout.ALIGN_TOP, shareRow.getId());
		okButtonLp.addRule(RelativeLayout.ALIGN_BOTTOM, shareRow.getId());
		okButtonLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		okButtonLp.leftMargin = GuiUtils.dp(21);
		addView(okButton, okButtonLp);

		// 按钮中的OK文字
		TextView okText = new TextView(context);
		LinearLayout.LayoutParams okTextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		okTextLp.gravity = Gravity.CENTER_VERTICAL;
		okTextLp.leftMargin = GuiUtils.dp(8);
		okText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(20));
		okText.setText(j.b(context, "srec_ok"));
		okText.setTextColor(0xffffffff);
		okText.setTag("trimvideo");
		okButton.addView(okText, okTextLp);

		// 按钮中的提示
		okHintView = new TextView(context);
		LinearLayout.LayoutParams okHintLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		okHintLp.gravity = Gravity.CENTER_VERTICAL;
		okHintLp.leftMargin = GuiUtils.dp(15);
		okHintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(20));
		okHintView.setText("");
		okHintView.setTextColor(0xffffffff);
		// INVISIBLE rather than GONE, so the hint already reserves its slot and showing it later
		// does not shift the OK text.
		okHintView.setVisibility(View.INVISIBLE);
		okButton.addView(okHintView, okHintLp);
	}

	/**
	 * Builds shareBar, a full-width strip just below titleBar holding, left to right, the rounded
	 * cover, a weighted info column (text field over tip), a thin divider and editShareButton. It
	 * reads titleBar's id, so buildTitleBar must already have run; it does not assign editPanel.
	 */
	private void buildEditPanel(Context context) {
		shareBar = new LinearLayout(context);
		shareBar.setId(++nextId);
		shareBar.setBackgroundColor(0x82000000);
		int hPadding = GuiUtils.dp(42);
		int vPadding = GuiUtils.dp(14);
		int bottomPadding = GuiUtils.dp(8);
		shareBar.setPadding(hPadding, vPadding, hPadding, bottomPadding);
		RelativeLayout.LayoutParams shareBarLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		shareBarLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		shareBarLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		shareBarLp.addRule(RelativeLayout.BELOW,titleBar.getId());
		addView(shareBar, shareBarLp);

		// 分享面板中的封面
		coverImage = new AsyncImageView(context);
		int coverSize = GuiUtils.dp(36);
        coverImage.setRound(GuiUtils.dp(6));
		LinearLayout.LayoutParams coverLp = new LinearLayout.LayoutParams(coverSize, coverSize);
		coverLp.gravity = Gravity.LEFT | Gravity.TOP;
		shareBar.addView(coverImage, coverLp);

		// 分享面板中的编辑信息面板
		LinearLayout infoPanel = new LinearLayout(context);
		infoPanel.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams infoPanelLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		infoPanelLp.gravity = Gravity.CENTER_VERTICAL;
		// Weight 1 lets the info column take all the width the cover, divider and edit button
		// leave.
		infoPanelLp.weight = 1.0f;
		infoPanelLp.leftMargin = GuiUtils.dp(7);
		shareBar.addView(infoPanel, infoPanelLp);

		// 编辑信息面板中的编辑框
		shareContentEdit = new EditText(context);
		// A transparent background and zero padding make the field read as plain text on the
		// tinted strip.
		shareContentEdit.setBackgroundColor(0);
		shareContentEdit.setPadding(0, 0, 0, 0);
		shareContentEdit.setGravity(Gravity.LEFT | Gravity.TOP);
		shareContentEdit.setTextColor(0xffffffff);
		shareContentEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		shareContentEdit.setFocusable(true);
		// TYPE_NULL keeps the soft keyboard from opening when the field is focused; the input type
		// is set back to TYPE_NULL after each editor action, so typing has to be re-enabled before
		// each edit.
		shareContentEdit.setInputType(InputType.TYPE_NULL);
		// IME_ACTION_DONE gives the keyboard a Done key, and IME_FLAG_NO_EXTRACT_UI stops the
		// full-screen extract editor that landscape would otherwise use.
		shareContentEdit.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		LinearLayout.LayoutParams shareContentLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		infoPanel.addView(shareContentEdit, shareContentLp);
		shareContentEdit.setOnEditorActionListener(new EditText.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The field is locked again before being handed to d.a(...).a; returning false
				// leaves the action to the default handling.
				shareContentEdit.setInputType(InputType.TYPE_NULL);
				d.a(v.getContext()).a(shareContentEdit);
				return false;
			}

		});

		// 编辑信息面板中的提示
		shareTipView = new TextView(context);
		shareTipView.setTextColor(0xffdfdfdf);
		shareTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
		LinearLayout.LayoutParams shareTipLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		infoPanel.addView(shareTipView, shareTipLp);

		// 分享面板中的分割线
		View line = new View(context);
		line.setBackgroundColor(0xff676767);
		// MATCH_PARENT height combined with the top and bottom margins makes the divider stop
		// short of the strip's edges.
		LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(GuiUtils.dp(1),
				LayoutParams.MATCH_PARENT);
		lineLp.gravity = Gravity.CENTER_VERTICAL;
		lineLp.topMargin = lineLp.bottomMargin = GuiUtils.dp(11);
		lineLp.leftMargin = lineLp.rightMargin = GuiUtils.dp(7);
		shareBar.addView(line, lineLp);

		// 编辑分享的按钮
		editShareButton = new LinearLayout(context);
		editShareButton.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams editShareButtonLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		editShareButtonLp.gravity = Gravity.CENTER_VERTICAL;
		shareBar.addView(editShareButton, editShareButtonLp);

		// 分享编辑的图标
		View shareEditIcon = new View(context);
		int shareEditSize = GuiUtils.dp(13);
		// A failed icon load leaves just the label.
		try {
			int shareEditRes = j.a(context, "srec_edit_share_content_base");
			Bitmap shareEditBmp = b.a(context, shareEditRes, shareEditSize);
			LinearLayout.LayoutParams shareEditLp = new LinearLayout.LayoutParams(shareEditBmp.getWidth(),
					shareEditBmp.getHeight());
			shareEditLp.gravity = Gravity.CENTER_HORIZONTAL;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				shareEditIcon.setBackground(new BitmapDrawable(getResources(), shareEditBmp));
			} else {
				shareEditIcon.setBackgroundDrawable(new BitmapDrawable(getResources(), shareEditBmp));
			}
			editShareButton.addView(shareEditIcon, shareEditLp);
		} catch (Throwable t) {
		}

		// 分享编辑的文字
		TextView shareEditText = new TextView(context);
		shareEditText.setTextColor(0xffffffff);
		shareEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
		shareEditText.setText(j.b(context, "srec_edit_share_title"));
		LinearLayout.LayoutParams shareEditTextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		shareEditTextLp.gravity = Gravity.CENTER_HORIZONTAL;
		editShareButton.addView(shareEditText, shareEditTextLp);
	}

}
