/*
 * A concrete settings row that, for is_navigator_open, broadcasts an open or close action for
 * floating mode on release.
 */
package com.gallevel.funnavi.setting;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

public class SettingItemLayout extends ItemLayout {
	protected static final String TAG = "SettingItemLayout";
	private Context mContext;
	
	public SettingItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	protected boolean onClickUp() {
		if(key==null) return false;
				
		if(key.equals("is_navigator_open"))
		{
		     // Reads the state before the base class toggles it, so an unchecked box sends OPEN.
		     if(!isChecked()) 
		     {
		    	 mContext.sendBroadcast(new Intent("ki.tp.action.broadcast.OPEN_FLOATING"));
		    	 
		     }
		     else 
		     {
		          mContext.sendBroadcast(new Intent("ki.tp.action.broadcast.CLOSE_FLOATING"));
		     }
		}
		// Returning true for any non-null key makes the base class toggle the checkbox.
		return true;
	}

}
