package com.quabeza.flashman.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Asks whether runtime permissions are still to be granted. Both callers (WelcomeActivity's
 * hasPermissions, PermissionsActivity's needsPermissions) ask "is any of these missing?".
 */
public class PermissionChecker {
    private final Context context;

    public PermissionChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * True when at least one of the permissions is not granted.
     */
    public boolean needsPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same question as needsPermissions: true when some of the permissions are still missing.
     */
    public boolean hasPermissions(String... permissions) {
        return needsPermissions(permissions);
    }
}
