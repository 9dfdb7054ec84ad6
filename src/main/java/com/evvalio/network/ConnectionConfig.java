/*
 * Network settings built from a Context: keeps the application context and fixed connect and read
 * timeouts of 5*1000 and 20*1000.
 */
package com.evvalio.network;

import android.content.Context;

/**
 * 联网的时候的设定。
 * 
 */
public class ConnectionConfig implements ConfigSource {

    /**
     * 连接超时时长。
     */
    protected final int connectTimeout;

    /**
     * 读取超时时长。
     */
    protected final int readTimeout;

    /**
     * 构造对象。
     * 
     * @param context 上下文环境。
     */
    public ConnectionConfig(Context context) {
    	
        // Storing the application context rather than the passed one means this object never holds
        // an Activity alive.
        appContext = context.getApplicationContext();
        this.connectTimeout = 5*1000;
        this.readTimeout = 20*1000;
    }

    /**
     * 此请求的上下文环境。
     */
    protected final Context appContext;
}
