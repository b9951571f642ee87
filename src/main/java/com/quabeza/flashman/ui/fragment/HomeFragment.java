/*
 * Runs the home screen: a switch and label for the user's work state, and a ViewPager of five
 * order-list fragments kept in step with a CommonTabLayout. The work state lives in the
 * UserInfoBean singleton, where 0 means working; refreshWorkState draws it and starts or stops
 * JPush to match. Tapping the switch only sends the opposite state to StatusPresenterImpl; the
 * switch, label, stored state and the "isJupush" preference change when the answer arrives in
 * showIntResult. showPushDialog prompts about push delivery while the state is 0 and "isJupush"
 * reads false, on first layout and on every resume.
 */
package com.quabeza.flashman.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quabeza.flashman.R;
import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.base.BaseLazyFragment;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.contract.IntParamContract;
import com.quabeza.flashman.entity.TabEntity;
import com.quabeza.flashman.entity.UserInfoBean;
import com.quabeza.flashman.presenter.StatusPresenterImpl;
import com.quabeza.flashman.ui.activity.SettingActivity;
import com.quabeza.flashman.utils.PrefsStore;
import com.quabeza.flashman.utils.ToastUtils;
import com.quabeza.flashman.view.SwitchButton;

import java.util.ArrayList;

public class HomeFragment extends BaseLazyFragment implements IntParamContract.IntParamView {
    @BindView(R.id.swb_tint_color)
    SwitchButton swbTintColor;
    @BindView(R.id.txt_state)
    TextView txtState;
    @BindView(R.id.img_user_round)
    LinearLayout imgUserRound;
    @BindView(R.id.indicator)
    CommonTabLayout indicator;
    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * Tab labels for the indicator, rebuilt from getTabTitles in setupViewPager; entry i must name
     * the page at fragments index i.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Page fragments in the same order as getTabTitles; the adapter hands out these same instances
     * rather than creating new ones.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Text colors of txtState captured before the first recolor, so the off-work branch of
     * refreshWorkState can put back the layout's own color.
     */
    private ColorStateList stateDefaultColors;

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    /**
     * Titles in tab order; getPageTitle indexes this array by pager position, so it needs as many
     * entries as fragments has (five).
     */
    public String[] getTabTitles() {
        String[] mTitles = {"新订单", "进行中", "催单", "已完成",  "退单"};
        return mTitles;
    }

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.home;
    }


    @Override
    protected void initView() {
    	// Sets the switch, label and JPush from the stored state before the push prompt may
    	// appear.
    	refreshWorkState();
        showPushDialog();
    }

    @Override
    protected void initData() {
        setupViewPager();
    }

    /**
     * Builds the five pages and their tabs, then links them both ways: a tab tap moves the pager
     * and a swipe moves the tab highlight. Both lists are cleared first so that a repeated call
     * does not leave ten pages.
     */
    private void setupViewPager() {

        //added fragment
        if (fragments.size() > 0)
            fragments.clear();
        fragments.add(new NewOrdersFragment());
        fragments.add(new OngoingFragment());
        fragments.add(new ReminderFragment());
        fragments.add(new CompletedFragment());
        fragments.add(new SingleBackFragment());
        if (tabEntities.size() > 0)
            tabEntities.clear();
        // getTabTitles builds a new array on every call; the loop makes one TabEntity per title.
        for (int i = 0; i < getTabTitles().length; i++) {
            tabEntities.add(new TabEntity(getTabTitles()[i]));
        }

        pager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        // With five pages, a limit of 4 keeps all four pages that are not on screen retained by
        // the pager at once.
        pager.setOffscreenPageLimit(4);
        indicator.setTabData(tabEntities);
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


    }

    /**
     * Serves the prebuilt fragments list by position; the count comes from fragments and the
     * titles come from getTabTitles, so the two must stay the same length.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitles()[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Shows a choice dialog only while working (state 0) and with "isJupush" false. The positive
     * button stores true and resumes JPush, so the prompt stops appearing. The negative button
     * stores false and stops JPush, so the prompt comes back on the next resume. Each call that
     * meets the condition builds a fresh dialog.
     */
    private void showPushDialog() {
        if (UserInfoBean.getInstance().getState() == 0 && !( PrefsStore.getInstance().getBoolean("isJupush"))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("温馨提示")
                    .setMessage("未开启通知, 开启通知, 会收到新订单提示, 选择是否开启")
                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            PrefsStore.getInstance().putBoolean("isJupush", true);
                            //开启极光推送
                            JPushInterface.resumePush(ImApplication.getAppContext());
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    PrefsStore.getInstance().putBoolean("isJupush", false);
                    //关闭极光推送
                    JPushInterface.stopPush(ImApplication.getAppContext());
                }
            });
            builder.create();
            builder.show();
        }
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.swb_tint_color, R.id.img_user_round})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.swb_tint_color://开关工作状态
                // Requests the opposite of the current state; for example, state 0 sends 1.
                // Nothing on screen changes here; the switch only moves in showIntResult.
                if (UserInfoBean.getInstance().getState() == 0) {//关工
                    ((StatusPresenterImpl) mPresenter).setRestState(ImApplication.getToken(), 1);
                } else {//开工
                    ((StatusPresenterImpl) mPresenter).setRestState(ImApplication.getToken(), 0);
                }
                break;
            case R.id.img_user_round://用户中心
                // The settings screen opens only when a token exists; with a null or empty token
                // the tap does nothing.
                if (!TextUtils.isEmpty(ImApplication.getToken())) {
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                }
                break;
        }

    }

    /**
     * The casts of mPresenter to StatusPresenterImpl in onViewClicked only hold if it is an
     * instance like the one built here.
     */
    protected StatusPresenterImpl createPresenter() {
        return new StatusPresenterImpl(this);
    }

    /**
     * Applies the server's answer. State 1 marks off work and stops JPush; 0 marks working and
     * resumes it; 2 refuses to go off work and keeps state 0; anything else only shows a toast.
     * The 4006 check runs after any branch. The final refreshWorkState redraws from UserInfoBean,
     * so the switch ends up matching the bean.
     */
    @Override
    public void showIntResult(int code, int state) {//0开工

        // This branch sets neither the switch nor JPush itself; the closing refreshWorkState sees
        // state 0, checks the switch and resumes JPush.
        if (state == 2) {
            ToastUtils.showToast(getActivity(), "订单未完成，无法关工");
            //如果订单未完成，可更改状态为已开工
            UserInfoBean.getInstance().setState(0);
            PrefsStore.getInstance().putBoolean("isJupush",true);
        } else if (state == 0) {
            ToastUtils.showToast(getActivity(), "开工成功");
            UserInfoBean.getInstance().setState(0);
            PrefsStore.getInstance().putBoolean("isJupush",true);
            JPushInterface.resumePush(ImApplication.getAppContext());
            swbTintColor.setChecked(true);
        } else if (state == 1) {
            ToastUtils.showToast(getActivity(), "关工成功");
            UserInfoBean.getInstance().setState(1);
            swbTintColor.setChecked(false);
            //关闭极光推送
            PrefsStore.getInstance().putBoolean("isJupush",false);
            JPushInterface.stopPush(ImApplication.getAppContext());
        } else {
            ToastUtils.showToast(getActivity(), "状态操作错误");
        }

        if (code == 4006) {
            ImApplication.logoutToLogin();
        }
        refreshWorkState();


    }

    //刷新工作状态
    private void refreshWorkState() {
        // Only the first call captures the colors, before any orange tint is applied; a later call
        // would read the tint back instead.
        if (stateDefaultColors == null) {
            stateDefaultColors = txtState.getTextColors();
        }
        if (UserInfoBean.getInstance().getState() == 0) {//开工
            swbTintColor.setChecked(true);
            txtState.setText("已开工");
            txtState.setTextColor(getResources().getColor(R.color.orange_tint));
            //开启极光推送
            JPushInterface.resumePush(ImApplication.getAppContext());
        } else {//关工
            swbTintColor.setChecked(false);
            txtState.setText("未开工");
            txtState.setTextColor(stateDefaultColors);
            JPushInterface.stopPush(ImApplication.getAppContext());
        }

    }

    /**
     * Re-checks the push prompt on every resume, so declining it makes it reappear when the user
     * returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        showPushDialog();
    }
}
