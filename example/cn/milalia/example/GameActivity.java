package cn.milalia.example;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.milalia.MilaLia;
import cn.milalia.core.gui.PageController;
import cn.milalia.gui.page.UploadPage;
import cn.milalia.recorder.Recorder;
import cn.milalia.recorder.StateListener;
import cn.milalia.uploader.biz.VideoUploadTask;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * The game's part of the SDK, and no more: init with the app key, record a few seconds of the
 * game's frames, then open the community in the game's orientation (Intent extra "mode": 1
 * portrait, 2 landscape, as PageController.setMode takes it), or with the extra "share" the share
 * page of the recording.
 */
public class GameActivity extends Activity implements StateListener {
	public static final String APP_KEY = "milalia-demo";
	public static final String EXTRA_MODE = "mode";
	public static final String EXTRA_SHARE = "share";
	/** How long the game plays while it records, in seconds (SECONDS unless given). */
	public static final String EXTRA_SECONDS = "seconds";
	public static final int WIDTH = 640, HEIGHT = 360, FPS = 15, SECONDS = 2;
	public static final String LEVEL = "第3关";

	private Recorder recorder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MilaLia.init(this, APP_KEY);
		recorder = new Recorder(APP_KEY);
		recorder.setSize(WIDTH, HEIGHT);
		HashMap<String, String> attData = new HashMap<String, String>();
		attData.put("关卡", LEVEL);
		recorder.setAttData(attData);
		recorder.setStateListener(this);
		recorder.start();
		final int seconds = getIntent().getIntExtra(EXTRA_SECONDS, SECONDS);
		// the game's render thread: draws its frames into the recorder's frame buffer
		new Thread("game") {
			@Override
			public void run() {
				for (int f = 0; f < FPS * seconds; f++) {
					ByteBuffer frame = recorder.getFrameBuffer();
					for (int p = 0; p < WIDTH * HEIGHT; p++) {
						// RGBA: a bar sliding right on a blue background
						frame.putInt(p * 4, (p % WIDTH) / 40 == f % (WIDTH / 40) ? 0xffcc00ff : 0x2050a0ff);
					}
					recorder.pushBuffer(frame);
					try {
						Thread.sleep(1000 / FPS);
					} catch (InterruptedException e) {
						break;
					}
				}
				recorder.stop();
			}
		}.start();
	}

	@Override
	public void onStateChanged(Recorder r, int state) {
		if (state == 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					openCommunity(GameActivity.this, getIntent().getIntExtra(EXTRA_MODE, 1),
							getIntent().getBooleanExtra(EXTRA_SHARE, false));
				}
			});
		}
	}

	/**
	 * Opens the SDK's community entry page in the game's orientation (PageController.setMode: 1
	 * portrait, 2 landscape) on the portrait video centre (delay 2), or with share on the share page
	 * of the newest recording (delay 1 and its id).
	 */
	public static void openCommunity(Context context, int mode, boolean share) {
		PageController.setMode(mode);
		UploadPage page = new UploadPage();
		page.setDelay(share ? 1 : 2);
		if (share) {
			page.setTaskId(VideoUploadTask.getMostAdvanced().getId());
		}
		page.show(context, null);
	}
}
