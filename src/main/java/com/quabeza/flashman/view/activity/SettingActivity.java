/*
 * Runs the personal settings screen. initView builds the tip dialog, reads the stored push
 * preference and sends the saved token to the presenter's sale request. initData then sets the
 * hints for push state and cache size, and initEvent attaches the row click handlers. Results come
 * back through the SettingContract.View callbacks, which fill the earnings labels, show an update
 * prompt or finish logging out. The isRequest flag is shared by the update check and the logout
 * flow: while it is set, neither can start again, and it is cleared in the callbacks and in the
 * cancel and no-registration branches.
 */
package com.quabeza.flashman.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dou361.dialogui.listener.DialogUIListener;
import com.quabeza.flashman.R;
import com.quabeza.flashman.controller.library.flikerprogressbar.FlikerProgressBar;
import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.controller.utils.DensityUtils;
import com.quabeza.flashman.controller.utils.FileUtils;
import com.quabeza.flashman.controller.utils.SPUtils;
import com.quabeza.flashman.controller.utils.T;
import com.quabeza.flashman.model.entity.TextPlainEntity;
import com.quabeza.flashman.model.json.CheckUpgradeApkEntity;
import com.quabeza.flashman.model.json.GuardSaleEntity;
import com.quabeza.flashman.model.json.LoginEntity;
import com.quabeza.flashman.model.json.QueryInComeDetailsEntity;
import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.mvp.contract.activity.SettingContract;
import com.quabeza.flashman.mvp.presenter.activity.SettingPresenter;
import com.quabeza.flashman.util.UpdateManager;
import com.quabeza.flashman.view.base.BaseActivity;
import com.quabeza.flashman.view.base.BaseApplication;
import com.quabeza.flashman.view.widget.combine.SetItemLinear;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的页面
 */

