/*
 * Builds the top block of a "my profile" page in code: a fixed-height dark header with a centred
 * avatar, a nickname line below it and a settings icon at the top right, then a pill-shaped
 * local-video entry under the header. The settings icon starts INVISIBLE and the local-video entry
 * starts GONE. Callers must make them visible, fill in the avatar, name, icon and label, and
 * attach any click handling; none of that is done here. All three constructors share init.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.j;
import com.mob.tools.gui.AsyncImageView;

public class SrecProfileMyPort extends LinearLayout {
	public AsyncImageView avatarView;
	public TextView nicknameText;
	public View configIcon;
	public LinearLayout localVideoLayout;
	public ImageView localVideoIcon;
	public TextView localVideoLabel;

	public SrecProfileMyPort(Context context) {
		super(context);
		init(context);
	}

	public SrecProfileMyPort(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SrecProfileMyPort(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		// Main container
		setOrientation(LinearLayout.VERTICAL);
		// The panel and the avatar's placeholder background use the same opaque colour, so the
		// avatar area blends into the panel until an image loads.
		setBackgroundColor(0xff3d4a4e);

		// Header section with avatar and nickname
		RelativeLayout headerSection = new RelativeLayout(context);
		// The header is a fixed 184 scaled units tall; the avatar and nickname are positioned
		// inside this box.
		addView(headerSection, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, GuiUtils.dp(184)));

		// Avatar
		avatarView = new AsyncImageView(context);
		// The id lets the nickname's BELOW rule refer to the avatar; it only needs to be unique
		// among headerSection's children.
		avatarView.setId(1);
		int avatarSize = GuiUtils.dp(80);
		RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(
				avatarSize, avatarSize);
		avatarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		avatarView.setBackgroundColor(0xff3d4a4e);
		headerSection.addView(avatarView, avatarParams);

		// Config icon (top right)
		configIcon = new View(context);
		int iconSize = GuiUtils.dp(25);
		RelativeLayout.LayoutParams configParams = new RelativeLayout.LayoutParams(
				iconSize, iconSize);
		configParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		configParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		configParams.topMargin = GuiUtils.dp(15);
		configParams.rightMargin = GuiUtils.dp(25);
		configIcon.setBackgroundResource(j.a(context, "srec_profile_conf_port"));
		// INVISIBLE keeps the icon's place in the layout but does not draw it, so showing it later
		// does not move the avatar or the nickname.
		configIcon.setVisibility(View.INVISIBLE);
		headerSection.addView(configIcon, configParams);

		// Nickname
		nicknameText = new TextView(context);
		RelativeLayout.LayoutParams nicknameParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// With ALIGN_PARENT_BOTTOM and BELOW both set, the nickname's box stretches from the
		// avatar's bottom edge to the header's bottom edge, and gravity CENTER puts the text in
		// the middle of that gap.
		nicknameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		nicknameParams.addRule(RelativeLayout.BELOW, avatarView.getId());
		nicknameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		nicknameText.setGravity(Gravity.CENTER);
		nicknameText.setSingleLine();
		nicknameText.setTextColor(0xffffffff);
		nicknameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		headerSection.addView(nicknameText, nicknameParams);

		// Local video button
		localVideoLayout = new LinearLayout(context);
		LinearLayout.LayoutParams localVideoParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, GuiUtils.dp(36));
		localVideoParams.gravity = Gravity.CENTER_HORIZONTAL;
		localVideoParams.bottomMargin = GuiUtils.dp(16);
		localVideoLayout.setBackgroundResource(j.a(context, "srec_profile_local_video_back"));
		int localVideoPadding = GuiUtils.dp(11);
		localVideoLayout.setPadding(localVideoPadding, 0, localVideoPadding, 0);
		addView(localVideoLayout, localVideoParams);
		// While GONE, the entry and its margin take no space, so the block ends at the header
		// until a caller shows it.
		localVideoLayout.setVisibility(View.GONE);

		// Local video icon
		localVideoIcon = new ImageView(context);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				GuiUtils.dp(34), GuiUtils.dp(24));
		iconParams.gravity = Gravity.CENTER_VERTICAL;
		localVideoLayout.addView(localVideoIcon, iconParams);

		// Local video text
		localVideoLabel = new TextView(context);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.gravity = Gravity.CENTER_VERTICAL;
		// The label's side margins match the entry's 11-unit horizontal padding, spacing the label
		// evenly between the icon and the arrow.
		textParams.rightMargin = textParams.leftMargin = localVideoPadding;
		localVideoLabel.setTextColor(0xff282a29);
		localVideoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
		localVideoLayout.addView(localVideoLabel, textParams);

		// Arrow text
		TextView arrowText = new TextView(context);
		LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		arrowParams.gravity = Gravity.CENTER_VERTICAL;
		arrowText.setText(String.valueOf((char) 12297)); // right angle bracket
		arrowText.setTextColor(0xff282a29);
		arrowText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
		arrowText.setTypeface(Typeface.DEFAULT_BOLD);
		localVideoLayout.addView(arrowText, arrowParams);
	}
}
