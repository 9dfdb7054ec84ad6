package com.evvalio.result;

/**
 * 表示执行成功。
 * 
 */
public final class Success implements Result {
}
