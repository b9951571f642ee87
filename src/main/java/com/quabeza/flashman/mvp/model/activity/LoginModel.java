/*
 * Empty model for the login screen; it holds no state and makes no requests.
 */
package com.quabeza.flashman.mvp.model.activity;

import com.quabeza.flashman.mvp.contract.activity.LoginContract;

public class LoginModel implements LoginContract.Model {
    public LoginModel(){}
}
