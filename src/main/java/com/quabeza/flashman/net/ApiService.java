/*
 * Declares the server endpoints as a Retrofit interface. Each method becomes an HTTP call relative
 * to ApiClient's base URL. Every parameter, token and passwords included, is sent as a URL query
 * string, even on POST. Each call returns an Observable of BaseResponse wrapping a typed payload,
 * which Gson fills from the JSON body. The request runs only when that Observable is subscribed.
 */
package com.quabeza.flashman.net;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.entity.CheckVersionBean;
import com.quabeza.flashman.entity.GuaErrandOrderDetailDTO;
import com.quabeza.flashman.entity.GuardSaleBean;
import com.quabeza.flashman.entity.OrderListBean;
import com.quabeza.flashman.entity.RunDataDetailBean;
import com.quabeza.flashman.entity.UserInfoBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    //app更新
    @POST("uicp/qa/versc/guard")
    Observable<BaseResponse<CheckVersionBean>> checkVersion();


    /**
     * Takes the session token as its only query parameter; most endpoints here carry it, and only
     * checkVersion, login and forgetPassword omit it.
     */
    @POST("uicp/qa/guaSelfAuthen/guardInfo")
    Observable<BaseResponse<UserInfoBean>> getGuardInfo(@Query("token") String token);

    //登录
    @POST("uicp/qa/guaSelfAuthen/login")
    Observable<BaseResponse<String>> login(@Query("guardPhone") String guardPhone,
                                  @Query("password") String password);

    /**
     * For example, userQuit("r1", 1, 0, "t") posts to
     * uicp/qa/userQuit/userQuit?registrationId=r1&type=1&status=0&token=t, with the int values
     * written as decimal text.
     */
    @POST("uicp/qa/userQuit/userQuit")
    Observable<BaseResponse<String>> userQuit(@Query("registrationId") String registrationId,
                                     @Query("type") int type,
                                     @Query("status") int status,
                                     @Query("token") String token);

    //修改密码
    @GET("uicp/qa/guaSelfAuthen/changePwd")
    Observable<BaseResponse<String>> changePassword(@Query("token") String token,
                                           @Query("oldPassword") String oldPassword,
                                           @Query("newPassword") String newPassword);

    //修改护卫员休息状态
    @GET("uicp/qa/guaInfo/modifSelfGuardRest")
    Observable<BaseResponse<String>> setGuardRestState(@Query("token") String token,
                                              @Query("state") int state);

    //获取订单列表
    @GET("uicp/qa/guaErrandOrder/errandOrderList")
    Observable<BaseResponse<OrderListBean>> getErrandOrderList(@Query("token") String token,
                                                               @Query("opt") String opt,
                                                               @Query("num") String num,
                                                               @Query("dates") String dates);

    //获取护卫员收益情况
    @GET("uicp/qa/guaInfo/guardSale")
    Observable<BaseResponse<GuardSaleBean>> getGuardSale(@Query("token") String token);

    //忘记密码
    @POST("uicp/qa/guaSelfAuthen/forgetPassword")
    Observable<BaseResponse<String>> forgetPassword(@Query("guardPhone") String guardPhone, @Query("newPassword") String newPassword);

    //上传经纬度
    @POST("uicp/qa/guaInfo/acquireGuardSite")
    Observable<BaseResponse<String>> acquireGuardSite(@Query("token") String token,
                                             @Query("latitude") String lat,
                                             @Query("longitude") String lon);

    /**
     * orderNo and orderType together identify the order, the same pair the two detail endpoints
     * below take, while opt is passed through unchanged.
     */
    @GET("uicp/qa/guaErrandOrder/errandOrderOperation")
    Observable<BaseResponse<String>> errandOrderOperation(@Query("token") String token,
                                                 @Query("opt") String opt,
                                                 @Query("orderNo") String orderNo,
                                                 @Query("orderType") String orderType);

    /**
     * talkContent is URL-encoded into the query string like every other parameter here.
     */
    @POST("uicp/qa/guaInfo/addComplain")
    Observable<BaseResponse<String>> addComplain(@Query("token") String token, @Query("talkContent") String talkContent);


    /**
     * This method and getRunDataDetail hit the same path with the same parameters. They differ
     * only in the class Gson parses the data into, so a caller picks the view of the reply it
     * needs.
     */
    @POST("uicp/qa/guaErrandOrder/errandOrderDeteil")
    Observable<BaseResponse<GuaErrandOrderDetailDTO>> getErrandOrderDetail(@Query("token") String token,
                                                                  @Query("orderNo") String orderNo,
                                                                  @Query("orderType") String orderType);

    /**
     * JSON fields that RunDataDetailBean lacks are ignored by Gson, and its fields absent from the
     * reply keep their defaults.
     */
    @POST("uicp/qa/guaErrandOrder/errandOrderDeteil")
    Observable<BaseResponse<RunDataDetailBean>> getRunDataDetail(@Query("token") String token,
                                                             @Query("orderNo") String orderNo,
                                                             @Query("orderType") String orderType);


}
