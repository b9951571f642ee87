/*
 * Empty model for the guide screen: no fields, no calls, nothing to set up.
 */
package com.quabeza.flashman.mvp.model.activity;

import com.quabeza.flashman.mvp.contract.activity.GuideContract;

public class GuideModel implements GuideContract.Model {
    public GuideModel(){}
}
