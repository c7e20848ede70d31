/*
 * Reads the reply list from the screen's sync service on every call and keeps no copy, so
 * notifyDataSetChanged is enough after a sync. Rows are plain TextViews built in code and reused.
 */
package com.android.yzloan.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.umeng.fb.model.Reply;

/**
 * Rows of the feedback conversation: the user's replies on the right, the service's on the left.
 */
class FeedbackReplyAdapter extends BaseAdapter {
	final UMengFeedback screen;

	FeedbackReplyAdapter(UMengFeedback screen) {
		this.screen = screen;
	}

	@Override
	public int getCount() {
		return screen.syncService.getReplyList().size();
	}

	@Override
	public Object getItem(int position) {
		return screen.syncService.getReplyList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is always one of the TextViews created below, so the cast holds.
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(screen);
			row.setPadding(24, 16, 24, 16);
			row.setTextSize(15);
		}
		Reply reply = (Reply) getItem(position);
		// Any reply type other than the user's is drawn on the left in blue.
		boolean fromUser = Reply.TYPE_USER_REPLY.equals(reply.type);
		row.setGravity(fromUser ? Gravity.RIGHT : Gravity.LEFT);
		row.setTextColor(fromUser ? Color.BLACK : Color.rgb(0x3f, 0x7f, 0xc0));
		row.setText(reply.content);
		return row;
	}
}
