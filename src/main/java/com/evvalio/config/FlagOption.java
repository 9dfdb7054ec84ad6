/*
 * Immutable on/off option: the enabled state is fixed at construction and visible only to
 * subclasses and package code.
 */
package com.evvalio.config;

/**
 * 开关型选项，其状态只有启用和禁用两种可能。
 * 
 */
@SuppressWarnings("unused")
public class FlagOption implements Option {

    /**
     * 表示该选项是否已被启用。
     */
    protected final boolean enabled;

    /**
     * 构造函数。
     * 
     * @param enabled 选项是否已被启用。
     */
    public FlagOption(boolean enabled) {
        this.enabled = enabled;
    }
}
