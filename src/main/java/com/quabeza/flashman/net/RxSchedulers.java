package com.quabeza.flashman.net;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.k;
import io.reactivex.p;
import io.reactivex.q;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    public static <T> q<T, T> applySchedulers() {
        return new q<T, T>() {
            @Override
            public p<T> a(k<T> upstream) {
                return upstream.subscribeOn(Schedulers.b())
                        .unsubscribeOn(Schedulers.b())
                        .observeOn(AndroidSchedulers.a());
            }
        };
    }
}
