/*
 * Starts the two background services by explicit intent: one shows the floating window, the other
 * refreshes the home-page data.
 */
package com.gallevel.funnavi.interface2;

import android.content.Context;
import android.content.Intent;

import com.gallevel.funnavi.service.FunFloatService;
import com.gallevel.funnavi.service.FunNavService;

public class FunNavInterface {
    
    public static void showFloatWindow(Context context)
    {        
        Intent intent = new Intent();
        intent.setClass(context, FunFloatService.class);
        context.startService(intent);
    }
    /*
     * 更新首页的数据
     */
    public static void update(Context context) {
        // Each call queues one refresh run, and that run skips any source already refreshed today.
        context.startService(new Intent(context, FunNavService.class));

    }
}
