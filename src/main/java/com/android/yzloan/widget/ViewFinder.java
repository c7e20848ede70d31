/*
 * Finds a child view by id and caches it in a SparseArray kept as the parent's tag, so later
 * lookups skip findViewById.
 */
package com.android.yzloan.widget;

import android.util.SparseArray;
import android.view.View;

/**
 * 利用缓存提高视图的查找效率
 * 
 *
 */
public class ViewFinder {

	@SuppressWarnings("unchecked")
	public static View findViewCached(View parent, int viewId) {
		// The tag must be unused or this cache, or the cast fails; a null result is cached but
		// looked up again.
		SparseArray viewCache = (SparseArray<View>) parent.getTag();
		if(viewCache == null) {
			viewCache = new SparseArray<View>();
			parent.setTag(viewCache);
		}
		
		View view = null;
		view = (View) viewCache.get(viewId);
		if(view != null) {
			return view;
		}
		
		view = parent.findViewById(viewId);
		viewCache.put(viewId, view);
		return view;
	}
}
