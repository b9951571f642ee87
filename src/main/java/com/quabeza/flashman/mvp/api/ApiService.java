/*
 * Declares the server endpoints as a Retrofit interface; each method pairs an HTTP verb annotation
 * with a relative path. Every argument is sent as a @Query parameter, even on POST, so the
 * requests carry no body. Retrofit drops a parameter whose value is null. Each method returns an
 * RxJava 1 Observable, which sends nothing until it is subscribed and sends a new request on each
 * subscription. Login, SelectGuard, checkNewVersion and ForgetPwd take no token; all the other
 * methods pass one. IsRest's path starts with a slash, so it resolves from the host root rather
 * than below any path in the base URL.
 */
package com.quabeza.flashman.mvp.api;

import com.quabeza.flashman.model.json.BillEntity;
import com.quabeza.flashman.model.json.BillOrderEntity;
import com.quabeza.flashman.model.json.CheckUpgradeApkEntity;
import com.quabeza.flashman.model.json.DetailsShopEntity;
import com.quabeza.flashman.model.json.FindTalkEntity;
import com.quabeza.flashman.model.json.GuardSaleEntity;
import com.quabeza.flashman.model.json.LoginEntity;
import com.quabeza.flashman.model.json.OrderDetailsEntity;
import com.quabeza.flashman.model.json.RequestErrorEntity;
import com.quabeza.flashman.model.json.RequestErrorStrEntity;
import com.quabeza.flashman.model.json.TokenEntity;
import com.quabeza.flashman.model.json.WaitingOrderEntity;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * ApiService 类描述: 网络请求
 */
public interface ApiService {
    /**
     * 基本url
     */
    String BASE_URL = "http://app.courier-service.example:8080/";

    /**
     * 下载用url
     */
    String FLASH_URL = BASE_URL+"uicp/qa/download/guard";


    /**
     * 登录
     */
    @POST("uicp/qa/guaSelfAuthen/login")
    Observable<TokenEntity> Login(@Query("guardPhone") String guardPhone, @Query("password") String password);
    /**
     * 自己信息获取数据 Token获取
     */
    @POST("uicp/qa/guaSelfAuthen/guardInfo")
    Observable<LoginEntity> GetUserInfo(@Query("token") String token);

    /**
     * 修改密码
     */
    @GET("uicp/qa/guaSelfAuthen/changePwd")
    Observable<RequestErrorStrEntity> ChangePassword(@Query("token") String token, @Query("oldPassword") String PassWord,
                                                     @Query("newPassword") String NewPassWord);


    /**
     * 根据手机号查找
     */
    @POST("uicp/qa/guaAuthen/findGuard")
    Observable<RequestErrorStrEntity> SelectGuard(@Query("guardPhone") String guardPhone);

    /**
     * 上传位置(纬度、经度)
     */
    @POST("uicp/qa/guaInfo/acquireGuardSite")
    Observable<RequestErrorStrEntity> Update(@Query("token") String TokenString, @Query("latitude") String FocusIt, @Query("longitude") String FocusIt2);

    /**
     * 交易明细列表
     */
    @POST("uicp/qa/guaTrade/list")
    Observable<DetailsShopEntity> Select(@Query("token") String TokenString, @Query("pageSize") int Index, @Query("guardId") String OrderIndex);

    /**
     * 评价列表
     */
    @POST("uicp/qa/guaInfo/guardTalk")
    Observable<FindTalkEntity> OrderNotEvaluated(@Query("token") String TokenString, @Query("talk") int index, @Query("page") int page);

    /**
     * 回复评价
     */
    @GET("uicp/qa/guaInfo/replyGuardTalk")
    Observable<RequestErrorStrEntity> Reply(@Query("token") String TokenString, @Query("id") long id, @Query("replyContent") String repy);


    /**
     * GuardSale is a GET whose only query parameter is the token, and it yields a GuardSaleEntity.
     * SettingContract.Model declares GuardSale(String token) returning the same Observable type,
     * and SettingContract.View declares onSucceedGuardSale taking that entity. If the token is
     * null, Retrofit leaves the parameter out, so the request goes out with no query string at
     * all.
     */
    @GET("uicp/qa/guaInfo/guardSale")
    Observable<GuardSaleEntity> GuardSale(@Query("token") String TokenString);


    /**
     * 当日账单
     */
    @POST("uicp/qa/guaBill/getGuardBill")
    Observable<BillEntity> DAILYBILL(@Query("token") String TokenString, @Query("num") String num);
    /**
     * 账单订单明细
     */
    @POST("uicp/qa/guaBill/getGuaBillOrderInfo")
    Observable<BillOrderEntity> DAILYBILLORDERINFO(@Query("token") String TokenString,@Query("billTime") String billTime,@Query("orderType") String orderType, @Query("num") String num);


    /**
     * 订单列表
     */
    @POST("uicp/qa/selfGuaOrder/list")
    Observable<WaitingOrderEntity> GenOrderList(@Query("token") String TokenString, @Query("status") String status, @Query("num") String page);

    /**
     * 按时间查询订单列表
     */
    @POST("uicp/qa/selfGuaOrder/list")
    Observable<WaitingOrderEntity> GenOrderListquery(@Query("token") String TokenString, @Query("status") String status, @Query("num") String page, @Query("adtime") String adtime);


    /**
     * 手动自动收单切换
     */
    @GET("/uicp/qa/guaInfo/modifSelfGuardRest")
    Observable<RequestErrorEntity> IsRest(@Query("token") String TokenString, @Query("state") int state);


    /**
     * 订单详情
     */
    @POST("uicp/qa/selfGuaOrder/orderDetails")
    Observable<OrderDetailsEntity> OrderDetails(@Query("token") String TokenString,
                                                @Query("orderNo") String orderNo
        , @Query("orderType") String orderType);

    /**
     * 订单操作
     */
    @POST("uicp/qa/selfGuaOrder/operation")
    Observable<RequestErrorEntity> GuardOperation(@Query("token") String TokenString,
                                                  @Query("orderationType") String orderationType,
                                                  @Query("orderNo") String orderNo,
                                                  @Query("orderType") String orderType);


    /**
     * 投诉操作
     */
    @POST("uicp/qa/guaInfo/addComplain")
    Observable<RequestErrorEntity> AddComplain(@Query("token") String TokenString, @Query("talkContent") String talkContent);


    /**
     * 检查新版本
     */
    @POST("uicp/qa/versc/guard")
    Observable<CheckUpgradeApkEntity> checkNewVersion();

    /**
     * 上传【jpush】Registration_id
     */
    @POST("uicp/qa/userQuit/userQuit")
    Observable<RequestErrorStrEntity> jpushRegistrationId(@Query("registrationId") String RegistrationId,
                                                          @Query("type") int type,
                                                          @Query("status") int status,
                                                          @Query("token") String token);

    /**
     * 忘记密码
     */
    @POST("uicp/qa/guaAuthen/forgetPassword")
    Observable<RequestErrorStrEntity> ForgetPwd(@Query("guardPhone") String guardPhone, @Query("newPassword") String newPassword);

}
