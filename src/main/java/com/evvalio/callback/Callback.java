package com.evvalio.callback;

/**
 * 回调函数的基类。
 */
public interface Callback {

}
