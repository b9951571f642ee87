/*
 * Keeps process-wide state in public static fields: the login phone and token, current
 * coordinates, work and order status, waiting-order and bill details, dialog builders, and shared
 * date formatters. Any class can read or overwrite these fields directly, and nothing here orders
 * or guards those writes. startVesselActivity opens the fragment-hosting activity and passes which
 * fragment to show as an intent extra.
 */
package com.quabeza.flashman.controller.pref;

import android.content.Intent;
import android.os.CountDownTimer;

import com.dou361.dialogui.bean.BuildBean;
import com.quabeza.flashman.model.json.BillOrderEntity;
import com.quabeza.flashman.model.json.WaitingOrderEntity;
import com.quabeza.flashman.view.activity.VesselActivity;
import com.quabeza.flashman.view.base.BaseActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class GlobalContants {
    /**
     * Only one shared slot exists; assigning a new timer does not stop one already started, which
     * keeps running until cancelled.
     */
    public static CountDownTimer timer;

    /**
     * 是否重新获取待运单状态
     */
    public static boolean isAnewRequest = false;
    //存放守护进程id
    public static int GUARD_ID;


    //***************************************************
    //记录查询时间
    public static String time;
    //判断发起的查询还是汇报运单完，用来区分请求成功回调，哪个返回
    public static String orderType = "1";
    //待运单状态
    public static String status = "1";
    //待运单详情
    public static WaitingOrderEntity.DataBean.OrderInfo enty = new WaitingOrderEntity.DataBean.OrderInfo();
    //记录是哪个tabLayout,滑向左侧为true
    public static boolean isLeftRight = true;
    //记录登陆的手机号码
    public static String phoneNumber;
    //获取验证码的时间间隔
    public static int countTime = 60 * 1000;
    //当前经纬度
    public static double latitude;
    /**
     * Unassigned static doubles read as 0.0 until a location is written.
     */
    public static double longitude;
    /**
     * Null until some code assigns it.
     */
    public static String TOKEN;
    //判断是否可以开始抢单
    public static boolean isOperationOrder;
    //是否上传当前守护进程中的数据
    public static boolean isUploadLocation = false;
    //记录当前工作状态  true is OnLine
    public static boolean WORK_STATE;

    //记录账单详细信息
    public static BillOrderEntity.DataBean bean = new BillOrderEntity.DataBean();

    //---------------------------------------------------------

    public static BuildBean buildBeanCheckUpdate;
    public static BuildBean buildBeanFeedBack;
    //修改登录
    public static BuildBean buildBeanResPwdPhone;
    //修改旧密码
    public static BuildBean buildBeanResPwdOld;
    //切换工作状态
    public static BuildBean buildBeanTurnStates;
    //注销账号
    public static BuildBean buildBeanLogOut;
    //抢单
    public static BuildBean buildBeanOperationOrder;
    //查询守护进程
    public static BuildBean buildBeanCheckGuard;

    //--------------------------------------------------------------

    //日期转换
    public static final DateFormat DATEYYYYMMDD = new SimpleDateFormat("MM/dd HH:mm");
    /**
     * Four-digit year, month and day separated by slashes, then 24-hour hour:minute.
     */
    public static final DateFormat DATEYYYYMMDDHHMM = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    /**
     * Month and day only, dash-separated; year and time are dropped.
     */
    public static final DateFormat DATEMMDD = new SimpleDateFormat("MM-dd");
    /**
     * 24-hour clock, so a quarter past two in the afternoon prints 14:15.
     */
    public static final DateFormat DATEHHMM = new SimpleDateFormat("HH:mm");
    /**
     * EEEE gives the full weekday name in the default locale, after a full-width space.
     */
    public static final DateFormat DATEYYYYMMDDEEEE = new SimpleDateFormat("yyyy年MM月dd日　EEEE");
    public static final DateFormat YYMMDD = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 跳转至承载fragment的公共activity
     *
     * @param mActivity 发起跳转的activity
     * @param fragmentString 要显示的fragment标识
     */
    public static void startVesselActivity(BaseActivity mActivity, String fragmentString) {
        Intent intent = new Intent(mActivity, VesselActivity.class);
        // The identifier travels as a string extra under the key "fragment"; the receiving side
        // must read that same key to get it back.
        intent.putExtra("fragment", fragmentString);
        mActivity.startActivity(intent);
    }


}
