/*
 * Contract for activities: hooks to set up views, listeners and data, the AppCompatActivity
 * itself, and a Handler paired with a method that processes Messages.
 */
package com.quabeza.flashman.view.interf;

import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

public interface IBaseActivity {

    AppCompatActivity getActivity();

    void initViews();

    void installListeners();

    void initDatas();

    /**
     * 处理消息
     *
     * @param message
     */
    void processHandlerMessage(Message message);

    /**
     * 获取Handler
     *
     * @return
     */
    Handler getHandler();
}
