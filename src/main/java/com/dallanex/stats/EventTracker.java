/*
 * Collects stats events, page durations, location data and crashes, and sends them to a stats
 * collector over HTTP. Every public entry calls init first, which sets up the app context, one
 * background handler thread and the crash handler; network and file work is then posted to that
 * thread, so it runs in order. Items that cannot be sent move from the in-memory records into
 * OfflineStore and then into files under ump_cache, which flushData posts one by one. Session and
 * terminal ids set beforehand are stamped on every payload.
 */
package com.dallanex.stats;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;

import com.dallanex.stats.storage.OfflineStore;
import com.dallanex.stats.util.CrashHandler;
import com.dallanex.stats.util.HttpUtil;
import com.dallanex.stats.util.LocationHelper;
import com.dallanex.stats.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Event tracking of the payment pages. Events, pages, the device's location and crashes are
 * posted to the stats collector; what can't be posted is kept (events in OfflineStore, the rest
 * in files) and uploaded later.
 */
public class EventTracker {
    /** The stats collector's host[:port]. */
    public static String host = "log.example";

    static EventTracker instance;
    static Context appContext;
    static Handler handler;
    static boolean uploading;
    private static String sessionId;
    private static String terminalId;
    private static String pageName;
    private static long pageStart;
    /**
     * Guarded by its own monitor: recordEvent adds rows and flushCache drains them.
     */
    private static final ArrayList<String[]> recorded = new ArrayList<String[]>();

    /**
     * Idempotent and synchronized, so setup happens once whichever thread calls first. It replaces
     * the process's default uncaught-exception handler with CrashHandler.
     */
    private static synchronized void init(Context context) {
        if (instance != null)
            return;
        appContext = context.getApplicationContext();
        instance = new EventTracker();
        // Every task posted to this handler runs one at a time on this thread, in post order.
        HandlerThread thread = new HandlerThread("UmpAgent");
        thread.start();
        handler = new Handler(thread.getLooper());
        CrashHandler.getInstance().setContext(appContext);
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
    }

    static String url(String method) {
        // The method name is appended to a fixed path, so uploadLog, postPageInfo and
        // postClientData share one prefix on the same host.
        return "http://" + host + "/ums/log/insert.do/ums/" + method;
    }

    public static void track(Context context, String page, String eventId, String label, boolean offline) {
        init(context);
        // The event is posted to the worker thread as an EventPostTask that holds the shared
        // instance and the application context; extras are null, and the label is passed twice.
        handler.post(new EventPostTask(instance, appContext, eventId, page, label, null, offline,
                "event", label, "1"));
    }

    public static void track(Context context, String page, String eventId, boolean offline) {
        // An event without a label is sent with an empty label.
        track(context, page, eventId, "", offline);
    }

    public static void trackEvent(Context c, String page, String eventId, String label, boolean offline) { track(c, page, eventId, label, offline); }

    public static void trackEvent(Context c, String page, String eventId, boolean offline) { track(c, page, eventId, offline); }

    public static void onEvent(Context c, String page, String eventId, String label, boolean offline) { track(c, page, eventId, label, offline); }

    public static void onEvent(Context c, String page, String eventId, boolean offline) { track(c, page, eventId, offline); }

    public static void onClickEvent(Context c, String page, String eventId, boolean offline) { track(c, page, eventId, offline); }

    public static void onPageStart(Context context, String page) {
        init(context);
        // Only one page is tracked at a time; a second onPageStart replaces the first page's name
        // and start time.
        pageName = page;
        pageStart = System.currentTimeMillis();
    }

