/*
 * Implements WithdrawContract.Model with an empty body, so it defines no requests.
 */
package com.quabeza.flashman.mvp.model.setting.child;

import com.quabeza.flashman.mvp.contract.setting.child.WithdrawContract;

public class WithdrawModel implements WithdrawContract.Model {

}
