/*
 * Opens the SQLite database used by the DAOs. A fresh install creates both the message and the
 * banner table in onCreate, while an upgrade to version 2 goes through onUpgrade, which creates
 * only the banner table.
 */
package com.android.yzloan.appstate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "yzloan.db";
	private static final int DATABASE_VERSION = 2;

	public AppDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		MessageDao.createTable(db);
		BannerDao.createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(newVersion == 2) {
			BannerDao.createTable(db);
		}
		
	}

}
