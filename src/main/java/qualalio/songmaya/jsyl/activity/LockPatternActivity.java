/*
 * Shows the lock-pattern setup screen: the activity requests a title-less window, sets the main
 * layout and places a new LockPatternFragment into the view with id ViewIds.content through a
 * support-library fragment transaction.
 */
package qualalio.songmaya.jsyl.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import qualalio.songmaya.lockpattern.LayoutIds;
import qualalio.songmaya.lockpattern.ViewIds;
import qualalio.songmaya.lockpattern.ui.fragment.LockPatternFragment;

public class LockPatternActivity extends FragmentActivity{

	/**
	 * commit only schedules the add, and the FragmentManager runs it later on the main thread, so
	 * the fragment's view does not exist yet when this method returns.
	 */
	public void addFragment(int containerViewId, Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		transaction.add(containerViewId, fragment);
		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because requesting a window feature after content has
		// been added throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.main);
		addFragment(ViewIds.content, LockPatternFragment.newInstance());
	}

}
