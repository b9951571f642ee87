/*
 * Builds a portrait local-video list screen in code. It is a vertical page with a title bar, a
 * one-unit divider and a ListView, plus a hidden full-screen overlay that holds a title-editing
 * dialog. initLayout fills the page, calling initTitleBar for the bar, and adds the overlay last
 * through initEditDialog so it draws above the page. The title text stays empty here, and nothing
 * here shows the overlay, fills titleEdit or handles taps on cancel or OK.
 */
package cn.milalia.core.gui.videolist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.b;
import com.mob.tools.c.j;

public class SrecLocalVideoPort extends RelativeLayout {
	public TextView cancelButton;
	public TextView okButton;
	public ListView videoList;
	/**
	 * Holds the LinearLayout with the back arrow and label, not the RelativeLayout bar that
	 * initLayout creates under the same name.
	 */
	public LinearLayout titleBar;
	public TextView titleText;
	public EditText titleEdit;
	public RelativeLayout editDialog;

	public SrecLocalVideoPort(Context context) {
		super(context);
		initLayout(context);
	}

	public SrecLocalVideoPort(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public SrecLocalVideoPort(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		initLayout(context);
	}

	private void initLayout(Context context) {
		LayoutParams rlp;
		LinearLayout llPage = new LinearLayout(context);
		llPage.setOrientation(LinearLayout.VERTICAL);
		rlp = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		addView(llPage, rlp);

		// This local variable shadows the titleBar field. The field is assigned separately inside
		// initTitleBar.
		RelativeLayout titleBar = new RelativeLayout(context);
		LayoutParams rlpTitle = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, GuiUtils.scaleDp(47, false));
		llPage.addView(titleBar, rlpTitle);
		initTitleBar(titleBar, context);

		View viewDiv = new View(context);
		viewDiv.setBackgroundColor(0xffbbbbbb);
		llPage.addView(viewDiv, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, GuiUtils.dp(1)));

		videoList = new ListView(context);
		videoList.setDivider(new ColorDrawable(0xffd3d3d3));
		videoList.setDividerHeight(GuiUtils.dp(1));
		llPage.addView(videoList, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

		// Called after the page is added, so the overlay is the later child of this
		// RelativeLayout. It is drawn over the list and gets touches first whenever it is visible.
		initEditDialog(context);
	}

	private void initTitleBar(RelativeLayout titleBar, Context context) {
		LayoutParams rlp;
		titleText = new TextView(context);
		rlp = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		titleText.setLayoutParams(rlp);
		titleText.setBackgroundColor(0xff3d4a4e);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(0xffffffff);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.scaleDp(18, false));
		titleText.setTypeface(Typeface.DEFAULT_BOLD);
		titleBar.addView(titleText);

		// The this. prefix matters here. Without it the assignment would go to the parameter,
		// which is the RelativeLayout bar, and the field would stay null.
		this.titleBar = new LinearLayout(context);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		this.titleBar.setLayoutParams(rlp);
		// The unqualified name here is the parameter, so the LinearLayout is placed inside the
		// bar, on top of titleText at its left edge.
		titleBar.addView(this.titleBar);

		View arrowView = new View(context);

