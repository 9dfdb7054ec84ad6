/*
 * Keeps the ConfigSource given at construction in a final field; null is accepted without a check.
 */
package com.evvalio.network;

/**
 * 
 * {@link ConfigSource}的委托。
 * 
 */
public class DelegatingConfig implements ConfigSource {

    /**
     * 委托。
     */
    private final ConfigSource delegate;

    /**
     * 构造函数。
     * 
     * @param delegate 委托。
     */
    public DelegatingConfig(ConfigSource delegate) {
        this.delegate = delegate;
    }
}
