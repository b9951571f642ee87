/*
 * Serves as the entry screen: it may first open a permission screen for location and storage, and
 * then it opens MainActivity when a saved token exists or LoginActivity when it does not. It
 * finishes itself after navigating. The permission screen is started with request code 100. When
 * that screen returns result 1, this activity finishes without navigating, and any other result
 * goes on to the token check.
 */
package com.quabeza.flashman.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;

import com.quabeza.flashman.R;
import com.quabeza.flashman.base.BaseActivity;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.utils.PermissionChecker;
import com.quabeza.flashman.utils.PrefsStore;

public class WelcomeActivity extends BaseActivity {


    private PermissionChecker permissionChecker;


    // ======================================Constants=========================================
    private final String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE


    };

    @Override
    protected BasePresenter getPresenter() {
        // No presenter, because this screen loads no data of its own.
        return null;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {

        permissionChecker = new PermissionChecker(this);

        // The permission screen opens when hasPermissions returns true; a false result skips
        // straight to navigation.
        if (permissionChecker.hasPermissions(permissions)) {
            requestPermissions();
        } else {
                    /*
                    进入应用主界面
                     */
            jumpToMainOrLogin();
        }
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 100 with result 1 ends here; any other pair, including an unrelated request
        // code, falls through to navigation.
        if (requestCode == 100 && resultCode == 1) {
            finish();
            return;
        } else {
                    /*
                    进入应用主界面
                     */
            jumpToMainOrLogin();
        }
    }

    private void requestPermissions() {

        // The request code 100 must match the check in onActivityResult.
        PermissionsActivity.start(this, 100, permissions);

    }

    private void jumpToMainOrLogin() {
                        /*
                    进入应用主界面
                     */

        String token = PrefsStore.getInstance().getString("token", "");

        // Both branches finish this activity, so pressing back from the next screen does not
        // return here.
        if (!TextUtils.isEmpty(token)) {

            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {

            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

}
