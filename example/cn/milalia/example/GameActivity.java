package cn.milalia.example;

import android.app.Activity;
import android.os.Bundle;

import cn.milalia.MilaLia;

/**
 * The game's part of the SDK, and no more: init with the app key, then open the community in the
 * game's orientation (Intent extra "mode": 1 portrait, 2 landscape, as PageController.setMode takes it).
 */
public class GameActivity extends Activity {
	public static final String APP_KEY = "milalia-demo";
	public static final String EXTRA_MODE = "mode";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MilaLia.init(this, APP_KEY);
		MilaLia.showCommunity(this, getIntent().getIntExtra(EXTRA_MODE, 1));
	}
}
