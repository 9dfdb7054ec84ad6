/*
 * Supplies the click listeners for the confirm, cancel and gotoUnlocker buttons of one shared
 * popup dialog, with each listener field handling one kind of prompt: applying a lock theme,
 * downloading, updating the client, opening the DIY editor, exiting or deleting. A caller builds
 * the object, hands over the dialog with setShowDialog, then attaches one listener field to that
 * dialog. Every branch dismisses the stored dialog, so setShowDialog must run before any click.
 * Most listeners read the current theme name from the FunlockerClient and record it as in use,
 * both in the SQLite store and in SettingsStore.
 */
package com.evvalio.unlock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.diy.DiyDialog;
import com.evvalio.unlock.diy.DiyMadingActivity;
import com.evvalio.unlock.diy.DiyUtils;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.unlock.netmanage.NetWorkServer;
import com.evvalio.unlock.upgrade.AnalyticsEvents;
import com.evvalio.unlock.upgrade.UpdateNewVersion;
import com.evvalio.unlock.upgrade.showDialog;
import com.evvalio.utils.ClientUtils;
import com.evvalio.utils.PhoneUtils;
import com.evvalio.utils.SettingsStore;
import com.callevel.lockview.LockScreenService;
import com.callevel.lockview.MyLockScreenService;
import com.callevel.lockview.UXLock;

import java.io.File;

public class PopupListener implements PhoneUtils.DialogHolder {
	private final String TAG = "PopupListener";

	public showDialog mshowDialog = null;
	
	FunlockerClient funlocker;
	Context mContext;
	ClientUtils clientutils;
	SettingsStore mFileSpUtils;
	DiyDialog diyDialognew;
	PhoneUtils promptUtils;
	UpdateNewVersion mUpdateNewVersion;
	DataBaseInfoManager mDataBaseInfoManager;
	/**
	 * This constructor leaves funlocker and clientutils unset, so of the listeners only
	 * listener_update touches neither of them.
	 */
	public PopupListener(Context context,PhoneUtils utils)
	{
		mContext = context;
		promptUtils = utils;
		mFileSpUtils = new SettingsStore(mContext);
		mDataBaseInfoManager = DataBaseInfoManager.getInstance(mContext);
	}
	
	/**
	 * Builds its own PhoneUtils from the context for prompts. The client and the utils are kept
	 * for the listeners that read the current theme name, start downloads or delete items.
	 */
	public PopupListener(Context context,FunlockerClient funlocker,ClientUtils clientutils)
	{
		mContext = context;
		this.funlocker = funlocker;
		promptUtils  = new PhoneUtils(context);
		this.clientutils =  clientutils;
		mFileSpUtils = new SettingsStore(mContext);
		mDataBaseInfoManager  = DataBaseInfoManager.getInstance(context);
	}
	
	/**
	 * Must be called before any listener fires, since every switch branch calls dismiss on this
	 * field.
	 */
	public void setShowDialog(showDialog mShowdialog)
	{
		mshowDialog = mShowdialog;
	}
	
	/**
	 * The current name is recorded as in use before the button id is checked, so cancel and
	 * gotoUnlocker also mark the theme as in use.
	 */
	public  OnClickListener  listener_exe = new View.OnClickListener() {
		
		public void onClick(View v) {
			// The name falls back in three steps: getCurrentName, then getCurrName, then the
			// static firInstallConName. If all three are null, null is what gets stored.
			String is_using = funlocker.getCurrentName();
			if(is_using == null)
				is_using = funlocker.getCurrName();
			if(is_using == null && FunlockerClient.firInstallConName != null)
				is_using = FunlockerClient.firInstallConName;
			
			mDataBaseInfoManager.updateValueByKeyToSqlite("is_using", true);
			mDataBaseInfoManager.updateValueByKeyToSqlite("curr_use", is_using);
			mFileSpUtils.putSystemString("is_using_setting",is_using);
			
			// Confirm opens UXLock and then refreshes the image adapter so the list shows the new
			// in-use state. Cancel opens a DiyDialog that carries the current name as both the
			// icon name and the show name.
			switch (v.getId()) {
			case R.id.confirm:
				Intent mIntent = new Intent(mContext ,UXLock.class);
				mContext.startActivity(mIntent);
				mshowDialog.dismiss();
				funlocker.getImageAdapter().notifyDataSetChanged();
				break;
			case R.id.cancel:
				mshowDialog.dismiss();
				Intent intent = new Intent();
				intent.putExtra("currIconName", funlocker.getCurrentName());
				intent.putExtra("currShowName", funlocker.getCurrentName());
				diyDialognew = new DiyDialog(mContext, R.style.prompt, promptUtils, 2131231005, 2131231005, 2131230904, intent);
				diyDialognew.show();
				break;
			case R.id.gotoUnlocker:
				mshowDialog.dismiss();
				break;
			}
		}
	};
	
