/*
 * DAO for attribute rows; passes its helper and row class unchanged to BaseDaoImpl.
 */
package com.evvalio.unlock.sqlite;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * 属性 结构
 * 
 * */
public class AttributeStructureDaoImpl extends BaseDaoImpl{

	public AttributeStructureDaoImpl(	SQLiteOpenHelper sqLiteOpenHelper, Class<?> clazz) 
	{
		super(sqLiteOpenHelper, clazz);
	}
}