    public static void onPageEnd(Context context, String page) {
        init(context);
        JSONObject json = createBaseJson(appContext);
        try {
            json.put("page", page);
            // The duration counts only when the ending page is the last one started: starting pay
            // at 1000 ms and ending pay at 4500 ms gives 3500, while ending any other page gives
            // 0.
            json.put("duration", page.equals(pageName) ? System.currentTimeMillis() - pageStart : 0);
            json.put("time", Logger.currentTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The page record is handed to a DataUploadTask on the worker thread.
        handler.post(new DataUploadTask(appContext, json));
    }

    public static void trackPageEnter(Context c, String page) { onPageStart(c, page); }

    public static void trackPageLeave(Context c, String page) { onPageEnd(c, page); }

    public static void setSessionId(String id) {
        sessionId = id;
    }

    public static void setTerminalId(String id) {
        terminalId = id;
    }

    /** The gateway session is open: find where the device is and upload what was kept. */
    public static void onInitFinished(Context context) {
        init(context);
        LocationHelper locator = new LocationHelper(appContext);
        // The location result goes to LocationResultCallback, which holds the shared instance.
        locator.setListener(new LocationResultCallback(instance));
        locator.startLocating();
        // 3000 ms later, a DelayedFlushTask with its flag set to true runs on the worker thread.
        handler.postDelayed(new DelayedFlushTask(appContext, true), 3000);
    }

    public static String getPageName() {
        return pageName;
    }

    public static String getTerminalId() {
        return terminalId;
    }

    public static String getAppId() {
        // appContext is null until init runs, so calling this before any other entry throws
        // NullPointerException.
        return appContext.getPackageName();
    }

    static JSONObject createBaseJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("appid", context.getPackageName());
            // org.json drops a key whose value is null, so terminalid and sessionid are missing
            // from payloads until their setters have run.
            json.put("terminalid", terminalId);
            json.put("sessionid", sessionId);
            // The device id is the ANDROID_ID secure setting.
            json.put("deviceid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            json.put("os", "android" + android.os.Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    static JSONObject buildEvent(Context context, String eventId, String page, int acc, String label, HashMap extras) {
        JSONObject json = createBaseJson(context);
        try {
            json.put("eventid", eventId);
            json.put("page", page);
            json.put("label", label);
            // acc is stored as a plain number; BackClickListener passes 0.
            json.put("acc", acc);
            json.put("time", Logger.currentTime());
            // The extras become an attachment object; without extras, the key is left out.
            if (extras != null)
                json.put("attachment", new JSONObject((Map) extras));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** Events kept in memory while not posting at once; flushCache moves them to the store. */
    static void recordEvent(String category, String action, String page, String eventId, String time, String value) {
        synchronized (recorded) {
            // Each row holds category, action, page, event id, time and value, the order in which
            // saveEvent takes them.
            recorded.add(new String[] { category, action, page, eventId, time, value });
        }
    }

    public static void flushCache(final Context context, boolean async) {
        Runnable task = new Runnable() {
            public void run() {
                // The lock is held through the store writes, so a recordEvent call during a flush
                // waits until the list is cleared. Without the clear, the next flush would store
                // the same rows again.
                synchronized (recorded) {
                    for (String[] e : recorded)
                        OfflineStore.getInstance(context).saveEvent(e[0], e[1], e[2], e[3], e[4], e[5]);
                    recorded.clear();
                }
            }
        };
        // With async set, the task runs on the worker thread; otherwise it runs on the caller's
        // thread, as flushData needs before it reads the store.
        if (async)
            handler.post(task);
        else
            task.run();
    }

    static void cacheData(String type, JSONObject data, Context context) {
        cacheData(type, data, context, true);
    }

    /** Keeps one item that could not be posted, as a file of its own. */
    public static void cacheData(final String type, final JSONObject data, final Context context, boolean async) {
        Runnable task = new Runnable() {
            public void run() {
                try {
                    File dir = new File(context.getFilesDir(), "ump_cache");
                    dir.mkdirs();
                    // Each item gets its own file, named from the type, an underscore and
                    // nanoTime, for example eventInfo_123456789.
                    FileOutputStream out = new FileOutputStream(new File(dir, type + "_" + System.nanoTime()));
                    // The file holds {"type": type, "content": data} as UTF-8 JSON text.
                    out.write(new JSONObject().put("type", type).put("content", data).toString().getBytes("UTF-8"));
                    out.close();
                } catch (Exception e) {
                    // A failed write is only logged, and the item is lost.
                    Logger.log("UmpAgent", "cache failed " + e);
                }
            }
        };
        if (async)
            handler.post(task);
        else
            task.run();
    }

    /** Uploads what was kept: the stored events first become one file, then each file is posted. */
    static void flushData(Context context, boolean flush) {
        // With flush set, the in-memory rows are first saved to the store synchronously, so they
        // are part of this upload.
        if (flush)
            flushCache(context, false);
        try {
            // Stored events are bundled with the base fields into one eventInfo file, written
            // synchronously so the listing below already sees it.
            JSONArray events = OfflineStore.getInstance(context).takeEvents();
            if (events.length() > 0)
                cacheData("eventInfo", createBaseJson(context).put("events", events), context, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        File[] files = new File(context.getFilesDir(), "ump_cache").listFiles();
        // Without a connection nothing is posted, but the events already sit in a file and wait
        // for the next flush.
        if (files != null && Logger.isConnected(context)) {
            for (File file : files) {
                try {
                    byte[] buf = new byte[(int) file.length()];
                    FileInputStream in = new FileInputStream(file);
                    in.read(buf);
                    in.close();
                    // Each file is posted as its whole text, and ResultHandler receives the file
                    // so the outcome can be tied to it.
                    HttpUtil.postWithCallback(url("uploadLog"), new String(buf, "UTF-8"), new ResultHandler(file));
                } catch (Exception e) {
                    Logger.log("UmpAgent", "upload failed " + e);
                }
            }
        }
        // The database is closed afterwards on the worker thread, queued behind any tasks already
        // posted.
        handler.post(new DbCloseTask());
    }

    static void uploadData(Context context, JSONObject pageInfo) {
        // Sends at once only in upload mode 1 with a connection; otherwise the page record goes to
        // the file cache.
        if (1 == Logger.getUploadMode(context) && Logger.isConnected(context)) {
            uploading = true;
            HttpUtil.postWithCallback(url("postPageInfo"), pageInfo.toString(), new PageSaveCallback(pageInfo, context));
        } else {
            cacheData("pageInfo", pageInfo, context);
        }
    }

    static void sendLocation(EventTracker owner, JSONObject clientData) {
        if (1 == Logger.getUploadMode(appContext) && Logger.isConnected(appContext)) {
            // Follows the same rule as uploadData: location data is posted at once only in upload
            // mode 1 with a connection, and is cached as clientData otherwise.
            uploading = true;
            HttpUtil.postWithCallback(url("postClientData"), clientData.toString(),
                    new PageUploadCallback(clientData, appContext, "postClientData"));
        } else {
            cacheData("clientData", clientData, appContext);
        }
    }

    static void deleteFile(File file) {
        // The result of delete is ignored.
        file.delete();
    }

    /** The file stays in the cache and goes up with the next flush. */
    static void onUploadFailed() {
        Logger.log("UmpAgent", "upload failed, kept for the next flush");
    }

    public static void closeDatabase() {
        // Like getAppId, this needs init to have run, because appContext is set only there.
        OfflineStore.getInstance(appContext).close();
    }
}
