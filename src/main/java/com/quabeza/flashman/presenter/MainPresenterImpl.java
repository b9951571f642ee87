/*
 * Runs the main screen's background work: the version check, the courier info load and the
 * location upload through MainModelImpl, plus continuous AMap positioning and starting or stopping
 * two services. Location fixes arrive in locationListener. It caches the coordinates in
 * FormatConstants and PreferenceStore and passes them to the view's showUpdateResult.
 * startLocating must run before any fix arrives, and stopLocating releases the client.
 */
package com.quabeza.flashman.presenter;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.base.BaseSubscriber;
import com.quabeza.flashman.constant.FormatConstants;
import com.quabeza.flashman.entity.CheckVersionBean;
import com.quabeza.flashman.entity.UserInfoBean;
import com.quabeza.flashman.contract.UserContract;
import com.quabeza.flashman.model.MainModelImpl;
import com.quabeza.flashman.service.ManDaemonService;
import com.quabeza.flashman.service.MusicService;
import com.quabeza.flashman.utils.PreferenceStore;

public class MainPresenterImpl extends UserContract.UserPresenter {

    public MainPresenterImpl(UserContract.UserView mView) {
        this.mView = mView;
        mModel = new MainModelImpl();
    }

    public void checkVersion() {
        mModel.getCheckVersion()
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object data, String msg, int status) {
                        handleCheckVersion((CheckVersionBean) data, msg, status);
                    }

                    public void handleCheckVersion(CheckVersionBean bean, String msg, int status) {
                        // The bean is passed to the view as it is, even when it is null.
                        mView.showCheckVersion(bean);
                    }
                });
    }


    public void loadUserInfo(String token) {
        mModel.getUserInfo(token)
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object data, String msg, int status) {
                        handleUserInfo((UserInfoBean) data, msg, status);
                    }

                    public void handleUserInfo(UserInfoBean bean, String msg, int status) {
                        // The shared UserInfoBean instance is updated before the view sees the
                        // bean, so code that reads the singleton during showUserInfo gets the new
                        // values.
                        UserInfoBean.getInstance().setValuesWithEntity(bean);
                        mView.showUserInfo(bean);
                    }

                    @Override
                    public void onError(String msg, int errorCode) {
                        super.onError(msg, errorCode);
                        // Here the logout code is 1002, not the 4002 used by the other presenters.
                        if (errorCode == 1002) {
                            ImApplication.logoutToLogin();
                        }
                    }
                });
    }

    /**
     * The three strings fill the model's token, latitude and longitude slots in that order.
     */
    public void uploadLocation(String token, String latitude, String longitude) {
        mModel.uploadLocation(token, latitude, longitude).subscribe(new BaseSubscriber() {
            @Override
            public void onSuccess(Object data, String msg, int status) {
                handleResult((String) data, msg, status);
            }

            public void handleResult(String data, String msg, int status) {
                // Success only stores a fixed status string under the key uptadeLocation, and
                // nothing is shown to the view.
                PreferenceStore.put("uptadeLocation","闪递人位置更新成功");
            }

            @Override
            public void onError(String msg, int errorCode) {
                super.onError(msg, errorCode);
                // Location upload treats 4003 as the code that returns to login.
                if (errorCode == 4003) {
                    ImApplication.logoutToLogin();
                }
            }
        });
    }

    /**
     * Every callback with a non-null location stores its error code first, even for a failed fix.
     * Coordinates are cached only when the code is 0 and a token is present, so fixes taken while
     * logged out are not kept.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                PreferenceStore.put("errorCode",amapLocation.getErrorCode()+"");
                if (amapLocation.getErrorCode() == 0) {
                    if (!TextUtils.isEmpty(ImApplication.getToken())) {
                        //定位成功回调信息，设置相关消息
                        FormatConstants.cachedLatitude = amapLocation.getLatitude();
                        FormatConstants.cachedLongitude = amapLocation.getLongitude();
                        // Coordinates are stored as decimal strings through concatenation; for
                        // example, 31.23 becomes "31.23".
                        PreferenceStore.put("latitude","" + FormatConstants.cachedLatitude);
                        PreferenceStore.put("longitude","" + FormatConstants.cachedLongitude);
                        // The view gets the fresh fix as strings, read again from amapLocation
                        // rather than from the cached fields; both hold the same values.
                        mView.showUpdateResult(amapLocation.getLatitude()+"", amapLocation.getLongitude()+"");
                    }
                }
            }
        }
    };

    /**
     * This is null when no positioning is running. startLocating sets it and stopLocating clears
     * it.
     */
    private AMapLocationClient mLocationClient;

    /**
     * Each call stops and destroys the previous AMapLocationClient before creating a new one, so
     * only one client feeds locationListener.
     */
    public void startLocating() {
        stopLocating();
        mLocationClient = new AMapLocationClient(ImApplication.getAppContext());
        AMapLocationClientOption mLocationOption = buildLocationOption();
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(locationListener);
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    /** Stops and releases the location client; MainActivity calls it on destroy. */
    public void stopLocating() {
        // The null check lets this run when no client exists, as on the first startLocating call.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            // Clearing the field makes a second stopLocating call do nothing.
            mLocationClient = null;
        }
    }

    /**
     * Sets up continuous high-accuracy positioning: GPS is preferred, a fix comes every 10000 ms
     * (10 s), and the network timeout is 30000 ms (30 s). There is no address lookup, and Wi-Fi
     * scanning and cached locations are allowed.
     */
    private AMapLocationClientOption buildLocationOption() {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setGpsFirst(true);
        mLocationOption.setHttpTimeOut(30000);
        mLocationOption.setInterval(10000);
        mLocationOption.setNeedAddress(false);
        // With setOnceLocation(false), the client keeps reporting at each interval until
        // stopLocating.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setOnceLocationLatest(false);
        // This is a static call, so the protocol choice is not tied to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mLocationOption.setSensorEnable(false);
        mLocationOption.setWifiScan(true);
        mLocationOption.setLocationCacheEnable(true);
        return mLocationOption;
    }

    /**
     * Stops MusicService through the application context; calling it when the service is not
     * running has no effect.
     */
    public void stopMusicService() {
        Intent intent = new Intent(ImApplication.getAppContext(), MusicService.class);
        ImApplication.getAppContext().stopService(intent);
    }

    public void stopDaemonService() {
        Intent intent = new Intent(ImApplication.getAppContext(), ManDaemonService.class);
        ImApplication.getAppContext().stopService(intent);
    }

    /**
     * On Android, starting a service that is already running does not create a second instance; it
     * delivers another start command.
     */
    public void startMusicService() {
        Intent intent = new Intent(ImApplication.getAppContext(), MusicService.class);
        ImApplication.getAppContext().startService(intent);
    }

    public void startDaemonService() {
        Intent manIntent = new Intent(ImApplication.getAppContext(), ManDaemonService.class);
        manIntent.setAction(TelephonyManager.ACTION_RESPOND_VIA_MESSAGE);
        ImApplication.getAppContext().startService(manIntent);
    }
}
