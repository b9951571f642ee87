/*
 * Shows the account and settings screen: the user's real name, two earnings figures, the cache
 * size and the notification state, and gives each settings row its action. BaseActivity calls the
 * hooks for presenter, layout, view setup, data loading and listeners. Network work goes through
 * HomePresenter, which reports back through showGuardSale and showCheckVersion because this
 * activity is its GuardSaleView. The boolean preference "isJupush" is state shared between
 * initView and the notification toggle, and it must stay in step with whether JPush is stopped or
 * resumed. Logout notifies the presenter, opens the login screen, stops push, clears the token and
 * unwinds the activity stack.
 */
package com.quabeza.flashman.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.quabeza.flashman.R;
import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.base.BaseActivity;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.contract.GuardSaleContract;
import com.quabeza.flashman.entity.CheckVersionBean;
import com.quabeza.flashman.entity.GuardSaleBean;
import com.quabeza.flashman.entity.UserInfoBean;
import com.quabeza.flashman.presenter.HomePresenter;
import com.quabeza.flashman.utils.ActivityStack;
import com.quabeza.flashman.utils.AppUpdater;
import com.quabeza.flashman.utils.CacheUtils;
import com.quabeza.flashman.utils.PrefsStore;
import com.quabeza.flashman.utils.ToastUtils;
import com.quabeza.flashman.view.FlikerProgressBar;
import com.quabeza.flashman.view.SetItemLinear;

/**
 * Every use of mPresenter in this class casts it to HomePresenter. If the presenter's type
 * changes, all those calls throw ClassCastException.
 */
public class SettingActivity extends BaseActivity implements GuardSaleContract.GuardSaleView {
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
    @BindView(R.id.set_lyt_jcbb)
    SetItemLinear setLytJcbb;
    @BindView(R.id.set_lyt_about)
    SetItemLinear setLytAbout;
    @BindView(R.id.me_btn_tcdl)
    TextView meBtnTcdl;
    @BindView(R.id.txt_day_earnings)
    TextView txtDayEarnings;
    @BindView(R.id.txt_month_earnings)
    TextView txtMonthEarnings;
    @BindView(R.id.my_back)
    ImageView myBack;
    @BindView(R.id.guard_name_title)
    TextView guardNameTitle;
    @BindView(R.id.flikerbar)
    FlikerProgressBar flikerbar;
    @BindView(R.id.lyt_day_earnings)
    LinearLayout lytDayEarnings;
    @BindView(R.id.lyt_month_earnings)
    LinearLayout lytMonthEarnings;
    @BindView(R.id.lty_set_query_order)
    LinearLayout ltySetQueryOrder;
    @BindView(R.id.lty_set_comment)
    LinearLayout ltySetComment;
    @BindView(R.id.lty_set_wallet)
    LinearLayout ltySetWallet;
    @BindView(R.id.bottomSheetLayout)
    BottomSheetLayout bottomSheetLayout;

    @Override
    protected BasePresenter getPresenter() {
        // Delegates to createPresenter so that the presenter is a HomePresenter, which the casts
        // elsewhere in this class require.
        return createPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.setting;
    }

    @Override
    protected void initView() {
        // The stored flag picks the hint text, so the row shows both the current state and what a
        // tap will do. The listener below sets the same two texts.
        if (PrefsStore.getInstance().getBoolean("isJupush"))
            setLytXxts.setHint("通知已开启，点击关闭");
        else
            setLytXxts.setHint("通知已关闭，点击开启");

    }

    @Override
    protected void initData() {
        // The name shown in the title comes from the UserInfoBean singleton, so it must be filled
        // before this screen loads data.
        guardNameTitle.setText(UserInfoBean.getInstance().getRealName());
        // The hint shows the current cache size as the string CacheUtils returns. The presenter
        // call that follows loads the earnings, which arrive in showGuardSale.
        setLytQlhc.setHint(CacheUtils.getCacheSize(this));
        ((HomePresenter) mPresenter).loadGuardSale(ImApplication.getToken());
    }

