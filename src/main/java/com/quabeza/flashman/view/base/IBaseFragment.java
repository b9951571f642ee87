/*
 * Hooks and accessors that view.base.BaseFragment drives; Fragment's own getActivity satisfies the
 * last method.
 */
package com.quabeza.flashman.view.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public interface IBaseFragment {
    void initViews();  // 初始化界面控件方法

    void initDatas();  // 初始化界面数据方法

    void installListeners(); // 安装监听器方法

    void processHandlerMessage(Message msg);  // 处理消息方法

    Handler getHandler();   // 获取到消息处理器对象

    Activity getActivity();
}
