/*
 * Keeps analytics events in a single SQLite table until they are uploaded. getInstance hands out
 * one shared helper; saveEvent appends a row, and takeEvents drains every row into a JSON array.
 * Both are synchronized on that one instance, so a save can't fall between the read and the delete
 * of a drain.
 */
package com.dallanex.stats.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Events kept on the device until they can be uploaded. */
public class OfflineStore extends SQLiteOpenHelper {
    private static OfflineStore instance;

    private OfflineStore(Context context) {
        // Schema version 1. Because onUpgrade is empty, raising this number would leave the old
        // table as it is.
        super(context, "ump_stats.db", null, 1);
    }

    /**
     * Built on the application context rather than the caller's, so the lasting singleton holds no
     * activity.
     */
    public static synchronized OfflineStore getInstance(Context context) {
        if (instance == null)
            instance = new OfflineStore(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (category TEXT, action TEXT, page TEXT, eventid TEXT, time TEXT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void saveEvent(String category, String action, String pageName, String eventId,
            String time, String value) {
        ContentValues values = new ContentValues();
        values.put("category", category);
        values.put("action", action);
        values.put("page", pageName);
        values.put("eventid", eventId);
        values.put("time", time);
        values.put("value", value);
        getWritableDatabase().insert("events", null, values);
    }

    /** All kept events, which are removed from the store. */
    public synchronized JSONArray takeEvents() throws JSONException {
        SQLiteDatabase db = getWritableDatabase();
        JSONArray events = new JSONArray();
        Cursor c = db.query("events", null, null, null, null, null, null);
        while (c.moveToNext()) {
            JSONObject e = new JSONObject();
            // Each row becomes an object keyed by column name, with every value as text. A NULL
            // column leaves its key out, since JSONObject.put with null removes the name.
            for (int i = 0; i < c.getColumnCount(); i++)
                e.put(c.getColumnName(i), c.getString(i));
            events.put(e);
        }
        c.close();
        // All rows are deleted after the read. An empty table gives an empty array.
        db.delete("events", null, null);
        return events;
    }
}
