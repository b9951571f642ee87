/*
 * Hosts the five order tabs, a work-state switch, and background jobs for the home screen.
 * initData starts and binds the location service, builds the shared loading dialogs, wires the
 * switch and builds the tab pager. initView registers for events, draws the current state, starts
 * a timer that retries the push registration upload, and prompts when notifications are off. The
 * work state lives in the LoginEntity singleton: the switch asks the presenter for the opposite
 * state, and onSucceedIsRest stores the answer and redraws through setState, which also starts or
 * stops push delivery. Each onResume asks the presenter to check for a newer app version.
 */
package com.quabeza.flashman.view.fragment.home;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.listener.grayservice.LocationServiceListener;
import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.controller.service.GrayService;
import com.quabeza.flashman.controller.utils.SPUtils;
import com.quabeza.flashman.controller.utils.T;
import com.quabeza.flashman.model.json.CheckUpgradeApkEntity;
import com.quabeza.flashman.model.json.LoginEntity;
import com.quabeza.flashman.model.json.RequestErrorEntity;
import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.mvp.contract.activity.HomeContract;
import com.quabeza.flashman.mvp.model.home.TabEntity;
import com.quabeza.flashman.mvp.presenter.activity.HomePresenter;
import com.quabeza.flashman.util.Commutil;
import com.quabeza.flashman.util.NotificationsUtils;
import com.quabeza.flashman.util.UpdateManager;
import com.quabeza.flashman.view.activity.SettingActivity;
import com.quabeza.flashman.view.base.BaseApplication;
import com.quabeza.flashman.view.base.BaseMvpFragment;
import com.quabeza.flashman.view.event.MessageEvent;
import com.quabeza.flashman.view.widget.custom.SwitchButton;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeContract.View {
    @BindView(R.id.indicator)
    CommonTabLayout indicator;
    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.swb_tint_color)
    SwitchButton swbTintColor;
    @BindView(R.id.txt_state)
    TextView txtState;

    /**
     * Created with the fragment, then cancelled and set to null in onDestroy, so
     * uploadRegistrationId cannot schedule on it after that.
     */
    Timer timer = new Timer();//定时器
    Intent locationService;
    Dialog mTipDialog;
    /**
     * Written by onUpload and read from the timer's own thread, which is why it is volatile. Once
     * it is true, the timer task stops calling the presenter.
     */
    volatile boolean isUpload;
    /**
     * Lets only one work-state request run at a time; onSucceedIsRest and onFail clear it.
     */
    boolean isRequest;
    private TimerTask uploadTask;
    /**
     * Holds bindService's result, so onDestroyView unbinds only a binding that was actually made.
     */
    private boolean isBound;

    private Button mDesMsgTv;
    private Button mOKBt;

    //Tab数据
    boolean isOperationOrder;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private GrayService.GrayServiceBinder grayServiceBinder;

    /**
     * Tab titles in the same order as the fragments added in getSelectFragment. One index serves
     * the indicator, the pager and getPageTitle, so both lists must stay aligned.
     */
    public String[] getContent() {
        String[] arr = {"新订单", "进行中", "催单", "已完成", "退单"};
        return arr;
    }

    @Override
    public HomePresenter onCreatePresenter() {
        return new HomePresenter(this);
    }

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_home;
    }

    @Override
    public void isEmptyToken() {
        super.isEmptyToken();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
    }

    @Override
    protected void initView() {
        super.initView();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setState();
        //上传设备号
        uploadRegistrationId();

        mTipDialog = new Dialog(getContext(), R.style.dialog);
        boolean istrue = NotificationsUtils.notificationIsOpen(mActivity);
        if (!istrue) {
            showDialogs();
        }

    }

    /**
     * Clears both lists before filling them, so a repeated call does not duplicate tabs. The
     * indicator and pager are then linked both ways: selecting a tab moves the pager, and swiping
     * the pager moves the indicator.
     */
    private void getSelectFragment() {
        if (mFragments.size() > 0) {
            mFragments.clear();
        }
        mFragments.add(new NewOrdersFragment());
        mFragments.add(new OngoingFragment());
        mFragments.add(new ReminderFragment());
        mFragments.add(new CompletedFragment());
        mFragments.add(new SingleBackFragment());

        if (mTabEntities.size() > 0) {
            mTabEntities.clear();
        }
        for (int i = 0; i < getContent().length; i++) {
            mTabEntities.add(new TabEntity(getContent()[i]));
        }

        pager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        indicator.setTabData(mTabEntities);
        indicator.setIndicatorHeight(20);
        indicator.setIndicatorMargin(5, 1, 5, 8);
        indicator.setIndicatorCornerRadius(10);
        indicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A set Commutil.ss other than "0" picks the starting tab. "4002" opens tab 2, "4003" and
        // "4004" open tab 4, and "4001" or any unknown value opens tab 0.
        if (Commutil.ss != null) {
            if (!Commutil.ss.equals("0")) {
                switch (Commutil.ss) {
                    case "4001":
                        pager.setCurrentItem(0);
                        break;
                    case "4002":
                        pager.setCurrentItem(2);
                        break;
                    case "4004":
                    case "4003":
                        pager.setCurrentItem(4);
                        break;
                    default:
                        pager.setCurrentItem(0);
                        break;
                }
            }
        }
    }

    @Override
    public void onFail(String err) {
        isRequest = false;
        super.onFail(err);
    }

    /**
     * Converts dp to pixels, rounding to nearest. For example, at density 2.0, 7.5 dp gives
     * 7.5*2+0.5 = 15.5, which the cast turns into 15.
     */
    public int dp2px(float dp) {
        final float scale = mActivity.getResources()
                .getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Runs on the main thread. event.type is the tab index whose dot is shown and sized to 7.5 dp,
     * then shown or hidden by event.isshow. Removing the sticky copy stops it being delivered
     * again on a later registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        MsgView rtv_2_2 = indicator.getMsgView(event.type);
        indicator.showDot(event.type);
        if (rtv_2_2 != null) {
            UnreadMsgUtils.setSize(rtv_2_2, dp2px(7.5f));
        }
        MsgView rtv = rtv_2_2;
        if (rtv != null) {
            if (event.isshow) {
                rtv.setVisibility(View.VISIBLE);
            } else {
                rtv.setVisibility(View.GONE);
            }
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        timer.cancel();
        timer = null;
    }

    @Override
    public void onDestroyView() {
        if (isBound) {
            mActivity.unbindService(connection);
            isBound = false;
        }
        super.onDestroyView();
    }

    /**
     * Serves fragments from mFragments by position, and its count follows that list, so the list
     * must be filled before the adapter is set.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getContent()[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    public void onUpload(RequestErrorStrEntity entity) {
        if (entity.getCode() == 1000) {
            isUpload = true;
        }
    }

    /**
     * Cancels any earlier task so only one upload loop runs. The first run happens at once and
     * later runs every 30000 ms. Each run resets GlobalContants.isUploadLocation, then calls the
     * presenter only when a token is stored and no upload has succeeded yet.
     */
    public void uploadRegistrationId() {
        if (uploadTask != null) {
            uploadTask.cancel();
        }
        uploadTask = new TimerTask() {
            public void run() {
                GlobalContants.isUploadLocation = false;
                String token = (String) SPUtils.get(BaseApplication.getApplication(), "token", "");
                if (!TextUtils.isEmpty(token)) {
                    if (!isUpload) {
                        mPresenter.uploadRegistrationId();
                    }
                }
            }
        };
        timer.schedule(uploadTask, 0l, 30 * 1000);
    }

    private void CheckNewVersion() {
        mPresenter.checkNewVersion();
    }

    @Override
    protected void initData() {
        super.initData();
        //开始服务
        locationService = new Intent(mActivity, GrayService.class);
        mActivity.startService(locationService);
        isBound = mActivity.bindService(locationService, connection, Context.BIND_AUTO_CREATE);

        //上传状态
        GlobalContants.buildBeanTurnStates = DialogUIUtils.showLoading(mActivity, "切换中...", true, false, false, false);
        //操作Dialog
        GlobalContants.buildBeanOperationOrder = DialogUIUtils.showLoading(BaseApplication.getApplication(), "操作中...", true, false, false, false);

        swbTintColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRequest) {
                    isRequest = true;
                    GlobalContants.buildBeanTurnStates.show();
                    // State 1 is drawn as not working (see setState), so the switch requests 0 in
                    // that case and 1 otherwise.
                    if (LoginEntity.getInstance().getData().getState() == 1) {
                        mPresenter.IsRest((String) SPUtils.get(mActivity, "token", ""), 0);
                    } else {
                        mPresenter.IsRest((String) SPUtils.get(mActivity, "token", ""), 1);
                    }
                }
            }
        });
        getSelectFragment();
    }

    @Override
    public void VersonSucceed(CheckUpgradeApkEntity entity) {
        // Compares the installed version number with the server's version mark. Both the version
        // mark and the update status are parsed with Integer.valueOf, so a non-numeric value
        // throws NumberFormatException.
        if (UpdateManager.getVersion(mActivity) < Integer.valueOf(entity.getData().getVersionMark())) {
            //只有当新版本的VersionCode大于原有版本的VersionCode时，更新版本
            //传入要更新的app的服务器地址，把这个apk包放在那里
            UpdateManager upVersionUtil = new UpdateManager(mActivity, "http://downloads.example:8080/uicp/qa/download/guard");
            upVersionUtil.showUpdateDialog(Integer.valueOf(entity.getData().getUpdateStatus()));
        }
    }

    @Override
    public void UpdateAddressSucceed(RequestErrorStrEntity entity) {

    }

    @Override
    public void onSucceedIsRest(RequestErrorEntity entity, int state) {
        isRequest = false;
        // The returned state picks the toast and the stored value. 2 means orders are still
        // unfinished, so the user stays at 0 (working); 0 stores working; 1 stores not working;
        // any other value stores nothing. setState then redraws the switch from the stored value,
        // which also reverts a toggle that was refused.
        if (state == 2) {
            T.showShort(BaseApplication.getApplication(), "订单未完成，无法关工");
            LoginEntity.getInstance().getData().setState(0);
        } else if (state == 0) {
            T.showShort(BaseApplication.getApplication(), "开工成功");
            LoginEntity.getInstance().getData().setState(0);
        } else if (state == 1) {
            T.showShort(BaseApplication.getApplication(), "关工成功");
            LoginEntity.getInstance().getData().setState(1);
        } else {
            T.showShort(BaseApplication.getApplication(), "状态操作错误");
        }
        setState();
    }

    @OnClick(R.id.btn_setting)
    public void onViewClicked() {
        startActivity(new Intent(mActivity, SettingActivity.class));
    }

    //服务
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Each location fix the service reports is copied into GlobalContants before the
            // presenter is told to use it.
            grayServiceBinder = (GrayService.GrayServiceBinder) iBinder;
            GrayService grayService = grayServiceBinder.getService();
            grayService.setCallback(new LocationServiceListener() {
                @Override
                public void getLocation(double longitude, double latitude) {
                    GlobalContants.latitude = latitude;
                    GlobalContants.longitude = longitude;
                    mPresenter.initLocation();
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * State 0 means working: the switch is on, and push resumes only if the stored isJupush
     * preference (default true) allows it. Any other state turns the switch off and stops push.
     */
    private void setState() {
        int i = LoginEntity.getInstance().getData().getState();
        if (i == 0) {//已开工
            swbTintColor.setChecked(true);

            txtState.setText("已开工");
            txtState.setTextColor(getResources().getColor(R.color.orange_tint));

            boolean state = (boolean) SPUtils.get(BaseApplication.getApplication(), "isJupush", true);
            if (state) {
                JPushInterface.resumePush(BaseApplication.getApplication());
            } else {
                JPushInterface.stopPush(BaseApplication.getApplication());
            }
        } else {//未开工
            swbTintColor.setChecked(false);
            txtState.setText("未开工");
            txtState.setTextColor(getResources().getColor(R.color.light_orange_tint));
            JPushInterface.stopPush(BaseApplication.getApplication());
        }
    }

    protected void showDialogs() {
        // Only the negative callback acts, sending the user toward system settings; the positive
        // callback does nothing.
        DialogUIUtils.showAlert(mActivity, "未开启通知", "开启通知, 会收到新订单提示, 选择是否开启", null, null, "取消", "确认", false, true, true, new DialogUIListener() {
            @Override
            public void onPositive() {

            }

            @Override
            public void onNegative() {
                requestPermission();
            }
        }).show();
    }

    protected void requestPermission() {
        Toast.makeText(mActivity, "请打开通知权限，并设置提示方式", Toast.LENGTH_LONG).show();
        if (Build.VERSION.SDK_INT >= 1) {
            Intent intent = new Intent("android.settings.SETTINGS");//启动系统设置
            startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent("android.settings.SETTINGS");
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CheckNewVersion();
    }
}
