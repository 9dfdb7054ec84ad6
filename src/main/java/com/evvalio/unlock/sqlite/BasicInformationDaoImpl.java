/*
 * DAO for basic-information rows; passes its helper and row class unchanged to BaseDaoImpl.
 */
package com.evvalio.unlock.sqlite;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * 基本信息 结构
 * 
 * */
public class BasicInformationDaoImpl extends BaseDaoImpl{

	public BasicInformationDaoImpl(	SQLiteOpenHelper sqLiteOpenHelper, Class<?> clazz) 
	{
		super(sqLiteOpenHelper, clazz);
	}
}
