/*
 * Lists platform names for binding, leaving out those the session marks as hidden. buildLayout
 * sets the list's look. A worker thread then reads names from c.a(), filters them, builds a
 * PlatformBindAdapter and attaches it through post. The list has no adapter and shows nothing
 * until that thread finishes. If the thread throws, the error is logged and the list stays empty.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ListView;

import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.landscape.PlatformBindAdapter;

import com.mob.a.c;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

public class SrecProfileConfigPlatformsLand extends ListView {

    public SrecProfileConfigPlatformsLand(Context context) {
        super(context);
        buildLayout(context);
    }

    public SrecProfileConfigPlatformsLand(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildLayout(context);
    }

    public SrecProfileConfigPlatformsLand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildLayout(context);
    }

    private void buildLayout(Context context) {
        // A zero cache colour hint and an empty ColorDrawable selector leave no tint while
        // scrolling or pressing. Rows are split by a 1dp line and padded 23dp on each side.
        setCacheColorHint(0);
        setSelector(new ColorDrawable());
        setDivider(new ColorDrawable(0xff2378d5));
        setDividerHeight(GuiUtils.dp(1));
        int dp23 = GuiUtils.dp(23);
        setPadding(dp23, 0, dp23, 0);

        new Thread() {
            public void run() {
                try {
                    String[] ps = c.a();

                    // hide some platform
                    SessionStore session = SessionStore.getInstance();
                    // Hidden names arrive as one string split on '='; for example, "A=B" hides A
                    // and B. A null or empty string skips filtering, so ps passes through as
                    // returned, even when null.
                    String hiddenPlats = session.getPlatformNamesNoShow();
                    if (!TextUtils.isEmpty(hiddenPlats)) {
                        String[] split = hiddenPlats.split("=");
                        HashSet<String> hiddenSet = new HashSet<String>(Arrays.asList(split));
                        Vector<String> allPlats = new Vector<String>();
                        // With a hidden list, a null name array becomes an empty array, and the
                        // remaining names keep their order.
                        int len = ps == null ? 0 : ps.length;
                        for (int i = 0; i < len; i++) {
                            if (!hiddenSet.contains(ps[i])) {
                                allPlats.add(ps[i]);
                            }
                        }
                        ps = allPlats.toArray(new String[allPlats.size()]);
                    }

                    final PlatformBindAdapter adapter = new PlatformBindAdapter();
                    adapter.setPlatforms(ps);
                    // the list is the UI thread's: the adapter is set there
                    post(new Runnable() {
                        public void run() {
                            setAdapter(adapter);
                        }
                    });
                } catch (Throwable t) {
                    MilaLiaProvider.getShared().logError(t);
                }
            }
        }.start();
    }

}
