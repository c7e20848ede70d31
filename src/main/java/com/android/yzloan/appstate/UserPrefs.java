/*
 * Keeps the logged-in user's id, mobile number and signature in a private SharedPreferences file,
 * and mirrors them in the static currentUser. A few app-level values are kept in separate files.
 * saveLogin builds the user and its signature, saveUser writes the id and mobile through
 * AesHelper.encrypt, and restoreUser reads them back through AesHelper.decrypt. currentUser must
 * be set by init or saveLogin before saveSignature or logout is called.
 */
package com.android.yzloan.appstate;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.yzloan.util.AesHelper;
import com.android.yzloan.yzloan.model.CustomerInfo;

import qualalio.android.b89.util.ChannelUtils;
import qualalio.songmaya.jsyl.lockpattern.PatternSettings;

public class UserPrefs {
	private static final String SHARED_USER_PREFS = "yizhen_money_users";
	private static final String PREF_KEY_UID = "id";
	private static final String PREF_KEY_MOBILE = "mobile";
	private static final String PREF_KEY_SIGNATURE = "signature";
	private static final String PREF_KEY_NEWID = "newid";//加密的id
	
	public static boolean loggedIn = false;
	public static UserInfo currentUser;
	public static CustomerInfo currentAccount;

	/**
	 * Long.valueOf throws NumberFormatException for a null or non-numeric id. The key is joined
	 * with the id in lowercase hex, and the result is upper-cased before it is digested. Example:
	 * userid "255" becomes "ff", so key "ab" yields "ABFF".
	 */
	public static String computeSignature(String userid, String key) {
		Long user = Long.valueOf(userid);
		String toSign = (key + Long.toHexString(user)).toUpperCase();
		String signature = ChannelUtils.digest(toSign);
		return signature;
	}

	public static void init(Context context) {
		restoreUser(context);
	}

