/*
 * Implements BankCardContract.Model with an empty body, so it defines no requests.
 */
package com.quabeza.flashman.mvp.model.setting.child;

import com.quabeza.flashman.mvp.contract.setting.child.BankCardContract;

public class BankCardModel implements BankCardContract.Model {
}
