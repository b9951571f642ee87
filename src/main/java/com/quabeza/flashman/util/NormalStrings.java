/*
 * Holds two mutable static message strings used for token and request errors.
 */
package com.quabeza.flashman.util;

public class NormalStrings {
    public static String TokenErrorStr = "登录失效请重新登录";//token验证错误
    public static String RequestErrorStr = "请求发生错误";
}
