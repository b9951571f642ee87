/*
 * Static About Us screen with no presenter. Its layout carries the content, and its only behaviour
 * is the back view, which finishes the activity.
 */
package com.quabeza.flashman.ui.activity;

import android.view.View;

import com.quabeza.flashman.R;
import com.quabeza.flashman.base.BaseActivity;
import com.quabeza.flashman.base.BasePresenter;

//关于我们
public class AboutUsActivity extends BaseActivity {

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // my_back must exist in activity_about_us, or findViewById returns null and this line
        // throws.
        findViewById(R.id.my_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