public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingContract.View {

    @BindView(R.id.txt_day_earnings)
    TextView txtDayEarnings;
    @BindView(R.id.txt_month_earnings)
    TextView txtMonthEarnings;
    @BindView(R.id.my_back)
    ImageView backView;
    @BindView(R.id.set_lyt_pass)
    SetItemLinear setLytPass;
    @BindView(R.id.set_lyt_fkyj)
    SetItemLinear setLytFkyj;
    @BindView(R.id.set_lyt_qlhc)
    SetItemLinear setLytQlhc;
    @BindView(R.id.set_lyt_xxts)
    SetItemLinear setLytXxts;
    @BindView(R.id.set_lyt_share)
    SetItemLinear setLytShare;
    @BindView(R.id.set_lyt_about)
    SetItemLinear setLytAbout;
    @BindView(R.id.set_lyt_jcbb)
    SetItemLinear setLytJcbb;
    @BindView(R.id.flikerbar)
    FlikerProgressBar flikerProgressBar;

    Dialog mTipDialog;

    /**
     * Mirrors the "isJupush" preference. It defaults to true when never stored, and the push row
     * flips it and writes it back.
     */
    private boolean isJupush;
    private Button mDesMsgTv, mOKBt;
    @BindView(R.id.guard_name_title)
    TextView nameTextView;

    @Override
    public SettingPresenter onCreatePresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        mTipDialog = new Dialog(this, R.style.dialog);
        // The cast assumes the stored value is a Boolean; the default of true treats push as on at
        // first launch.
        isJupush = (Boolean) SPUtils.get(BaseApplication.getApplication(), "isJupush", true);
        // Needs the LoginEntity singleton to hold the logged-in user's data before this screen
        // opens, because getData() is dereferenced directly.
        nameTextView.setText(LoginEntity.getInstance().getData().getRealName());
        // Sends the stored token, or an empty string if none is saved, with the sale-figure
        // request.
        mPresenter.GuardSale((String) SPUtils.get(this, "token", ""));
    }

    @Override
    protected void initData() {
        super.initData();
        if (isJupush) {
            setLytXxts.setHint("已开启");
        } else {
            setLytXxts.setHint("已关闭");
        }
        // The cache-size lookup can throw; the failure is only printed, and the hint keeps its
        // earlier text.
        try {
            setLytQlhc.setHint(FileUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setLytPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<TieBean> strings = new ArrayList<>();
                strings.add(new TieBean("通过旧密码修改"));
                strings.add(new TieBean("通过手机号修改"));
                // Shows a bottom sheet with a cancel entry. Positions follow list order: 0 opens
                // the old-password fragment and 1 the phone-number fragment, each hosted in the
                // vessel activity by fragment name, and any other position is ignored.
                DialogUIUtils.showSheet(SettingActivity.this, strings, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        switch (position){
                            //修改方式，
                            case 0:
                                GlobalContants.startVesselActivity(SettingActivity.this, "ChangePasswordOldFragment");
                                break;
                            case 1:
                                GlobalContants.startVesselActivity(SettingActivity.this, "ChangePasswordPhoneFragment");
                                break;
                        }
                    }
                }).show();
            }
        });
        setLytXxts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped first, and the code then acts on the new value. Going from
                // on to off gives isPush 0, the closed hint and stopPush; off to on gives 1, the
                // open hint and resumePush. Both the user object and the preference are updated,
                // so the choice survives a restart.
                isJupush = !isJupush;
                int isPush = 0;
                if (isJupush) {
                    isPush = 1;
                    setLytXxts.setHint("已开启");
                    JPushInterface.resumePush(BaseApplication.getApplication());
                } else {
                    isPush = 0;
                    setLytXxts.setHint("已关闭");
                    JPushInterface.stopPush(BaseApplication.getApplication());
                }
                LoginEntity.getInstance().getData().setIsPush(isPush);
                SPUtils.put(BaseApplication.getApplication(), "isJupush", isJupush);
            }
        });
        setLytFkyj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalContants.startVesselActivity(SettingActivity.this, "FeedbackIdeaFragment");
            }
        });
        setLytAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posted as sticky before the activity starts, so the text fragment can still
                // receive the about-us text and title even though it subscribes later.
                EventBus.getDefault().postSticky(new TextPlainEntity(R.string.text_about_us, "关于我们"));
                GlobalContants.startVesselActivity(SettingActivity.this, "TextPlainFragment");
            }
        });
        setLytShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.showShare(SettingActivity.this, null, true);
            }
        });
        // The cache row hides its details icon because tapping it clears the cache in place
        // instead of opening a page.
        setLytQlhc.detailsIconIsShow(false);
        setLytQlhc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears first and then reads the size again, so the hint shows what is left. The
                // completion toast appears even if that second read fails.
                FileUtils.clearAllCache(SettingActivity.this);
                try {
                    setLytQlhc.setHint(FileUtils.getTotalCacheSize(SettingActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                T.showShort(BaseApplication.getApplication(), "缓存清理完成");
            }
        });
        setLytJcbb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isRequest stays set until onAppUpdateSucceed clears it, so repeat taps are
                // ignored in the meantime. The loading dialog is held in a static GlobalContants
                // field, and this class never dismisses it.
                if (!isRequest) {
                    isRequest = true;
                    GlobalContants.buildBeanCheckUpdate = DialogUIUtils.showLoading(SettingActivity.this, "检查中...", true, false, false, false);
                    GlobalContants.buildBeanCheckUpdate.show();
                    mPresenter.getAppUpdate();
                }
            }
        });
    }

    /**
     * Handles the four views bound by annotation; the wallet and comment rows only show an
     * in-development toast.
     */
    @OnClick({R.id.lty_set_wallet, R.id.lty_set_query_order, R.id.lty_set_comment, R.id.me_btn_tcdl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lty_set_wallet:  //钱包
                T.showShort("开发中...");
                break;
            case R.id.lty_set_query_order:  //订单查询
                startActivity(new Intent(this, QueryOrderActivity.class));
                break;
            case R.id.lty_set_comment:  //我的评价
                T.showShort("开发中...");
                break;
            case R.id.me_btn_tcdl:  //退出登录
                // In the confirm dialog, onPositive only clears isRequest and leaves the account
                // logged in, while onNegative runs the logout.
                if (!isRequest){
                    isRequest = true;
                    DialogUIUtils.showAlert(this, "退出登录", "退出登录当前账号", null,
                            null, "取消", "确认", false, true, true, new DialogUIListener() {
                                @Override
                                public void onPositive() {
                                    isRequest = false;
                                }

                                @Override
                                public void onNegative() {
                                    GlobalContants.buildBeanLogOut = DialogUIUtils.showLoading(SettingActivity.this, "退出中...", true, false, false, false);
                                    GlobalContants.buildBeanLogOut.show();
                                    JPushInterface.stopPush(SettingActivity.this);
                                    // With no push registration id, logout finishes locally at
                                    // once: the token is removed, every tracked activity is closed
                                    // and the login screen opens. Otherwise the id and token go to
                                    // the presenter, and isRequest stays set until a callback such
                                    // as onLogOut clears it.
                                    if (TextUtils.isEmpty(JPushInterface.getRegistrationID(BaseApplication.getApplication()))) {
                                        isRequest = false;
                                        SPUtils.remove(SettingActivity.this, "token");
                                        DialogUIUtils.dismiss(GlobalContants.buildBeanLogOut);
                                        BaseApplication.getApplication().closeActivitys();
                                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                                        // Zero animation resources make the switch to the login
                                        // screen instant.
                                        overridePendingTransition(0, 0);
                                        finish();
                                    } else {
                                        mPresenter.jpushRegistrationId(JPushInterface.getRegistrationID(BaseApplication.getApplication()), 1, 2, (String) SPUtils.get(SettingActivity.this, "token", ""));
                                    }
                                }
                            }).show();
                }
                break;
        }
    }

    /**
     * isRequest is cleared first in both cases. Code 1000 counts as a successful logout: it
     * removes the token, stops push, closes the other activities and opens the login screen. Any
     * other code goes to isEmptyToken instead.
     */
    @Override
    public void onLogOut(RequestErrorStrEntity entity) {
        isRequest = false;
        if (entity.getCode() == 1000) {
            SPUtils.remove(this, "token");
            JPushInterface.stopPush(BaseApplication.getApplication());
            BaseApplication.getApplication().closeActivitys();
            startActivity(new Intent(SettingActivity.this, LoginActivity.class));
            overridePendingTransition(0, 0);
            finish();
        } else {
            isEmptyToken();
        }
    }

    /**
     * Each amount is rounded by DensityUtils.getRounding and given a yuan sign; the getData chains
     * assume every level is present.
     */
    @Override
    public void onSucceedQueryInComeDetails(QueryInComeDetailsEntity data) {
        txtDayEarnings.setText("￥" + DensityUtils.getRounding(data.getData().getDateAll().getDatePrice()));
        txtMonthEarnings.setText("￥" + DensityUtils.getRounding(data.getData().getMonthAll().getMonthPrice()));
    }

    /**
     * The first label gets the raw month sum and the second the rounded month price, both without
     * the currency sign that onSucceedQueryInComeDetails adds.
     */
    @Override
    public void onSucceedGuardSale(GuardSaleEntity data) {
        txtDayEarnings.setText(data.getData().getMonthSum() + "");
        txtMonthEarnings.setText(DensityUtils.getRounding(data.getData().getMonthPrice()));
    }

    @Override
    public void onAppUpdateSucceed(CheckUpgradeApkEntity checkUpgradeApkEntity) {
        isRequest = false;
        // versionMark is parsed as a decimal int, so a non-numeric value throws
        // NumberFormatException. For example, installed version 3 against mark "4" gives 3 < 4 and
        // shows the update dialog, while mark "3" shows the up-to-date toast.
        if (UpdateManager.getVersion(this) < Integer.valueOf(checkUpgradeApkEntity.getData().getVersionMark())) {
            UpdateManager upVersionUtil = new UpdateManager(this, "http://app.example:8080/uicp/qa/download/guard");
            // The update status string is parsed to an int the same way and passed to
            // showUpdateDialog unchanged.
            upVersionUtil.showUpdateDialog(Integer.valueOf(checkUpgradeApkEntity.getData().getUpdateStatus()));
        } else {
            T.showShort(BaseApplication.getApplication(), "已经是最新版本");
        }
    }
}
