package com.quabeza.flashman.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quabeza.flashman.app.ImApplication;

/**
 * The app's SharedPreferences ("token", "isJupush", "firstLogin", "firstIn", ...), one instance
 * on the application context. The put*2 methods write synchronously (commit).
 */
public class PrefsStore {
    private static PrefsStore instance;
    private final SharedPreferences prefs;

    private PrefsStore() {
        prefs = ImApplication.getAppContext().getSharedPreferences("flashman_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsStore getInstance() {
        if (instance == null) {
            instance = new PrefsStore();
        }
        return instance;
    }

    /**
     * Returns "" when the key is absent.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }
}
