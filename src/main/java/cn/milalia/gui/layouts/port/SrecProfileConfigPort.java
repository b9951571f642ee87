/*
 * Builds the profile-editing screen in code as a RelativeLayout with three full-size children,
 * added in this order: the main vertical layout (a header bar over scrollable content), a
 * picture-source overlay and a quality-choice overlay. Both overlays start GONE, and a
 * RelativeLayout draws later children above earlier ones, so either overlay covers the main screen
 * once it is made visible. No listeners are attached here. The public fields expose the
 * interactive views so the owner can wire clicks, fill in the avatar and name, and switch overlay
 * visibility. All three constructors run the same init, so the tree is the same whether the view
 * is created in code or inflated with attributes.
 */
package cn.milalia.gui.layouts.port;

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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.b;
import com.mob.tools.c.j;
import com.mob.tools.gui.AsyncImageView;

public class SrecProfileConfigPort extends RelativeLayout {
	/**
	 * Holds the back arrow (only if its bitmap loaded) and the back label; it is the clickable
	 * area for going back, and no listener is set on it here.
	 */
	public LinearLayout backButtonGroup;
	public AsyncImageView avatarView;
	public EditText nameInput;
	public TextView saveButton;
	public TextView changePswButton;
	public TextView bindPhoneButton;
	public TextView signOutButton;

	/**
	 * Full-screen overlay that stays GONE until a caller shows it; it is filled by the empty
	 * spacer and a bottom button panel.
	 */
	public LinearLayout pictureSourceDialog;
	/**
	 * The empty area above the picture buttons, stretched by weight 1 to take every pixel the
	 * button panel leaves over.
	 */
	public View pictureDialogSpacer;
	public TextView takeCameraButton;
	public TextView takeAlbumButton;
	public TextView cancelPictureButton;

	/**
	 * Built like pictureSourceDialog, but its buttons sit inside a ScrollView because the panel
	 * holds five of them.
	 */
	public LinearLayout qualityDialog;
	public View qualityDialogSpacer;
	public TextView hdButton;
	public TextView sdButton;
	public TextView fluentButton;
	public TextView defaultButton;
	public TextView cancelQualityButton;

	public SrecProfileConfigPort(Context context) {
		super(context);
		init(context);
	}

