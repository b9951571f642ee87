package com.quabeza.flashman.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;

/**
 * 导航页面基类. Gets the navigation engine and listens to it; the subclass sets its own layout,
 * finds mAMapNaviView after super.onCreate, and destroys the view and the engine itself.
 */
public class NaviBaseActivity extends AppCompatActivity implements AMapNaviListener, AMapNaviViewListener {

    protected AMapNaviView mAMapNaviView;
    protected AMapNavi mAMapNavi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    public void onInitNaviSuccess() {
        //导航初始化成功
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        //路线计算成功
    }

    @Override
    public void onNaviViewLoaded() {
        //导航页面加载成功
    }
}
