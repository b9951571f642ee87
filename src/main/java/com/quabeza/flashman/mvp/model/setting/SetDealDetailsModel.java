/*
 * Fetches account detail records: Select forwards the token, an integer account type and a time
 * string unchanged to the shared API service and returns that observable after the
 * RxSchedulers.switchThread transform, so the subscriber gets a DetailsShopEntity.
 */
package com.quabeza.flashman.mvp.model.setting;

import com.quabeza.flashman.model.json.DetailsShopEntity;
import com.quabeza.flashman.mvp.api.ApiEngine;
import com.quabeza.flashman.mvp.api.RxSchedulers;
import com.quabeza.flashman.mvp.contract.setting.SetDealDetailsContract;

import rx.Observable;

public class SetDealDetailsModel implements SetDealDetailsContract.Model {
    @Override
    public Observable<DetailsShopEntity> Select(String token, int accounttype, String stime) {
        return ApiEngine.getInstance().getApiService().Select(token, accounttype, stime).compose(RxSchedulers.<DetailsShopEntity>switchThread());
    }
}
