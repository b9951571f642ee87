package com.quabeza.flashman.mvp.base;

/**
 * BaseView 类描述: View层基类
 * 封装网络加载失败
 */
public interface BaseView {
    void onFail(String msg);

    void isEmptyToken();
}
