/*
 * Keeps the signed-in guard's profile and session token in one shared mutable object: the class
 * makes its single instance when it loads, hides the constructor, and getInstance always returns
 * that same object.
 */
package com.quabeza.flashman.entity;

import java.io.Serializable;

/**
 * Serializable with no readResolve, so deserializing yields a separate object rather than the one
 * getInstance returns.
 */
public class UserInfoBean implements Serializable {
    private static UserInfoBean userInfoBean = new UserInfoBean();
    private String guardPhone;
    private String guardRegistrationId;
    private int guardVoiceType;
    private int isPush;
    private String realName;
    private int state;
    private String token;

    private UserInfoBean() {
    }
    public static UserInfoBean getInstance() {
        return userInfoBean;
    }
    public String getGuardPhone() {
        return guardPhone;
    }
    public void setGuardPhone(String guardPhone) {
        this.guardPhone = guardPhone;
    }
    public String getGuardRegistrationId() {
        return guardRegistrationId;
    }
    public void setGuardRegistrationId(String guardRegistrationId) {
        this.guardRegistrationId = guardRegistrationId;
    }
    public int getGuardVoiceType() {
        return guardVoiceType;
    }
    public void setGuardVoiceType(int guardVoiceType) {
        this.guardVoiceType = guardVoiceType;
    }
    public int getIsPush() {
        return isPush;
    }
    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }
    public String getRealName() {
        return realName;
    }
    public void setRealName(String realName) {
        this.realName = realName;
    }
    public int getState() {
        return state;
    }
    public void setState(int state) {
        this.state = state;
    }
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    /**
     * Copies phone, voice type, push flag, real name and state from info into this object, leaving
     * guardRegistrationId and token as they were; a null info throws NullPointerException.
     */
    public void setValuesWithEntity(UserInfoBean info) {
        setGuardPhone(info.guardPhone);
        setGuardVoiceType(info.guardVoiceType);
        setIsPush(info.isPush);
        setRealName(info.realName);
        setState(info.state);
    }
}
