/*
 * Creates and opens the app's local SQLite file "timehelper.db". The file holds the address and
 * clean_type tables that the data-access helpers query. On first creation it seeds clean_type with
 * six room types.
 */
package com.example.houseworkhelper.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库帮助类
 * */
public class TimeHelperDataHelper extends SQLiteOpenHelper {
	
	private static final String NAME = "timehelper.db";
	/**
	 * onCreate runs only when the database file does not exist yet. onUpgrade is empty, so raising
	 * this number would not change existing tables.
	 */
	private static final int VERSION = 1;

	public TimeHelperDataHelper(Context context) {
		super(context, NAME, null, VERSION);
	}

	// 数据库首次创建时调用，创建所需数据表
	//初次安装之前先要初始化数据库表
	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS keeps these statements from failing if a table is already there.
		db.execSQL("CREATE TABLE IF NOT EXISTS address ("
				+ "aid integer primary key autoincrement,"
				+ "address varchar(100),isdefault integer,addtime date)");
		db.execSQL("CREATE TABLE IF NOT EXISTS clean_type ("
				+ "tid integer primary key autoincrement,"
				+ "room_num varchar(100),price number)");
		
		//初始化数据
		db.execSQL("insert into clean_type(tid,room_num,price) values(2201,'一居室',20)");
		// The seeded tids run from 2201 to 2206, each with price 20. With AUTOINCREMENT, the next
		// row inserted without a tid gets 2207.
		db.execSQL("insert into clean_type(tid,room_num,price) values(2202,'二居室',20)");
		db.execSQL("insert into clean_type(tid,room_num,price) values(2203,'三居室',20)");
		db.execSQL("insert into clean_type(tid,room_num,price) values(2204,'四居室',20)");
		db.execSQL("insert into clean_type(tid,room_num,price) values(2205,'五居室',20)");
		db.execSQL("insert into clean_type(tid,room_num,price) values(2206,'复式两房',20)");

	}

	/**
	 * An empty body means a version bump keeps the old tables and data as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
