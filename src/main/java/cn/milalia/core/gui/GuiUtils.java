/*
 * Turns dp values into pixel sizes and builds the progress dialog for the GUI layer. scaleDp
 * measures the default display once and caches it in a static array, shorter side first. It then
 * scales against a 1080 or 1920 design size chosen by the PageController mode. When measuring
 * fails, or landscape scaling is off, it falls back to j.a. setDialogText updates a text view
 * found by id inside a dialog.
 */
package cn.milalia.core.gui;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.layouts.SrecProgressDialog;

import com.mob.a_2;
import com.mob.tools.c.j;

public class GuiUtils {

    /**
     * Holds the shorter and longer screen sides. It stays null until the first landscape scaleDp
     * call, and it is measured again on later calls while measuring keeps failing.
     */
    private static int[] screenSize;

    /**
     * Returns the default display's width and height in pixels, or null after logging the error
     * when the WindowManager lookup throws.
     */
    private static int[] measureScreen() {
        WindowManager wm;
        int[] size;
        try {
            wm = (WindowManager) a_2.b().getSystemService(Context.WINDOW_SERVICE);
        } catch (Throwable t) {
            wm = null;
            MilaLiaProvider.getShared().logError(t);
        }
        if (wm == null) {
            size = null;
        } else {
            Display d = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            d.getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            size = new int[] { width, height };
        }
        return size;
    }

    public static int scaleDp(int dp, boolean isLandscape) {
        int result;
        if (isLandscape) {
        	if (screenSize == null) {
        		screenSize = measureScreen();
        		if (screenSize != null) {
        			// The sides are swapped so index 0 is the shorter one, whatever the
        			// orientation was when they were measured.
        			if (screenSize[0] > screenSize[1]) {
        				int temp = screenSize[0];
        				screenSize[0] = screenSize[1];
        				screenSize[1] = temp;
        			}
        		}
        	}
    		if (screenSize == null) {
    			result = j.a(a_2.b(), dp);
    		} else {
    			// 按设计尺寸缩放：模式2以1920对应长边，否则以1080对应短边
    			int designPixel = 1080;
    			int realPixel = screenSize[0];
    			if (2 == PageController.getMode()) {
    				designPixel = 1920;
    				realPixel = screenSize[1];
    			}
    			// Adding 0.5 before the int cast rounds to the nearest pixel. Example: short side
    			// 720, mode not 2, dp 10 gives 720 * 27.5 / 1080 + 0.5 = 18.83, which becomes 18.
    			result = (int) (realPixel * (dp * 2.75f) / designPixel + 0.5f);
    		}
        } else {
			result = j.a(a_2.b(), dp);
        }
        return result;
    }

    public static int dp(int dp) {
    	return scaleDp(dp, true);
    }

    /**
     * Returns null when j.e yields no positive style id, so callers must check the result before
     * showing it.
     */
    public static final Dialog createProgressDialog(Context context) {
    	Dialog dialog;
    	int styleId = j.e(context, "srec_common_dialog");
    	if (styleId > 0) {    		
    		dialog = new Dialog(context, styleId);
    		SrecProgressDialog pb = new SrecProgressDialog(context);
    		dialog.setContentView(pb);
    	} else {
    		dialog = null;
    	}
    	return dialog;
    }

    public static final void setDialogText(Dialog dialog, String text) {
    	// Nothing happens when no view with id 2 is found.
    	TextView tv = (TextView) dialog.findViewById(2);
    	if (tv != null) {
    		tv.setText(text);
    	}
    }

}
