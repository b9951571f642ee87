package com.quabeza.flashman.model.json;

import com.quabeza.flashman.base.BaseResponse;

/**
 * Reply of the sign-in: code 4000 with the token as data, 4002 for a wrong phone or password.
 */
public class TokenEntity extends BaseResponse<String> {
}
