/*
 * Base class of every activity. onCreate removes the window title, registers the screen in a
 * static list shared by all screens, and then calls onCreateContent. onDestroy takes the screen
 * off that list again, and AppUtils reads the list to find or finish screens. The rest are thin
 * helpers, and each group of aliases calls one method: screen starts, fragment swaps, message
 * dialogs and toasts.
 */
package com.android.yzloan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.android.yzloan.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: no window title (each screen has its own title bar), a registry of
 * the open screens, and helpers to open screens, place fragments and show messages.
 */
public abstract class WindowsManager extends FragmentActivity {

	/** The screens that are open now, oldest first. */
	public static final List<WindowsManager> openWindows = new ArrayList<WindowsManager>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must come before any content is set, or Android throws. It is therefore the first
		// step, ahead of super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The screen is registered before its content is built, so it is already listed while
		// onCreateContent runs.
		openWindows.add(this);
		// Subclasses build their views here instead of overriding onCreate. That keeps the title
		// and registry steps in place.
		onCreateContent(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// A screen stays in the list until it is destroyed, even after finish(). This is why
		// AppUtils.isWindowOpen also checks isFinishing.
		openWindows.remove(this);
		super.onDestroy();
	}

	/** Builds the screen; called from onCreate. */
	protected abstract void onCreateContent(Bundle savedInstanceState);

	public void startScreen(Class<?> screen) {
		// This uses an explicit intent with no extras. Screens that need arguments must be started
		// some other way.
		startActivity(new Intent(this, screen));
	}

	public void openScreen(Class<?> screen) { startScreen(screen); }
	public void openWindow(Class<?> screen) { startScreen(screen); }

	/** Puts the fragment into the container, replacing what is there. */
	public void replaceFragment(int containerId, Fragment fragment) {
		// This uses the activity's support fragment manager. A container inside a fragment needs
		// BaseFragment.replaceFragment instead.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(containerId, fragment);
		ft.commit();
	}

	public void showFragment(int containerId, Fragment fragment) { replaceFragment(containerId, fragment); }

	/** A message in a dialog; failures and notices are shown this way. */
	public void showMessage(String message) {
		MessageUtil.showMessage(this, message);
	}

	/**
	 * All of these aliases show the same dialog as showMessage.
	 */
	public void showError(String message) { showMessage(message); }
	public void showErrorMessage(String message) { showMessage(message); }
	public void showErrorTip(String message) { showMessage(message); }
	public void showFailure(String message) { showMessage(message); }
	public void onFailure(String message) { showMessage(message); }
	public void handleErrorMessage(String message) { showMessage(message); }
	public void showAlertDialog(String message) { showMessage(message); }

	/** A short toast; successes are shown this way. */
	public void showToast(String message) {
		MessageUtil.showToast(this, message);
	}

	/**
	 * All of these aliases show the same toast as showToast.
	 */
	public void showSuccess(String message) { showToast(message); }
	public void showSuccessMessage(String message) { showToast(message); }
	public void showSuccessTip(String message) { showToast(message); }
	public void onSuccess(String message) { showToast(message); }

	/** A message in a dialog whose button runs the action. */
	public void showMessageWithAction(String message, Runnable action) {
		// The action runs only when the dialog's button is pressed, not when the dialog is shown.
		MessageUtil.showAlertWithAction(this, message, "", action);
	}

	public void showConfirmDialog(String message, Runnable action) { showMessageWithAction(message, action); }
}
