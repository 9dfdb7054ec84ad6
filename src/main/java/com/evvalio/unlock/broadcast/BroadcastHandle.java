package com.evvalio.unlock.broadcast;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.ConnectNetMessage;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.Notice;
import com.evvalio.unlock.mysqlite.DataBaseInfoManager;
import com.evvalio.unlock.upgrade.RecordLog;
import com.evvalio.utils.PhoneUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BroadcastHandle {
	private static final String TAG = "BroadcastHandle";
	private Context mContext;
	private BroadcastSqlite mBroadcastSqlite;
	private BroadcastRequest mBroadcastRequest;
	private BroadcastMessages mBroadcastMessages;
	private DBAdapterForBc mDBAdapterForBc;
	private PhoneUtils phoneUtils;
	private ConnectNetMessage mConnectNetMessage;
	private RecordLog mRecordLog;
	/**
	 * Values getRandom has already returned in the current round; static, so all instances draw
	 * from one shared round.
	 */
	private static List randomList = null;
	private BroadcastDownload mBroadcastDownload;
	
	/**
	 * These three lists and the map are static: every instance reads and writes the same copies,
	 * and each is null until first filled.
	 */
	private static List allLinkId = null;
	private static List allLinkContentName = null;
	private static List allLinkContentMess = null;
	private static Map allShowBcData = null;
	
	/**
	 * Reset to false on every refresh in updateDataWhenDateChanged.
	 */
	public static boolean isAllreadyRecord = false;
	
	public BroadcastHandle(Context context) {
		mContext = context;
		mBroadcastRequest = new BroadcastRequest(context);
		mBroadcastSqlite = new BroadcastSqlite(context);
		phoneUtils = new PhoneUtils(context);
		// Must run before any method that opens or queries mDBAdapterForBc, since that field is
		// only set here.
		createNewTableForBroadcast();
		
		mConnectNetMessage = new ConnectNetMessage();
		mRecordLog = new RecordLog(mContext);
		// Replaces the object built two lines up; this result is what the version check in
		// hanldeBroadcastEvent compares against.
		mConnectNetMessage = mRecordLog.getAllMessageConnectNet();
		
		mBroadcastDownload = new BroadcastDownload(context);
	}
	
	public void createNewTableForBroadcast() {
		mDBAdapterForBc = new DBAdapterForBc(mContext, "tpad_broadcast_info", 4);
	}
	
	/**
	 * Returns the shared list itself, or null if setAllLinkId has not been called since the last
	 * updateSqliteBcData.
	 */
	public List getAllLinkId() {
		return allLinkId;
	}
	
	public List getAllLinkContentName() {
		return allLinkContentName;
	}
	
	public List getAllLinkContentMess() {
		return allLinkContentMess;
	}
	
	/**
	 * Despite the name, this only clears the shown map to null; getAllBcDataShow returns null
	 * until the next refresh.
	 */
	public void setAllBcDataShow() {
		allShowBcData = null;
	}
	
	public Map getAllBcDataShow() {
		return allShowBcData;
	}
	
	/**
	 * Expects a non-null map in broadcastMessages; hanldeBroadcastEvent only calls this after
	 * checking the map is non-empty.
	 */
	public void commitBcDataInfoToLocalSqliteToDoList(DBAdapterForBc dBAdapterForBc, BroadcastMessages broadcastMessages) {
		mBroadcastSqlite.insertBcDataInfoToLocalToDoSqlite(dBAdapterForBc, 
				"tpad_broadcast_info_todo_list", broadcastMessages.getBroadcastMessage());
	}
	
	public List getCurrPhoneModelImageList(Map map) {
		List list = new ArrayList();
		if(mBroadcastSqlite != null) {
			// Keys come back in the order the sqlite helper sorts them, so returned paths follow
			// that order.
			String[] msgBc = mBroadcastSqlite.getMapDataListToSortStringArray(map);
			for (int i = 0; i < msgBc.length; i++) {
				BroadcastMessage broadcastMessage = new BroadcastMessage();
				broadcastMessage = (BroadcastMessage)map.get(msgBc[i]);
				// Keys with no entry in the map are skipped rather than failing.
				if(broadcastMessage != null) {
					if(broadcastMessage.getBroadcastImageNameWvgaFir() != null) {
						String filePath = Constant.FILE_UXLOCK_CONFIG+"bc"+"/"+broadcastMessage.getBroadcastImageNameWvgaFir();
						File file = new File(filePath);
						// Only images already on disk count. For keys A, B, C where only B's first
						// Wvga file exists, the result is [path of B], and B's link and content
						// are appended to the static lists.
						if(file.exists()) {
							list.add(filePath);
							setAllLinkId(broadcastMessage.getBroadcastLinkAdr());
							setAllLinkContentMess(broadcastMessage.getBroadcastContent());
						}
					}
				}
			}
			return list;
		} else {
			return list;
		}
	}
	
	public void downloadNewBroadcastImage() {
		List needToDlImagePathList = new ArrayList();
		Map map = new HashMap();
		needToDlImagePathList = mBroadcastSqlite.getAllNeedToDlImagePath(mDBAdapterForBc);
		map = mDBAdapterForBc.getAllMyBroadcastInfo("tpad_broadcast_info_todo_list");
		if(!needToDlImagePathList.isEmpty()) {
			mBroadcastDownload.handleBroadcastImageDownload(needToDlImagePathList, map, mDBAdapterForBc);
		}
	}
	
	public void hanldeBroadcastEvent(int totalNum, int checkNum) {
		if(mBroadcastRequest.IsCurrDateChanged()) {
			if(mBroadcastRequest.isCurrHourEqualFour()) {
				if(AppConfig.DEBUG_BROADCAST_EVENT) {
					Log.e(TAG, "totalNum is : "+totalNum);
					Log.e(TAG, "checkNum is : "+checkNum);
				}
				// On a miss, the server is not contacted, but the shown data is still refreshed
				// and IsUpdate set below.
				if(checkCurrRandom(totalNum, checkNum)) {
					// Equal versions leave the branch empty and go straight to the time update and
					// refresh.
					if(mBroadcastRequest.CheckLocalBcDataVersionWhetherEqualServerVersion(mConnectNetMessage)) {
					} else {
						mBroadcastMessages = new BroadcastMessages();
						Map map = new HashMap();
						mBroadcastMessages.setBroadcastMessage(map);
						mBroadcastMessages = mBroadcastRequest.RequestNewBroadcastDataInfoFromServer();
						 
						mDBAdapterForBc.open();
						// A null or empty response stores nothing and downloads nothing.
						if(mBroadcastMessages ==null || mBroadcastMessages.getBroadcastMessage().isEmpty()) { 
						}else {
							commitBcDataInfoToLocalSqliteToDoList(mDBAdapterForBc, mBroadcastMessages);
							downloadNewBroadcastImage();
						}
						// A null response returns here, before the install-time update, the
						// refresh and the IsUpdate flag.
						if(mBroadcastMessages == null) {
							mDBAdapterForBc.close();
							return;
						}else {
							mDBAdapterForBc.close();
						}
					}
					DataBaseInfoManager.getInstance(mContext).updateValueByKeyToSqlite("fir_install_client_time", phoneUtils.getClientTime());     // 更新 时间
					updateData();
					DataBaseInfoManager.getInstance(mContext).updateValueByKeyToSqlite("IsUpdate", true);
				} else {
					updateData();
					DataBaseInfoManager.getInstance(mContext).updateValueByKeyToSqlite("IsUpdate", true);
				}
			} else {
				if(AppConfig.DEBUG_BROADCAST_EVENT)
					Log.e(TAG, "curr hour is not equal 4");
			}
		} else {
			// Outside the date-change case, a true IsUpdate is turned back to false, so it stays
			// true only until the next call on an unchanged date.
			boolean isUpdate = DataBaseInfoManager.getInstance(mContext).getBoolValueByKeyFromSqlite("IsUpdate", "false");
			if(AppConfig.DEBUG_IS_UPDATE)
				Log.e(TAG, "IsUpdate IS : "+isUpdate);
			if(isUpdate) {
				DataBaseInfoManager.getInstance(mContext).updateValueByKeyToSqlite("IsUpdate", false);
			}
			if(AppConfig.DEBUG_TIME_UNCHANGED)
				Log.e(TAG, "the time is not changed!!!");
		}
	}
	
	public void updateData() {
		updateDataWhenDateChanged();
	}
	
	public void updateDataWhenDateChanged() {
		// The adapter is opened around the query because getAllNeedToShowMapList reads through it.
		mDBAdapterForBc.open();
		isAllreadyRecord = false;
		// Both branches end with the same assignment; the map is always replaced by a fresh query
		// result.
		if(allShowBcData == null) {
			allShowBcData = new HashMap();
			allShowBcData = getAllNeedToShowMapList();
		} else {
			allShowBcData = getAllNeedToShowMapList();
		}
		mDBAdapterForBc.close();
	}
	
	public Map getAllNeedToShowMapList() {
			Map map = new HashMap();
			// With no adapter this returns an empty map, never null.
			if(mDBAdapterForBc != null) {
				map = mBroadcastSqlite.getAllNeedToShowMapList(mDBAdapterForBc);
				if(AppConfig.DEBUG_NEED_TO_SHOW) 
					Log.e(TAG, "temp is : "+map);
				return map;
			} else {
				return map;
			}
	}
	
	public void Notice(String url){
		Intent intent = new Intent();
		intent.setClass(mContext,Notice.class);
		// NEW_TASK is required by Android when mContext is not an Activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("updateUrl", url);
		mContext.startActivity(intent);
	}
	
	public void updateSqliteBcData(Map dataWillToShow) {
		mDBAdapterForBc.open();
		mBroadcastSqlite.updateSqliteBcData(mDBAdapterForBc, dataWillToShow);
		mDBAdapterForBc.close();
		// Clearing the static lists lets the next getCurrPhoneModelImageList start them fresh;
		// allShowBcData is not cleared here.
		allLinkId = null;
		allLinkContentName = null;
		allLinkContentMess = null;
	}
	
	/**
     * Draws a random number below totalNum and compares it with randNum.
     * @param totalNum upper bound of the random number
     * @param randNum number to compare with
     * @return true if the drawn number equals randNum
     */
	public boolean checkCurrRandom(int totalNum, int randNum) {
		int currRandom = 0;
    	currRandom = getRandom(totalNum);
    	// With totalNum 5 and randNum 2, five calls in a round return 0 to 4 once each, so exactly
    	// one call in that round returns true. A randNum outside 0 to totalNum-1 never matches.
    	if(currRandom == randNum) {
    		return true;
    	} else {
    		return false;
    	}		
	}
	
	public int getRandom(int totalNum) {
		if (randomList == null) {
			randomList = new ArrayList();
		}
		int temp;
		while(true) {
			// A full round (every value drawn) clears the list, so a new round of draws begins. If
			// totalNum shrinks between calls, the larger stored size also triggers this clear.
			if(randomList.size() >= totalNum) {
				randomList.clear();
			}
			// Draws in 0 to totalNum-1. With totalNum 3 and list [2, 0], the loop repeats until it
			// draws 1, returns it, and the next call clears the list.
			temp = (int) (Math.random() * totalNum);
			if (!randomList.contains(temp)) {
				randomList.add(temp);
				break;
			}
		}
		return temp;
	}
	
	/**
	 * Appends rather than replaces, creating the shared list on first use.
	 */
	public void setAllLinkId(String value) {
		if(allLinkId == null) {
			allLinkId = new ArrayList();
		}
		allLinkId.add(value);
	}
	
	public void setAllLinkContentName(String value) {
		if(allLinkContentName == null) {
			allLinkContentName = new ArrayList();
		}
		allLinkContentName.add(value);
	}
	
	public void setAllLinkContentMess(String value) {
		if(allLinkContentMess == null) {
			allLinkContentMess = new ArrayList();
		}
		allLinkContentMess.add(value);
	}
}
