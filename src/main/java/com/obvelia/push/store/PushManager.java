/*
 * Keeps a local queue of push messages in two tables and the settings that come with them.
 * parseXml first copies current exec rows into the record table, then writes each product section
 * entry as an exec row and each other section's values into PushPrefs. getNextPushMessage hands
 * out the first exec row still flagged "0" whose package is not installed, and updateAlreadyPushed
 * flips that row to "1". startServerCheck starts a ServerCheckThread behind date, hour and random
 * gates. That thread and PushHandler reach back into this object's package-visible fields and post
 * message codes 0–3 to the shared handler.
 */
package com.obvelia.push.store;

import android.content.Context;
import android.os.Handler;

import com.obvelia.push.PushUiHandler;
import com.obvelia.push.config.DeviceInfo;
import com.obvelia.push.config.Logger;
import com.obvelia.push.config.NumericKeySorter;
import com.obvelia.push.config.PushConfigLoader;
import com.obvelia.push.config.PushPrefs;
import com.obvelia.push.config.PushScheduler;
import com.obvelia.push.config.PushXmlUpdater;
import com.obvelia.push.config.StoragePaths;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PushManager {

	static final String TAG = PushManager.class.getSimpleName();
	/**
	 * Scratch maps reused by parseXml; after a parse they hold the last section and product
	 * visited, not the whole result.
	 */
	private Map pushData = new HashMap();
	private Map productMap = new HashMap();
	private Map detailMap = new HashMap();
	private boolean loading = false;

	PushInfoExecDao pushInfoExecDao;

	PushInfoRecordDao pushInfoRecordDao;
	private PushConfigLoader xmlParser;
	PushXmlUpdater sdkUtils;
    
	private DeviceInfo fileHelper;
	PushPrefs spHelper;

	/**
	 * Lazily created shared instance returned by getInstance.
	 */
	private static PushManager instance ;

    Handler handler;
    Context context;
    PushMessage pushmess;

    public PushUiHandler pushListener;

    /**
     * Creates the instance on the first call only; later calls return it and ignore their context
     * argument.
     */
    public static PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager(context);
        }
        return instance;
    }
    
	/**
	 * Both DAOs are built over one PushDatabase, so the exec and record tables live in the same
	 * database.
	 */
	public PushManager(Context context){
		this.context = context ;

		PushDatabase pushDB = new PushDatabase(context);
		pushInfoExecDao = new PushInfoExecDao(pushDB, PushInfoExec.class);
		pushInfoRecordDao = new PushInfoRecordDao(pushDB, PushInfoRecord.class);
		xmlParser = new PushConfigLoader(context);
		sdkUtils = new PushXmlUpdater(context);
		spHelper = new PushPrefs(context);
		fileHelper = new DeviceInfo(context);
		// PushHandler uses Handler's no-argument constructor, which binds to the constructing
		// thread's Looper, so this constructor must run on a thread that has one.
		handler = new PushHandler(this);
	}

	/**
	 * Expects the parsed map to be keyed by section name, each value itself a Map; the "products"
	 * section maps product keys to field maps, every other section maps entries to maps of setting
	 * names.
	 */
	public void parseXml() {
		pushData = xmlParser.loadDefaultConfig();
		// Archives the current exec rows before any new product is written, so the copy reflects
		// the previous configuration.
		moveExecToRecord();
		Iterator i = pushData.entrySet().iterator();
	
		while(i.hasNext()) {
			Map.Entry e=(Map.Entry)i.next();
			Object key  = e.getKey();
			productMap = (Map)e.getValue();
			if (key.equals("products")) {
				// Products are written in the order NumericKeySorter returns, which later decides
				// which row getNextPushMessage offers first.
				String[] keys = NumericKeySorter.getInstance(context).sortedKeys(productMap);
				for (int j = 0 ; j < keys.length ; j ++) {
					detailMap =(Map)productMap.get(keys[j]);
					Set s1 = detailMap.entrySet();
					Iterator ii =s1.iterator();
					// One new entity per product; keys other than the seven handled below are
					// ignored.
					PushInfoExec pe = new PushInfoExec();
					while(ii.hasNext()) {
						Map.Entry ee=(Map.Entry)ii.next();
						Object key1  = ee.getKey();
						Object value1  = ee.getValue();
						if (key1.equals("type")) {
							pe.setPushType(String.valueOf(value1));
						} else if (key1.equals("name")) {
							pe.setPushName(String.valueOf(value1));
						}else if (key1.equals("descr")) {
							pe.setPushDescr(String.valueOf(value1));
						}else if (key1.equals("packageName")) {
							pe.setPushPkgName(String.valueOf(value1));
						}else if (key1.equals("imgUrl")) {
							pe.setPushImgUrl(String.valueOf(value1));
							// The icon file name is the last "/" segment of the URL, e.g.
							// "img/x/icon.png" gives "icon.png"; a trailing "/" is dropped by
							// split, so "img/x/" gives "x".
							String[] img_name = String.valueOf(value1).split("/");
							pe.setPushImgName(img_name[img_name.length-1]);
						}else if (key1.equals("url")) {
							pe.setPushApkUrl(String.valueOf(value1));
						}else if (key1.equals("uuid")) {
							pe.setUuid(String.valueOf(value1));
						}
					}
					// Every parsed product is armed as not yet pushed, even when it overwrites an
					// existing row that was already flagged "1".
					pe.setPushIsAlready("0");
					//根据推送的唯一标识存取入表中
					if (pe.getUuid() != null && existsExecByUuid(pe.getUuid())) {
						pushInfoExecDao.update(pe);
					}else {
						pushInfoExecDao.insert(pe);
					}
				}
			}else {
				// Non-product sections: each entry's value must be a Map of setting names to
				// values, or the cast below throws.
				Iterator ii = productMap.entrySet().iterator();
				while(ii.hasNext()) {
					Object key2 = null;
					Object value2 = null;
					Map.Entry eee=(Map.Entry)ii.next();
					key2  = eee.getKey();
					value2  = eee.getValue();
					Logger.debug(TAG, "key2 is : " + key2);
					Logger.debug(TAG, "value2 is : " + value2);
					detailMap = (Map)eee.getValue();
					Iterator iii = detailMap.entrySet().iterator();
					while(iii.hasNext()) {	
						Map.Entry ee=(Map.Entry)iii.next();
						Object key3  = ee.getKey();
						Object value3  = ee.getValue();
						Logger.debug(TAG, "key3 is : " + key3);
						Logger.debug(TAG, "value3 is : " + value3);
						// Recognised settings are stored as their String.valueOf text; start_date
						// goes through putString2, the rest through putSystemSetting, and unknown
						// keys are only logged.
						if (key3.equals("avail")) {
							spHelper.putSystemSetting("push_sp_avail", String.valueOf(value3));
						} else if (key3.equals("start_date")) {
							spHelper.putString2("push_sp_start_time", String.valueOf(value3));
						}else if (key3.equals("rules")) {
							spHelper.putSystemSetting("push_sp_rules", String.valueOf(value3));
						}else if (key3.equals("shelf")) {
							spHelper.putSystemSetting("push_sp_shelf_name", String.valueOf(value3));
						}else if (key3.equals("day_push")) {
							spHelper.putSystemSetting("push_sp_day_times", String.valueOf(value3));
						}else if (key3.equals("deny_cities")) {
							spHelper.putSystemSetting("local_need_deny_email", String.valueOf(value3));
						}else if (key3.equals("deny_city_names")) {
							spHelper.putSystemSetting("server_need_deny_city_name", String.valueOf(value3));
						}
					}
				
				}
			}
		}
	}

	/**
	 * update the already push message !!
	 * @param pm
	 */
	public void updateAlreadyPushed(PushMessage pm) {
		// Nothing happens when the exec DAO is missing; a null uuid is only logged.
		if (pushInfoExecDao != null) {
			if (pm.getUuid() != null) {
				PushInfoExec pe = getExecByUuid(pm.getUuid());
				Logger.debug(TAG, "UpdateAlreadyPushMessToSqlite() pe is : " + pe);
				// The "1" flag is what getNextPushMessage and isExecAlreadyPushed test, so this
				// row is skipped until a reset sets it back to "0".
				if (pe != null) {
					pe.setPushIsAlready("1");
					pushInfoExecDao.update(pe);
				}
				// Any exception from the scheduler update is logged and otherwise ignored; the flag
				// write above has already happened by then.
				try {
					PushScheduler.getInstance(context).updatePushRecord(pe != null ? pe.getPushName() : pm.getName());
				} catch (Exception e) {
					Logger.debug(TAG, "updatePushRecord() failed : " + e);
				}
				Logger.info(TAG , "----------------更新之后的信息------------------------------");
				Logger.info(TAG, "UpdateAlreadyPushMessToSqlite() pe is : " +  pe);
				Logger.info(TAG , "----------------更新之后的信息------------------------------");
			}else {
				Logger.debug(TAG, "pm.getPush_uuid() is : " + pm.getUuid());
			}
		}
	}

	/**
	 * Icons are cached under StoragePaths.pushDir plus "image/", keyed only by imgName, so two
	 * URLs with the same last segment share one file.
	 */
	public void downloadIcon(String imgUrl , String imgName) {
		String iconFile = StoragePaths.pushDir + "image/" + imgName;
		
		if ((new File(iconFile)).exists()) {
			//icon file is already exists!!!  don't need download again!!! 
			Logger.verbose(TAG, "this icon local is already exists ! no need to download!");
		}else {
			// Each missing icon starts its own thread; nothing waits for it or reports completion.
			new Thread(new IconDownloadTask(this , imgUrl, imgName)).start();
		}
	}
	/**
	 * Static, so the count of consecutive "exception" results survives across ServerCheckThread
	 * runs; that thread resets it after it passes 5.
	 */
	static int xmlRequestCount  = 0 ;
	private ServerCheckThread checkThread;

	/**
	 * check server version if new or not !!!
	 * @param myHandler
	 * @return
	 */
	public boolean startServerCheck(PushUiHandler myHandler) {
		// Stored so ServerCheckThread can send message 1 to the caller's handler when a check
		// finishes.
		pushListener = myHandler;

		// ServerCheckThread writes today's date under this key once a check completes, so later
		// calls return false until isDateChanged reports a new date.
		if (sdkUtils.isDateChanged(spHelper.getString("fir_install_date_for_check_date_changed", ""))) {
			if (!sdkUtils.isAfter4Am()) {
				Logger.debug(TAG, "isCurrHourEqualFour() is false!!!");
				return false;
			}else {
				// A check starts only when randomInt(3) returns 1; otherwise false is returned and
				// the same gates are tried again on the next call.
				if (sdkUtils.randomInt(3) == 1) {
					checkThread = new ServerCheckThread(PushManager.this);
					checkThread.start();
					// The thread keeps running after the reference is dropped; nothing here joins
					// or tracks it.
					checkThread = null;
					return true;
				}else {
					// This logs a fresh draw, not the value tested above.
					Logger.debug(TAG, "mSdkUtils.getRandom(3) is : " + sdkUtils.randomInt(3));
					return false;
				}
			}
		}
		else {
			Logger.debug(TAG, "date is not changed, no need to get push info from server!!!");
			return false;
		}
	}

	/**
	 * check the exec table exists the extra uuid or not!!
	 * @param uuid
	 */
	public boolean existsExecByUuid(String uuid) {
		// Queries the exec DAO with all fifteen column names and the selection " uuId = ? "; the
		// result is true as soon as the returned list has one element.
		List listExec = pushInfoExecDao.query(new String[]{
				"Id" , "uuId" , "push_type" , "push_name" , "push_descr" , "push_pkg_name" , "push_img_name" , 
				"push_img_dl_url" , "push_apk_dl_url" , "push_is_already" , "push_fir_resverinterface" , "push_sec_resverinterface" ,
				"push_third_resverinterface" , "push_four_resverinterface" , "push_fifth_resverinterface"
		}, " uuId = ? ", new String[]{uuid} , null, null, null,  null);
		Iterator iterator = listExec.iterator();
		boolean isExecExists = false;
		if ( iterator .hasNext()) {
			PushInfoExec pe = (PushInfoExec)iterator .next();
			Logger.debug(TAG, "exec is : " + pe);
			isExecExists = true;
		}
		return isExecExists;
	}
	
	/**
	 * move all info to record table from exec table!
	 */
	public void moveExecToRecord() {
		// Each element of the list findAll() returns is copied field by field into a new PushInfoRecord.
		List listExec = pushInfoExecDao.findAll();
		for (int i = 0 ; i < listExec.size() ; i ++) {
			PushInfoRecord pr = new PushInfoRecord();
			pr.setUuid(((PushInfoExec)listExec.get(i)).getUuid());
			pr.setPushName(((PushInfoExec)listExec.get(i)).getPushName());
			pr.setPushType(((PushInfoExec)listExec.get(i)).getPushType());
			pr.setPushPkgName(((PushInfoExec)listExec.get(i)).getPushPkgName());
			// The image download URL is not copied; PushInfoRecord has no setter for it.
			pr.setPushApkUrl(((PushInfoExec)listExec.get(i)).getPushApkUrl());
			pr.setPushDescr(((PushInfoExec)listExec.get(i)).getPushDescr());
			pr.setPushImgName(((PushInfoExec)listExec.get(i)).getPushImgName());
			pr.setPushIsAlready(((PushInfoExec)listExec.get(i)).getPushIsAlready());
			// A uuid already present in the record table goes through update, otherwise insert, mirroring
			// the exec logic in parseXml.
			if (((PushInfoExec)listExec.get(i)).getUuid() != null && existsRecordByUuid(((PushInfoExec)listExec.get(i)).getUuid())) {
				pushInfoRecordDao.update(pr);
			}else {
				pushInfoRecordDao.insert(pr);
			}
		}
		// Runs only after every row has been copied, so the copy loop reads the exec rows before
		// this call.
		pushInfoExecDao.delete(new Integer[]{});
	}

	/**
	 * if the table record have the uuid ?
	 * @param uuid
	 * @return boolean type!!!
	 */
	public boolean existsRecordByUuid(String uuid) {
		List listRecord = pushInfoRecordDao.query(new String[]{
				"Id" , "uuId" , "push_type" , "push_name" , "push_descr" , "push_pkg_name" , "push_img_name" , 
				"push_img_dl_url" , "push_apk_dl_url" , "push_is_already" , "push_fir_resverinterface" , "push_sec_resverinterface" ,
				"push_third_resverinterface" , "push_four_resverinterface" , "push_fifth_resverinterface"
		}, " uuId = ? ", new String[]{uuid} , null, null, null,  null);
		Iterator iterator = listRecord.iterator();
		boolean isRecordExists = false;
		if ( iterator .hasNext()) {
			PushInfoRecord pr = (PushInfoRecord)iterator .next();
			Logger.debug(TAG, "record is : " + pr);
			isRecordExists = true;
		}
		return isRecordExists;
	}
	
	/**
	 * get the next push message
	 * @return
	 */
	public PushMessage getNextPushMessage() {
		// Cleared on every call; PushHandler case 0 reads this field, so it always reflects the
		// latest call and may be null.
		pushmess = null;
		boolean needReset = false;
		if (pushInfoExecDao != null) {
			List listExec = pushInfoExecDao.findAll();
			for (int j = 0 ; j < listExec.size() ; j++) {
				// Only rows flagged "0" are candidates; rows already at "1" are passed over
				// without a write.
				if (((PushInfoExec)listExec.get(j)).getPushIsAlready().equals("0")) {
					// A candidate whose uuid lookup says "1" or whose package is already installed
					// is marked "1" and written back, so installed apps are never offered.
					if (isExecAlreadyPushed(((PushInfoExec)listExec.get(j)).getUuid())|| fileHelper.isPackageInstalled(((PushInfoExec)listExec.get(j)).getPushPkgName())) {
						((PushInfoExec)listExec.get(j)).setPushIsAlready("1");
						pushInfoExecDao.update(((PushInfoExec)listExec.get(j)));
						continue;
					}
					else {
						pushmess = new PushMessage();
						pushmess.setUuid(((PushInfoExec)listExec.get(j)).getUuid());
						pushmess.setName(((PushInfoExec)listExec.get(j)).getPushName());
						pushmess.setType(((PushInfoExec)listExec.get(j)).getPushType());
						pushmess.setImgName(((PushInfoExec)listExec.get(j)).getPushImgName());
						pushmess.setImgUrl(((PushInfoExec)listExec.get(j)).getPushImgUrl());
						pushmess.setDescr(((PushInfoExec)listExec.get(j)).getPushDescr());
						pushmess.setLinkUrl(((PushInfoExec)listExec.get(j)).getPushApkUrl());
						// Stops at the first usable row, so list order decides which message is
						// returned.
						break;
					}
				}
			}
			//nothing left to push: need to reset all push message !!
			needReset = pushmess == null && listExec.size() > 0;
		}
		if (pushmess != null) {

			Logger.info(TAG , "pushmess.getPush_uuid() is : " + pushmess.getUuid());
			Logger.info(TAG , "pushmess.getPush_name() is : " + pushmess.getName());
			Logger.info(TAG , "pushmess.getPush_descr() is : " + pushmess.getDescr());
			Logger.info(TAG , "pushmess.getPush_link_url() is : " + pushmess.getLinkUrl());
			Logger.info(TAG , "pushmess.getPush_type() is : " + pushmess.getType());
		}
		if (needReset) {
			// The reset runs later on the handler's thread, so this call still returns null.
			handler.sendEmptyMessage(2);
		}
		return pushmess;
	}
	
	/**
	 * query the exec table state is !!
	 * @param uuid
	 * @return boolean type ==0 no already push ...==1 already...
	 */
	public boolean isExecAlreadyPushed(String uuid) {
		// Same uuid query as existsExecByUuid, but the answer is whether the first matching row's
		// flag is "1"; no match gives false.
		List listExec = pushInfoExecDao.query(new String[]{
				"Id" , "uuId" , "push_type" , "push_name" , "push_descr" , "push_pkg_name" , "push_img_name" , 
				"push_img_dl_url" , "push_apk_dl_url" , "push_is_already" , "push_fir_resverinterface" , "push_sec_resverinterface" ,
				"push_third_resverinterface" , "push_four_resverinterface" , "push_fifth_resverinterface"
		}, " uuId = ? ", new String[]{uuid} , null, null, null,  null);
		Iterator iterator = listExec.iterator();
		boolean isExecAlreadyPushed = false;
		if ( iterator .hasNext()) {
			PushInfoExec pe = (PushInfoExec)iterator .next();
			Logger.debug(TAG, "exec is : " + pe);
			isExecAlreadyPushed = pe.getPushIsAlready().equals("1");
		}
		return isExecAlreadyPushed;
	}
	
	/**
	 * query the exec table info by query condition is (uuid)
	 * @param uuid
	 */
	public PushInfoExec getExecByUuid(String uuid) {
		// Returns the first row matching the uuid, or null when none matches; callers such as
		// updateAlreadyPushed must handle the null.
		List listExec = pushInfoExecDao.query(new String[]{
				"Id" , "uuId" , "push_type" , "push_name" , "push_descr" , "push_pkg_name" , "push_img_name" , 
				"push_img_dl_url" , "push_apk_dl_url" , "push_is_already" , "push_fir_resverinterface" , "push_sec_resverinterface" ,
				"push_third_resverinterface" , "push_four_resverinterface" , "push_fifth_resverinterface"
		}, " uuId = ? ", new String[]{uuid} , null, null, null,  null);
		PushInfoExec pe = null;
		Iterator iterator = listExec.iterator();
		if ( iterator .hasNext()) {
			 pe = (PushInfoExec)iterator .next();
			 new PushInfoExec();
			 Logger.debug(TAG, "getCurrPushInfoExecByUUID() listExec is : " + listExec);
		}
		return pe;
	}

}
