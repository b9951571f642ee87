/*
 * Process-wide holder of one Retrofit, built with a Gson converter and an RxJava 1 call adapter,
 * so ApiService methods return Observables parsed into the reply classes.
 */
package com.quabeza.flashman.mvp.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * ApiEngine 类描述: 网络请求引擎, 单例持有 Retrofit (RxJava 1)
 */
public class ApiEngine {
    /**
     * Marked volatile so that the double-checked getInstance sees a fully built engine.
     */
    private static volatile ApiEngine apiEngine;
    private Retrofit retrofit;

    private ApiEngine() {
        retrofit = new Retrofit.Builder()
                // 服务器地址与 net/ApiClient 相同, 由系统属性 flashman.api 指定
                .baseUrl(System.getProperty("flashman.api", ApiService.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static ApiEngine getInstance() {
        if (apiEngine == null) {
            synchronized (ApiEngine.class) {
                if (apiEngine == null) {
                    apiEngine = new ApiEngine();
                }
            }
        }
        return apiEngine;
    }

    /**
     * Builds a new ApiService proxy on each call, while the Retrofit behind it is shared.
     */
    public ApiService getApiService() {
        return retrofit.create(ApiService.class);
    }
}
