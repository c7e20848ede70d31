/*
 * Its background step does nothing; all the work is in onPostExecute, which runs later on the main
 * thread, so the list's refresh is completed outside the pull callback that started the task.
 */
package com.android.yzloan.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Ends a pull-up that has nothing more to load: the list leaves its refreshing state (after the
 * pull callback has returned, as the list requires) and the user is told.
 */
public class NoMoreDataTask extends AsyncTask<Void, Void, Void> {
	private final PullToRefreshListView listView;
	private final Activity activity;

	public NoMoreDataTask(PullToRefreshListView listView, Activity activity) {
		this.listView = listView;
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		listView.onRefreshComplete();
		// The toast is skipped when no activity was given or the activity is already finishing,
		// since the task can complete after the user has left.
		if (activity != null && !activity.isFinishing()) {
			Toast.makeText(activity, "没有更多数据了", Toast.LENGTH_SHORT).show();
		}
	}
}
