/**
 * Stand-in for the maker SDK's host Activity of pages (com.mob.tools.FakeActivity / a_2), not to
 * be had: each shown page gets its own instance, so pages stack like activities. The page object
 * travels through a static registry whose id is put in the Intent. Declare it in the manifest with
 * android:configChanges="orientation|screenSize|keyboardHidden" (pages rotate the screen).
 */
package com.mob.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.HashMap;

public class PageHostActivity extends Activity {

	private static final String EXTRA_PAGE = "com.mob.tools.page";
	private static final HashMap<Integer, FakeActivity> pages = new HashMap<Integer, FakeActivity>();
	private static int lastId;

	private FakeActivity page;
	private int pageId;

	static void start(Context context, Intent extras, FakeActivity page) {
		int id;
		synchronized (pages) {
			id = ++lastId;
			pages.put(id, page);
		}
		Intent i = new Intent(context, PageHostActivity.class);
		if (extras != null) {
			i.putExtras(extras);
		}
		i.putExtra(EXTRA_PAGE, id);
		if (!(context instanceof Activity)) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		pageId = getIntent().getIntExtra(EXTRA_PAGE, 0);
		synchronized (pages) {
			page = pages.get(pageId);
		}
		if (page != null) {
			setTheme(page.getThemeId(getResources().getConfiguration().orientation, false));
		}
		super.onCreate(savedInstanceState);
		if (page == null) {
			// the page object is gone (process restarted): nothing to show
			finish();
			return;
		}
		page.a(this);
		page.b();
		page.refresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (page != null) {
			page.onResume();
		}
	}

	@Override
	protected void onPause() {
		if (page != null) {
			page.f();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (page != null) {
			page.i();
			synchronized (pages) {
				pages.remove(pageId);
			}
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (page != null && page.a(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (page != null && page.a(keyCode, event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		if (page == null) {
			super.onBackPressed();
		} else if (!page.c()) {
			page.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (page != null) {
			page.a(requestCode, resultCode, data);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (page != null) {
			page.onConfigurationChanged(newConfig);
		}
	}
}