		int iconSideLen = GuiUtils.scaleDp(17, false);
		// If the arrow fails to load or size, the error is logged and only the back label is
		// added.
		try {
			int arrow = j.a(context, "srec_back_arr_blue_base");
			Bitmap src = b.a(context, arrow, iconSideLen);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(src.getWidth(), src.getHeight());
			llp.leftMargin = llp.rightMargin = GuiUtils.scaleDp(5, false);
			llp.gravity = Gravity.CENTER_VERTICAL;
			arrowView.setLayoutParams(llp);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				arrowView.setBackground(new BitmapDrawable(getResources(), src));
			} else {
				arrowView.setBackgroundDrawable(new BitmapDrawable(getResources(), src));
			}
			this.titleBar.addView(arrowView, llp);
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}

		TextView lblBackButton = new TextView(context);
		lblBackButton.setBackgroundColor(0xff3d4a4e);
		lblBackButton.setGravity(Gravity.CENTER);
		int back = j.b(context, "srec_back");
		lblBackButton.setText(back);
		lblBackButton.setTextColor(0xff187deb);
		lblBackButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSideLen);
		lblBackButton.setTypeface(Typeface.DEFAULT_BOLD);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		this.titleBar.addView(lblBackButton, llp);
	}

	private void initEditDialog(Context context) {
		editDialog = new RelativeLayout(context);
		LayoutParams rlp = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		editDialog.setLayoutParams(rlp);
		// The alpha byte 0x2b, out of 0xff, gives black at about 17% opacity, which dims the page
		// under the dialog without hiding it.
		editDialog.setBackgroundColor(0x2b000000);
		addView(editDialog);
		// Starting GONE keeps the overlay from drawing or catching touches until something makes
		// it visible.
		editDialog.setVisibility(View.GONE);

		LinearLayout llDialog = new LinearLayout(context);
		llDialog.setOrientation(LinearLayout.VERTICAL);
		// swallows taps so they do not reach the dimmed background
		llDialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		int back = j.a(context, "srec_local_video_title_edit_back_base");
		llDialog.setBackgroundResource(back);
		int dp280 = GuiUtils.dp(280);
		int dp211 = GuiUtils.dp(211);
		// The dialog box is a fixed 280 by 211 in GuiUtils.dp units, centred on the overlay.
		rlp = new LayoutParams(dp280, dp211);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		editDialog.addView(llDialog, rlp);

		titleEdit = new EditText(context);
		int backId = j.a(context, "srec_local_video_title_edit_et_back_base");
		titleEdit.setBackgroundResource(backId);
		int dp134 = GuiUtils.dp(134);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, dp134);
		int dp13 = GuiUtils.dp(13);
		int dp16 = GuiUtils.dp(16);
		llp.bottomMargin = llp.rightMargin = llp.leftMargin = dp13;
		// Worked out in GuiUtils.dp units, the edit box uses 16 + 134 + 13 = 163 of the dialog's
		// 211. The divider takes 1 more, which leaves 47 for the weighted button row.
		llp.topMargin = dp16;
		int dp3 = GuiUtils.dp(3);
		titleEdit.setPadding(dp3, dp3, dp3, dp3);
		// Top-left gravity makes multi-line text start at the top corner of the 134-high box
		// instead of its vertical middle.
		titleEdit.setGravity(Gravity.TOP | Gravity.LEFT);
		titleEdit.setTextColor(0xff343434);
		llDialog.addView(titleEdit, llp);

		View divider = new View(context);
		divider.setBackgroundColor(0xff9f9a96);
		int dp1 = GuiUtils.dp(1);
		llDialog.addView(divider, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, dp1));

		LinearLayout llButtons = new LinearLayout(context);
		llp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		llp.weight = 1;
		// Weight 1 lets the button row take the dialog height left after the edit box and divider.
		llDialog.addView(llButtons, llp);

		cancelButton = new TextView(context);
		llp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// Both buttons are MATCH_PARENT with weight 1, so once the one-unit divider's width is
		// taken out they split the row's width evenly.
		llp.weight = 1;
		cancelButton.setGravity(Gravity.CENTER);
		int cancel = j.b(context, "srec_cancel");
		cancelButton.setText(cancel);
		cancelButton.setTextColor(0xff343434);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		llButtons.addView(cancelButton, llp);

		View activeDivider = new View(context);
		activeDivider.setBackgroundColor(0xff9f9a96);
		llButtons.addView(activeDivider, new LinearLayout.LayoutParams(dp1, android.view.ViewGroup.LayoutParams.MATCH_PARENT));

		okButton = new TextView(context);
		llp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		llp.weight = 1;
		okButton.setGravity(Gravity.CENTER);
		int ok = j.b(context, "srec_ok");
		okButton.setText(ok);
		okButton.setTextColor(0xff326db9);
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		llButtons.addView(okButton, llp);
	}

}
