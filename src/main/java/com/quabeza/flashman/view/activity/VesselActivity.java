/*
 * Screen with a toolbar that hosts one fragment, chosen by the class name in the intent extra
 * "fragment". BaseActivity.onCreate creates the presenter before calling initView, so mPresenter
 * is ready there. The presenter does the fragment switch, and initToolbar sets the title text.
 */
package com.quabeza.flashman.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.quabeza.flashman.R;
import com.quabeza.flashman.mvp.contract.activity.VesselContract;
import com.quabeza.flashman.mvp.presenter.activity.VesselPresenter;
import com.quabeza.flashman.view.base.BaseActivity;

/**
 * VesselActivity 类描述: 承载 fragment 的公共页面, extra "fragment" 是要显示的 fragment 的类名
 * (GlobalContants.startVesselActivity)
 */
public class VesselActivity extends BaseActivity<VesselPresenter> implements VesselContract.View {

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_vessel;
    }

    @Override
    public VesselPresenter onCreatePresenter() {
        return new VesselPresenter(this);
    }

    @Override
    protected void initView() {
        // The extra is passed exactly as read, including null when it is absent.
        mPresenter.switchFragment(getIntent().getStringExtra("fragment"), getSupportFragmentManager());
    }

    @Override
    public void initToolbar(String text) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_main_toolbar);
        // An empty toolbar title leaves the toolbar_title text as the only title shown.
        toolbar.setTitle("");
        ((TextView) findViewById(R.id.toolbar_title)).setText(text);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
