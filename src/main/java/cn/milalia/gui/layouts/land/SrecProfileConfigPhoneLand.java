/*
 * Shows the signed-in user's phone in a scrolling panel and lets the user bind a new one.
 * buildLayout fills a single vertical LinearLayout, the ScrollView's one child, with a phone row
 * and a divider, and tapping the row calls bindPhone. bindPhone passes a callback to b.a. When
 * that callback reports result -1, it sends the returned country and phone to MilaLiaApi.bindPhone
 * while a progress dialog is shown. phoneText is the state shared between the layout code and the
 * success handler that rewrites it.
 */
package cn.milalia.gui.layouts.land;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.uploader.biz.UploadResultHandler;

import com.mob.a.b;
import com.mob.tools.c.j;
import com.mob.tools.c.n;

import java.util.HashMap;

public class SrecProfileConfigPhoneLand extends ScrollView {

    /**
     * Kept as a field so the bind success handler can rewrite the label after the layout is built.
     */
    private TextView phoneText;

    public SrecProfileConfigPhoneLand(Context context) {
        super(context);
        buildLayout(context);
    }

    public SrecProfileConfigPhoneLand(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildLayout(context);
    }

    public SrecProfileConfigPhoneLand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildLayout(context);
    }

    private void buildLayout(Context context) {
        LinearLayout llRoot = new LinearLayout(context);
        llRoot.setOrientation(LinearLayout.VERTICAL);
        int dp23 = GuiUtils.dp(23);
        llRoot.setPadding(dp23, 0, 0, 0);
        // ScrollView extends FrameLayout, so its child takes FrameLayout params. WRAP_CONTENT
        // height lets the column grow past the screen and scroll.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(llRoot, flp);

        phoneText = new TextView(context);
        int dp68 = GuiUtils.dp(68);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp68);
        llp.rightMargin = llp.leftMargin = dp23;
        phoneText.setGravity(Gravity.CENTER_VERTICAL);
        phoneText.setSingleLine();
        phoneText.setTextColor(0xffffffff);
        phoneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
        llRoot.addView(phoneText, llp);

        // The label is filled once here from the stored user. A null or empty phone shows the bind
        // prompt; otherwise the phone is formatted into the bound-phone string.
        HashMap<String, Object> userInfo = SessionStore.getInstance().getSignInUser();
        String phone = (String) userInfo.get("phone");
        if (TextUtils.isEmpty(phone)) {
            int srec_bine_phone = j.b(context, "srec_bine_phone");
            phoneText.setText(srec_bine_phone);
        } else {
            int srec_bine_phone_x = j.b(context, "srec_bine_phone_x");
            String text = context.getString(srec_bine_phone_x, phone);
            phoneText.setText(text);
        }
        phoneText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                bindPhone();
            }
        });

        View vDivider = new View(context);
        vDivider.setBackgroundColor(0xff2378d5);
        int dp1 = GuiUtils.dp(1);
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp1);
        llRoot.addView(vDivider, llp);
    }

    private void bindPhone() {
        b.a(new b.a_2() {
            protected void a(int res, final int result, final Object data) {
                // The work in this callback goes through n.a, and only a result of -1 goes on. Any
                // other result changes nothing.
                n.a(0, new Handler.Callback() {
                    public boolean handleMessage(Message msg) {
                        if (result == -1) {
                            // data is cast unchecked to a map with "country" and "phone" string
                            // entries. Any other type throws ClassCastException here.
                            final HashMap<String, Object> userInfo = (HashMap<String, Object>) data;
                            final String country = (String) userInfo.get("country");
                            final String phone = (String) userInfo.get("phone");

                            Dialog pd = GuiUtils.createProgressDialog(getContext());
                            pd.show();
                            // Only onSuccess is overridden, so the label changes only when the
                            // bind succeeds. It uses the same format string as buildLayout.
                            UploadResultHandler handler = new UploadResultHandler() {
                                @Override
                                public void onSuccess(Object time) {
                                    int srec_bine_phone_x = j.b(getContext(), "srec_bine_phone_x");
                                    String text = getContext().getString(srec_bine_phone_x, phone);
                                    phoneText.setText(text);
                                }
                            };
                            handler.setDialog(pd);
                            // The API call uses the country and phone from data, and the label
                            // shows that same phone once the call succeeds.
                            MilaLiaApi.bindPhone(country, phone, handler);
                        }
                        return false;
                    }
                });
            }
        });
    }

}
