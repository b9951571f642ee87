/*
 * Shows a first-run guide: a swipeable pager of full-screen images with a dot indicator, and a
 * start button that is visible only on the last page. initView styles the pager, sets a preference
 * flag and builds one ImageView page per entry of guideImageIds. The page listener added in
 * initListener reads that list to show or hide the button. The button opens MainActivity, writes
 * another preference flag and closes the guide.
 */
package com.quabeza.flashman.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quabeza.flashman.R;
import com.quabeza.flashman.adapter.ViewPagerAdapter;
import com.quabeza.flashman.base.BaseActivity;
import com.quabeza.flashman.base.BasePresenter;
import com.quabeza.flashman.utils.PrefsStore;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.btn_start)
    AppCompatButton btnStart;
    @BindView(R.id.view_pager)
    UltraViewPager viewPager;
    private List<View> pageViews;
    /**
     * Drawable resource ids, one page each, in display order.
     */
    private int[] guideImageIds = new int[]{};

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }


    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initData() {

    }

    private void loadGuidePages() {

        pageViews = new ArrayList<>();

        ImageView view;
        // One layout-params object is shared by every page, and each page fills the pager.
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        for (int imageId : guideImageIds) {
            view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(layoutParams);
            // Glide loads the image asynchronously and ties the request to this activity's
            // lifecycle.
            Glide.with(this).load(imageId).into(view);
            pageViews.add(view);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Indices start at 0, so with 3 pages the button shows only at index 2 and hides
                // again on swiping back. pageViews must already be built by loadGuidePages when
                // this fires.
                if (i == pageViews.size() - 1) {
                    btnStart.setVisibility(View.VISIBLE);
                } else {
                    btnStart.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        viewPager.initIndicator();
        // The indicator dots run horizontally and sit centered at the bottom. The radius is 4 dp
        // converted to pixels and truncated by the cast: 8 px at density 2.0, 5 px at 1.33.
        viewPager
                .getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(Color.parseColor("#77c558"))
                .setNormalColor(Color.parseColor("#dddddd"))
                .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))
                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)
                .setMargin(0, 0, 0, 25)
                .setIndicatorPadding(10)
                .build();
        // Without looping, the last index is a true end page, which the button logic depends on.
        viewPager.setInfiniteLoop(false);
        PrefsStore.getInstance().putBoolean("firstLogin", true);
        loadGuidePages();
    }


    @OnClick(R.id.btn_start)
    public void onViewClicked() {
        startActivity(new Intent(this, MainActivity.class));
        PrefsStore.getInstance().putBoolean("firstIn", false);
        finish();
    }
}
