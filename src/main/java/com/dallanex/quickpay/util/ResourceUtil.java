/*
 * Looks up resource ids by type and name in the app's own package through getIdentifier, which
 * returns 0 when no such resource exists.
 */
package com.dallanex.quickpay.util;

import android.content.Context;

public final class ResourceUtil {

	public static int getDrawableId(Context context, String id) {
		return getResourceId(context, "drawable", id);
	}

	public static int getResourceId(Context context, String resource,
	        String name) {
		String packageName = context.getPackageName();
		return context.getResources().getIdentifier(name, resource.toString(),
		        packageName);
	}

}
