package com.evvalio.config;

/**
 * 选项的基类。是对某个功能性控制的抽象。
 * 
 */
public interface Option {
}
