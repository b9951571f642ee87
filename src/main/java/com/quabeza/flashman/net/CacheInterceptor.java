/*
 * Adjusts caching for every network call. With no connectivity it forces requests to be served
 * from the OkHttp cache, and it rewrites each response's Cache-Control so that stored copies can
 * be reused offline.
 */
package com.quabeza.flashman.net;

import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        //如果没有网络，则启用 FORCE_CACHE
        if (!NetworkUtils.isNetworkAvailable(ImApplication.getAppContext())) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }
        Response originalResponse = chain.proceed(request);
        // Connectivity is checked again after proceed, so the header choice reflects the state
        // when the response arrived.
        if (NetworkUtils.isNetworkAvailable(ImApplication.getAppContext())) {
            //有网的时候不使用缓存
            return originalResponse.newBuilder()
                    .header("Cache-Control", "public, max-age=" + 0)
                    .removeHeader("Pragma")
                    .build();
        } else {
            //21天的缓存时间的设置
            int maxStale = 60 * 60 * 24 * 21;
            // max-stale is 60 * 60 * 24 * 21 = 1,814,400 seconds, so a cached copy up to 21 days
            // past expiry is accepted.
            return originalResponse.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .removeHeader("Pragma")
                    .build();
        }
    }
}
