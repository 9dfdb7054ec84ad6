/*
 * Starts services through the Context passed to the first getInstance call, which the shared
 * instance keeps. The three startServer overloads differ only in their extras: none, a true flag
 * under key1 plus a string under key2, or a caller-chosen boolean under key1.
 */
package com.evvalio.unlock.upgrade;

import android.content.Context;
import android.content.Intent;

public class ServerManager {

    private static ServerManager mServerManager;
    private Context mContext;

    public ServerManager(Context context) {
        mContext = context;
    }

    public static ServerManager getInstance(Context context) {
        if (mServerManager == null) {
            mServerManager = new ServerManager(context);
        }
        return mServerManager;
    }

    public void startServer(Class<?> class1) {
        Intent serviceIntent = new Intent(mContext, class1);
        mContext.startService(serviceIntent);
    }

    /**
     * key1 is always set to true here; the caller's data goes under key2.
     */
    public void startServer( String key1, String key2, String data, Class<?> class1) {
        Intent serviceIntent = new Intent();        
        serviceIntent.putExtra(key1, true);
        serviceIntent.putExtra(key2, data);
        serviceIntent.setClass(mContext, class1);
        mContext.startService(serviceIntent);
    }
    
    public void startServer( String key1, boolean data, Class<?> class1 ) {
    	Intent serviceIntent = new Intent();
    	serviceIntent.putExtra( key1, data );
    	serviceIntent.setClass(mContext, class1);
        mContext.startService(serviceIntent);
    }
}
