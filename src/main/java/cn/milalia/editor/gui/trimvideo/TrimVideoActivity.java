/*
 * Hosts the trim screen and hands its work to a TrimVideoPresenter, which either mode hook creates
 * before refresh uses it. refresh sets the window background, attaches the presenter, passes it
 * the record from setPlayerData and builds the page. Pause, view destruction, readiness and the
 * player's end-of-playback call are all forwarded to the presenter.
 */
package cn.milalia.editor.gui.trimvideo;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import cn.milalia.core.biz.VideoRecord;
import cn.milalia.core.gui.PageController;

import com.mob.tools.c.b;

public class TrimVideoActivity extends PageController{

	private VideoRecord playerData;
	private BasePresenter presenter;
	private BitmapDrawable background;

	/** The record to trim, given before the page is shown. */
	public void setPlayerData(VideoRecord playerData) {
		this.playerData = playerData;
	}

	//生命周期
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		// ADJUST_PAN moves the window instead of resizing it when the keyboard opens, and
		// STATE_ALWAYS_HIDDEN keeps the keyboard closed when the window gains focus.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onModeTwo(){
		presenter = new TrimVideoPresenter();
	}

	@Override
	protected void onModeOne(){
		presenter = new TrimVideoPresenter();
	}

	@Override
	public void refresh(){
		super.refresh();
		if (background == null) {
			int cololRes = b.a(0x7f000000, 0x00ffffff);
			activity.getWindow().setBackgroundDrawable(new ColorDrawable(cololRes));
		} else {
			activity.getWindow().setBackgroundDrawable(background);
		}
        presenter.attach(this);
		presenter.setVideoInfo(playerData);
		presenter.initPage();
	}

	@Override
	public void onPause(){
		presenter.pausePlayback();
		super.onPause();
	}

	@Override
	public boolean isReady(){
		return presenter.finishWithResult();
	}

	@Override
	public void onDestroyView() {
		presenter.releasePlayer();
		super.onDestroyView();
	}

	/**
	 * 播放完毕后的操作
	 */
	public void onPlaybackFinished() {
		// Called from the player view when playback reaches the trim end or the video completes.
		presenter.showControls();
	}

}
