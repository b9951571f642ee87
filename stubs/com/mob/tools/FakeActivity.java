/**
 * Stand-in for the maker SDK's page base (com.mob.tools.FakeActivity, obfuscated twin a_2), not
 * to be had: only the members the SDK calls, under both names it uses. A page is a plain object
 * shown by one host Activity (PageHostActivity): showing a page starts a new host, which hands
 * itself to the page, runs the creation hook b(), then refresh(), and forwards its life cycle,
 * keys, back presses, activity results and configuration changes. Closing the page finishes its
 * host and hands the page's result map to the callback given when it was shown.
 */
package com.mob.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.util.HashMap;

public class FakeActivity implements MapCallback {

	/** The host Activity showing this page, under the two names the pages use. */
	protected Activity q;
	protected Activity activity;
	private MapCallback resultCallback;
	private HashMap<String, Object> result;
	private boolean finishing;

	// ---- showing a page: show / a / open / send are one operation ----

	public void show(Context context, Intent intent) {
		show(context, intent, null);
	}

	public void show(Context context, Intent intent, MapCallback callback) {
		resultCallback = callback;
		finishing = false;
		PageHostActivity.start(context, intent, this);
	}

	public void a(Context context, Intent intent) {
		show(context, intent, null);
	}

	public void a(Context context, Intent intent, MapCallback callback) {
		show(context, intent, callback);
	}

	public void open(Context context, Intent intent, MapCallback callback) {
		show(context, intent, callback);
	}

	public void send(Context context, Intent intent, MapCallback callback) {
		show(context, intent, callback);
	}

	// ---- receiving a shown page's result: onResult and a(HashMap) are one hook ----

	public void onResult(HashMap<String, Object> result) {
		a(result);
	}

	public void a(HashMap<String, Object> result) {
	}

	// ---- hooks the host calls; each name pair is one hook ----

	/** The host hands itself over (a / attach / onAttach). */
	public void a(Activity activity) {
		attach(activity);
	}

	public void attach(Activity activity) {
		onAttach(activity);
	}

	public void onAttach(Activity activity) {
		this.q = activity;
		this.activity = activity;
	}

	/** Creation hook, run after the host is attached and before refresh(). */
	public void b() {
	}

	/** Builds the page's content in its host. */
	public void refresh() {
	}

	/** Hook for pages to check their state while refreshing; nothing to check here. */
	public void checkState() {
	}

	/** Theme for the host, asked before the host is created; mode is the screen orientation. */
	protected int getThemeId(int mode, boolean keepAwake) {
		return android.R.style.Theme_Translucent_NoTitleBar;
	}

	public void onResume() {
	}

	/** Host paused (f / onPause). */
	public void f() {
		onPause();
	}

	public void onPause() {
	}

	/** Host destroyed (i / onDestroy / onDestroyView / onPageClose). */
	public void i() {
		onDestroy();
	}

	public void onDestroy() {
		onDestroyView();
	}

	public void onDestroyView() {
		onPageClose();
	}

	public void onPageClose() {
	}

	/** Asked before the page closes (h / isReady): true keeps the page open. */
	public boolean h() {
		return isReady();
	}

	public boolean isReady() {
		return false;
	}

	/** Back pressed (c / onBackPressed): true when the page handled it, otherwise it closes. */
	protected boolean c() {
		return onBackPressed();
	}

	public boolean onBackPressed() {
		return false;
	}

	/** Key events (a / handleKey): true when the page consumed the event. */
	public boolean a(int keyCode, KeyEvent event) {
		return handleKey(keyCode, event);
	}

	public boolean handleKey(int keyCode, KeyEvent event) {
		return false;
	}

	/** Result of an activity started with a(Intent, int). */
	public void a(int requestCode, int resultCode, Intent data) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	// ---- services for the page ----

	public Context u() {
		return activity;
	}

	public Context getContext() {
		return activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public void a(Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}

	/** The screen orientation (Configuration.ORIENTATION_PORTRAIT 1 / LANDSCAPE 2). */
	public int getOrientation() {
		return activity.getResources().getConfiguration().orientation;
	}

	public int A() {
		return getOrientation();
	}

	/** Portrait. */
	public void w() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/** Landscape. */
	public void x() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	public void requestPortrait() {
		w();
	}

	public void requestLandscape() {
		x();
	}

	public void switchToPortrait() {
		w();
	}

	public void switchToLandscape() {
		x();
	}

	public void setFullScreen(boolean fullScreen) {
		if (fullScreen) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	// ---- result and closing: setResult / b / setResultData, finish / t / close ----

	public void setResult(HashMap<String, Object> result) {
		this.result = result;
	}

	public void b(HashMap<String, Object> result) {
		setResult(result);
	}

	public void setResultData(HashMap<String, Object> result) {
		setResult(result);
	}

	public void finishWithResult(HashMap<String, Object> result) {
		setResult(result);
		finish();
	}

	public void t() {
		finish();
	}

	public void close() {
		finish();
	}

	/** Closes the page unless h() holds it, then hands its result to the opener's callback. */
	public void finish() {
		if (finishing || h()) {
			return;
		}
		finishing = true;
		if (activity != null) {
			activity.finish();
		}
		if (resultCallback != null) {
			MapCallback callback = resultCallback;
			resultCallback = null;
			callback.onResult(result);
		}
	}
}
