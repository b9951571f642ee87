/*
 * Builds, entirely in code, the portrait control overlay for a video player. It has a bottom bar
 * holding a play button, elapsed time, seek bar, total time and a fullscreen button, and a
 * full-size top layer holding a left button, title, a hidden quality label and a hidden quality
 * menu. Over these sit a centred loading spinner, hidden centred quality text and a top-left close
 * button. Each constructor runs initView, which must create each container before the helper that
 * fills it. Icons come from four static bitmaps shared by all instances and rebuilt only when null
 * or recycled. The class attaches no listeners; its views are public fields.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.j;

/**
 * 视频播放器竖屏UI控件
 */
public class SrecVideoPlayerControllerPort extends RelativeLayout {

    /**
     * Top-left button in fluencyLayout. It has id 1, and the RelativeLayout rules of divider1,
     * spacer, fluentItem, divider2 and titleText use that id to line up with it. Only a background
     * and padding are set here, no image.
     */
    public ImageView fluencyButton;
    /** 播放/暂停按钮 */
    public ImageView playButton;
    /** 视频全屏按钮 */
    public ImageView fullscreenButton;
    /** 视频关闭按钮 */
    public ImageView closeButton;
    /** 当前播放进度 */
    public TextView currentTime;
    /** 视频总时长 */
    public TextView totalTime;
    /** 分辨率切换布局 */
    public RelativeLayout fluencyLayout;
    /** 进度条 */
    public SeekBar seekBar;
    /** 底部控制台 */
    public LinearLayout bottomBar;
    /** 分辨率信息，默认隐藏 */
    public TextView sdText;
    /** 分辨率切换菜单，默认隐藏 */
    public LinearLayout fluencyMenu;
    /** 流畅-分辨率菜单中的一项 */
    public LinearLayout fluentOption;
    /** 标准（SD）-分辨率菜单中的一项 */
    public LinearLayout sdOption;
    /** 高清（HD）-分辨率菜单中的一项 */
    public LinearLayout hdOption;
    /** 原画-分辨率菜单中的一项 */
    public TextView originalOption;
    /** 顶部栏中的分辨率显示，默认隐藏 */
    public TextView fluentItem;
    /** 标题 */
    public TextView titleText;
    /** 加载中进度条 */
    public ProgressBar loadingBar;
    /** 顶部栏右侧留白 */
    public View spacer;
    /** 分割线1 */
    public View divider1;
    /** 分割线2，默认隐藏 */
    public View divider2;

    /**
     * Every constructor lets RelativeLayout initialise first and then builds the same child tree
     * through initView. The AttributeSet and style arguments go only to the superclass and are not
     * read here.
     */
    public SrecVideoPlayerControllerPort(Context context) {
        super(context);
        initView(context);
    }