	/**
	 * If encryption throws, an empty string is stored in place of the id.
	 */
	public static void saveEncryptedId(Context context,int id) {
		SharedPreferences settings = context.getSharedPreferences(SHARED_USER_PREFS, Context.MODE_PRIVATE);
		String idStr = "";
		try {
			idStr = AesHelper.encrypt("9073", String.valueOf(id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		settings.edit().putString(PREF_KEY_NEWID, idStr).commit();
	}
	
	/**
	 * Commits each field in its own edit, and the signature is stored as given. If encrypting the
	 * id throws, the mobile is never encrypted and both are saved empty.
	 */
	public static void saveUser(Context context, UserInfo user) {
		SharedPreferences settings = context.getSharedPreferences(SHARED_USER_PREFS, Context.MODE_PRIVATE);
		String idStr = "";
		String mobile = "";
		try {
			idStr = AesHelper.encrypt("9073", user.userId);
			mobile = AesHelper.encrypt("9073", user.mobile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		settings.edit().putString(PREF_KEY_NEWID, idStr).commit();
		settings.edit().putString(PREF_KEY_MOBILE, mobile).commit();
		settings.edit().putString(PREF_KEY_SIGNATURE, user.signature).commit();
	}
	
	/**
	 * Recomputes currentUser's signature with a new key and persists it.
	 */
	public static void saveSignature(Context context,String key) {
		SharedPreferences settings = context.getSharedPreferences(SHARED_USER_PREFS, Context.MODE_PRIVATE);
		String userid = currentUser.userId;
		currentUser.signature = computeSignature(String.valueOf(userid), key);
		settings.edit().putString(PREF_KEY_SIGNATURE, currentUser.signature).commit();
	}
	
	public static void saveLogin(Context ctx,String userid,String mobile, String key) {
		UserInfo user = new UserInfo();
		user.userId = userid;
		user.mobile = mobile;
		String signature = computeSignature(String.valueOf(userid), key);
		user.signature = signature; 
		currentUser = user;
		saveUser(ctx, user);
	}
	
	/**
	 * A nonzero int under PREF_KEY_UID takes the first branch. There the id is re-saved encrypted,
	 * the stored mobile is re-saved through saveMobile, and the int is reset to 0, so later
	 * restores take the decrypting branch.
	 */
	public static UserInfo restoreUser(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SHARED_USER_PREFS, Context.MODE_PRIVATE);
		UserInfo user = new UserInfo();
		int uid = settings.getInt(PREF_KEY_UID, 0);
		user.mobile = settings.getString(PREF_KEY_MOBILE, "");
		if(uid != 0) {
			user.userId = String.valueOf(uid);
			saveEncryptedId(context, uid);
			saveMobile(context,user.mobile);
			settings.edit().putInt(PREF_KEY_UID, 0).commit();
		} else {
			// If decrypting the mobile throws, the id is never decrypted and both fields end up
			// empty. If only the id fails, the mobile is kept.
			user.userId = settings.getString(PREF_KEY_NEWID, "");
			String idStr = "";
			String mobile = "";
			try {
				mobile = AesHelper.decrypt("9073", user.mobile);
				idStr = AesHelper.decrypt("9073", user.userId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			user.userId = idStr;
			user.mobile = mobile;
		}
		
		
		user.signature = settings.getString(PREF_KEY_SIGNATURE, "");
		currentUser = user;
		return currentUser;
	}
	
	public static void saveAppStart(Context context,int start) {
	    SharedPreferences settings = context.getSharedPreferences("yizhen_money",
	            Context.MODE_PRIVATE);
	    settings.edit().putInt("app_start", start).commit();
	}
	
	/**
	 * If encryption throws, a null string is stored, and SharedPreferences treats that as removing
	 * the entry.
	 */
	public static void saveMobile(Context context,String mobile) {
        SharedPreferences settings = context.getSharedPreferences(SHARED_USER_PREFS, Context.MODE_PRIVATE);
        String mobileStr = null;
        try {
			mobileStr = AesHelper.encrypt("9073", mobile);
		} catch (Exception e) {
			e.printStackTrace();
		}
        settings.edit().putString(PREF_KEY_MOBILE, mobileStr).commit();
    }
	
	/**
	 * Returns an empty string when decryption throws. DictRepository.hasMobile treats that result
	 * as having no mobile.
	 */
	public static String getMobile(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SHARED_USER_PREFS, Context.MODE_PRIVATE);
		String mobile = settings.getString(PREF_KEY_MOBILE, null);
		String mobileStr = "";
		try {
			mobileStr = AesHelper.decrypt("9073", mobile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mobileStr;
	}
	
	/**
	 * The ad and notice tids each live in their own preference file, apart from the user data, so
	 * logout does not clear them.
	 */
	public static void saveAdvTid(Context context,String tid) {
		SharedPreferences settings = context.getSharedPreferences("yizhen_money_adv",
	            Context.MODE_PRIVATE);
	    settings.edit().putString("adv_tid", tid).commit();
	}
	
	/**
	 * Returns 0 until saveAppStart has stored a value.
	 */
	public static int getAppStart(Context context) {
		SharedPreferences settings = context.getSharedPreferences("yizhen_money", Context.MODE_PRIVATE);
	    return settings.getInt("app_start", 0);
	}
	
	public static void saveNoticeTid(Context context,String tid) {
	    SharedPreferences settings = context.getSharedPreferences("yizhen_money_notice",
	            Context.MODE_PRIVATE);
	    settings.edit().putString("notice_tid", tid).commit();
	}
	
	public static String getAdvTid(Context context) {
		SharedPreferences settings = context.getSharedPreferences("yizhen_money_adv", Context.MODE_PRIVATE);
	    return settings.getString("adv_tid", "");
	}
	
	public static String getNoticeTid(Context context) {
	    SharedPreferences settings = context.getSharedPreferences("yizhen_money_notice",
	            Context.MODE_PRIVATE);
	    return settings.getString("notice_tid", "");
	}
	
	/**
	 * Clears the stored ids and the signature and calls PatternSettings.clear, but keeps the
	 * encrypted mobile, so getMobile still returns it afterwards.
	 */
	public static void logout(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SHARED_USER_PREFS, Context.MODE_PRIVATE);
		settings.edit().putInt(PREF_KEY_UID, 0).commit();
		settings.edit().putString(PREF_KEY_SIGNATURE, "").commit();
		settings.edit().putString(PREF_KEY_NEWID, "").commit();
		PatternSettings.clear(context);
		currentUser.userId = "";
		loggedIn = false;
	}
}
