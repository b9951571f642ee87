package com.quabeza.flashman.utils;

/**
 * Static writer into the same store as PrefsStore.
 */
public class PreferenceStore {
    public static void put(String key, String value) {
        PrefsStore.getInstance().putString(key, value);
    }
}
