/*
 * Holds one lazily built Retrofit instance and hands out ApiService proxies from it. The
 * constructor wires an OkHttp client into Retrofit, with a disk cache, the CacheInterceptor and
 * logging that is on only in debug builds, plus Gson parsing and RxJava2 Observables. It reads the
 * application context's cache directory, so getInstance must not run before that context exists.
 */
package com.quabeza.flashman.net;

import com.quabeza.flashman.BuildConfig;
import com.quabeza.flashman.app.ImApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private Retrofit retrofit;

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built client across
     * threads.
     */
    private static volatile ApiClient instance;

    private ApiClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // 请求中含有密码和token，只在调试版本中输出完整日志
        httpLoggingInterceptor.setLevel(BuildConfig.DEBUG
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);
        //缓存
        File cacheFile = new File(ImApplication.getAppContext().getCacheDir(), "OkHttpCache");
        // Caps the cache at 1024 * 1024 * 100 = 104,857,600 bytes.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 100);
        // Added as a network interceptor, CacheInterceptor can rewrite response headers before the
        // cache stores them.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20,TimeUnit.SECONDS)
                .writeTimeout(20,TimeUnit.SECONDS)
                .addNetworkInterceptor(new CacheInterceptor())
                .addInterceptor(httpLoggingInterceptor)
                .cache(cache)
                .build();
        retrofit = new Retrofit.Builder()
                // 服务器地址可由系统属性 flashman.api 指定（测试与启动时指向本机的替身服务器）
                .baseUrl(System.getProperty("flashman.api", "http://app.example:8080/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static ApiClient getInstance() {
        if (instance == null)
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        return instance;
    }

    public ApiService getApiService() {
        // Creates a new proxy on every call.
        return retrofit.create(ApiService.class);
    }

}
