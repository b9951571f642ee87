/*
 * Builds a vertical settings panel with three parts, separated by 1dp dividers: a cache row that
 * shows the cache size and local video count and clears the cache on tap, a change-password row,
 * and a centred sign-out button. CacheSizeLoader measures the cache off the main thread and hands
 * its formatted text back through n.a, and the clear action starts a fresh loader after deleting.
 * The change-password page and signOut both end by passing the host's b a map with "signout" true
 * and then calling t. setActivity must be given a PreviewPage before any row is tapped, because
 * the click handlers cast that field and call it.
 */
package cn.milalia.gui.layouts.land;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.page.BackgroundPage;
import cn.milalia.gui.page.PreviewPage;
import cn.milalia.uploader.biz.VideoUploadTask;

import com.mob.a.c;
import com.mob.tools.a_2;
import com.mob.tools.c.j;
import com.mob.tools.c.n;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SrecProfileConfigOtherLand extends LinearLayout {

    /**
     * Host page set by setActivity. The change-password and dialog handlers cast it to
     * PreviewPage, and signOut calls its b and t, so it must be set, and be a PreviewPage, before
     * any tap or those handlers throw.
     */
    private a_2 activity;

    public SrecProfileConfigOtherLand(Context context) {
        super(context);
        buildLayout(context);
    }

    public SrecProfileConfigOtherLand(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildLayout(context);
    }

    public SrecProfileConfigOtherLand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildLayout(context);
    }

    public void setActivity(a_2 activity) {
        this.activity = activity;
    }

    /**
     * Every constructor calls this to build all child views at once. Sizes come from GuiUtils.dp:
     * rows are 68dp tall with 23dp side margins, inside the panel's 23dp left padding. Text is
     * 18dp, passed as raw pixels through COMPLEX_UNIT_PX.
     */
    private void buildLayout(Context context) {
        setOrientation(VERTICAL);
        int dp23 = GuiUtils.dp(23);
        setPadding(dp23, 0, 0, 0);
        int dp18 = GuiUtils.dp(18);

        // layout clear cache
        LinearLayout llCache = new LinearLayout(context);
        int dp68 = GuiUtils.dp(68);
        LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, dp68);
        llp.rightMargin = llp.leftMargin = dp23;
        addView(llCache, llp);

        final TextView tvCache = new TextView(context);
        tvCache.setTextColor(0xffffffff);
        tvCache.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp18);
        tvCache.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams rllp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        llCache.addView(tvCache, rllp);
        // The label starts empty and is filled when the loader thread finishes. Each load needs a
        // fresh CacheSizeLoader because a Thread can be started only once.
        CacheSizeLoader loader = new CacheSizeLoader();
        loader.setLabel(tvCache);
        loader.start();

        TextView tvClear = new TextView(context);
        tvClear.setTextColor(0xffffffff);
        tvClear.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp18);
        int srec_clear_cache = j.b(context, "srec_clear_cache");
        tvClear.setText(srec_clear_cache);
        tvClear.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        rllp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Weight 1 lets the clear label take the rest of the row width, and its right gravity pins
        // the text to the far end, opposite the size label.
        rllp.weight = 1;
        llCache.addView(tvClear, rllp);

        tvClear.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                // The delete runs on a new thread so the click returns at once. If the delete
                // throws, the error is logged and neither the toast nor the refresh happens.
                new Thread() {
                    public void run() {
                        try {
                            String cachePath = j.k(context, null);
                            j.a(new File(cachePath));
                            n.a(0, new Handler.Callback() {
                                public boolean handleMessage(Message msg) {
                                    int srec_cache_cleared = j.b(context, "srec_cache_cleared");
                                    Toast.makeText(context, srec_cache_cleared, Toast.LENGTH_SHORT).show();
                                    // A new loader measures again after the delete, so the label
                                    // shows the reduced size.
                                    CacheSizeLoader loader = new CacheSizeLoader();
                                    loader.setLabel(tvCache);
                                    loader.start();
                                    return false;
                                }
                            });
                        } catch (Throwable t) {
                            MilaLiaProvider.getShared().logError(t);
                        }
                    }
                }.start();
            }
        });

        // divider
        View vDivider = new View(context);
        vDivider.setBackgroundColor(0xff2378d5);
        int dp1 = GuiUtils.dp(1);
        // Dividers have no side margins, so each one spans the full width inside the panel's left
        // padding.
        llp = new LayoutParams(LayoutParams.MATCH_PARENT, dp1);
        addView(vDivider, llp);

        // layout change password
        LinearLayout llVerify = new LinearLayout(context);
        llp = new LayoutParams(LayoutParams.MATCH_PARENT, dp68);
        llp.rightMargin = llp.leftMargin = dp23;
        addView(llVerify, llp);

        TextView tvChgPsw = new TextView(context);
        tvChgPsw.setTextColor(0xffffffff);
        tvChgPsw.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp18);
        tvChgPsw.setGravity(Gravity.CENTER_VERTICAL);
        int srec_change_password_title = j.b(context, "srec_change_password_title");
        tvChgPsw.setText(srec_change_password_title);
        rllp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        llVerify.addView(tvChgPsw, rllp);

        tvChgPsw = new TextView(context);
        tvChgPsw.setTextColor(0xffffffff);
        tvChgPsw.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp18);
        int srec_change_psw = j.b(context, "srec_change_psw");
        tvChgPsw.setText(srec_change_psw);
        tvChgPsw.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        // Weight 1 again makes the action text fill the space after the title and sit at the right
        // edge.
        rllp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp68);
        rllp.weight = 1;
        llVerify.addView(tvChgPsw, rllp);
        tvChgPsw.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                BackgroundPage pageBack = new BackgroundPage();
                // The host is cast on this tap, so a host that is not a PreviewPage fails here
                // with ClassCastException.
                final PreviewPage page = (PreviewPage) activity;
                pageBack.setBackground(page.getBackground());
                pageBack.a(getContext(), null, new a_2() {
                    public void a(HashMap<String, Object> res) {
                        // String.valueOf matches either a Boolean true, as signOut builds it, or
                        // the string "true". Any other result, or null, leaves the page as it is.
                        if (res != null && "true".equals(String.valueOf(res.get("signout")))) {
                            page.b(res);
                            page.t();
                        }
                    }
                });
            }
        });

        // divider
        vDivider = new View(context);
        vDivider.setBackgroundColor(0xff2378d5);
        addView(vDivider, new LayoutParams(LayoutParams.MATCH_PARENT, dp1));

        // button signout
        RelativeLayout rll = new RelativeLayout(context);
        LayoutParams llp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 gives the sign-out area all the vertical space left under the two rows.
        // CENTER_IN_PARENT keeps the 162x36dp button in its middle.
        llp2.weight = 1;
        addView(rll, llp2);

        TextView tvSignout = new TextView(context);
        RelativeLayout.LayoutParams rllp2 = new RelativeLayout.LayoutParams(GuiUtils.dp(162), GuiUtils.dp(36));
        rllp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        int srec_signout_btn_back = j.a(context, "srec_signout_btn_back");
        tvSignout.setBackgroundResource(srec_signout_btn_back);
        tvSignout.setGravity(Gravity.CENTER);
        int srec_signout = j.b(context, "srec_signout");
        tvSignout.setText(srec_signout);
        tvSignout.setTextColor(0xffffffff);
        tvSignout.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp18);
        tvSignout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                signOut();
            }
        });
        rll.addView(tvSignout, rllp2);
    }

    /**
     * Signs out only when a password is stored. With an empty password it shows a dialog that back
     * and outside taps cannot dismiss. Its single button opens a BackgroundPage with no callback,
     * so nothing signs out on that path.
     */
    private void signOut() {
        String password = SessionStore.getInstance().getPassword();
        if (password.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            int srec_password_is_needed = j.b(getContext(), "srec_password_is_needed");
            builder.setMessage(srec_password_is_needed);
            int srec_yes = j.b(getContext(), "srec_yes");
            builder.setPositiveButton(srec_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Only a positive button is set, so this check passes for every click the
                    // dialog can deliver.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        BackgroundPage pageBack = new BackgroundPage();
                        pageBack.setBackground(((PreviewPage) activity).getBackground());
                        pageBack.a(getContext(), null);
                    }
                }
            });
            builder.setCancelable(false);
            builder.show();
        } else {
            // Disables the API, clears the session and passes each name from c.a() to c.b. If any
            // step in the try throws, the error is logged and the rest of the try is skipped, but
            // the host is still told of the sign-out below.
            MilaLiaApi.setEnabled(false);
            try {
                SessionStore.getInstance().clearSession();
                String[] platformNames = c.a();
                if (platformNames != null) {
                    for (String platName : platformNames) {
                        c.b(platName);
                    }
                }
            } catch (Throwable t) {
                MilaLiaProvider.getShared().logError(t);
            }

            // The "signout" key set to true is the same key the change-password callback checks
            // before it calls b and t.
            HashMap<String, Object> res = new HashMap<String, Object>();
            res.put("signout", true);
            activity.b(res);
            activity.t();
        }
    }

    /**
     * Background thread that builds the cache label text and hands the setText back through n.a.
     * setLabel must be called before start, since run first reads the label's context and a null
     * label throws.
     */
    private static class CacheSizeLoader extends Thread {
        private TextView tvCache;

        public void setLabel(TextView tvCache) {
            this.tvCache = tvCache;
        }

        public void run() {
            Context context = tvCache.getContext();
            String cachePath = j.k(context, null);
            long cacheSize;
            try {
                // A failure while measuring is logged and counted as 0 bytes, so the label still
                // appears.
                cacheSize = j.f(cachePath);
            } catch (Throwable t) {
                cacheSize = 0;
                MilaLiaProvider.getShared().logError(t);
            }
            final ArrayList<VideoUploadTask> tasks = VideoUploadTask.load();
            // A null task list counts as zero local videos.
            final int vCount = tasks == null ? 0 : tasks.size();
            int srec_cache_size_x = j.b(context, "srec_cache_size_x");
            String sizeStr;
            // Sizes under 1000 print as whole bytes. Larger sizes are divided by 1000, or by
            // 1,000,000 from 1,048,576 bytes upward, and cut to two decimals by the int cast. For
            // example, 1500 gives 150 and then "1.5 KB", and 2,500,000 gives 250 and then "2.5
            // MB".
            if (cacheSize < 1000) {
                sizeStr = cacheSize + " B";
            } else if (cacheSize < 1024 * 1024) {
                float _cacheSize = ((int) (cacheSize / 10.0f)) / 100.0f;
                sizeStr = _cacheSize + " KB";
            } else {
                float _cacheSize = ((int) (cacheSize / 10000.0f)) / 100.0f;
                sizeStr = _cacheSize + " MB";
            }
            sizeStr = context.getResources().getString(srec_cache_size_x, sizeStr);
            int srec_there_are_x_local_videos = j.i(context, "srec_there_are_x_local_videos");
            // The plural form is picked by vCount, and String.format then puts the count into it.
            // The final text is sizeStr followed by tasksStr in parentheses.
            String tasksStr = context.getResources().getQuantityString(srec_there_are_x_local_videos, vCount);
            tasksStr = String.format(tasksStr, vCount);
            final String text = String.format("%s (%s)", sizeStr, tasksStr);
            // Only setText runs in the callback; all measuring and formatting happen on this
            // worker thread.
            n.a(0, new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    tvCache.setText(text);
                    return false;
                }
            });
        }
    }
}