	public SrecProfileConfigPort(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SrecProfileConfigPort(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * The order matters: the main layout must be added first so that the two dialogs, added later,
	 * are drawn on top of it; putting buildMainLayout last would hide any overlay behind the form.
	 */
	private void init(Context context) {
		buildMainLayout(context);
		buildPictureDialog(context);
		buildQualityDialog(context);
	}

	private void buildMainLayout(Context context) {
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		// MATCH_PARENT in both directions so the form fills this view; the overlays added later
		// use the same size and cover it exactly.
		addView(mainLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		buildHeader(mainLayout, context);
		buildContentSection(mainLayout, context);
	}

	private void buildHeader(LinearLayout parent, Context context) {
		// Header container
		RelativeLayout header = new RelativeLayout(context);
		// The result is used directly as a pixel height, so it must already be scaled to the
		// device.
		int headerHeight = GuiUtils.scaleDp(47, false);
		parent.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));

		// "Edit Profile" title
		TextView titleText = new TextView(context);
		titleText.setBackgroundColor(0xff3d4a4e);
		titleText.setGravity(Gravity.CENTER);
		titleText.setText(j.b(context, "srec_edit_profile"));
		titleText.setTextColor(0xffffffff);
		int titleTextSize = GuiUtils.scaleDp(18, false);
		// COMPLEX_UNIT_PX makes Android take the value as raw pixels, so the already scaled size
		// is not scaled a second time; every text size in this file follows the same rule.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		titleText.setTypeface(Typeface.DEFAULT_BOLD);
		// The title fills the whole header, so its text is centred across the full width rather
		// than in the space right of the back button.
		header.addView(titleText, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Back button group (arrow + text)
		backButtonGroup = new LinearLayout(context);
		// Added after the title, so it is drawn over the title's left edge; with no alignment
		// rules it sits at the top-left and spans the header's height.
		header.addView(backButtonGroup, new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

		// Back arrow icon
		View backArrowIcon = new View(context);
		int iconSize = GuiUtils.scaleDp(17, false);
		// Any Throwable raised while loading or sizing the icon is logged and the arrow is left
		// out, so the header still builds with the back label alone; a null bitmap would also
		// throw at getWidth and end up here.
		try {
			int iconRes = j.a(context, "srec_back_arr_blue_base");
			Bitmap iconBitmap = b.a(context, iconRes, iconSize);

			// The icon's box takes the bitmap's own pixel size, not iconSize, so whatever size the
			// loaded bitmap has is what appears on screen.
			LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
					iconBitmap.getWidth(), iconBitmap.getHeight());
			// Adds 5 scaled units of space on each side of the arrow, separating it from the
			// screen edge and from the label.
			iconParams.leftMargin = iconParams.rightMargin = GuiUtils.scaleDp(5, false);
			iconParams.gravity = Gravity.CENTER_VERTICAL;
			backArrowIcon.setLayoutParams(iconParams);
			// setBackground exists only from API 16 (Jelly Bean); older devices need the
			// deprecated setBackgroundDrawable to do the same job.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				backArrowIcon.setBackground(new BitmapDrawable(getResources(), iconBitmap));
			} else {
				backArrowIcon.setBackgroundDrawable(new BitmapDrawable(getResources(), iconBitmap));
			}
			// The same iconParams object is passed again, so the params set a few lines above stay
			// the ones in effect.
			backButtonGroup.addView(backArrowIcon, iconParams);
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}

		// Back button text
		TextView backText = new TextView(context);
		backText.setBackgroundColor(0xff3d4a4e);
		backText.setGravity(Gravity.CENTER);
		backText.setText(j.b(context, "srec_back"));
		backText.setTextColor(0xff187deb);
		// The label reuses iconSize as its text size, so the arrow and the text scale together.
		backText.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
		backText.setTypeface(Typeface.DEFAULT_BOLD);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.gravity = Gravity.CENTER_VERTICAL;
		backButtonGroup.addView(backText, textParams);
	}

	private void buildContentSection(LinearLayout parent, Context context) {
		// Scrollable content area
		ScrollView scrollView = new ScrollView(context);
		parent.addView(scrollView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// WRAP_CONTENT height lets the content grow past the visible area; this is what gives the
		// ScrollView something to scroll.
		scrollView.addView(contentLayout, new ScrollView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Profile card (white background)
		LinearLayout profileCard = new LinearLayout(context);
		profileCard.setOrientation(LinearLayout.VERTICAL);
		profileCard.setBackgroundColor(0xffffffff);
		contentLayout.addView(profileCard, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Profile info row (avatar + nickname)
		LinearLayout profileInfoRow = new LinearLayout(context);
		profileCard.addView(profileInfoRow, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Avatar
		avatarView = new AsyncImageView(context);
		// Sizes from here on use GuiUtils.dp instead of scaleDp; both results are treated as
		// pixels.
		int avatarSize = GuiUtils.dp(52);
		LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(
				avatarSize, avatarSize);
		int avatarMargin = GuiUtils.dp(14);
		avatarParams.topMargin = avatarMargin;
		avatarParams.topMargin = avatarMargin;
		avatarParams.leftMargin = avatarMargin;
		profileInfoRow.addView(avatarView, avatarParams);

		// Nickname container
		LinearLayout nicknameContainer = new LinearLayout(context);
		nicknameContainer.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams nicknameParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 with WRAP_CONTENT width makes the nickname column take all the row width the
		// avatar and its margins leave free.
		nicknameParams.weight = 1;
		profileInfoRow.addView(nicknameContainer, nicknameParams);

		// Nickname input row
		LinearLayout nicknameInputRow = new LinearLayout(context);
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, avatarSize);
		rowParams.rightMargin = avatarMargin;
		rowParams.topMargin = avatarMargin;
		nicknameContainer.addView(nicknameInputRow, rowParams);

		// Nickname input
		nameInput = new EditText(context);
		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Weight 1 lets the input take the width left after the save button (69 units wide plus a
		// 14-unit left margin).
		inputParams.weight = 1;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// A ColorDrawable built with no colour is fully transparent, so this replaces the
			// EditText's default underline background with nothing.
			nameInput.setBackground(new ColorDrawable());
		} else {
			nameInput.setBackgroundDrawable(new ColorDrawable());
		}
		nameInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		nameInput.setSingleLine();
		nameInput.setTextColor(0xff000000);
		int inputTextSize = GuiUtils.dp(18);
		// This size is reused for the change-password, bind-phone and sign-out labels, keeping
		// them all at the same text size.
		nameInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);
		nicknameInputRow.addView(nameInput, inputParams);

		// Save button
		saveButton = new TextView(context);
		int saveButtonWidth = GuiUtils.dp(69);
		int saveButtonHeight = GuiUtils.dp(34);
		LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(
				saveButtonWidth, saveButtonHeight);
		saveParams.leftMargin = avatarMargin;
		// Centres the 34-unit-high button inside the 52-unit-high row.
		saveParams.gravity = Gravity.CENTER_VERTICAL;
		saveButton.setBackgroundResource(j.a(context, "srec_signin_btn_back"));
		saveButton.setGravity(Gravity.CENTER);
		saveButton.setText(j.b(context, "srec_save"));
		saveButton.setTextColor(0xffffffff);
		int saveTextSize = GuiUtils.dp(16);
		saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, saveTextSize);
		nicknameInputRow.addView(saveButton, saveParams);

		// Divider lines
		View divider1 = new View(context);
		divider1.setBackgroundColor(0xffe7e7e7);
		// Two 1-pixel lines in slightly different greys, stacked right under the input row; their
		// height is raw pixels and is not scaled.
		nicknameContainer.addView(divider1, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1));

		View divider2 = new View(context);
		divider2.setBackgroundColor(0xffe3e3e3);
		nicknameContainer.addView(divider2, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1));

		// Change password button
		changePswButton = new TextView(context);
		int buttonHeight = GuiUtils.dp(45);
		LinearLayout.LayoutParams changePswParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, buttonHeight);
		changePswParams.bottomMargin = avatarMargin;
		changePswParams.rightMargin = avatarMargin;
		changePswParams.leftMargin = avatarMargin;
		// The top margin is 16 units, while the other three sides use the 14-unit avatarMargin.
		changePswParams.topMargin = GuiUtils.dp(16);
		changePswButton.setBackgroundResource(j.a(context, "srec_signin_btn_back"));
		changePswButton.setGravity(Gravity.CENTER);
		changePswButton.setSingleLine();
		changePswButton.setText(j.b(context, "srec_change_psw"));
		changePswButton.setTextColor(0xffffffff);
		changePswButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);
		// This is the last child of the white card; the two buttons below are added to
		// contentLayout, outside the card.
		profileCard.addView(changePswButton, changePswParams);

		// Bind phone button
		bindPhoneButton = new TextView(context);
		LinearLayout.LayoutParams bindPhoneParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, buttonHeight);
		bindPhoneParams.bottomMargin = avatarMargin;
		// This button has no side margins, so it spans the full content width, unlike change
		// password.
		bindPhoneParams.topMargin = avatarMargin;
		bindPhoneButton.setBackgroundResource(j.a(context, "srec_bine_phone"));
		bindPhoneButton.setGravity(Gravity.CENTER);
		bindPhoneButton.setSingleLine();
		bindPhoneButton.setText(j.b(context, "srec_bine_phone"));
		bindPhoneButton.setTextColor(0xff000000);
		bindPhoneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);
		// Added to contentLayout rather than profileCard, so it sits below the white card on the
		// scroll content's own background.
		contentLayout.addView(bindPhoneButton, bindPhoneParams);

		// Sign out button
		signOutButton = new TextView(context);
		LinearLayout.LayoutParams signOutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, buttonHeight);
		// Only a bottom margin: this button sits directly under bind phone, whose 14-unit bottom
		// margin already gives the gap between them.
		signOutParams.bottomMargin = avatarMargin;
		signOutButton.setBackgroundResource(j.a(context, "srec_bine_phone"));
		signOutButton.setGravity(Gravity.CENTER);
		signOutButton.setText(j.b(context, "srec_signout"));
		signOutButton.setTextColor(0xff000000);
		signOutButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);
		contentLayout.addView(signOutButton, signOutParams);
	}

	private void buildPictureDialog(Context context) {
		// Dimmed background
		pictureSourceDialog = new LinearLayout(context);
		// The dim background covers the whole screen, including the spacer area above the buttons.
		pictureSourceDialog.setBackgroundResource(j.a(context, "srec_report_dim"));
		pictureSourceDialog.setOrientation(LinearLayout.VERTICAL);
		// GONE takes no layout space and draws nothing, so the main form works normally until a
		// caller sets this to VISIBLE.
		pictureSourceDialog.setVisibility(View.GONE);
		addView(pictureSourceDialog, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Transparent spacer
		pictureDialogSpacer = new View(context);
		LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 gives the spacer all the height the button panel does not need, which pushes
		// the panel to the bottom of the screen.
		spacerParams.weight = 1;
		pictureSourceDialog.addView(pictureDialogSpacer, spacerParams);

		// Button container
		LinearLayout buttonContainer = new LinearLayout(context);
		buttonContainer.setOrientation(LinearLayout.VERTICAL);
		buttonContainer.setBackgroundColor(0xffe8e8e8);
		int containerPadding = GuiUtils.dp(23);
		int containerSidePadding = GuiUtils.dp(25);
		// The panel has 25 units of padding on the left and right and 23 units on the top and
		// bottom.
		buttonContainer.setPadding(containerSidePadding, containerPadding, containerSidePadding, containerPadding);
		pictureSourceDialog.addView(buttonContainer, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Camera button
		takeCameraButton = new TextView(context);
		LinearLayout.LayoutParams cameraButtonParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The bottom margin matches the panel's 23-unit vertical padding, so gaps between buttons
		// equal the space at the panel's edges.
		cameraButtonParams.bottomMargin = containerPadding;
		takeCameraButton.setBackgroundResource(j.a(context, "srec_report_back"));
		takeCameraButton.setGravity(Gravity.CENTER);
		int buttonPadding = GuiUtils.dp(14);
		takeCameraButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
		takeCameraButton.setText(j.b(context, "srec_take_pic_from_cam"));
		takeCameraButton.setTextColor(0xff000000);
		int buttonTextSize = GuiUtils.dp(18);
		takeCameraButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		buttonContainer.addView(takeCameraButton, cameraButtonParams);

		// Album button
		takeAlbumButton = new TextView(context);
		LinearLayout.LayoutParams albumButtonParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		albumButtonParams.bottomMargin = containerPadding;
		takeAlbumButton.setBackgroundResource(j.a(context, "srec_report_back"));
		takeAlbumButton.setGravity(Gravity.CENTER);
		takeAlbumButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
		takeAlbumButton.setText(j.b(context, "srec_take_pic_from_alb"));
		takeAlbumButton.setTextColor(0xff000000);
		takeAlbumButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		buttonContainer.addView(takeAlbumButton, albumButtonParams);

		// Cancel button
		cancelPictureButton = new TextView(context);
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cancelPictureButton.setBackgroundResource(j.a(context, "srec_report_cancel_back"));
		cancelPictureButton.setGravity(Gravity.CENTER);
		cancelPictureButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
		cancelPictureButton.setText(j.b(context, "srec_cancel"));
		cancelPictureButton.setTextColor(0xff000000);
		cancelPictureButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		// Cancel is added last with no bottom margin, because the panel's bottom padding already
		// follows it.
		buttonContainer.addView(cancelPictureButton, cancelParams);
	}

	/**
	 * Same bottom-sheet structure as buildPictureDialog, but the panel is wrapped in a ScrollView
	 * so all five buttons stay reachable on short screens.
	 */
	private void buildQualityDialog(Context context) {
		// Dimmed background
		qualityDialog = new LinearLayout(context);
		qualityDialog.setBackgroundResource(j.a(context, "srec_report_dim"));
		qualityDialog.setOrientation(LinearLayout.VERTICAL);
		qualityDialog.setVisibility(View.GONE);
		addView(qualityDialog, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Transparent spacer
		qualityDialogSpacer = new View(context);
		LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		spacerParams.weight = 1;
		qualityDialog.addView(qualityDialogSpacer, spacerParams);

		// Scrollable button container
		ScrollView buttonScrollView = new ScrollView(context);
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The spacer has weight and this view does not, so this one is measured first; its height
		// is capped at the available height, and if the buttons fill it the spacer shrinks to zero
		// and the panel scrolls.
		qualityDialog.addView(buttonScrollView, scrollParams);

		// Button container
		LinearLayout buttonContainer = new LinearLayout(context);
		buttonContainer.setOrientation(LinearLayout.VERTICAL);
		buttonContainer.setBackgroundColor(0xffe8e8e8);
		int containerPadding = GuiUtils.dp(23);
		int containerSidePadding = GuiUtils.dp(25);
		buttonContainer.setPadding(containerSidePadding, containerPadding, containerSidePadding, containerPadding);
		buttonScrollView.addView(buttonContainer, new ScrollView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// HD button
		hdButton = new TextView(context);
		LinearLayout.LayoutParams hdParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Each option button gets a 23-unit bottom margin to match the panel padding; only the
		// final cancel button has none.
		hdParams.bottomMargin = containerPadding;
		hdButton.setBackgroundResource(j.a(context, "srec_report_back"));
		hdButton.setGravity(Gravity.CENTER);
		int buttonPadding = GuiUtils.dp(14);
		hdButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
		hdButton.setText(j.b(context, "srec_hd"));
		hdButton.setTextColor(0xff000000);
		int buttonTextSize = GuiUtils.dp(18);
		hdButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		buttonContainer.addView(hdButton, hdParams);

		// SD button
		sdButton = new TextView(context);
		LinearLayout.LayoutParams sdParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		sdParams.bottomMargin = containerPadding;
		sdButton.setBackgroundResource(j.a(context, "srec_report_back"));
		sdButton.setGravity(Gravity.CENTER);
		sdButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
		sdButton.setText(j.b(context, "srec_sd"));
		sdButton.setTextColor(0xff000000);
		sdButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		buttonContainer.addView(sdButton, sdParams);

		// Fluent button
		fluentButton = new TextView(context);
		LinearLayout.LayoutParams fluentParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fluentParams.bottomMargin = containerPadding;
		fluentButton.setBackgroundResource(j.a(context, "srec_report_back"));
		fluentButton.setGravity(Gravity.CENTER);
		fluentButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
		fluentButton.setText(j.b(context, "srec_fluent"));
		fluentButton.setTextColor(0xff000000);
		fluentButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		buttonContainer.addView(fluentButton, fluentParams);

		// Default button
		defaultButton = new TextView(context);
		LinearLayout.LayoutParams defaultParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		defaultParams.bottomMargin = containerPadding;
		defaultButton.setBackgroundResource(j.a(context, "srec_report_back"));
		defaultButton.setGravity(Gravity.CENTER);
		defaultButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
		defaultButton.setText(j.b(context, "srec_default"));
		defaultButton.setTextColor(0xff000000);
		defaultButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		buttonContainer.addView(defaultButton, defaultParams);

		// Cancel button
		cancelQualityButton = new TextView(context);
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cancelQualityButton.setBackgroundResource(j.a(context, "srec_report_cancel_back"));
		cancelQualityButton.setGravity(Gravity.CENTER);
		cancelQualityButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
		cancelQualityButton.setText(j.b(context, "srec_cancel"));
		cancelQualityButton.setTextColor(0xff000000);
		cancelQualityButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		// Cancel is the last child, directly above the panel's bottom padding.
		buttonContainer.addView(cancelQualityButton, cancelParams);
	}
}
