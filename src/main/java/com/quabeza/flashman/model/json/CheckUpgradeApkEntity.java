package com.quabeza.flashman.model.json;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.entity.CheckVersionBean;

/**
 * Reply of the version check: code 4000 with the newest version mark and whether the update is
 * forced.
 */
public class CheckUpgradeApkEntity extends BaseResponse<CheckVersionBean> {
}
