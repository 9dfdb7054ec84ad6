/*
 * Wraps the key/value attribute table of SqliteDataManaUtils behind one shared instance. Values
 * are read as strings, booleans or ints with caller-supplied defaults, and written with an
 * insert-or-update by key. Every read and write method is synchronized on the instance, so callers
 * that go through getInstance take turns. When the helper is null, writes do nothing, string and
 * int reads fall back to the default, and boolean reads return false.
 */
package com.evvalio.unlock.mysqlite;

import android.content.Context;
import android.util.Log;

import com.evvalio.config.AppConfig;
import com.evvalio.unlock.sqlite.AttributeStructureObj;
import com.evvalio.unlock.sqlite.SqliteDataManaUtils;

public class DataBaseInfoManager {
	private static final String TAG = "DataBaseInfoManager";
	private SqliteDataManaUtils mSqliteDataManaUtils;
	private Context mContext;
	/**
	 * Instance kept by getInstance; only the first caller's context is used, and contexts passed
	 * later are ignored.
	 */
	private static DataBaseInfoManager dbim = null;
	
	public DataBaseInfoManager(Context mContext){
		this.mContext = mContext;
		mSqliteDataManaUtils = SqliteDataManaUtils.getInstance(mContext);

	}
	
	public static DataBaseInfoManager getInstance(Context context){
		if(dbim==null)
			dbim = new DataBaseInfoManager(context);
		return dbim;
	}
	
	/**
	 * Fetches the helper again from SqliteDataManaUtils.getInstance only when the field is null.
	 */
	public SqliteDataManaUtils getSqliteDataManaUtils(){
		if(mSqliteDataManaUtils==null)
			mSqliteDataManaUtils = SqliteDataManaUtils.getInstance(mContext);	
		return mSqliteDataManaUtils;
	}
	
	/**
	 * Defaults to the empty string, while the one-argument getValueByKeyFromSqlite below defaults
	 * to "false".
	 */
	public String getValueKeyFromSqlite(String ky){
		return getValueByKeyFromSqlite(ky, "");
	}
	
	
	public String getValueByKeyFromSqlite(String ky){
		return getValueByKeyFromSqlite(ky, "false");
	}
	
	public synchronized String getValueByKeyFromSqlite(String ky, String defaultValue){
		String reString = defaultValue;
		if(mSqliteDataManaUtils != null){
			reString= mSqliteDataManaUtils.AttrTableGetValueByKey(ky, defaultValue);
		}
			
		return reString;
	}
	
	/**
	 * Yields true only when the stored value, or defaultValue if the lookup throws, is exactly
	 * "true" or "1"; "TRUE" or "yes" give false, and a null helper gives false whatever the
	 * default.
	 */
	public synchronized boolean getBoolValueByKeyFromSqlite(String ky, String defaultValue){
		boolean reBool =false;
		if(mSqliteDataManaUtils != null){
			String value = defaultValue;

			try {
				value = mSqliteDataManaUtils.AttrTableGetValueByKey(ky, defaultValue);
			} catch (Exception e) {
				//读取失败时使用默认值
			}
			if(value.equals("true")||value.equals("1"))
				reBool = true;
			else
				reBool =false;
		}
		return reBool;
	}
	
	/**
	 * The stored value or the default goes straight to Integer.parseInt, so a non-numeric string
	 * such as "" throws NumberFormatException to the caller.
	 */
	public synchronized int getIntValueByKeyFromSqlite(String ky, String defaultValue){
		String value = defaultValue;
		if(mSqliteDataManaUtils != null){
			value = mSqliteDataManaUtils.AttrTableGetValueByKey(ky, defaultValue);
		}	
		return Integer.parseInt(value);
	}
	
	/**
	 * Insert-or-update by key: an existing row keeps its id and takes the new value, and a key
	 * with no row gets a fresh row.
	 */
	public synchronized void updateValueByKeyToSqlite(String ky, String value){
		if(mSqliteDataManaUtils != null){
			//根据key和value内容更新表结构
			AttributeStructureObj attrr = mSqliteDataManaUtils.getAttributeStructureObjByKey(ky);
			if(AppConfig.DEBUG_SQLITE) Log.e(TAG, "attrr is : " + attrr);
			if(attrr ==null){
				attrr= new AttributeStructureObj();
				attrr.setKey(ky);
				attrr.setValue(value);
				
				mSqliteDataManaUtils.AttrTableInsert(attrr);
			}else{
				attrr.setValue(value);
				mSqliteDataManaUtils.AttrTableUpdate(attrr, attrr.getId());
			}
		}
	}
	
	/**
	 * Stores the boolean as "true" or "false" through String.valueOf, which
	 * getBoolValueByKeyFromSqlite reads back as true and false.
	 */
	public synchronized void updateValueByKeyToSqlite(String ky, boolean value){
		if(mSqliteDataManaUtils != null){
			//根据key和value内容更新表结构
			AttributeStructureObj attrr = mSqliteDataManaUtils.getAttributeStructureObjByKey(ky);
			if(AppConfig.DEBUG_SQLITE) Log.e(TAG, "attrr is : " + attrr);
			if(attrr ==null){
				attrr= new AttributeStructureObj();
				attrr.setKey(ky);
				attrr.setValue(String.valueOf(value));
				
				mSqliteDataManaUtils.AttrTableInsert(attrr);
			}else{
				attrr.setValue(String.valueOf(value));
				mSqliteDataManaUtils.AttrTableUpdate(attrr, attrr.getId());
			}
		}
	}
	
}
