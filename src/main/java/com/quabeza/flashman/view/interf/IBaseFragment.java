/*
 * Fragment counterpart of the activity contract: view, listener and data setup hooks, an Activity
 * getter, and a Handler with a Message processing method.
 */
package com.quabeza.flashman.view.interf;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public interface IBaseFragment {

    Activity getActivity();

    void initViews();

    void installListeners();

    void initDatas();

    /**
     * 处理消息
     * @param message
     */
    void processHandlerMessage(Message message);

    /**
     * 获取Handler
     * @return
     */
    Handler getHandler();
}
