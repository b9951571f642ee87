/*
 * Builds the landscape change-password form inside a scroll view. The form has a title bar with a
 * back image and bold title, then three password rows for the old, new and confirmed password.
 * Each row is an icon and a borderless white-text input, with a 1-pixel-high blue rule under it. A
 * centred submit button comes last. All views are created in code by initViews, and the title bar,
 * the three inputs, the button and the first rule are kept in public fields so other code can
 * reach them after construction.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.b;
import com.mob.tools.c.j;

public class SrecChangePasswordLand extends ScrollView {

    /**
     * Exposed so the code that hosts this view can read the inputs and attach handlers to the
     * title bar and button.
     */
    public LinearLayout titleBar;
    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public TextView submitButton;
    public View firstDivider;

    public SrecChangePasswordLand(Context context) {
        super(context);
        initViews(context);
    }

    public SrecChangePasswordLand(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SrecChangePasswordLand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        LinearLayout llContent = new LinearLayout(context);
        llContent.setOrientation(LinearLayout.VERTICAL);
        // The vertical content column is the scroll view's single child, so the whole form scrolls
        // when it is taller than the screen.
        addView(llContent, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        titleBar = new LinearLayout(context);
        // Given the fixed id 1.
        titleBar.setId(1);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = GuiUtils.dp(28);
        lp.leftMargin = GuiUtils.dp(43);
        llContent.addView(titleBar, lp);

        View titleBack = new View(context);
        // If the back image cannot be loaded or sized, the error goes to MilaLiaProvider's
        // logError. The back view is then never added, but the title text below still is, so the
        // form is still built.
        try {
            int srecTitleBackBase = j.a(context, "srec_title_back_base");
            // The title bar's top margin is passed in with the lookup result, and the returned
            // bitmap's width and height become the back view's exact size.
            Bitmap titleBitmap = b.a(context, srecTitleBackBase, lp.topMargin);
            // setBackground exists only from Jelly Bean (API 16); older releases use the
            // deprecated setBackgroundDrawable, and every background set in this class uses this
            // same split.
            if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
                titleBack.setBackground(new BitmapDrawable(getResources(), titleBitmap));
            } else {
                titleBack.setBackgroundDrawable(new BitmapDrawable(getResources(), titleBitmap));
            }

            LinearLayout.LayoutParams titleBackLp = new LinearLayout.LayoutParams(titleBitmap.getWidth(), titleBitmap.getHeight());
            titleBackLp.gravity = Gravity.CENTER_VERTICAL;
            titleBackLp.rightMargin = GuiUtils.dp(10);
            titleBar.addView(titleBack, titleBackLp);
        } catch(Throwable t) {
            MilaLiaProvider.getShared().logError(t);
        }

        TextView titleText = new TextView(context);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        // The title text size is taken in pixels from GuiUtils.dp(28), the same value as the title
        // bar's top margin.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(28));
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setText(j.b(context, "srec_change_psw"));
        titleText.setTextColor(0xffffffff);
        titleBar.addView(titleText, lp);

        // This column holds only the three rows and their rules; it wraps its content and is
        // centred horizontally in the form.
        LinearLayout llLoginInputs = new LinearLayout(context);
        llLoginInputs.setOrientation(LinearLayout.VERTICAL);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        llContent.addView(llLoginInputs, lp);

        LinearLayout llInputAndIcon = new LinearLayout(context);
        // Each input row's height, 55 dp.
        int rowHeight = GuiUtils.dp(55);
        llLoginInputs.addView(llInputAndIcon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                rowHeight));

        View inputIcon = new View(context);
        // dp19 serves as the icon width, the input's left margin, and the input's left and right
        // padding.
        int dp19 = GuiUtils.dp(19);
        int srecLoginInputPassword = j.a(context, "srec_login_input_password");
        Bitmap iconSource = BitmapFactory.decodeResource(getResources(), srecLoginInputPassword);
        // The icon is scaled to dp19 wide with its height chosen to keep the aspect ratio: a 38 by
        // 50 source with dp19 = 19 gives 50 * 19 / 38 = 25, with integer division rounding down.
        Bitmap iconInputOld = Bitmap.createScaledBitmap(iconSource, dp19, iconSource.getHeight() * dp19 / iconSource.getWidth(), true);
        // createScaledBitmap can return the source itself when no resize is needed, so the source
        // is recycled only when its width differs from the scaled copy's width, which shows a new
        // bitmap was made.
        if (iconInputOld.getWidth() != iconSource.getWidth()) {
            iconSource.recycle();
        }
        LinearLayout.LayoutParams inputIconLp = new LinearLayout.LayoutParams(iconInputOld.getWidth(), iconInputOld.getHeight());
        inputIconLp.gravity = Gravity.CENTER_VERTICAL;
        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
            inputIcon.setBackground(new BitmapDrawable(getResources(), iconInputOld));
        } else {
            inputIcon.setBackgroundDrawable(new BitmapDrawable(getResources(), iconInputOld));
        }
        llInputAndIcon.addView(inputIcon, inputIconLp);

        oldPasswordInput = new EditText(context);
        // The inputs and the rules under them share this width, so each rule matches its input.
        int dp352 = GuiUtils.dp(352);
        lp = new LinearLayout.LayoutParams(dp352, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.leftMargin = dp19;
        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
            // A ColorDrawable with no color is transparent, so it takes the place of the default
            // EditText background and line.
            oldPasswordInput.setBackground(new ColorDrawable());
        } else {
            oldPasswordInput.setBackgroundDrawable(new ColorDrawable());
        }
        oldPasswordInput.setGravity(Gravity.CENTER_VERTICAL);
        oldPasswordInput.setHint(j.b(context, "srec_old_psw"));
        oldPasswordInput.setSingleLine();
        // The text-variation password flag masks the typed characters; each of the three inputs
        // uses it.
        oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        oldPasswordInput.setTextColor(0xffffffff);
        oldPasswordInput.setHintTextColor(0xffdddddd);
        oldPasswordInput.setPadding(dp19, 0, dp19, 0);
        oldPasswordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
        // Keeps the input method from opening its full-screen edit box, which it otherwise can do
        // in landscape.
        oldPasswordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        llInputAndIcon.addView(oldPasswordInput, lp);

        firstDivider = new View(context);
        // Only this first rule is kept in a field; the other two are local views.
        firstDivider.setBackgroundColor(0xff226fc3);
        int dp1 = GuiUtils.dp(1);
        lp = new LinearLayout.LayoutParams(dp352, dp1);
        // Aligning the rule to the right puts it under the input, past the icon, because both are
        // dp352 wide.
        lp.gravity = Gravity.RIGHT;
        llLoginInputs.addView(firstDivider, lp);

        // The second row repeats the first row's steps: same height, icon lookup, scaling and
        // recycling, with a new-password hint.
        llInputAndIcon = new LinearLayout(context);
        llLoginInputs.addView(llInputAndIcon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                rowHeight));

        inputIcon = new View(context);
        srecLoginInputPassword = j.a(context, "srec_login_input_password");
        iconSource = BitmapFactory.decodeResource(getResources(), srecLoginInputPassword);
        iconInputOld = Bitmap.createScaledBitmap(iconSource, dp19, iconSource.getHeight() * dp19 / iconSource.getWidth(), true);
        if (iconInputOld.getWidth() != iconSource.getWidth()) {
            iconSource.recycle();
        }
        inputIconLp = new LinearLayout.LayoutParams(iconInputOld.getWidth(), iconInputOld.getHeight());
        inputIconLp.gravity = Gravity.CENTER_VERTICAL;
        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
            inputIcon.setBackground(new BitmapDrawable(getResources(), iconInputOld));
        } else {
            inputIcon.setBackgroundDrawable(new BitmapDrawable(getResources(), iconInputOld));
        }
        llInputAndIcon.addView(inputIcon, inputIconLp);

        newPasswordInput = new EditText(context);
        lp = new LinearLayout.LayoutParams(dp352, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.leftMargin = dp19;
        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
            newPasswordInput.setBackground(new ColorDrawable());
        } else {
            newPasswordInput.setBackgroundDrawable(new ColorDrawable());
        }
        newPasswordInput.setGravity(Gravity.CENTER_VERTICAL);
        newPasswordInput.setHint(j.b(context, "srec_new_psw"));
        newPasswordInput.setSingleLine();
        newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordInput.setTextColor(0xffffffff);
        newPasswordInput.setHintTextColor(0xffdddddd);
        newPasswordInput.setPadding(dp19, 0, dp19, 0);
        newPasswordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
        newPasswordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        llInputAndIcon.addView(newPasswordInput, lp);

        // The inputIcon variable is reused here for the blue rule under the second row, and after
        // the third row for the third rule.
        inputIcon = new View(context);
        inputIcon.setBackgroundColor(0xff226fc3);
        lp = new LinearLayout.LayoutParams(dp352, dp1);
        lp.gravity = Gravity.RIGHT;
        llLoginInputs.addView(inputIcon, lp);

        // The third row is built the same way and holds the confirmation input.
        llInputAndIcon = new LinearLayout(context);
        llLoginInputs.addView(llInputAndIcon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                rowHeight));

        inputIcon = new View(context);
        srecLoginInputPassword = j.a(context, "srec_login_input_password");
        iconSource = BitmapFactory.decodeResource(getResources(), srecLoginInputPassword);
        iconInputOld = Bitmap.createScaledBitmap(iconSource, dp19, iconSource.getHeight() * dp19 / iconSource.getWidth(), true);
        if (iconInputOld.getWidth() != iconSource.getWidth()) {
            iconSource.recycle();
        }
        inputIconLp = new LinearLayout.LayoutParams(iconInputOld.getWidth(), iconInputOld.getHeight());
        inputIconLp.gravity = Gravity.CENTER_VERTICAL;
        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
            inputIcon.setBackground(new BitmapDrawable(getResources(), iconInputOld));
        } else {
            inputIcon.setBackgroundDrawable(new BitmapDrawable(getResources(), iconInputOld));
        }
        llInputAndIcon.addView(inputIcon, inputIconLp);

        confirmPasswordInput = new EditText(context);
        lp = new LinearLayout.LayoutParams(dp352, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.leftMargin = dp19;
        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
            confirmPasswordInput.setBackground(new ColorDrawable());
        } else {
            confirmPasswordInput.setBackgroundDrawable(new ColorDrawable());
        }
        confirmPasswordInput.setGravity(Gravity.CENTER_VERTICAL);
        confirmPasswordInput.setHint(j.b(context, "srec_new_psw_conf"));
        confirmPasswordInput.setSingleLine();
        confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordInput.setTextColor(0xffffffff);
        confirmPasswordInput.setHintTextColor(0xffdddddd);
        confirmPasswordInput.setPadding(dp19, 0, dp19, 0);
        confirmPasswordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
        confirmPasswordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        llInputAndIcon.addView(confirmPasswordInput, lp);

        inputIcon = new View(context);
        inputIcon.setBackgroundColor(0xff226fc3);
        lp = new LinearLayout.LayoutParams(dp352, dp1);
        lp.gravity = Gravity.RIGHT;
        llLoginInputs.addView(inputIcon, lp);

        submitButton = new TextView(context);
        // The button has a fixed size of 162 by 36 in GuiUtils.dp units and sits dp(36) below the
        // last rule, centred horizontally.
        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(GuiUtils.dp(162), GuiUtils.dp(36));
        buttonLp.topMargin = GuiUtils.dp(36);
        buttonLp.gravity = Gravity.CENTER_HORIZONTAL;
        submitButton.setBackgroundResource(j.a(context, "srec_signin_btn_back"));
        submitButton.setGravity(Gravity.CENTER);
        // It uses the same text key as the title.
        submitButton.setText(j.b(context, "srec_change_psw"));
        submitButton.setTextColor(0xffffffff);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
        llContent.addView(submitButton, buttonLp);
    }

}
