/**
 * Stand-in for the maker SDK's global holder (com.mob.a_2, named as the callers name it), not to
 * be had: a(Context) is the SDK init the app calls; it keeps the application context.
 */
package com.mob;

import android.content.Context;

public class a_2 {

    private static Context context;

    public static void a(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