	public android.view.View.OnClickListener listener_down = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.confirm:
				// An IllegalArgumentException from startDownload is only printed, so the dialog
				// still closes afterwards.
				try {
					clientutils.startDownload();
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				}
				mshowDialog.dismiss();
				break;
			case R.id.cancel:
				mshowDialog.dismiss();
				break;
			case R.id.gotoUnlocker:
				mshowDialog.dismiss();
				break;
			}
		}
	};

	public android.view.View.OnClickListener listener_update = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.confirm:
				if (AppConfig.DEBUG)
					Log.e(TAG, "FunlockerClient.updateapk_Url is : " +FunlockerClient.updateapk_Url);
				// updateClient is set before the URL is checked, so it stays true even when the
				// user is told the client is already current.
				FunlockerClient.updateClient = true;
				// Deletes any existing file under the update name in FILE_UXLOCK_PATH before
				// NetWorkServer is started for a new download.
				File file = new File(Constant.FILE_UXLOCK_PATH + "/"
						+ mContext.getString(R.string.update_name));
				if (file.exists()) {
					file.delete();
				}
				// The service is started only when update_flag is set and the URL is non-null and
				// non-empty. It receives the URL together with an UpdateclientNewVersion flag.
				// Otherwise a prompt says the client is current.
				if (FunlockerClient.update_flag && FunlockerClient.updateapk_Url != null
						&& !FunlockerClient.updateapk_Url.equals("")) {
					mshowDialog.dismiss();
					Intent updateIntent = new Intent();
					updateIntent.putExtra("UpdateclientNewVersion", true);
					updateIntent.putExtra("updateUrl", FunlockerClient.updateapk_Url);
					updateIntent.setClass(mContext, NetWorkServer.class);
					mContext.startService(updateIntent);
				}else{	
					promptUtils.showPrompt(R.string.client_isnew);
					mshowDialog.dismiss();
				}
				break;
			case R.id.cancel:
				mshowDialog.dismiss();
				break;
			case R.id.gotoUnlocker:
				mshowDialog.dismiss();
				break;
			}
		}
	};
	
	public  OnClickListener listener_confirm = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.confirm:
				
				promptUtils.showPrompt(R.string.lock);
				String is_using = funlocker.getCurrentName();
				if(is_using == null)
					is_using = funlocker.getCurrName();
				if(is_using == null) {
					mshowDialog.dismiss();
					break;
				}
				// MyLockScreenService is started and the unlock_event broadcast is sent before the
				// in-use values are saved. After they are saved, LockScreenService is started with
				// the listener_confirm extra set to true.
				mContext.startService(new Intent(mContext,MyLockScreenService.class));
				mContext.sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event"));
				mDataBaseInfoManager.updateValueByKeyToSqlite("is_using", true);
				mDataBaseInfoManager.updateValueByKeyToSqlite("curr_use", is_using);
				mFileSpUtils.putSystemString("is_using_setting",is_using);
				Intent intent = new Intent();
				intent.putExtra("listener_confirm", true);
				intent.setClass(mContext, LockScreenService.class);
				mContext.startService(intent);
				
				// A name containing "DIY" marks a DIY theme. For those, clientutils also saves the
				// theme image as general_curr_diy_img.jpg.
				if(is_using.contains("DIY")){
					if(AppConfig.DEBUG)
						Log.e(TAG, "is diy unlock");
					clientutils.downloadPhoto("general_curr_diy_img.jpg", is_using);
				}
				// Message 19 is posted to the client's startup handler before the dialog is
				// dismissed.
				funlocker.mStartupHandler.sendEmptyMessage(19);
				mshowDialog.dismiss();
				break;
			case R.id.cancel:
				// Empty share URL, task id and ux_type extras go to the DiyDialog along with the
				// current name.
				Intent mIntent = new Intent();
				mIntent.putExtra("diy_share_url", "");
				mIntent.putExtra("diy_share_taskid", "");
				
				
				mIntent.putExtra("ux_type", "");
				
				
				mIntent.putExtra("currIconName", funlocker.getCurrentName());
				mIntent.putExtra("currShowName", funlocker.getCurrentName());
				diyDialognew = new DiyDialog(mContext, R.style.prompt, promptUtils, 2131231005, 2131231005, 2131230904, mIntent);
				diyDialognew.show();
				mshowDialog.dismiss();
				break;
			case R.id.gotoUnlocker:
				mshowDialog.dismiss();
				break;
			}
		}
	};
	/**
	 * Confirm opens the same DiyDialog as the cancel branch of listener_confirm, but without
	 * marking any theme as in use.
	 */
	public  OnClickListener listener_click_curruse = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.confirm:
				Intent mIntent = new Intent();
				mIntent.putExtra("diy_share_url", "");
				mIntent.putExtra("diy_share_taskid", "");
				mIntent.putExtra("ux_type", "");
				mIntent.putExtra("currIconName", funlocker.getCurrentName());
				mIntent.putExtra("currShowName", funlocker.getCurrentName());
				diyDialognew = new DiyDialog(mContext, R.style.prompt, promptUtils, 2131231005, 2131231005, 2131230904, mIntent);
				diyDialognew.show();
				mshowDialog.dismiss();
				break;
			case R.id.cancel:
				mshowDialog.dismiss();
				break;
			case R.id.gotoUnlocker:
				mshowDialog.dismiss();
				break;
			}
		}
	};
	
	
	public  OnClickListener listener_diyModelconfirm = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.confirm:
				// The DIY product name is resolved from the current name and the list image name,
				// then mapped to the name it gets after making. DiyMadingActivity receives the
				// template name and that name in a Bundle, and an analytics event is logged.
				String diyalot = DiyUtils.getInstance(mContext).getDiyProductNameByCurrAllNameWhenDownloadOrReadTcard(funlocker.getCurrentName(), funlocker.getImageNameForUxList());
				String afterMadingName = DiyUtils.getInstance(mContext).getDiyResAfterMakeName(diyalot);
				Intent diyIntent = new Intent(mContext,DiyMadingActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("diy_template_name", funlocker.getCurrentName());
				bundle.putString("after_production_name", afterMadingName);
				diyIntent.putExtras(bundle);
				mContext.startActivity(diyIntent);
				AnalyticsEvents.logEnableBoxDiy(mContext);
				mshowDialog.dismiss();
				break;
			case R.id.cancel:
				mshowDialog.dismiss();
				break;
			case R.id.gotoUnlocker:
				mshowDialog.dismiss();
				break;
			}
		}
	};
	public  OnClickListener exitClient = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.confirm:
				// Confirm hands control to funlocker.showSaveDialog before closing this popup.
				funlocker.showSaveDialog();
				mshowDialog.dismiss();
				break;
			case R.id.cancel:
				mshowDialog.dismiss();
				break;
			case R.id.gotoUnlocker:
				mshowDialog.dismiss();
				break;
			}
		}
	};
	public  OnClickListener deleteApp = new View.OnClickListener() {
    	public void onClick(View v) {
    		switch(v.getId())
    		{
    		case R.id.confirm:
    			// The client itself is passed to deleteAndRefresh along with the image name and
    			// the current name, so its view can be refreshed after the delete.
    			clientutils.deleteAndRefresh(funlocker.getImageNameForUxList(), funlocker.getCurrentName(), funlocker);
    			mshowDialog.dismiss();
    			break;
    		case R.id.cancel:
    			mshowDialog.dismiss();
    			break;
    		case R.id.gotoUnlocker:
    			mshowDialog.dismiss();
    			break;
    		}
    	}
    };
}
