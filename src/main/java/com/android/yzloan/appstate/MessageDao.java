package com.android.yzloan.appstate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.yzloan.yzloan.model.MessageItem;
import com.android.yzloan.yzloan.model.MessageKey;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Stores unread messages per user in UnReadMessageTable; this table has no primary key, so
 * duplicate messages are kept.
 */
public class MessageDao {
	private AppDbHelper dbHelper;

	public MessageDao(Context context) {
		dbHelper = new AppDbHelper(context);
	}
	
	public static void createTable(SQLiteDatabase db) {
		db.execSQL("create table UnReadMessageTable(sendTime verchar(40),userid int,content verchar(500));");
	}
	
	/**
	 * The double id is bound as its string form, for example 12.0 becomes "12.0", so it must match
	 * how the stored value compares in SQLite.
	 */
	public ArrayList queryByUserId(double userid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String [] arg1 = new String[]{String.valueOf(userid)};
		ArrayList tempList = new ArrayList();
		Cursor cursor = db.query("UnReadMessageTable",null,"userid = ?", arg1, null, null, null);
		if(cursor != null) {
			while (cursor.moveToNext()) {
	            int idxUserId = cursor.getColumnIndex("userid");
	            int idxSendTime = cursor.getColumnIndex("sendTime");
	            int idxContent = cursor.getColumnIndex("content");
	            
	            MessageItem info = new MessageItem();
	            info.sendTime = cursor.getString(idxSendTime);
	            info.content = cursor.getString(idxContent);
	            
	            tempList.add(info);
	        }
		}
		// The cursor and database are not closed here, and each message's userid is not copied
		// onto the returned items.
		return tempList;
	}

	public void saveByKey(MessageKey key,double userid) {
		saveAll(key.messages,userid);
	}
	public void saveMessage(MessageItem info,double userid) {
		insertMessage(info.sendTime, info.content, userid);
	}
	
	
	public void insertMessage(String sendTime,String content,double userid) {
		ContentValues values = new ContentValues();
		values.put("userid", userid);
		values.put("sendTime", sendTime);
		values.put("content",content);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.insert("UnReadMessageTable", null, values);
		db.close();
	}
	
	/**
	 * Null or empty lists are ignored; every item opens its own database connection for a separate
	 * insert.
	 */
	public void saveAll(ArrayList itemList,double userid) {
		if(itemList == null) {
			return;
		}
		
		if(itemList.isEmpty()) {
			return;
		}

		Iterator<MessageItem> it = itemList.iterator();
		while (it.hasNext()) {
			MessageItem item = it.next();
			saveMessage(item,userid);
		}
	}
}
