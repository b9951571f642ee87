package com.quabeza.flashman.mvp.base;

/**
 * BaseModel 类描述: Model层基类 ,目前做成空实现。
 */
public interface BaseModel {}