    public SrecVideoPlayerControllerPort(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SrecVideoPlayerControllerPort(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * These are static, so every instance shares them, and loadBitmaps fills them lazily. Only
     * stopBitmap and fullscreenBitmap are applied here, as the starting images of playButton and
     * fullscreenButton.
     */
    public static Bitmap stopBitmap;
    public static Bitmap playBitmap;
    public static Bitmap fullscreenBitmap;
    public static Bitmap toViewBitmap;

    /**
     * Children draw in the order they are added. fluencyLayout is MATCH_PARENT, so it covers
     * bottomBar, and loadingBar, sdText and closeButton draw above fluencyLayout. loadBitmaps must
     * run first because initTimeViews puts stopBitmap and fullscreenBitmap on the buttons. On the
     * first construction those statics are still null until it runs.
     */
    private void initView(Context context) {
        loadBitmaps(context);

        bottomBar = new LinearLayout(context);
        LayoutParams lp = null;
        int h41 = GuiUtils.dp(41);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, h41);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        // ARGB 0xe6ffffff is white at alpha 230 of 255, so the video shows faintly through the
        // bar.
        bottomBar.setBackgroundColor(0xe6ffffff);
        addView(bottomBar, lp);

        // This depends on bottomBar already existing, because everything it builds is added into
        // bottomBar.
        initTimeViews(context);

        // Created before initFluencyViews, which adds all its children to this layout.
        fluencyLayout = new RelativeLayout(context);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(fluencyLayout, lp);
        initFluencyViews(context);

        loadingBar = new ProgressBar(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        int p10 = GuiUtils.dp(10);
        // Equal padding on every side enlarges the spinner's box without moving its centre.
        loadingBar.setPadding(p10, p10, p10, p10);
        addView(loadingBar, lp);

        sdText = new TextView(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        sdText.setText(j.b(context, "srec_sd"));
        sdText.setTextColor(0xffbababa);
        // With COMPLEX_UNIT_PX the value from GuiUtils.dp(18) is taken as raw pixels, so the
        // system font scale does not change this size.
        sdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
        // INVISIBLE keeps the view measured and laid out but not drawn, so showing it later does
        // not shift anything.
        sdText.setVisibility(INVISIBLE);
        addView(sdText, lp);

        // The close button has the same size, alignment rules and padding as fluencyButton, so it
        // sits exactly over it. Added last, it draws on top, and touches reach it before the views
        // beneath.
        closeButton = new ImageView(context);
        int w39 = GuiUtils.dp(39);
        int h45 = GuiUtils.dp(45);
        lp = new LayoutParams(w39, h45);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(ALIGN_PARENT_TOP);
        int p0 = GuiUtils.dp(16);
        int p1 = GuiUtils.dp(13);
        int p2 = GuiUtils.dp(12);
        int p3 = GuiUtils.dp(15);
        // setPadding takes left, top, right, bottom. With FIT_XY the image is stretched to fill
        // what the padding leaves: the width minus left and right padding, and the height minus
        // top and bottom padding.
        closeButton.setPadding(p1, p3, p2, p0);
        closeButton.setScaleType(ScaleType.FIT_XY);
        closeButton.setImageResource(j.a(context, "srec_sb_close_base"));
        addView(closeButton, lp);
    }

    /**
     * For each of the four icons, this decodes and scales only when the cached static is null or
     * recycled, so later instances reuse the earlier bitmaps. Each is scaled to height h, with the
     * width chosen to keep the source aspect ratio.
     */
    private void loadBitmaps(Context context) {
        int h = GuiUtils.dp(20);

        if (stopBitmap == null
                || stopBitmap.isRecycled()) {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                    j.a(context, "srec_vp_stop_base"));
            // Multiplying before dividing keeps integer precision. For a 60x40 source and h 20:
            // 60*20/40 = 30. For 55x40: 1100/40 = 27, because integer division truncates 27.5.
            int w = bmp.getWidth() * h / bmp.getHeight();
            stopBitmap = Bitmap.createScaledBitmap(bmp, w, h, true);
        }

        if (playBitmap == null
                || playBitmap.isRecycled()) {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                    j.a(context, "srec_vp_play_base"));
            int w = bmp.getWidth() * h / bmp.getHeight();
            playBitmap = Bitmap.createScaledBitmap(bmp, w, h, true);
        }

        if (fullscreenBitmap == null
                || fullscreenBitmap.isRecycled()) {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                    j.a(context, "srec_vp_bar_fullscr"));
            int w = bmp.getWidth() * h / bmp.getHeight();
            fullscreenBitmap = Bitmap.createScaledBitmap(bmp, w, h, true);
        }

        if (toViewBitmap == null
                || toViewBitmap.isRecycled()) {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                    j.a(context, "srec_vp_bar_toview"));
            int w = bmp.getWidth() * h / bmp.getHeight();
            toViewBitmap = Bitmap.createScaledBitmap(bmp, w, h, true);
        }
    }

    /**
     * In a horizontal LinearLayout, the order of addView calls sets the left-to-right order. This
     * gives timeLayout (play button and current time), then the seek bar, then totalTime, then
     * fullscreenButton. initSeekBar therefore has to be called between adding currentTime and
     * totalTime.
     */
    private void initTimeViews(Context context) {
        timeLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp = null;
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        int pHor = GuiUtils.dp(6);
        timeLayout.setPadding(pHor, 0, pHor, 0);
        bottomBar.addView(timeLayout, lp);

        playButton = new ImageView(context);
        int w36 = GuiUtils.dp(36);
        lp = new LinearLayout.LayoutParams(w36, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        int pLeft = GuiUtils.dp(5);
        // CENTER_INSIDE only shrinks an image that is larger than the padded box and never
        // enlarges a smaller one. The 20-pixel-high icons are centred unscaled unless the box is
        // smaller.
        playButton.setPadding(pLeft, 0, pHor, 0);
        playButton.setScaleType(ScaleType.CENTER_INSIDE);
        playButton.setImageBitmap(stopBitmap);
        timeLayout.addView(playButton, lp);

        currentTime = new TextView(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        // A minimum width of two ems keeps the label from collapsing when its text is short, such
        // as the initial "0:00".
        currentTime.setMinEms(2);
        currentTime.setPadding(pHor, 0, 0, 0);
        currentTime.setText("0:00");
        currentTime.setTextColor(0xff949494);
        currentTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
        timeLayout.addView(currentTime, lp);

        initSeekBar(context);

        // This goes into bottomBar directly, not timeLayout, so it lands to the right of the seek
        // bar.
        totalTime = new TextView(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        totalTime.setMinEms(2);
        totalTime.setPadding(pHor, 0, pHor, 0);
        totalTime.setText("0:00");
        totalTime.setTextColor(0xff949494);
        totalTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
        bottomBar.addView(totalTime, lp);

        fullscreenButton = new ImageView(context);
        int w35 = GuiUtils.dp(35);
        // MATCH_PARENT gives the button the full bar height. The right padding moves the centred
        // icon away from the bar's right edge.
        lp = new LinearLayout.LayoutParams(w35, LayoutParams.MATCH_PARENT);
        int pRight11 = GuiUtils.dp(11);
        fullscreenButton.setPadding(0, 0, pRight11, 0);
        fullscreenButton.setScaleType(ScaleType.CENTER_INSIDE);
        fullscreenButton.setImageBitmap(fullscreenBitmap);
        bottomBar.addView(fullscreenButton, lp);
    }

    /**
     * Holds playButton and currentTime as one unit. It is created in initTimeViews.
     */
    public LinearLayout timeLayout;
    /**
     * ProgressBar finds the layers of its progress drawable by the ids android.R.id.background and
     * android.R.id.progress. It sets the level (0 to 10000) of the progress layer from the current
     * progress. The ClipDrawable, clipping horizontally from the left, then shows that fraction:
     * progress 30 of max 100 gives level 3000, and the left 30% of the progress image appears.
     */
    private void initSeekBar(Context context) {
        // 进度条背景
        Bitmap bar = BitmapFactory.decodeResource(getResources(),
                j.a(context, "srec_vp_sb_bg"));
        // The nine-patch chunk carries the stretch regions stored with the image. Passing it to
        // NinePatchDrawable lets the bar stretch to any width without distorting its ends. The
        // empty Rect gives zero padding.
        byte[] chunk = bar.getNinePatchChunk();
        Drawable barNp = new NinePatchDrawable(getResources(), bar, chunk,
                new Rect(), null);

        // 播放进度条
        Bitmap bar1 = BitmapFactory.decodeResource(getResources(),
                j.a(context, "srec_vp_sb_bg_progress"));
        byte[] chunk1 = bar1.getNinePatchChunk();
        Drawable bar1Np = new NinePatchDrawable(getResources(), bar1, chunk1,
                new Rect(), null);
        // Without this wrapper the whole progress image would draw at every progress value, since
        // a plain NinePatchDrawable ignores its level.
        bar1Np = new ClipDrawable(bar1Np, Gravity.LEFT | Gravity.CENTER_VERTICAL, ClipDrawable.HORIZONTAL);
        Drawable[] progressbarDrawables = new Drawable[2];
        progressbarDrawables[0] = barNp;
        progressbarDrawables[1] = bar1Np;
        LayerDrawable progressbars = new LayerDrawable(progressbarDrawables);
        progressbars.setId(0, android.R.id.background);
        progressbars.setId(1, android.R.id.progress);

        // 拖动点
        Bitmap thumb = BitmapFactory.decodeResource(getResources(),
                j.a(context, "srec_vp_sb_thumb"));
        // Same aspect-preserving formula as loadBitmaps, with height GuiUtils.dp(15). The thumb is
        // decoded again for each instance rather than cached in a static.
        int h15 = GuiUtils.dp(15);
        int w = thumb.getWidth() * h15 / thumb.getHeight();
        thumb = Bitmap.createScaledBitmap(thumb, w, h15, true);
        BitmapDrawable thumbBmp = new BitmapDrawable(getResources(), thumb);

        // 放进度条控件
        seekBar = new SeekBar(context);
        LinearLayout.LayoutParams lp = null;
        int h17 = GuiUtils.dp(17);
        // WRAP_CONTENT with weight 1 lets the seek bar take the horizontal space left after its
        // siblings are measured. It grows or shrinks with the bar's width while the time labels
        // and buttons keep their sizes.
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, h17);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.weight = 1;
        seekBar.setProgressDrawable(progressbars);
        seekBar.setThumb(thumbBmp);

        bottomBar.addView(seekBar, lp);
    }

    /**
     * Lays out the top row with RelativeLayout rules keyed by ids 1 to 6. Each id is set before
     * any rule reads it through getId(), and all are distinct within fluencyLayout. From left:
     * fluencyButton, divider1, titleText, divider2 (hidden), fluentItem (hidden), and spacer at
     * the right edge. Each row item aligns its top or bottom to fluencyButton or fluentItem, and
     * fluencyMenu hangs below fluentItem.
     */
    private void initFluencyViews(Context context) {
        fluencyButton = new ImageView(context);
        fluencyButton.setId(1);
        LayoutParams lp = null;
        int w39 = GuiUtils.dp(39);
        int h45 = GuiUtils.dp(45);
        lp = new LayoutParams(w39, h45);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(ALIGN_PARENT_TOP);
        fluencyButton.setBackgroundResource(j.a(context, "srec_crop_sb_item_back_nor"));
        int p0 = GuiUtils.dp(16);
        int p1 = GuiUtils.dp(13);
        int p2 = GuiUtils.dp(12);
        int p3 = GuiUtils.dp(15);
        fluencyButton.setPadding(p1, p3, p2, p0);
        fluencyButton.setScaleType(ScaleType.FIT_XY);
        fluencyLayout.addView(fluencyButton, lp);

        // 分割线1
        divider1 = new View(context);
        divider1.setId(2);
        // One pixel wide. The top margin p1 and bottom margin h14 shorten it to a line inset
        // inside the row height.
        lp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_BOTTOM, fluencyButton.getId());
        lp.addRule(ALIGN_TOP, fluencyButton.getId());
        int h14 = GuiUtils.dp(14);
        lp.topMargin = p1;
        lp.bottomMargin = h14;
        lp.addRule(RIGHT_OF, fluencyButton.getId());
        divider1.setBackgroundColor(0xff3d3d3d);
        fluencyLayout.addView(divider1, lp);

        spacer = new View(context);
        spacer.setId(3);
        int w10 = GuiUtils.dp(10);
        lp = new LayoutParams(w10, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_BOTTOM, fluencyButton.getId());
        lp.addRule(ALIGN_TOP, fluencyButton.getId());
        lp.addRule(ALIGN_PARENT_RIGHT);
        spacer.setBackgroundResource(j.a(context, "srec_crop_sb_item_back_nor"));
        fluencyLayout.addView(spacer, lp);

        // 流畅分辨率显示
        fluentItem = new TextView(context);
        fluentItem.setId(4);
        lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_BOTTOM, fluencyButton.getId());
        lp.addRule(ALIGN_TOP, fluencyButton.getId());
        lp.addRule(LEFT_OF, spacer.getId());
        fluentItem.setBackgroundResource(j.a(context, "srec_crop_sb_item_back"));
        fluentItem.setGravity(Gravity.CENTER_VERTICAL);
        int padingLeft = GuiUtils.dp(17);
        int padingRight = GuiUtils.dp(19);
        fluentItem.setPadding(padingLeft, 0, padingRight, 0);
        fluentItem.setText(j.b(context, "srec_fluent"));
        fluentItem.setTextColor(0xffbababa);
        int ts17 = GuiUtils.dp(17);
        fluentItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts17);
        // Hidden with INVISIBLE, not GONE, so it still takes part in layout. The views anchored to
        // it (divider2, titleText, fluencyMenu) keep the positions their rules compute.
        fluentItem.setVisibility(INVISIBLE);
        fluencyLayout.addView(fluentItem, lp);

        // 分割线2
        divider2 = new View(context);
        divider2.setId(5);
        lp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_BOTTOM, fluencyButton.getId());
        lp.addRule(ALIGN_TOP, fluencyButton.getId());
        lp.topMargin = p1;
        lp.bottomMargin = h14;
        lp.addRule(LEFT_OF, fluentItem.getId());
        divider2.setBackgroundColor(0xff3d3d3d);
        divider2.setVisibility(INVISIBLE);
        fluencyLayout.addView(divider2, lp);

        titleText = new TextView(context);
        titleText.setId(6);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_BOTTOM, fluencyButton.getId());
        lp.addRule(ALIGN_TOP, fluentItem.getId());
        lp.addRule(LEFT_OF, fluentItem.getId());
        // Anchored both to the right of fluencyButton and to the left of fluentItem, so its width
        // is the span between them. setSingleLine keeps the title on one line.
        lp.addRule(RIGHT_OF, fluencyButton.getId());
        titleText.setBackgroundResource(j.a(context, "srec_crop_sb_item_back_nor"));
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        int p4 = GuiUtils.dp(11);
        titleText.setPadding(p4, 0, p4, 0);
        titleText.setSingleLine();
        titleText.setText("Video Player");
        titleText.setTextColor(0xffbababa);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts17);
        fluencyLayout.addView(titleText, lp);

        // 分辨率切换菜单
        fluencyMenu = new LinearLayout(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_LEFT, fluentItem.getId());
        lp.addRule(ALIGN_RIGHT, fluentItem.getId());
        lp.addRule(BELOW, fluentItem.getId());
        // ALIGN_LEFT and ALIGN_RIGHT on fluentItem give the menu the same width as that label. The
        // menu sits below it with a top gap of w10, the same value used for the spacer width.
        lp.topMargin = w10;
        fluencyMenu.setBackgroundResource(j.a(context, "srec_fluency_back"));
        fluencyMenu.setOrientation(LinearLayout.VERTICAL);
        fluencyMenu.setVisibility(INVISIBLE);
        fluencyLayout.addView(fluencyMenu, lp);
        initFluencyMenu(context);
    }

    /**
     * Fills fluencyMenu from top to bottom with four entries: fluent, SD, HD and original. Each of
     * the first three is a vertical LinearLayout holding an h32-high centred text row with a
     * one-pixel line under it. The last is a bare TextView, so no line appears under it.
     */
    private void initFluencyMenu(Context context) {
        // 流畅
        fluentOption = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        fluentOption.setBackgroundResource(j.a(context, "srec_crop_sb_item_back"));
        fluentOption.setOrientation(LinearLayout.VERTICAL);
        fluencyMenu.addView(fluentOption, lp);

        // The row TextViews live only in locals; the fields hold the containers, whose area also
        // covers the divider line.
        TextView option = new TextView(context);
        int h32 = GuiUtils.dp(32);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h32);
        option.setGravity(Gravity.CENTER);
        int ts18 = GuiUtils.dp(18);
        option.setText(j.b(context, "srec_fluent"));
        option.setTextColor(0xffbababa);
        option.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts18);
        fluentOption.addView(option, lp);

        // 分割线
        View line = new View(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        line.setBackgroundColor(0xff3d3d3d);
        fluentOption.addView(line, lp);

        // 标准（SD分辨率）
        sdOption = new LinearLayout(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        sdOption.setBackgroundResource(j.a(context, "srec_crop_sb_item_back"));
        sdOption.setOrientation(LinearLayout.VERTICAL);
        fluencyMenu.addView(sdOption, lp);

        option = new TextView(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h32);
        option.setGravity(Gravity.CENTER);
        option.setText(j.b(context, "srec_sd"));
        option.setTextColor(0xffbababa);
        option.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts18);
        sdOption.addView(option, lp);

        // 分割线
        line = new View(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        line.setBackgroundColor(0xff3d3d3d);
        sdOption.addView(line, lp);

        // 高清（HD分辨率）
        hdOption = new LinearLayout(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        hdOption.setBackgroundResource(j.a(context, "srec_crop_sb_item_back"));
        hdOption.setOrientation(LinearLayout.VERTICAL);
        fluencyMenu.addView(hdOption, lp);

        option = new TextView(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h32);
        option.setGravity(Gravity.CENTER);
        option.setText(j.b(context, "srec_hd"));
        option.setTextColor(0xffbababa);
        option.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts18);
        hdOption.addView(option, lp);

        // 分割线
        line = new View(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        line.setBackgroundColor(0xff3d3d3d);
        hdOption.addView(line, lp);

        // 原画画质
        TextView oriOption = new TextView(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h32);
        oriOption.setBackgroundResource(j.a(context, "srec_crop_sb_item_back"));
        oriOption.setGravity(Gravity.CENTER);
        oriOption.setText(j.b(context, "srec_original_quality"));
        oriOption.setTextColor(0xffbababa);
        oriOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts18);
        fluencyMenu.addView(oriOption, lp);
        // Unlike the other three option fields, this one holds the TextView itself rather than a
        // container.
        originalOption = oriOption;
    }

}
