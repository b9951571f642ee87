/*
 * Implements SetAlterPhoneContract.Model with an empty body, so it defines no requests.
 */
package com.quabeza.flashman.mvp.model.setting;

import com.quabeza.flashman.mvp.contract.setting.SetAlterPhoneContract;

public class SetAlterPhoneModel implements SetAlterPhoneContract.Model {
}
