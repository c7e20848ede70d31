/*
 * Holds device and app values that YZloanApplication.onCreate fills once at start-up, and gives
 * screens the area list kept by DictRepository. The screen size fields stay 0 until that start-up
 * code has run.
 */
package com.android.yzloan;

import android.content.Context;

import com.android.yzloan.appstate.DictRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Values of the device and the app set at start-up (see YZloanApplication), and the area data.
 */
public class AppConfig {
	public static int screenWidth;
	public static int screenHeight;
	public static String versionName = "";

	/** The loaded areas (DictItem); empty until the dictionaries are loaded. */
	public static List getAreaList() {
		// A missing list gives a new empty list, so callers can always iterate. Anything added to
		// that empty list is not kept.
		return DictRepository.areaList == null ? new ArrayList() : DictRepository.areaList;
	}

	/** The areas, loading the dictionaries first when needed. */
	public static Object[] getEntries(Context context) {
		// The returned map is not used. The call is made only so that areaList is filled before it
		// is read.
		DictRepository.getDictMap(context);
		return getAreaList().toArray();
	}
}
