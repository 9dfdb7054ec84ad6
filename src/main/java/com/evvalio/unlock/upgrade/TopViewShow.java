/*
 * A view that draws the battery state only while the static charge flag is set. setBatteryStatus
 * changes that flag for every instance, and release frees the BatteryState the view owns.
 */
package com.evvalio.unlock.upgrade;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class TopViewShow extends View{

    private final String TAG = "TopViewShow";
    private BatteryState mBatteryState;
    private static boolean chargeStatus = false;
    
    public TopViewShow(Context context) {
        super(context);
        mBatteryState = new BatteryState(context);
    }
    
    public static boolean getBatteryStatus(){
        return chargeStatus;
    }
    
    /**
     * Setting the flag does not redraw by itself; the new state appears on the next onDraw.
     */
    public static void setBatteryStatus( boolean status ){
        chargeStatus = status;
    }

    public void BatteryObjResRelease(){
        mBatteryState.release();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chargeStatus) {
            mBatteryState.onDrawBatteryStateForImage(canvas);
        }
    }
    
    public void release(){
        BatteryObjResRelease();
    }

}
