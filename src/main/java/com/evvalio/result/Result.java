package com.evvalio.result;

/**
 * 执行结果的基类。{@link Result}是对程序执行结果的抽象。
 * 
 */
public interface Result {
}
