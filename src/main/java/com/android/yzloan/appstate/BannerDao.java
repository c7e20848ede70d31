/*
 * Stores banner notices in an SQLite table and reads them back as Notice objects. Each method
 * opens the database through this object's own AppDbHelper and closes it before returning, so
 * calls never share an open connection. Rows are keyed by an autoincrement flag that inserts never
 * supply. Updates address rows by that flag, and updateAll assumes the flags run 1, 2, 3 in list
 * order.
 */
package com.android.yzloan.appstate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.yzloan.yzloan.model.Notice;

import java.util.ArrayList;
import java.util.Iterator;

public class BannerDao {
	private AppDbHelper dbHelper;

	public BannerDao(Context context) {
		dbHelper = new AppDbHelper(context);
	}
	
	/**
	 * Called from AppDbHelper both on creation and on the upgrade to version 2. SQLite fills flag
	 * on each insert, and the other columns hold the text fields of Notice.
	 */
	public static void createTable(SQLiteDatabase db) {
		db.execSQL("create table BannerListTable(flag INTEGER primary key autoincrement,id verchar(40),title verchar(40)," +
				"toUrl verchar(200),url verchar(200),content verchar(100))");
	}
	
	/**
	 * Returns every row as a Notice, in the order the query yields them, and an empty table gives
	 * an empty list. The flag is read into index but is not stored on the Notice.
	 */
	public ArrayList queryAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList tempList = new ArrayList();
		Cursor cursor = db.query("BannerListTable",null,null, null, null, null, null);
		if(cursor != null) {
			while (cursor.moveToNext()) {
	            int idxFlag = cursor.getColumnIndex("flag");
	            int index = cursor.getInt(idxFlag);
	            
	            int idxId = cursor.getColumnIndex("id");
	            int idxTitle = cursor.getColumnIndex("title");
	            int idxToUrl = cursor.getColumnIndex("toUrl");
	            int idxUrl = cursor.getColumnIndex("url");
	            int idxContent = cursor.getColumnIndex("content");
	            
	            
	            Notice info = new Notice();
	            info.id = cursor.getString(idxId);
	            info.title = cursor.getString(idxTitle);
	            info.toUrl = cursor.getString(idxToUrl);
	            info.url = cursor.getString(idxUrl);
	            info.content = cursor.getString(idxContent);

	            tempList.add(info);
	        }
		}
		cursor.close();
		db.close();
		return tempList;
	}
	public void updateItem(int flag,Notice info) {
		updateRow(flag,info.id, info.title, info.toUrl, info.url,info.content);
	}
	
	/**
	 * Overwrites all five text columns of the row whose flag matches. A flag with no matching row
	 * changes nothing, and null arguments are written as SQL NULL.
	 */
	public void updateRow(int flag,String id,String title,String toUrl,String url,String content) {
		ContentValues values = new ContentValues();
		values.put("id",id);
		values.put("title", title);
		values.put("toUrl", toUrl);
		values.put("url",url);
		values.put("content", content);
		String [] arg1 = new String[]{String.valueOf(flag)};
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.update("BannerListTable", values, "flag = ?", arg1);
		db.close();
	}
	
	public void insertItem(Notice info) {
		insertRow(info.id, info.title, info.toUrl, info.url,info.content);
	}
	
	/**
	 * Each call opens and closes the database on its own, so insertAll over n items makes n
	 * separate writes.
	 */
	public void insertRow(String id,String title,String toUrl,String url,String content) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("title", title);
		values.put("toUrl", toUrl);
		values.put("url",url);
		values.put("content", content);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.insert("BannerListTable", null, values);
		db.close();
	}
	
	/**
	 * Null and empty lists are ignored. Every element must be a Notice, because each one is cast
	 * when the iterator returns it.
	 */
	public void insertAll(ArrayList itemList) {
		if(itemList == null) {
			return;
		}
		
		if(itemList.isEmpty()) {
			return;
		}

		Iterator<Notice> it = itemList.iterator();
		while (it.hasNext()) {
			Notice item = it.next();
			insertItem(item);
		}
	}
	
	/**
	 * Pairs list positions with flags starting at 1: item 0 targets flag 1, item 1 flag 2, and so
	 * on.
	 */
	public void updateAll(ArrayList updateList) {
		if(updateList == null) {
			return;
		}
		
		if(updateList.isEmpty()) {
			return;
		}
		// Autoincrement flags begin at 1, so with a table filled by insertAll, item 0 updates the
		// first inserted row and item n the row inserted after it n times.
		int count = 1;
		Iterator<Notice> it = updateList.iterator();
		while (it.hasNext()) {
			Notice item = it.next();
			updateItem(count,item);
			count++;
		}
	}
	
}
