/*
 * Requests the runtime permissions named in its intent and reports back to the caller through the
 * activity result. start packs the permission names into the intent, and onResume asks only when
 * some are still missing. onRequestPermissionsResult either finishes or shows a dialog that can
 * open the system's app settings. The checkOnResume flag lets the resume that follows a denied
 * request pass without asking again, so the user sees the dialog instead of a repeated system
 * prompt.
 */
package com.quabeza.flashman.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.quabeza.flashman.R;
import com.quabeza.flashman.base.BaseActivity;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.utils.PermissionChecker;

public class PermissionsActivity extends BaseActivity {
    /**
     * Intent key for the String array of permission names; start writes it and onCreate requires
     * it.
     */
    static final String EXTRA_PERMISSIONS =
            "com.quabeza.lundao.permission.extra_permission";
    static final int PERMISSIONS_REQUEST_CODE = 0;
    private PermissionChecker permissionChecker;
    // for check the permission on resume
    private boolean checkOnResume;

    /**
     * Launching any other way fails in onCreate, since the extra would be missing.
     */
    public static void start(Activity activity,
            int startActivityRequestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity,
                intent, startActivityRequestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing intent or extra throws at once rather than reaching onResume with no
        // permissions to check.
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSIONS)) {
            throw new RuntimeException(
                    "PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_permissions;
    }

    @Override
    protected void initView() {
        permissionChecker = new PermissionChecker(this);
        // onResume depends on both values set here: the checker must exist, and the first resume
        // must run the check.
        checkOnResume = true;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a denial the result arrives with checkOnResume set to false, the next resume only
        // resets it to true, and a later resume, such as after returning from settings, checks
        // again.
        if (checkOnResume) {
            // request the permissions passed in the intent if any of them is still missing
            String[] wantedPermissions = getRequestedPermissions();
            if (permissionChecker.needsPermissions(wantedPermissions)) {
                requestPermissions(wantedPermissions);
            } else {
                // Nothing is missing, so it finishes with RESULT_CANCELED, the same code used
                // after a successful grant.
                finishCanceled();
            }
        } else {
            checkOnResume = true;
        }
    }

    private String[] getRequestedPermissions() {
        return getIntent().getStringArrayExtra(
                PermissionsActivity.EXTRA_PERMISSIONS);
    }

    private void requestPermissions(String... wantedPermissions) {
        ActivityCompat.requestPermissions(this,
                wantedPermissions, PERMISSIONS_REQUEST_CODE);
    }

    private void finishCanceled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // A result carrying a different request code is handled like a denial.
        if (requestCode == PERMISSIONS_REQUEST_CODE && allGranted(grantResults)) {
            checkOnResume = true;
            finishCanceled();
        } else {
            checkOnResume = false;
            showPermissionDeniedDialog();
        }
    }

    private boolean allGranted(int[] grantResults) {
        // An empty result array counts as all granted, since the loop never sees a denial.
        boolean allGranted = true;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }

    private void showPermissionDeniedDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("当前应用缺少必要权限,您将无法使用本APP。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel ends with result code 1, which equals RESULT_FIRST_USER, so the caller
                // can tell a refusal from RESULT_CANCELED.
                setResult(1);
                finish();
            }
        });
        dialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openAppSettings();
            }
        });
        dialog.show();
    }

    private void openAppSettings() {
        // Opens this app's details page in system settings; the activity stays open and checks
        // again when it resumes.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }
}
