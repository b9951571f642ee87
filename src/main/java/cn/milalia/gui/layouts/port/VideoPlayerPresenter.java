/*
 * Drives a video player control overlay: it builds a SrecVideoPlayerControllerPort view, listens
 * to its buttons, quality menu and seek bar, and turns user actions into a code plus
 * Handler.Callback pair that a setXxxListener method registered earlier and that is then passed to
 * n.a. The host mirrors player state back through setProgressAndDuration, setQuality, showLoading
 * and the other setters. A Handler bound to this object hides fluencyLayout, bottomBar and
 * fluencyMenu three seconds after the last unlocked tap or drag start, since each of those
 * restarts the timer. After lock(), only closeButton taps are handled.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.mob.tools.c.j;
import com.mob.tools.c.n;

public class VideoPlayerPresenter implements Handler.Callback, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Codes sent back with the matching callback; each pair is set by one listener setter, and a
     * tap with no callback registered sends nothing.
     */
    private int qualityCode, playCode, fullScreenCode, exitFullScreenCode, progressCode, closeCode;
    private Handler.Callback qualityCallback, playCallback, fullScreenCallback, progressCallback, closeCallback;
    private boolean fullScreen, locked;
    /**
     * Index of the highlighted child of fluencyMenu, 0 to 3 as getQuality documents; its default
     * of 0 is why the constructor highlights the first option.
     */
    private int qualityIndex;
    private SrecVideoPlayerControllerPort controller;
    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the presenter, so
     * messages reach handleMessage on that thread; message 1 is the auto-hide.
     */
    private Handler handler = new Handler(this);

    public VideoPlayerPresenter(Context context) {
        controller = new SrecVideoPlayerControllerPort(context);
        controller.setOnClickListener(this);
        controller.closeButton.setOnClickListener(this);
        controller.fluentItem.setOnClickListener(this);
        controller.fluentOption.setOnClickListener(this);
        controller.sdOption.setOnClickListener(this);
        controller.hdOption.setOnClickListener(this);
        controller.originalOption.setOnClickListener(this);
        // Marks the option at qualityIndex, which is still 0 here, with the selected background;
        // every later selection swaps this background between two children.
        controller.fluencyMenu.getChildAt(qualityIndex).setBackgroundResource(j.a(context, "srec_sb_item_back_pre"));
        controller.timeLayout.setOnClickListener(this);
        controller.seekBar.setOnSeekBarChangeListener(this);
        controller.fullscreenButton.setOnClickListener(this);
        controller.loadingBar.setVisibility(View.INVISIBLE);
        // Starts the auto-hide timer, so the bars disappear three seconds after creation unless
        // the user taps first.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    public void setQualityVisible(boolean visible) {
        // Width 0 is needed as well as INVISIBLE, because an invisible view still takes its space
        // in the layout.
        controller.fluentItem.getLayoutParams().width = visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        controller.fluentItem.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        controller.divider2.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Only updates the icon and the flag; unlike a fullscreenButton tap, no full-screen callback
     * is sent.
     */
    public void setFullScreen(boolean fs) {
        fullScreen = fs;
        Bitmap pic = fullScreen ? SrecVideoPlayerControllerPort.toViewBitmap:SrecVideoPlayerControllerPort.fullscreenBitmap;
        controller.fullscreenButton.setImageBitmap(pic);
    }

    public void showPlayButton() {
        controller.playButton.setImageBitmap(SrecVideoPlayerControllerPort.playBitmap);
    }

    public void showPauseButton() {
        controller.playButton.setImageBitmap(SrecVideoPlayerControllerPort.stopBitmap);
    }

    public void showLoading() {
        controller.loadingBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        controller.loadingBar.setVisibility(View.INVISIBLE);
    }

    public void setTitle(String title) {
        controller.titleText.setText(title);
    }

    /**
     * Values are milliseconds, as formatTime divides by 1000; the seek bar's max is the duration,
     * so its positions are milliseconds too.
     */
    public void setProgressAndDuration(int progress, int duration) {
        setProgress(progress);
        controller.seekBar.setMax(duration);
        controller.totalTime.setText(formatTime(duration));
    }

    public void setProgress(int progress) {
        controller.currentTime.setText(formatTime(progress));
        controller.seekBar.setProgress(progress);
    }

    /**
     * Renders milliseconds as minutes and zero-padded seconds, with no hours part: 65000 gives 65
     * s, 1 min and 5 s, so "1:05"; 3723000 gives "62:03".
     */
    private String formatTime(int duration) {
        int seconds = duration / 1000;
        int minutes = seconds / 60;
        int rest = seconds % 60;
        String str;
        if (rest < 10) {
            str = minutes + ":" + "0" + rest;
        } else {
            str = minutes + ":" + rest;
        }
        return str;
    }

    /**
     * Each setter keeps only the last code and callback given; a later call replaces the earlier
     * pair.
     */
    public void setCloseListener(int code, Handler.Callback callback) {
        closeCode = code;
        closeCallback = callback;
    }

    public void setQualityListener(int code, Handler.Callback callback) {
        qualityCode = code;
        qualityCallback = callback;
    }

    public void setPlayListener(int code, Handler.Callback callback) {
        playCode = code;
        playCallback = callback;
    }

    /**
     * One callback serves both directions; the code sent depends on the fullScreen value after the
     * toggle.
     */
    public void setFullScreenListener(int fullScCode, int exitFScCode, Handler.Callback callback) {
        fullScreenCode = fullScCode;
        exitFullScreenCode = exitFScCode;
        fullScreenCallback = callback;
    }

    public void setProgressListener(int code, Handler.Callback callback) {
        progressCode = code;
        progressCallback = callback;
    }

    @Override
    public void onClick(View v) {
        // When locked, only closeButton reacts, and it always sends the close code even in full
        // screen. The early return also skips restarting the hide timer.
        if(locked) {
            if(v.equals(controller.closeButton)) {
                // 暂停
                if (closeCallback != null) {
                        n.a(closeCode, closeCallback);
                    }
                controller.fluencyMenu.setVisibility(View.INVISIBLE);
            }
            return;
        }
        // A tap on the overlay itself shows or hides both bars together, keyed on fluencyLayout's
        // visibility, and always closes the quality menu.
        if (v.equals(controller)) {
            if (controller.fluencyLayout.getVisibility() != View.VISIBLE) {
                controller.fluencyLayout.setVisibility(View.VISIBLE);
                controller.bottomBar.setVisibility(View.VISIBLE);
            } else {
                controller.fluencyLayout.setVisibility(View.INVISIBLE);
                controller.bottomBar.setVisibility(View.INVISIBLE);
            }
            controller.fluencyMenu.setVisibility(View.INVISIBLE);
        } else if (v.equals(controller.closeButton)) {
            // closeButton leaves full screen when in full screen, and otherwise sends the close
            // code.
            if (fullScreen) {
                // 退出全屏
                fullScreen = false;
                controller.fullscreenButton.setImageResource(j.a(controller.getContext(), "srec_vp_bar_fullscr"));
                if (fullScreenCallback != null) {
                    // fullScreen was set false just above, so this always sends
                    // exitFullScreenCode.
                    n.a(fullScreen ? fullScreenCode : exitFullScreenCode, fullScreenCallback);
                }
                controller.fluencyMenu.setVisibility(View.INVISIBLE);
            } else {
                // 暂停
                if (closeCallback != null) {
                    n.a(closeCode, closeCallback);
                }
                controller.fluencyMenu.setVisibility(View.INVISIBLE);
            }
        } else if (v.equals(controller.fluentItem)) {
            // fluentItem only opens or closes the menu; choosing a quality happens on the four
            // option views.
            if (controller.fluencyMenu.getVisibility() == View.VISIBLE) {
                controller.fluencyMenu.setVisibility(View.INVISIBLE);
            } else {
                controller.fluencyMenu.setVisibility(View.VISIBLE);
            }
        } else if (v.equals(controller.fluentOption)) {
            // Choosing the quality already selected sends nothing and only closes the menu.
            // Example: with qualityIndex 2, tapping sdOption resets child 2's background,
            // highlights child 1, relabels fluentItem and sends qualityCode.
            if (qualityIndex != 0) {
                controller.fluencyMenu.getChildAt(qualityIndex).setBackgroundResource(j.a(controller.getContext(), "srec_crop_sb_item_back_nor"));
                qualityIndex = 0;
                controller.fluencyMenu.getChildAt(qualityIndex).setBackgroundResource(j.a(controller.getContext(), "srec_sb_item_back_pre"));
                controller.fluentItem.setText(j.b(controller.getContext(), "srec_fluent"));
                if (qualityCallback != null) {
                    n.a(qualityCode, qualityCallback);
                }
            }
            controller.fluencyMenu.setVisibility(View.INVISIBLE);
        } else if (v.equals(controller.sdOption)) {
            if (qualityIndex != 1) {
                controller.fluencyMenu.getChildAt(qualityIndex).setBackgroundResource(j.a(controller.getContext(), "srec_crop_sb_item_back_nor"));
                qualityIndex = 1;
                controller.fluencyMenu.getChildAt(qualityIndex).setBackgroundResource(j.a(controller.getContext(), "srec_sb_item_back_pre"));
                controller.fluentItem.setText(j.b(controller.getContext(), "srec_sd"));
                if (qualityCallback != null) {
                    n.a(qualityCode, qualityCallback);
                }
            }
            controller.fluencyMenu.setVisibility(View.INVISIBLE);
        } else if (v.equals(controller.hdOption)) {
            if (qualityIndex != 2) {
                controller.fluencyMenu.getChildAt(qualityIndex).setBackgroundResource(j.a(controller.getContext(), "srec_crop_sb_item_back_nor"));
                qualityIndex = 2;
                controller.fluencyMenu.getChildAt(qualityIndex).setBackgroundResource(j.a(controller.getContext(), "srec_sb_item_back_pre"));
                controller.fluentItem.setText(j.b(controller.getContext(), "srec_hd"));
                if (qualityCallback != null) {
                    n.a(qualityCode, qualityCallback);
                }
            }
            controller.fluencyMenu.setVisibility(View.INVISIBLE);
        } else if (v.equals(controller.originalOption)) {
            if (qualityIndex != 3) {
                controller.fluencyMenu.getChildAt(qualityIndex).setBackgroundResource(j.a(controller.getContext(), "srec_crop_sb_item_back_nor"));
                qualityIndex = 3;
                controller.fluencyMenu.getChildAt(qualityIndex).setBackgroundResource(j.a(controller.getContext(), "srec_sb_item_back_pre"));
                controller.fluentItem.setText(j.b(controller.getContext(), "srec_original_quality"));
                if (qualityCallback != null) {
                    n.a(qualityCode, qualityCallback);
                }
            }
            controller.fluencyMenu.setVisibility(View.INVISIBLE);
        } else if (v.equals(controller.timeLayout)) {
            // Tapping timeLayout sends playCode; the presenter itself does not switch the play or
            // pause icon, which the host does through showPlayButton or showPauseButton.
            if (playCallback != null) {
                n.a(playCode, playCallback);
            }
            controller.fluencyMenu.setVisibility(View.INVISIBLE);
        } else if (v.equals(controller.fullscreenButton)) {
            // The new value picks both the icon (toViewBitmap while full screen) and which of the
            // two codes is sent.
            fullScreen = !fullScreen;
            Bitmap pic = fullScreen ? SrecVideoPlayerControllerPort.toViewBitmap:SrecVideoPlayerControllerPort.fullscreenBitmap;
            controller.fullscreenButton.setImageBitmap(pic);
            if (fullScreenCallback != null) {
                n.a(fullScreen ? fullScreenCode : exitFullScreenCode, fullScreenCallback);
            }
            controller.fluencyMenu.setVisibility(View.INVISIBLE);
        }
        // Reached by every unlocked tap, including views matched by no branch, so any handled tap
        // postpones the auto-hide.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 1 is acted on; returning false lets the Handler go on to its own
        // handleMessage.
        switch (msg.what) {
            case 1:
                controller.fluencyLayout.setVisibility(View.INVISIBLE);
                controller.bottomBar.setVisibility(View.INVISIBLE);
                controller.fluencyMenu.setVisibility(View.INVISIBLE);
                break;
        }
        return false;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The hide timer restarts when a drag begins but not when it ends, so a drag longer than
        // three seconds can see the bars hidden.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 3000);
        controller.fluencyMenu.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for programmatic setProgress calls as well, since fromUser is ignored, so the label
        // follows both playback and dragging.
        controller.currentTime.setText(formatTime(progress));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 拖动到位
        if (progressCallback != null) {
            // The seek target travels in arg1 in milliseconds; nothing is sent while dragging,
            // only on release.
            Message msg = new Message();
            msg.what = progressCode;
            msg.arg1 = seekBar.getProgress();
            n.a(msg, progressCallback);
        }
    }

    /**
     * Syncs the menu to a quality chosen elsewhere without sending qualityCode; any index other
     * than 0, 1 or 2 gets the original-quality label.
     */
    public void setQuality(int quality) {
        controller.fluencyMenu.getChildAt(qualityIndex).setBackgroundResource(j.a(controller.getContext(), "srec_crop_sb_item_back_nor"));
        qualityIndex = quality;
        controller.fluencyMenu.getChildAt(qualityIndex).setBackgroundResource(j.a(controller.getContext(), "srec_sb_item_back_pre"));
        if(qualityIndex == 0) {
            controller.fluentItem.setText(j.b(controller.getContext(), "srec_fluent"));
        } else if(qualityIndex == 1) {
            controller.fluentItem.setText(j.b(controller.getContext(), "srec_sd"));
        } else if(qualityIndex == 2) {
            controller.fluentItem.setText(j.b(controller.getContext(), "srec_hd"));
        } else {
            controller.fluentItem.setText(j.b(controller.getContext(), "srec_original_quality"));
        }
    }

    public void hideQualityItem(int quality) {
        // GONE removes the option from the menu layout; qualityIndex and the highlight are left as
        // they are.
        controller.fluencyMenu.getChildAt(quality).setVisibility(View.GONE);
    }

    //当前选中的清晰度，0为流畅，1为标清，2为高清，3为原画
    public int getQuality() {
        return qualityIndex;
    }

    public void showMessage(int resId) {
        // Nothing in this class hides sdText again once it is shown.
        controller.sdText.setText(resId);
        controller.sdText.setVisibility(View.VISIBLE);
    }

    public void lock() {
        // Nothing in this class clears locked again, so the restriction lasts for the presenter's
        // life.
        locked = true;
    }

    public void clickFullScreen() {
        // Goes through onClick as a closeButton tap: exits full screen when in it, and otherwise
        // sends closeCode; when locked it sends closeCode.
        controller.closeButton.performClick();
    }

    public void click() {
        // Goes through onClick as a tap on the overlay, toggling the bars unless locked.
        controller.performClick();
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return controller.getLayoutParams();
    }

    public void attachTo(ViewGroup parent, ViewGroup.LayoutParams p) {
        // The overlay appears only once added to a parent; the presenter keeps no reference to the
        // parent.
        parent.addView(controller, p);
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        controller.setLayoutParams(params);
    }

}
