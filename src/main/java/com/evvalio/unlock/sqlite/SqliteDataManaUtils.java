/*
 * Keeps one shared DBHelper and two DAOs over it, one for basic-information rows and one for
 * key/value attribute rows. The constructor creates all three at once, and getInstance hands out a
 * single lazily created instance. Insert, DeleteByID, Update and GetObjByID route to a DAO by the
 * int tableType. The lookup helpers either scan the list from the DAO's no-argument find() or pass
 * a "column = ?" selection to its parameterised find(). Debug logging in the lookups is off until
 * OpenDebug(true) is called.
 */
package com.evvalio.unlock.sqlite;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class SqliteDataManaUtils {
	private static final String TAG = SqliteDataManaUtils.class.getName();
	/**
	 * Gates the extra Log.e calls in the lookup loops; false by default.
	 */
	private boolean __DEBUG__ = false;

	private Context mContext;
	private DBHelper mMyDBHelper = null;
	/**
	 * The instance returned by getInstance; being public and static, other code can also read or
	 * replace it directly.
	 */
	public static SqliteDataManaUtils mSqliteDataManaUtils;

	private BasicInformationDaoImpl mBasicInformationDaoImpl;
	private AttributeStructureDaoImpl mAttributeStructureDaoImpl;
	/**
	 * 基本信息表 id/ 约定id / 中文名称 / 英文名称 /日文名称/预置与否 / 用户体验 类型
	 */

	public static final int TABLE_TYPE_BASIC_INFO = 0;
	/**
	 * Values for the tableType argument of Insert, DeleteByID, Update and GetObjByID; any other
	 * int makes those methods do nothing, or return null.
	 */
	public static final int TABLE_TYPE_ATTR_INFO = 1;
	/**
	 * Leading marker stripped from ConIdName values and from the argument before the ForDown
	 * lookups compare them.
	 */
	public static final String PREFIX="↓";
	
	public SqliteDataManaUtils(Context context) {
        this.mContext=context;
		InitSqliteData();
	}

	/**
	 * Open debug log
	 * */
	public void OpenDebug(boolean openDebug) {
		this.__DEBUG__ = openDebug;
	}

	/**
	 * Only the first call's context is used; later calls return the same object and ignore their
	 * argument.
	 */
	public static synchronized SqliteDataManaUtils getInstance(Context context) {
		if (mSqliteDataManaUtils == null) {
			mSqliteDataManaUtils = new SqliteDataManaUtils(context);
		}
		return mSqliteDataManaUtils;
	}

	/**
	 * Both DAOs get the same helper. Calling this again replaces the helper and DAOs with new
	 * ones.
	 */
	public void InitSqliteData() {
		mMyDBHelper = new DBHelper(mContext);
		mBasicInformationDaoImpl = new BasicInformationDaoImpl(mMyDBHelper,
				BasicInformationObj.class);

		mAttributeStructureDaoImpl = new AttributeStructureDaoImpl(mMyDBHelper,
				AttributeStructureObj.class);

	}

	/**
	 * obj must be of the class that matches tableType, or the cast throws ClassCastException.
	 */
	public void Insert(Object obj, int tableType) {
		switch (tableType) {
		case TABLE_TYPE_BASIC_INFO:
			if (mBasicInformationDaoImpl != null) {
				mBasicInformationDaoImpl.insert((BasicInformationObj) obj);
			} else {
				Log.e(TAG,
						"Insert() mBasicInformationDaoImpl is : null");
			}
			break;
		case TABLE_TYPE_ATTR_INFO:
			if (mAttributeStructureDaoImpl != null) {
				mAttributeStructureDaoImpl.insert((AttributeStructureObj) obj);
			} else {
				Log.e(TAG,
						"Insert() mAttributeStructureDaoImpl is : null");
			}
			break;
		}
	}

	public void DeleteByID(int id, int tableType) {
		switch (tableType) {
		case TABLE_TYPE_BASIC_INFO:
			if (mBasicInformationDaoImpl != null) {
				mBasicInformationDaoImpl.delete(id);
			} else {
				Log.e(TAG,
						"DeleteByID() mBasicInformationDaoImpl is : null");
			}
			break;
		case TABLE_TYPE_ATTR_INFO:
			if (mAttributeStructureDaoImpl != null) {
				mAttributeStructureDaoImpl.delete(id);
			} else {
				Log.e(TAG,
						"DeleteByID() mAttributeStructureDaoImpl is : null");
			}
			break;
		}
	}

	public void Update(Object obj, int tableType) {
		switch (tableType) {
		case TABLE_TYPE_BASIC_INFO:
			if (mBasicInformationDaoImpl != null) {
				mBasicInformationDaoImpl.update((BasicInformationObj) obj);
			} else {
				Log.e(TAG,
						"Update() mBasicInformationDaoImpl is : null");
			}
			break;
		case TABLE_TYPE_ATTR_INFO:
			if (mAttributeStructureDaoImpl != null) {
				mAttributeStructureDaoImpl.update((AttributeStructureObj) obj);
			} else {
				Log.e(TAG,
						"Update() mAttributeStructureDaoImpl is : null");
			}

			break;
		}
	}

	/**
	 * The object created before the DAO call is discarded; the method returns whatever get(id)
	 * yields, cast to the row class.
	 */
	public Object GetObjByID(int id, int tableType) {
		switch (tableType) {
		case TABLE_TYPE_BASIC_INFO:
			if (mBasicInformationDaoImpl != null) {
				BasicInformationObj basicInformationObj = new BasicInformationObj();
				basicInformationObj = (BasicInformationObj) mBasicInformationDaoImpl
						.get(id);
				return basicInformationObj;
			} else {
				Log.e(TAG,
						"GetObjByID() mBasicInformationDaoImpl is : null");
				return null;
			}
		case TABLE_TYPE_ATTR_INFO:
			if (mAttributeStructureDaoImpl != null) {
				AttributeStructureObj attributeStructureObj = new AttributeStructureObj();
				attributeStructureObj = (AttributeStructureObj) mAttributeStructureDaoImpl
						.get(id);
				return attributeStructureObj;
			} else {
				Log.e(TAG,
						"GetObjByID() mAttributeStructureDaoImpl is : null");
				return null;
			}
		}

		return null;
	}

	/**
	 * Returns true at the first row whose ConIdName equals ConId exactly, and false when the list
	 * is empty or nothing matches.
	 */
	public boolean ExistKeyFromBasicTable(String ConId) {
		List<BasicInformationObj> list2;
		list2 = mBasicInformationDaoImpl.find();
		for (BasicInformationObj temp_BasicInformationObj : list2) {
			if (__DEBUG__) {
				Log.e(TAG, "ConId is : " + ConId);
				Log.e(TAG, "list2:" + temp_BasicInformationObj);
			}
			if (temp_BasicInformationObj.getConIdName().equals(ConId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the id of the first row whose ConIdName equals ConId exactly, and -1 when the list
	 * is empty or nothing matches.
	 */
	public int ExistKeyFromBasicTable2(String ConId) {
		List<BasicInformationObj> list2;
		list2 = mBasicInformationDaoImpl.find();
		for (BasicInformationObj temp_BasicInformationObj : list2) {
			if (__DEBUG__) {
				Log.e(TAG, "ConId is : " + ConId);
				Log.e(TAG, "list2:" + temp_BasicInformationObj);
			}
			if (ConId.equals(temp_BasicInformationObj.getConIdName())) {
				return temp_BasicInformationObj.getId();
			}
		}
		return -1;
	}

	/**
	 * A prefixed name keeps only the text between the first and second PREFIX. Example: row name
	 * "↓abc" splits to ["", "abc"], so str is "abc". Argument "↓abc" becomes str2 "abc", they are
	 * equal, and that row's id is returned. If nothing matches, -1 is returned.
	 */
	public int ExistKeyFromBasicTableForDown(String ConId) {
		List<BasicInformationObj> list2;
		list2 = mBasicInformationDaoImpl.find();
		// Set only when a row's name carries PREFIX, and not reset between rows.
		String str="";
		String str2=ConId;
		for (BasicInformationObj temp_BasicInformationObj : list2) {
			if (__DEBUG__) {
				Log.e(TAG, "ConId is : " + str2);
				Log.e(TAG, "list2:" + temp_BasicInformationObj);
			}
			
			if (temp_BasicInformationObj.getConIdName().startsWith(PREFIX)) {
				str = temp_BasicInformationObj.getConIdName().split(PREFIX)[1];
			}
			if(str2.startsWith(PREFIX))
			{
				// Since str2 is overwritten here, the prefix is stripped at most once across the
				// loop.
				str2 = str2.split(PREFIX)[1];
			}
			if (str.equals(str2)) {
				return temp_BasicInformationObj.getId();
			}
		}
		return -1;
	}

	/**
	 * Uses the same prefix-stripping match as ExistKeyFromBasicTableForDown, but returns the
	 * matching row itself, or null.
	 */
	public BasicInformationObj ExistKeyFromBasicTableForDown2(String ConId) {
		List<BasicInformationObj> list2;
		list2 = mBasicInformationDaoImpl.find();
		String str="";
		String str2=ConId;
		for (BasicInformationObj temp_BasicInformationObj : list2) {
			if (__DEBUG__) {
				Log.e(TAG, "ConId is : " + str2);
				Log.e(TAG, "list2:" + temp_BasicInformationObj);
			}
			
			if (temp_BasicInformationObj.getConIdName().startsWith(PREFIX)) {
				str = temp_BasicInformationObj.getConIdName().split(PREFIX)[1];
			}
			if(str2.startsWith(PREFIX))
			{
				str2 = str2.split(PREFIX)[1];
			}
			if (str.equals(str2)) {
				return temp_BasicInformationObj;
			}
		}
		return null;
	}
	
	/**
	 * Asks the DAO for the listed columns of rows where ConIdName equals ConId, using a bound
	 * parameter. It returns the first row in the result, or null if none comes back. The column
	 * names must stay in step with BasicInformationObj's fields.
	 */
	public BasicInformationObj BasicTableGetObjByConID(String ConId) {
		List<BasicInformationObj> list2 = mBasicInformationDaoImpl.find(
				new String[] { "id", "ConIdName", "ZhName", "EnName", "JpName",
						"Version", "PresetFlag", "PackageName", "UxType",
						"DiyShareUrl", "DiyProductName",
						"DiyCurrlockTaskid", "DownloadState",
						"DownloadPercent", "DownloadApkName",
						"DownloadApkUrl", "DownloadApkPath",
						"DownloadFileSize", "ReserveInterfaceFir",
						"ReserveInterfaceSec", "ReserveInterfaceThird",
						"ReserveInterfaceFour", "ReserveInterfaceFifth" }, " ConIdName = ? ",
				new String[] { ConId }, null, null, null, null);
		for (BasicInformationObj temp_BasicInformationObj : list2) {
			if (__DEBUG__) {
				Log.e(TAG, "ConId is : " + ConId);
				Log.e(TAG, "list2:" + temp_BasicInformationObj);
			}
			return temp_BasicInformationObj;
		}

		return null;
	}

	/**
	 * Matches in memory instead of through a selection. Calling equals on ConId lets rows with a
	 * null ConIdName pass, but a null ConId throws.
	 */
	public BasicInformationObj BasicTableGetObjByConID2(String ConId) {
		List<BasicInformationObj> list2 = mBasicInformationDaoImpl.find();
		for (BasicInformationObj temp_BasicInformationObj : list2) {
			if (__DEBUG__) {
				Log.e(TAG, "ConId is : " + ConId);
				Log.e(TAG, "list2:" + temp_BasicInformationObj);
			}
			if (ConId.equals(temp_BasicInformationObj.getConIdName())) {
				return temp_BasicInformationObj;
			}
		}
		return null;
	}

	/**
	 * Returns true at the first row whose Key equals ConId exactly, and false otherwise.
	 */
	public boolean ExistKeyFromAttrTable(String ConId) {
		List<AttributeStructureObj> list2;
		list2 = mAttributeStructureDaoImpl.find();
		for (AttributeStructureObj attributeStructureObj : list2) {

			if (__DEBUG__) {
				Log.e(TAG, "ConId is : " + ConId);
				Log.e(TAG,
						"ExistKeyFromDownloadTable() attr:" + attributeStructureObj);
			}

			if (attributeStructureObj.getKey().equals(ConId)) {
				return true;
			}
		}
		return false;
	}

	public synchronized AttributeStructureDaoImpl getAttributeStructureDaoImpl() {
		return mAttributeStructureDaoImpl;
	}

	public void AttrTableInsert(AttributeStructureObj attributeStructureObj) {
		if (mAttributeStructureDaoImpl != null) {
			mAttributeStructureDaoImpl.insert(attributeStructureObj);
		} else {
			Log.e(TAG,
					"AttrTableInsert() mAttributeStructureDaoImpl is : null");
		}
	}

	/**
	 * Starts from the given default and replaces it with the Value of the first row whose Key
	 * equals key. The query runs outside the try, so its exceptions propagate. Exceptions inside
	 * the loop are swallowed, leaving the default or the value already found.
	 */
	public synchronized String AttrTableGetValueByKey(String key, String defaut) {
		String value = defaut;
		List<AttributeStructureObj> list2 = mAttributeStructureDaoImpl.find(
				new String[] { "id", "Key", "Value" }, " Key = ? ",
				new String[] { key }, null, null, null, null);
		try {
			for (AttributeStructureObj temp_AttributeStructureObj : list2) {
				if (__DEBUG__) {
					Log.e(TAG, "attr key is : "
							+ temp_AttributeStructureObj.getKey());
					Log.e(TAG, "attr value is : "
							+ temp_AttributeStructureObj.getValue());
				}
				if (temp_AttributeStructureObj.getKey().equals(key)) {
					value = temp_AttributeStructureObj.getValue();
					break;
				}
			}
		} catch (Exception e) {

		}
		return value;
	}

	/**
	 * Same query as AttrTableGetValueByKey, but returns the whole matching row, or null when no
	 * row matches.
	 */
	public AttributeStructureObj getAttributeStructureObjByKey(String key) {
		List<AttributeStructureObj> list2 = mAttributeStructureDaoImpl.find(
				new String[] { "id", "Key", "Value" }, " Key = ? ",
				new String[] { key }, null, null, null, null);
		for (AttributeStructureObj attributeStructureObj : list2) {
			if (attributeStructureObj.getKey().equals(key)) {
				return attributeStructureObj;
			}
		}
		return null;

	}

	/**
	 * The row to change is named by the explicit id rather than taken from the object.
	 */
	public void AttrTableUpdate(AttributeStructureObj attributeStructureObj, int id) {
		if (mAttributeStructureDaoImpl != null) {
			mAttributeStructureDaoImpl.update(attributeStructureObj, id);
		} else {
			Log.e(TAG,
					"AttrTableUpdate() mAttributeStructureDaoImpl is : null");
		}
	}

	public void AttrTableDeleteByID(int id) {
		if (mAttributeStructureDaoImpl != null) {
			mAttributeStructureDaoImpl.delete(id);
		} else {
			Log.e(TAG,
					"AttrTableDeleteByID() is : null");
		}
	}

	/**
	 * Exposes the DAO for queries this class does not wrap.
	 */
	public synchronized BasicInformationDaoImpl getBasicInformationDaoImpl() {
		return mBasicInformationDaoImpl;
	}

	public void BasicTableInsert(BasicInformationObj basicInformationObj) {
		if (mBasicInformationDaoImpl != null) {
			mBasicInformationDaoImpl.insert(basicInformationObj);
		} else {
			Log.e(TAG,
					"BasicTableInsert() mBasicInformationDaoImpl is : null");
		}
	}

	public void BasicTableUpdate(BasicInformationObj basicInformationObj, int id) {
		if (mBasicInformationDaoImpl != null) {
			mBasicInformationDaoImpl.update(basicInformationObj, id);
		} else {
			Log.e(TAG,
					"BasicTableUpdate() mBasicInformationDaoImpl is : null");
		}
	}

	/**
	 * Deletes the basic-information row with this id; logs an error and does nothing if the DAO
	 * has not been created.
	 */
	public void BasicTableDeleteByID(int id) {
		if (mBasicInformationDaoImpl != null) {
			mBasicInformationDaoImpl.delete(id);
		} else {
			Log.e(TAG,
					"BasicTableDeleteByID() mBasicInformationDaoImpl is : null");
		}
	}

}
