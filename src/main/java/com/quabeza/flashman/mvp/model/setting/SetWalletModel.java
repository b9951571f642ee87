/*
 * Implements SetWalletContract.Model with no members, so this model defines no requests.
 */
package com.quabeza.flashman.mvp.model.setting;

import com.quabeza.flashman.mvp.contract.setting.SetWalletContract;

public class SetWalletModel implements SetWalletContract.Model {

}
