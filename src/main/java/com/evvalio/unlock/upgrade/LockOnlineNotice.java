/*
 * Turns stored broadcast records into a notification. Callers take the shared instance and call
 * Init to load the records to show from BroadcastHandle, and they may check IsShowBc. Show posts a
 * notification for the first image and link, and UpdateData has the handle mark and update the
 * stored data, then drops the cached lists. The map and lists are static, so all instances share
 * them, and Show does nothing until Init has loaded a non-empty map.
 */
package com.evvalio.unlock.upgrade;

import android.content.Context;
import android.util.Log;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.broadcast.BcNotifiManager;
import com.evvalio.unlock.broadcast.BroadcastHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockOnlineNotice {
	private BroadcastHandle mbHandle = null;
	private Context mContext = null;
	private static LockOnlineNotice mLockOnlineNotice = null;
	private final static String TAG = "LockOnlineNotice";
	private static Map dataDB = null;
	private static List nameList = null;
	private static List urlList = null;
	private static List imageList = null;
	
	public LockOnlineNotice( Context ctx ) {
		mbHandle = new BroadcastHandle( ctx );
		mContext = ctx;
	}

	/**
	 * The Context from the first call is kept and used for every later caller.
	 */
	public static LockOnlineNotice getInstance( Context ctx ) {
		if (mLockOnlineNotice == null) {
			mLockOnlineNotice = new LockOnlineNotice(ctx);
		}
		return mLockOnlineNotice;
	}

	/**
	 * @brief init data from databse
	 */
	public void Init() {
		// The empty map made here is replaced by whatever getAllBcDataShow returns on the next
		// line.
		if( dataDB == null ) dataDB = new HashMap<String, String>();
		if( imageList == null) imageList = new ArrayList<String>();
		if( urlList == null ) urlList = new ArrayList<String>();
		if( nameList == null) nameList = new ArrayList<String>();
		dataDB = mbHandle.getAllBcDataShow();
		if( AppConfig.DEBUG_BROADCAST ) Log.e(TAG, "dataDB IS : "+dataDB);
	}
	/**
	 * @brief just for judging whether show image in screen lock 
	 */
	public boolean IsShowBc() {
		return !(dataDB == null || dataDB.isEmpty() ) ;
	}
	
	/**
	 * @brief show a notification for the first broadcast image and link
	 */

	public void Show() {
		if( dataDB == null || dataDB.isEmpty() ) return;
		imageList = mbHandle.getCurrPhoneModelImageList( dataDB );
		urlList = mbHandle.getAllLinkId();
		nameList = mbHandle.getAllLinkContentName();
		if( imageList.size() == 0 ) {
			Log.e(TAG, "imageList is : "+imageList);
		}else if( !( (imageList.get(0) == null || imageList.get(0) .equals("") ) && ( urlList.get(0) == null || urlList.get(0).equals("") ) )
			&& imageList.get(0) != null && (new File((String) imageList.get(0))).exists() ){
			new BcNotifiManager(mContext, (String) imageList.get(0), (String) urlList.get(0) ).startNotifi("", "");
		}
	}
	/**
	 * @brief update broadcast data from data base
	 */
	public void UpdateData() {
		if( mbHandle != null ) {
			mbHandle.setAllBcDataShow();
			mbHandle.updateSqliteBcData(dataDB);
		}
		// Afterwards IsShowBc returns false and Show returns at once until Init runs again.
		if( dataDB != null ) { dataDB.clear(); dataDB = null; }
		if( imageList != null ){ imageList.clear(); imageList = null; }
		if( urlList != null ) { urlList.clear(); urlList = null; }
}
}
