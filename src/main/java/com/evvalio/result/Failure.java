package com.evvalio.result;

/**
 * 表示执行失败。
 * 
 */
public final class Failure implements Result {
}
