package com.quabeza.flashman.model.json;

import com.quabeza.flashman.controller.pref.GlobalContants;
import com.quabeza.flashman.entity.UserInfoBean;

/**
 * Reply of the courier's info (guaSelfAuthen/guardInfo, code 1000), and the one signed-in
 * courier kept for the whole process (getInstance).
 */
public class LoginEntity {
    private static final LoginEntity instance = new LoginEntity();

    private int code;
    private String msg;
    private UserInfoBean data;
    private String token;

    public static LoginEntity getInstance() {
        return instance;
    }

    public int getCode() {
        return code;
    }

    /**
     * Keeps the courier's info from a guardInfo reply.
     */
    public void setValuesWithEntity(LoginEntity entity) {
        code = entity.code;
        msg = entity.msg;
        data = entity.data;
    }

    /**
     * Keeps the token of a sign-in; the screens that send GlobalContants.TOKEN send this one.
     */
    public void setValuesWithToken(String token) {
        this.token = token;
        GlobalContants.TOKEN = token;
    }

    /**
     * Forgets the signed-in courier (after a password change).
     */
    public void resetValues() {
        code = 0;
        msg = null;
        data = null;
        token = null;
        GlobalContants.TOKEN = "";
    }
}
