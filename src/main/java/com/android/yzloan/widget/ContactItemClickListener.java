/*
 * On a tap in the ContactTable relation dialog, copies the chosen entry into relationEdit, reports
 * its position to the optional listener and closes the dialog.
 */
package com.android.yzloan.widget;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
	
	final ContactTable table;
	final List<String> items;
	
	ContactItemClickListener(ContactTable table, List<String> items) {
		this.table = table;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long idx) {
		// items must match the dialog's rows in order.
		table.relationEdit.setText(items.get(position));
		if(table.listener != null){
			table.listener.onIndexSelected(position);
		}
		table.dialog.dismiss();
	}
}
