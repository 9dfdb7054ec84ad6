/*
 * Wraps the ConfigSource passed to the constructor in a final field; a null delegate is stored
 * unchecked.
 */
package com.evvalio.network;

/**
 * 
 * {@link ConfigSource}的转发。
 * 
 */
public class ForwardingConfig implements ConfigSource {

    /**
     * 委托。
     */
    private final ConfigSource delegate;

    /**
     * 构造函数。
     * 
     * @param delegate 委托。
     */
    public ForwardingConfig(ConfigSource delegate) {
        this.delegate = delegate;
    }
}
