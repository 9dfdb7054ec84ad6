package com.evvalio.unlock.enumobj;

/**
 * 日志级别
 */
public enum LogType {
    INFO, ERROR
}
