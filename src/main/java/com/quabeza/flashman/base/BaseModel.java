package com.quabeza.flashman.base;

/**
 * Model 层的标记接口
 */
public interface BaseModel {

}
