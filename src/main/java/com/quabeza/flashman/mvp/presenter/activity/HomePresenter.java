/*
 * Runs the home screen's background work: the business-state change, version check and
 * registration-id upload go through its own HomeModel, and a repeating AMap location client writes
 * each good fix into GlobalContants.latitude and longitude. Each request's subscription is passed
 * to addSubscribe, and the response code decides which View callback, if any, fires. The location
 * listener uploads a fix only while the static GlobalContants.isUploadLocation flag is false, and
 * sets that flag first. unSubscribe calls the base version and then stops and destroys the
 * location client, so fixes stop until initLocation is called again.
 */
package com.quabeza.flashman.mvp.presenter.activity;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dou361.dialogui.DialogUIUtils;
import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.controller.utils.SPUtils;
import com.quabeza.flashman.model.json.CheckUpgradeApkEntity;
import com.quabeza.flashman.model.json.RequestErrorEntity;
import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.mvp.contract.activity.HomeContract;
import com.quabeza.flashman.mvp.model.activity.HomeModel;
import com.quabeza.flashman.view.base.BaseApplication;

import rx.Subscriber;
import rx.Subscription;

public class HomePresenter extends HomeContract.Presenter {
    // One continuous client at a time; a new initLocation, or unSubscribe on destroy, stops and
    // releases it.
    private AMapLocationClient locationClient;

    /**
     * The model is created here rather than passed in, so each presenter instance talks to its own
     * HomeModel.
     */
    public HomePresenter(HomeContract.View mView) {
        this.mView = mView;
        mModel = new HomeModel();
    }

    @Override
    public void unSubscribe() {
        super.unSubscribe();
        // Without this the client, set to a 30000 ms interval in getDefaultOption, would keep
        // calling the listener after the screen's subscriptions are gone.
        releaseLocationClient();
    }

    private void releaseLocationClient() {
        // stopLocation runs before onDestroy, and the field is nulled so a second call, such as
        // initLocation after unSubscribe, finds nothing to release.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void IsRest(String token, int businessstates) {
        // A null or empty token sends no request and reports isEmptyToken to the view instead.
        if (TextUtils.isEmpty(token)) {
            mView.isEmptyToken();
        } else {
            Subscription sb = mModel.IsRest(token, businessstates).subscribe(new Subscriber<RequestErrorEntity>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The state-change dialog under the buildBeanTurnStates key is dismissed on
                    // both error and response, so it closes however the request ends.
                    DialogUIUtils.dismiss(GlobalContants.buildBeanTurnStates);
                    // An error with a null or empty message closes the dialog but gives the view
                    // no callback.
                    if (!TextUtils.isEmpty(e.getMessage())){
                        mView.onFail(e.getMessage());
                    }
                    onCompleted();
                }

                @Override
                public void onNext(RequestErrorEntity entity) {
                    DialogUIUtils.dismiss(GlobalContants.buildBeanTurnStates);
                    // Each accepted code maps to a state number for the view: 4002 gives 1, 4003
                    // gives 0, 4004 gives 2 and 4006 gives 3; any other code, for example 4000,
                    // goes to onFail with the entity's message.
                    switch (entity.getCode()) {
                        case 4002:
                            mView.onSucceedIsRest(entity, 1);
                            break;
                        case 4003:
                            mView.onSucceedIsRest(entity, 0);
                            break;
                        case 4004:
                            mView.onSucceedIsRest(entity, 2);
                            break;
                        case 4006:
                             mView.onSucceedIsRest(entity, 3);

                            break;
                        default:
                            mView.onFail(entity.getMsg());
                    }
                }
            });
            addSubscribe(sb);

        }
    }

    @Override
    public void initLocation() {
        //初始化client
        releaseLocationClient();
        // Built on the application context, so the client does not hold a reference to any one
        // screen.
        locationClient = new AMapLocationClient(BaseApplication.getApplication());
        AMapLocationClientOption locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // The same option object is applied again after the listener is set; startLocation then
        // begins repeating requests with those settings.
        locationClient.setLocationOption(locationOption);
        // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
        // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
        // 在定位结束后，在合适的生命周期调用onDestroy()方法
        // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
        locationClient.startLocation();
    }

    @Override
    public void checkNewVersion() {
        // No token or dialog is involved; only code 4000 reaches the view, and any other code or
        // an error produces no callback at all.
        Subscription sb = mModel.checkNewVersion().subscribe(new Subscriber<CheckUpgradeApkEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CheckUpgradeApkEntity checkNewEntity) {
                switch (checkNewEntity.getCode()) {
                    case 4000:
                        mView.VersonSucceed(checkNewEntity);
                        break;
                }
            }
        });
        addSubscribe(sb);
    }

    /**
     * 定位用默认参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Taken together these give a continuous high-accuracy fix about every 30000 ms, without
        // reverse-geocoded address, which the listener receives until releaseLocationClient stops
        // it.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(true);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(30000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(false);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // This setter is called on the class, not on mOption, so the protocol choice is not
        // limited to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }

    /**
     * 监听地图返回接口
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Null results and fixes with a non-zero error code are dropped silently; the globals
            // keep their previous values.
            if (amapLocation != null) {
                //解析定位结果
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    GlobalContants.latitude = amapLocation.getLatitude();
                    // The coordinates are overwritten on every good fix, so other readers of
                    // GlobalContants always see the latest one.
                    GlobalContants.longitude = amapLocation.getLongitude();
                    // The flag is set before the token is checked, and this class never resets it,
                    // so if the token is missing at the first fix no later fix retries the upload.
                    if (GlobalContants.isUploadLocation == false) {
                        GlobalContants.isUploadLocation = true;
                        // SPUtils is given an empty default, so a missing token comes back as ""
                        // and fails the length check below.
                        String token = (String) SPUtils.get(BaseApplication.getApplication(), "token", "");

                        // Tokens shorter than five characters skip the upload; for example "" or
                        // "abc" send nothing.
                        if (token.length() >= 5) {
                            // Coordinates are sent as strings built by concatenation, so a
                            // latitude of 30.5 is sent as "30.5".
                            Subscription sb = mModel.update(token, "" + amapLocation.getLatitude(), "" + amapLocation.getLongitude()).subscribe(new Subscriber<RequestErrorStrEntity>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(RequestErrorStrEntity requestErrorStrEntity) {
                                    // The response is handed to the view whatever its code; an
                                    // upload error is ignored without any callback.
                                    mView.UpdateAddressSucceed(requestErrorStrEntity);
                                }
                            });
                            addSubscribe(sb);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void uploadRegistrationId() {
        // The model supplies everything this request sends, so no token check happens here.
        Subscription sb = mModel.uploadRegistrationId().subscribe(new Subscriber<RequestErrorStrEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RequestErrorStrEntity entity) {
                // As with the location upload, the entity is passed on without checking its code.
                mView.onUpload(entity);
            }
        });
        addSubscribe(sb);
    }
}
