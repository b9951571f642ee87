/*
 * Main screen once logged in: it starts background work, loads user data and hosts HomeFragment.
 * onCreate registers a connectivity receiver on API 24+ and has MainPresenterImpl start its daemon
 * and music services. initData requests user info, a version check and location updates. The
 * presenter answers through showCheckVersion, showUpdateResult and showUserInfo, and onDestroy
 * stops the services and locating and unregisters the receiver. The back key uses a
 * press-twice-to-exit rule.
 */
package com.quabeza.flashman.ui.activity;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.quabeza.flashman.R;
import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.base.BaseActivity;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.contract.UserContract;
import com.quabeza.flashman.entity.CheckVersionBean;
import com.quabeza.flashman.entity.UserInfoBean;
import com.quabeza.flashman.presenter.MainPresenterImpl;
import com.quabeza.flashman.receiver.KeepAliveReceiver;
import com.quabeza.flashman.ui.fragment.HomeFragment;
import com.quabeza.flashman.utils.ActivityStack;
import com.quabeza.flashman.utils.AppUpdater;
import com.quabeza.flashman.utils.ScreenManager;
import com.quabeza.flashman.utils.ScreenReceiverUtil;
import com.quabeza.flashman.utils.SystemHelper;
import com.quabeza.flashman.utils.PrefsStore;

public class MainActivity extends BaseActivity implements UserContract.UserView {


    /**
     * Static flag, true only for two seconds after a first back press; exitHandler clears it.
     */
    private static boolean isExitPending = false;
    @SuppressLint("HandlerLeak")
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExitPending = false;
        }
    };
    private Boolean isActive = true;
    private ScreenManager screenStateHandler;
    private SystemHelper systemHelper;
    private KeepAliveReceiver keepAliveReceiver;
    /**
     * 1 像素保活
     */
    private ScreenReceiverUtil.ScreenStateListener screenListener = new ScreenReceiverUtil.ScreenStateListener() {
        @Override
        public void onScreenOff() {
            // Screen off starts the one-pixel activity through ScreenManager, and screen on
            // finishes it.
            screenStateHandler.startSinglePixelActivity();
        }

        @Override
        public void onScreenOn() {
            screenStateHandler.finishSinglePixelActivity();
        }

        @Override
        public void onUserPresent() {
        }
    };

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For apps targeting API 24+, receivers declared in the manifest no longer get
        // CONNECTIVITY_ACTION, so this receiver is registered at run time. On older versions
        // keepAliveReceiver stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            keepAliveReceiver = new KeepAliveReceiver();
            registerReceiver(keepAliveReceiver, intentFilter);
        }
        // The presenter calls below need mPresenter to be a MainPresenterImpl once super.onCreate
        // returns. Both services started here are stopped again in onDestroy.
        systemHelper = SystemHelper.getInstance(this);
        systemHelper.start();
        ((MainPresenterImpl) mPresenter).startDaemonService();
        ((MainPresenterImpl) mPresenter).startMusicService();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Sends the saved token; HomeFragment is added only in showUserInfo.
        requestUserInfo();
        ((MainPresenterImpl) mPresenter).checkVersion();
        ((MainPresenterImpl) mPresenter).startLocating();
    }

    private void requestUserInfo() {
        ((MainPresenterImpl) mPresenter).loadUserInfo(ImApplication.getToken());
    }

    @Override
    protected void initListener() {

    }

    protected MainPresenterImpl createPresenter() {
        return new MainPresenterImpl(this);
    }

    @Override
    public void showCheckVersion(CheckVersionBean bean) {
        int currentVersion = AppUpdater.getVersionCode(this);
        // versionMark is parsed as an int, so a non-numeric value throws NumberFormatException.
        // Example: installed code 12 with versionMark "13" shows the dialog; "12" shows nothing.
        if (currentVersion < Integer.valueOf(bean.getVersionMark())) {
            // The download address is the flashman.api system property, or a built-in default,
            // plus a fixed path.
            AppUpdater appUpdater = new AppUpdater(this, System.getProperty("flashman.api", "http://downloads.example:8080/") + "uicp/qa/download/guard");
            appUpdater.showUpdateDialog(Integer.valueOf(bean.getUpdateStatus()));
        }
    }

    /**
     * Uploads the given latitude and longitude with the current token.
     */
    @Override
    public void showUpdateResult(String latitude, String longitude) {
        ((MainPresenterImpl) mPresenter).uploadLocation(ImApplication.getToken(), latitude, longitude);
    }

    @Override
    public void showUserInfo(UserInfoBean bean) {
        // State 0 stores isJupush as true; any other state stores false.
        if (bean.getState() == 0) {
            PrefsStore.getInstance().putBoolean("isJupush", true);
        } else {
            PrefsStore.getInstance().putBoolean("isJupush", false);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes whatever fragment fl_container holds, so a repeated user-info answer
        // swaps in a fresh HomeFragment instead of stacking one. commit throws
        // IllegalStateException after the activity's state has been saved.
        transaction.replace(R.id.fl_container, HomeFragment.newInstance());
        transaction.commit();
    }

    /**
     * 监听返回--是否退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听返回键
            handleBackPress();
            // super is skipped, so default back navigation does not start; handleBackPress decides
            // instead.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理返回键事件
     */
    private void handleBackPress() {
        if (!isExitPending) {
            isExitPending = true;// 启动计时器
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // The flag clears after 2000 ms. A second press at 1200 ms exits, while one at 2300 ms
            // only repeats the toast.
            exitHandler.sendEmptyMessageDelayed(0, 2 * 1000);
        } else {
            JPushInterface.stopPush(this);
            ActivityStack.finishAll(LoginActivity.class);
            finish();
        }
    }


    @Override
    public void onDestroy() {
        // Services and locating stop before super.onDestroy, and only when a presenter exists.
        if (mPresenter != null) {
            ((MainPresenterImpl) mPresenter).stopDaemonService();
            ((MainPresenterImpl) mPresenter).stopMusicService();
            ((MainPresenterImpl) mPresenter).stopLocating();
        }
        super.onDestroy();
        isActive = false;
        exitHandler = null;
        // only registered on API 24+
        if (keepAliveReceiver != null) {
            // keepAliveReceiver is non-null only when onCreate registered it, so this never
            // unregisters a receiver that was not registered.
            unregisterReceiver(keepAliveReceiver);
        }
    }


}
