package com.evvalio.network;

/**
 * 网络访问设定的提供者。
 * 
 */
public interface ConfigSource {
}
