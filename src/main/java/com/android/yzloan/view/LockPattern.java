/*
 * Title-less activity that hosts the attempt-limited verification fragment. It can be started from
 * any context through start().
 */
package com.android.yzloan.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.android.yzloan.R;
import com.android.yzloan.content.fragment.AttemptLimitedVerifyFragment;

public class LockPattern extends FragmentActivity {

	public static void start(final Context context) {
		Intent intent = new Intent(context, LockPattern.class);
		context.startActivity(intent);
	}

	/**
	 * Commits an add transaction into the given container. commit() schedules the change rather
	 * than applying it at once.
	 */
	public void addFragment(int layoutID, Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(layoutID, fragment);
		ft.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notitle_layout);
		if (savedInstanceState == null) {
			AttemptLimitedVerifyFragment fragment = AttemptLimitedVerifyFragment.newInstance();
			// Adds rather than replaces, so only on a fresh start; a restored activity keeps
			// its fragment.
			addFragment(R.id.notitle_layout, fragment);
		}
	}

}
