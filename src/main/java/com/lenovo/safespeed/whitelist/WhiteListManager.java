/*
 * Builds and persists the app whitelist in the ApplicationsInfo table, where each row pairs a
 * package name with a state of 0 (unprotected) or 1 (protected). The table is seeded once from
 * launcher apps, and apps on the DemandAppManager keep-alive lists start protected. After that,
 * single installs add rows and user edits are upserted. getWhiteListApplicationInfo joins
 * installed launcher apps with the state 1 rows to build WhiteListItem objects, which
 * filterWhiteListApplicationInfo splits by flag. Each database method opens and closes its own
 * helper, so nothing is held between calls.
 */
package com.lenovo.safespeed.whitelist;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Log;

import com.lenovo.safespeed.db.PerformanceDatabaseHelper;
import com.lenovo.safespeed.util.AppCategory;
import com.lenovo.safespeed.util.DemandAppManager;
import com.lenovo.safespeed.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WhiteListManager {

	private Context mContext;
	private final static String TAG = "DataLayerManager";
	// Protected items first, otherwise keeps the original order.
	private static final Comparator MY_SORT_PROTECTED = new Comparator<WhiteListItem>() {
		@Override
		public int compare(WhiteListItem object1, WhiteListItem object2) {
			// Any two items of the same kind compare as 0, and Collections.sort is stable, so
			// order inside each group is kept; e.g. states [0,1,0,1] become [1,1,0,0].
			if( object1.getState() == WhiteListItem.APP_PROTECTED && object2.getState() == WhiteListItem.APP_PROTECTED){
				return 0;
			}
			if(object1.getState() == WhiteListItem.APP_PROTECTED){
				return -1;
			}
			if(object2.getState() == WhiteListItem.APP_PROTECTED){
				return 1;
			}
			return 0;
		}
	};

	public WhiteListManager(Context context) {
		mContext = context;
	}

	/**
	 * Counts every row whatever its state; insertWhiteListDatabase treats a count of 0 as the
	 * signal to seed the whole table.
	 */
	private int getWhiteListDatabaseCount() {
	    PerformanceDatabaseHelper helper = new PerformanceDatabaseHelper(mContext);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM ApplicationsInfo", null);
		int count = 0;
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		db.close();
		helper.close();
		return count;
	}

    /**
     * @param allList
     *            all items
     * @param appFlag
     *            flag the returned items must have
     * @return the matching items, protected ones first
     */
	public ArrayList filterWhiteListApplicationInfo(ArrayList allList,
			int appFlag) {
		// Keeps items whose flag equals appFlag, e.g. APP_SYSTEM keeps only items whose
		// ApplicationInfo had FLAG_SYSTEM set; the input list is not modified.
		ArrayList finalList = new ArrayList();
		Iterator iter = allList.iterator();
		while (iter.hasNext()) {
			WhiteListItem whiteListItem = (WhiteListItem) iter.next();
			if (whiteListItem.getFlag() == appFlag) {
				finalList.add(whiteListItem);
			}
		}
		Collections.sort(finalList, MY_SORT_PROTECTED);
		return finalList;
	}

	/**
	 * Concatenates the demand keep-alive list with the suggested one; packages present in both
	 * appear twice.
	 */
	public ArrayList getDemandSuggestWhiteList() {
		ArrayList list = new ArrayList();
        ArrayList notKillDemandList = DemandAppManager.getWhiteListNotKill(mContext);
        ArrayList notKillSuggestList = DemandAppManager.getWhiteListSuggestNotKill();
        list.addAll(notKillDemandList);
        list.addAll(notKillSuggestList);
        // addAll has already copied the element references into list, so clearing the two source
        // lists does not empty the result.
        notKillDemandList.clear();
        notKillSuggestList.clear();
        return list;
	}

	/**
	 * Returns the package names of rows stored with state 1, in cursor order; an empty table or no
	 * protected row yields an empty list.
	 */
	public ArrayList getUserWhiteList(Context context) {
	    ArrayList list = new ArrayList();
        PerformanceDatabaseHelper helper = new PerformanceDatabaseHelper(mContext);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM ApplicationsInfo WHERE state = 1", null);
        if (cursor != null) {
            // moveToFirst is only called when rows exist, so the do-while never reads from an
            // empty cursor.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String packageName = cursor.getString(cursor.getColumnIndex("pkgName"));
                    list.add(packageName);
                } while(cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();
        helper.close();
        return list;
	}

	/**
	 * Builds one WhiteListItem per installed app that is in the launcher list and not in the
	 * high-level keep list, so apps on that keep list are never offered here.
	 */
	public ArrayList getWhiteListApplicationInfo() {
		ArrayList list = new ArrayList();
		WhiteListItem whiteListItem = null;
		List<ApplicationInfo> installedPackagesList = null;
		PackageManager pm = null;
		String appName = null;
		String pkgName = null;
		int flag = 0;
		int state = WhiteListItem.APP_NONPROTECTED;
		Bitmap appIcon = null;
		
		pm = mContext.getPackageManager();
		installedPackagesList = pm.getInstalledApplications(0);
        AppCategory categoryPkg = new AppCategory(mContext);
        ArrayList launcherList = categoryPkg.getInstalledAppInLauncher();
        ArrayList notKillList = DemandAppManager.getLenovoHighLevelPkg(mContext);
        ArrayList userList = getUserWhiteList(mContext);
		for (ApplicationInfo installedPackages : installedPackagesList) {
			pkgName = installedPackages.packageName;
	        if(launcherList.contains(pkgName) && !notKillList.contains(pkgName)){
    			// Appending an empty string turns the CharSequence label into a String.
    			appName = installedPackages.loadLabel(pm) + "";
    			appIcon = Utils.drawableToBitmap(installedPackages.loadIcon(pm));
    			// Example: an app whose flags include FLAG_SYSTEM gets APP_SYSTEM (1); any other
    			// app gets APP_3PARTY (0).
    			flag = ((installedPackages.flags & ApplicationInfo.FLAG_SYSTEM) > 0) ?
    					WhiteListItem.APP_SYSTEM : WhiteListItem.APP_3PARTY;
    			// Protected only if the table holds a state 1 row for the package; an app with no
    			// row counts as unprotected.
    			state = (userList.contains(pkgName) ?
                        WhiteListItem.APP_PROTECTED : WhiteListItem.APP_NONPROTECTED);
    			whiteListItem = new WhiteListItem(pkgName, flag, state);
    			whiteListItem.setLableAndIcon(appName, appIcon);
    			list.add(whiteListItem);
	        }
		}
		return list;
	}
	
	/**
	 * Initialize local WhiteList database.
	 * State default state.
	 * 0-unprotected state
	 * 1-protected state
	 */
	public void initWhiteListDatabase() {
		Log.i(TAG, System.currentTimeMillis() + "---> initWhiteListDatabase");
		PerformanceDatabaseHelper helper = new PerformanceDatabaseHelper(mContext);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM ApplicationsInfo", null);
		if (cursor != null) {
			// Seeding happens only on an empty table, so a second call changes nothing. Only
			// launcher apps get a row; those on either keep-alive list start at state 1, the rest
			// at 0.
			if (cursor.getCount() == 0) {
				Log.i(TAG, System.currentTimeMillis() + "---> initWhiteListDatabase...cursor.getCount() == 0");
				// All inserts share one transaction, committed because setTransactionSuccessful
				// runs before endTransaction.
				db.beginTransaction();
				ArrayList whiteList = DemandAppManager.getWhiteListSuggestNotKill();
				ArrayList notKillDemandList = DemandAppManager.getWhiteListNotKill(mContext);
		        AppCategory categoryPkg = new AppCategory(mContext);
		        ArrayList launcherList = categoryPkg.getInstalledAppInLauncher();
				List<ApplicationInfo> packagesList = mContext.getPackageManager().getInstalledApplications(0);
				for (ApplicationInfo packageInfo : packagesList) {
		            String packageName = packageInfo.packageName;
			        if(launcherList.contains(packageName)){
    					int state = 0;
				    	if (whiteList.contains(packageName) || notKillDemandList.contains(packageName)) {
				    		state = 1;
				    	}
				    	ContentValues values = new ContentValues();
				    	values.put("pkgName", packageName);
				    	values.put("state", state);
				    	db.insert("ApplicationsInfo", null, values);
			        }
				}
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			cursor.close();
		}
		db.close();
		helper.close();
	}
	
	/**
	 * Add a row for the given package to local database,
	 * or initialize the database if it is empty.
	 * @param pkgName package name to add.
	 */
	public void insertWhiteListDatabase(String pkgName) {
		Log.i(TAG, System.currentTimeMillis() + "---> insertApplication");

		// On an empty table the full seeding runs instead, and pkgName gets a row only if it is a
		// launcher app. Otherwise one row is added with state 1 if the package is on either
		// keep-alive list, else 0.
		if (getWhiteListDatabaseCount() == 0) {
			initWhiteListDatabase();
		} else {
    		int state = 0;
			ArrayList whiteList = DemandAppManager.getWhiteListSuggestNotKill();
			ArrayList notKillDemandList = DemandAppManager.getWhiteListNotKill(mContext);
	    	if(whiteList.contains(pkgName) || notKillDemandList.contains(pkgName)) {
	    		state = 1;
	    	}
			PerformanceDatabaseHelper helper = new PerformanceDatabaseHelper(mContext);
	    	SQLiteDatabase db = helper.getWritableDatabase();
	    	db.beginTransaction();
	    	// If insert throws, endTransaction in finally runs without the success mark, so the
	    	// transaction is rolled back.
	    	try {
	    	    ContentValues values = new ContentValues();
	            values.put("pkgName", pkgName);
	            values.put("state", state);
	            db.insert("ApplicationsInfo", null, values);
	    	    db.setTransactionSuccessful();
	        } finally {
	        	db.endTransaction();
	        }
	    	db.close();
	    	helper.close();
		}
	}
	
	/**
	 * Update local database.
	 * @param hashMap new WhiteList setting to be save to local database.
	 */
	public void updateWhiteListDatabase(HashMap hashMap) {
		// Each map key is a package name and each value an int array whose element 0 is the new
		// state. All changes commit together, or roll back if an exception escapes the loop.
		PerformanceDatabaseHelper helper = new PerformanceDatabaseHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
    		Iterator iter = hashMap.entrySet().iterator();
    	    while(iter.hasNext()) {
    	        Map.Entry entry = (Map.Entry)iter.next();
    	        ContentValues values = new ContentValues();
    	        values.put("pkgName", (String)entry.getKey());
    	        values.put("state", ((int[])entry.getValue())[0]);
            	// update returns the number of matched rows; 0 means the package has no row yet,
            	// so it is inserted, making the loop an upsert.
            	if (db.update("ApplicationsInfo", values, "pkgName=?", new String[] { (String)entry.getKey() }) == 0) {
					db.insert("ApplicationsInfo", null, values);
    		    }
    	    }
        	db.setTransactionSuccessful();
        } finally {
        	db.endTransaction();
        }
	    db.close();
	    helper.close();
	}
}