    @Override
    protected void initListener() {
        setLytPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPasswordSheet();
            }
        });
        setLytFkyj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, FeedbackIdeaActivity.class));
            }
        });
        setLytQlhc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the size again after clearing so the hint shows what is left, not the old
                // value.
                CacheUtils.clearCache(SettingActivity.this);
                setLytQlhc.setHint(CacheUtils.getCacheSize(SettingActivity.this));
            }
        });
        setLytXxts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag, the push service state and the hint change together in each branch.
                // The flag is the only part read back by initView the next time the screen opens.
                if (PrefsStore.getInstance().getBoolean("isJupush")) {
                    PrefsStore.getInstance().putBoolean("isJupush", false);
                    JPushInterface.stopPush(SettingActivity.this);
                    setLytXxts.setHint("通知已关闭，点击开启");
                } else {
                    PrefsStore.getInstance().putBoolean("isJupush", true);
                    JPushInterface.resumePush(SettingActivity.this);
                    setLytXxts.setHint("通知已开启，点击关闭");
                }
            }
        });
        // Passes null and true to the presenter's share routine, with this activity as context.
        setLytShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomePresenter) mPresenter).shareApp(SettingActivity.this, null, true);
            }
        });
        // The version check result comes back in showCheckVersion, not here.
        setLytJcbb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomePresenter) mPresenter).checkVersion();
            }
        });
        setLytAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
            }
        });
    }

    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void showGuardSale(GuardSaleBean bean) {
        // Appending "" turns the value into a String, so setText shows it as text. A bare int
        // would select the resource-id overload instead.
        txtDayEarnings.setText(bean.getMonthSum() + "");
        txtMonthEarnings.setText(bean.getMonthPrice() + "");
    }

    @Override
    public void showMessage(String s) {

    }

    @Override
    public void showCheckVersion(CheckVersionBean bean) {
        // Parses the server's versionMark as an integer and compares it with the installed version
        // code. For example, installed 5 and server "6" opens the update dialog, while "5" shows
        // the already-latest toast. A non-numeric mark makes Integer.valueOf throw
        // NumberFormatException.
        if (AppUpdater.getVersionCode(this) < Integer.valueOf(bean.getVersionMark())) {
            // The download URL is the base from system property "flashman.api", falling back to a
            // built-in default, followed by the guard download path.
            AppUpdater updater=new AppUpdater(this,System.getProperty("flashman.api", "http://app.downloads.example:8080/") + "uicp/qa/download/guard");
            // The update status is also parsed as an integer and passed to the dialog to choose
            // how it updates.
            updater.showUpdateDialog(Integer.valueOf(bean.getUpdateStatus()));
        } else
            ToastUtils.showToast(this, "已是最新版本");
    }

    /**
     * One handler serves five ids. The wallet and comment rows only show a toast, while the others
     * open a screen, confirm logout or close this screen.
     */
    @OnClick({R.id.lty_set_query_order, R.id.me_btn_tcdl, R.id.my_back,R.id.lty_set_comment,R.id.lty_set_wallet})
    public void vlickView(View view) {
        switch (view.getId()) {
            case R.id.lty_set_wallet://钱包
                ToastUtils.showToast(this,"开发中");
                break;
            case R.id.lty_set_comment://订单评论
                ToastUtils.showToast(this,"开发中");
                break;
            case R.id.lty_set_query_order://查询订单
                startActivity(new Intent(this,QueryOrderActivity.class));
                break;
            case R.id.me_btn_tcdl:
                // The confirmation dialog means logout happens only through the positive button.
                // Cancel only dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("退出登录")
                        .setMessage("退出登录当前账号")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The registration id is reported to the presenter with the
                                // current token before the token is cleared below. Moving the
                                // clear earlier would send an empty token.
                                dialogInterface.dismiss();
                                ((HomePresenter) mPresenter).jpushRegistrationId(ImApplication.getRegistrationId(),1,2,ImApplication.getToken());
                                // The login screen is started before the activity stack is
                                // unwound, so that screen is open once the closing step runs.
                                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                                JPushInterface.stopPush(SettingActivity.this);
                                // Setting the token to an empty string is how this screen marks
                                // the user as logged out.
                                ImApplication.setToken("");
                                // ActivityStack closes activities relative to LoginActivity.
                                // finish() then closes this screen explicitly.
                                ActivityStack.finishToActivity(LoginActivity.class);
                                finish();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create();
                builder.show();
                break;
            case R.id.my_back:
                finish();
                break;
            default:
        }
    }


    private void  showPasswordSheet() {
        // Inflated with no parent because the bottom sheet attaches the view itself when it is
        // shown.
        View view = LayoutInflater.from(this).inflate(R.layout.pass_modify, null, false);
        // The sheet is shown before its buttons get listeners. This works because the listeners
        // are set on the same view instance the sheet displays.
        bottomSheetLayout.showWithSheetView(view);
        // Each option dismisses the sheet before starting its activity, so the sheet is closed
        // when the user comes back.
        view.findViewById(R.id.tv_old_pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetLayout.dismissSheet();
                Intent intent = new Intent(SettingActivity.this, OldPasswordActivity.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetLayout.dismissSheet();
                Intent intent = new Intent(SettingActivity.this, PhonePasswordActivity.class);

                startActivity(intent);
            }
        });
        // Cancel only dismisses the sheet and starts nothing.
        view.findViewById(R.id.tv_canle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetLayout.dismissSheet();
            }
        });
    }
}
