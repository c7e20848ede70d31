/*
 * Caches the single label view of an icon-text row for reuse.
 */
package com.android.yzloan.fragment;

import android.widget.TextView;

class IconTextViewHolder {

	TextView labelView;
	final IconTextAdapter adapter;
	IconTextViewHolder(IconTextAdapter adapter) { this.adapter = adapter; }
}
