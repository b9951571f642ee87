/*
 * Builds the progress dialog's body as a centred vertical column with 10dp padding: an
 * indeterminate spinner above a white, centred text line.
 */
package cn.milalia.core.gui.layouts;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.milalia.core.gui.GuiUtils;

/**
 * Body of the progress dialog (GuiUtils.createProgressDialog): a spinner over a text line with id
 * 2, which GuiUtils.setDialogText fills.
 */
public class SrecProgressDialog extends LinearLayout {

	public SrecProgressDialog(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		int dp10 = GuiUtils.dp(10);
		setPadding(dp10, dp10, dp10, dp10);

		ProgressBar pb = new ProgressBar(context);
		pb.setIndeterminate(true);
		addView(pb, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		TextView tv = new TextView(context);
		// Id 2 is how GuiUtils.setDialogText finds this line, so it must stay 2 and must not be
		// reused by another child of the body.
		tv.setId(2);
		tv.setTextColor(0xffffffff);
		// GuiUtils.dp returns a value that is applied here as raw pixels (COMPLEX_UNIT_PX).
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
		tv.setGravity(Gravity.CENTER);
		addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

}
