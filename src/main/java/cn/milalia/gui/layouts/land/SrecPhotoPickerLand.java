/*
 * Builds a landscape overlay that lets the user choose between taking a photo with the camera and
 * picking one from the album. A translucent black backdrop holds a centered 287×200 dp panel that
 * stacks a row of two choices, a thin divider and a Cancel label. Each choice is a pane with a
 * centered icon above a label. The two panes are exposed as public fields, and no click handling
 * is attached anywhere in this class.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.b;
import com.mob.tools.c.j;

/**
 * 横屏的选择照片方式的选择器
 */
public class SrecPhotoPickerLand extends RelativeLayout {
    /**
     * Public so outside code can attach listeners to the camera and album choices after
     * construction.
     */
    public RelativeLayout cameraPane;
    public RelativeLayout albumPane;

    public SrecPhotoPickerLand(Context context) {
        super(context);
        initViews(context);
    }

    public SrecPhotoPickerLand(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SrecPhotoPickerLand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // 根布局
        setBackgroundColor(0x4D000000);
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        int resId = j.a(context, "srec_photo_picker_bg_land");
        rootLayout.setBackgroundResource(resId);
        // Fixed panel size in dp, centered in this full overlay regardless of its size.
        LayoutParams rootLayoutLp = new LayoutParams(GuiUtils.dp(287),
                GuiUtils.dp(200));
        rootLayoutLp.addRule(CENTER_IN_PARENT);
        addView(rootLayout, rootLayoutLp);

        // 选择器主体
        LinearLayout choicesLayout = new LinearLayout(context);
        LinearLayout.LayoutParams toastLp
                = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Weight 1 gives the choices row all the height the divider and Cancel label leave: 200 −
        // 1 − 45 = 154 dp.
        toastLp.weight = 1;
        rootLayout.addView(choicesLayout, toastLp);

        // 分隔线
        View divider = new View(context);
        divider.setBackgroundColor(0x7fffffff);
        // The same 1 dp value serves as the height of this horizontal divider and the width of the
        // vertical one between the panes.
        int rule = GuiUtils.dp(1);
        LinearLayout.LayoutParams dividerLp
                = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, rule);
        rootLayout.addView(divider, dividerLp);

        // 取消按钮
        TextView tvCancel = new TextView(context);
        int resId2 = j.b(context, "srec_cancel");
        tvCancel.setText(resId2);
        tvCancel.setTextColor(0xffffffff);
        int size = GuiUtils.dp(18);
        // The size is given in raw pixels because it already comes from GuiUtils.dp, so no further
        // scaling is applied.
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tvCancel.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tvCancelLp = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        GuiUtils.dp(45));
        rootLayout.addView(tvCancel, tvCancelLp);

        // 拍照界面
        cameraPane = new RelativeLayout(context);
        LinearLayout.LayoutParams cameraPaneLp
                = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Both panes have weight 1 and the same layout params, so the 1 dp divider sits in the
        // middle and the two choices split the row width equally.
        cameraPaneLp.weight = 1;
        choicesLayout.addView(cameraPane, cameraPaneLp);
        LinearLayout shutterLayout1 = new LinearLayout(context);
        shutterLayout1.setOrientation(LinearLayout.VERTICAL);
        LayoutParams shutterLayoutLp1
             = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        shutterLayoutLp1.addRule(CENTER_IN_PARENT);
        cameraPane.addView(shutterLayout1, shutterLayoutLp1);
        View shutter1 = new View(context);
        // Target size for both icons, passed to the bitmap loader for the camera and album images.
        int side = GuiUtils.dp(44);
        try {
            Bitmap cameraBm
                    = b.a(context,
                    j.a(context, "srec_photo_picker_cam_land"),
                    side);
            // The icon view is sized to the loaded bitmap's own width and height instead of the 44
            // dp target.
            LinearLayout.LayoutParams shutterLp1
                    = new LinearLayout.LayoutParams(cameraBm.getWidth(),
                    cameraBm.getHeight());
            shutterLp1.gravity = Gravity.CENTER_HORIZONTAL;
            // setBackground exists only from API 16 (Jelly Bean); older releases fall back to the
            // equivalent setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                shutter1.setBackground(
                        new BitmapDrawable(getResources(), cameraBm));
            } else {
                shutter1.setBackgroundDrawable(
                        new BitmapDrawable(getResources(), cameraBm));
            }
            // Added only if loading succeeds; on failure the error is logged and the pane shows
            // just its label.
            shutterLayout1.addView(shutter1, shutterLp1);
        } catch(Throwable t) {
            MilaLiaProvider.getShared().logError(t);
        }
        TextView shutterText1 = new TextView(context);
        int resId3 = j.b(context, "srec_take_pic_from_cam");
        shutterText1.setText(resId3);
        shutterText1.setTextColor(0xffffffff);
        shutterText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        LinearLayout.LayoutParams shutterTextLp1
            = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        shutterTextLp1.topMargin = GuiUtils.dp(9);
        shutterTextLp1.gravity = Gravity.CENTER_HORIZONTAL;
        shutterLayout1.addView(shutterText1, shutterTextLp1);

        // 竖的分隔线
        View divider2 = new View(context);
        divider2.setBackgroundColor(0x7fffffff);
        LinearLayout.LayoutParams dividerLp2
                = new LinearLayout.LayoutParams(rule,
                LayoutParams.MATCH_PARENT);
        // Placed between the two panes in the horizontal row, full row height and 1 dp wide.
        choicesLayout.addView(divider2, dividerLp2);

        // 从相册选择图片
        albumPane = new RelativeLayout(context);
        LinearLayout.LayoutParams albumPaneLp
                = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        albumPaneLp.weight = 1;
        choicesLayout.addView(albumPane, albumPaneLp);
        LinearLayout shutterLayout2 = new LinearLayout(context);
        shutterLayout2.setOrientation(LinearLayout.VERTICAL);
        LayoutParams shutterLayoutLp2
                = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        shutterLayoutLp2.addRule(CENTER_IN_PARENT);
        albumPane.addView(shutterLayout2, shutterLayoutLp2);
        View shutter2 = new View(context);
        try {
            Bitmap albumBm
                    = b.a(context,
                    j.a(context, "srec_photo_picker_alb_land"),
                    side);
            LinearLayout.LayoutParams shutterLp2
                    = new LinearLayout.LayoutParams(albumBm.getWidth(),
                    albumBm.getHeight());
            shutterLp2.gravity = Gravity.CENTER_HORIZONTAL;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                shutter2.setBackground(
                        new BitmapDrawable(getResources(), albumBm));
            } else {
                shutter2.setBackgroundDrawable(
                        new BitmapDrawable(getResources(), albumBm));
            }
            // As with the camera icon, a failed album load leaves only the text label in this
            // pane.
            shutterLayout2.addView(shutter2, shutterLp2);
        } catch (Throwable t) {
            MilaLiaProvider.getShared().logError(t);
        }
        TextView shutterText2 = new TextView(context);
        int resId4 = j.b(context, "srec_take_pic_from_alb");
        shutterText2.setText(resId4);
        shutterText2.setTextColor(0xffffffff);
        shutterText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        LinearLayout.LayoutParams shutterTextLp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        shutterTextLp2.topMargin = GuiUtils.dp(9);
        shutterTextLp2.gravity = Gravity.CENTER_HORIZONTAL;
        // The label sits 9 dp below the icon and is centered horizontally in the pane's vertical
        // column.
        shutterLayout2.addView(shutterText2, shutterTextLp2);
    }
}
