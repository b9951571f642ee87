/*
 * Handles the BaseResponse stream of one network request. onNext passes codes 1000 and 4000 to
 * onSuccess and turns any other code into a ServerException sent through onError, which reports it
 * via ErrorHandler and then calls noNetwork or onError(String, int). The Disposable kept from
 * onSubscribe is disposed after an error or completion.
 */
package com.quabeza.flashman.base;

import com.quabeza.flashman.app.ImApplication;
import com.quabeza.flashman.net.RetrofitException;
import com.quabeza.flashman.net.ServerException;
import com.quabeza.flashman.net.ErrorHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 基础订阅者类，泛型，用于网络请求。
 */
public abstract class BaseSubscriber<T> implements Observer<BaseResponse<T>> {

    private Disposable disposable;
    /**
     * 这里定义一个Disposable,通过这个对象对网络请求做管理
     * @param d disposable
     */
    @Override
    public void onSubscribe(Disposable d) {
    this.disposable = d;
    }

    /**
     * 网络请求错误时候调用
     * @param throwable throwable
     */
    @Override
    public void onError(Throwable throwable) {
      throwable.printStackTrace();
      ErrorHandler.handleError(ImApplication.getAppContext(), throwable);
        // 9002 表示无网络
        if (RetrofitException.convert(throwable).code == 9002) {
            //这里可以做一些无网络的处理
           noNetwork();
        } else {
            // The code passed here comes from RetrofitException.convert, so a server error reaches
            // subclasses only after that conversion.
            onError(throwable.getMessage(),RetrofitException.convert(throwable).code);
         }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    /**
     * 网络请求完成时候调用
     */
    @Override
    public void onComplete() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 处理请求逻辑，需要从服务器返回的信息中抽出一个表示请求成功与否的字段，
     * 对应的我的项目就是code。
     * 之后通过这个code配合其他的字段判定此次请求成功并且有数据 还是 请求失败
     * @param baseResponse baseResponse
     */
    @Override
    public void onNext(BaseResponse<T> baseResponse) {
        if(baseResponse.getCode()== 1000||baseResponse.getCode()== 4000) {
            onSuccess(baseResponse.getData(), baseResponse.getMessage(), baseResponse.getCode());
        }
         else {
            // For example, a response with code 2000 skips onSuccess and goes through ErrorHandler
            // and the error hooks in the same way as a transport failure.
            onError(new ServerException(baseResponse.getCode(), baseResponse.getMessage()));
        }
    }
    public void onError(String errorMsg, int errorCode){

    }

    public void noNetwork() {

    }
    public abstract void onSuccess(T data, String message, int code);
}
