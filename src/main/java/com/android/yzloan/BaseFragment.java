/*
 * Gives every screen fragment default answers to the questions its host asks: whether back may
 * close it, what the share button does, and whether a parent may leave it. Leave requests are
 * answered through a ResultListener that the parent must set first. Child fragments are swapped
 * inside this fragment's own view, through its child fragment manager. The parent's fragment
 * manager is not used for this.
 */
package com.android.yzloan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * Base of the app's screens. The hosting screen asks it before going back and passes the title
 * bar's share action to it; a tabbed parent asks it before switching away.
 */
public class BaseFragment extends Fragment {

	/**
	 * This stays null until setResultListener is called, and requestLeave checks for null.
	 */
	public ResultListener listener;

	/** false keeps the screen open on the back key. */
	public boolean canGoBack() {
		// By default the back key always closes the screen.
		return true;
	}

	/** The title bar's share/action button; screens with such an action override it. */
	public void onShareClick() {
	}

	/** Asked before the parent leaves this form; with nothing unsaved it proceeds at once. */
	public void requestLeave() {
		// With no listener set, the request is dropped and the parent is never told to go on.
		if (listener != null) {
			listener.onProceed();
		}
	}

	public void setResultListener(ResultListener listener) {
		this.listener = listener;
	}

	/** Puts the fragment into a container of this fragment's view, replacing what is there. */
	public void replaceFragment(int containerId, Fragment fragment) {
		// The container must lie inside this fragment's view, because the child fragment manager
		// can only place fragments there.
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(containerId, fragment);
		// A commit made after the host has saved its state throws IllegalStateException, so this
		// must run while the screen is active.
		ft.commit();
	}

	/**
	 * Both aliases behave exactly like replaceFragment.
	 */
	public void replaceContent(int containerId, Fragment fragment) { replaceFragment(containerId, fragment); }
	public void showFragment(int containerId, Fragment fragment) { replaceFragment(containerId, fragment); }
}
