/*
 * Opens the ContactTable relation dialog with its names on each tap, except when relationKind is
 * 2.
 */
package com.android.yzloan.widget;

import android.view.View;

class ContactToggleListener implements View.OnClickListener {
	
	final ContactTable table;
	
	ContactToggleListener(ContactTable table) {
		this.table = table;
	}

	@Override
	public void onClick(View v) {
		if (table.relationKind != 2) {
			table.showRelationDialog(table.names);
		}
	}
}
