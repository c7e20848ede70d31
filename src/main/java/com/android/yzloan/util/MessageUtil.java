/*
 * Shows short toasts and modal message dialogs. Each show helper ignores a null or empty message
 * and otherwise passes fixed defaults to buildDialog, which fills a CustomDialogBuilder, shows the
 * resulting LoadingDialog and returns it. Empty strings act as "not given": an empty title leaves
 * the title unset, an empty positive label falls back to a default, and an empty negative label
 * means no second button.
 */
package com.android.yzloan.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class MessageUtil {

	public static void showToast(final Context ct, final String msg) {
		Toast.makeText(ct, msg, 300).show();
	}

	public static void showAlert(final Context ct, final String title, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			buildDialog(ct, title, msg, "", null, "", null);
		}
	}

	public static void showAlertWithAction(final Context ct, String msg, String btnText,
	                                       final Runnable action) {
		if (!TextUtils.isEmpty(msg)) {
			buildDialog(ct, "", msg, btnText, action, "", null);
		}
	}

	public static void showConfirm(final Context ct, final String title, String msg, String btnText,
	                               final Runnable confirm) {
		if (!TextUtils.isEmpty(msg)) {
			buildDialog(ct, title, msg, btnText, confirm, "", null);
		}
	}

	public static void showConfirmWithCancel(final Context ct, final String title, String msg, String btnText,
	                                         final Runnable confirm, String cancelText, Runnable cancel) {
		if (!TextUtils.isEmpty(msg)) {
			buildDialog(ct, title, msg, btnText, confirm, cancelText, cancel);
		}
	}

	/**
	 * Always adds a positive button, wired through RunnableClickListener with run. The negative
	 * button, with DismissRunnableListener, exists only when negativeText is non-empty. The dialog
	 * is shown before it is returned, so callers get one that is already visible. Example:
	 * showAlert(ct, "", "Saved") gives no title, a positive button labelled 确定 and no negative
	 * button.
	 */
	public static LoadingDialog buildDialog(final Context ct, final String title, String msg, String positiveText,
	                                        final Runnable run, String negativeText, Runnable negativeRun) {
		CustomDialogBuilder builder = new CustomDialogBuilder(ct);
		builder.setMessage(msg);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}

		String _b = "确定";
		if (!TextUtils.isEmpty(positiveText)) {
			_b = positiveText;
		}
		builder.setPositiveButton(_b, new RunnableClickListener(run));

		if (!TextUtils.isEmpty(negativeText)) {
			builder.setNegativeButton(negativeText, new DismissRunnableListener(negativeRun));
		}

		LoadingDialog dialog = builder.create();
		dialog.show();
		return dialog;
	}

	public static void showMessage(final Context ct, String body) {
		if (!TextUtils.isEmpty(body)) {
			buildDialog(ct, "", body, "", null, "", null);
		}
	}

	/**
	 * Builds the same dialog as showMessage but hands it back. For a null or empty body nothing is
	 * shown and null is returned, so callers must check the result.
	 */
	public static LoadingDialog createMessageDialog(final Context context, String body) {
		if (!TextUtils.isEmpty(body)) {
			return buildDialog(context, "", body, "", null, "", null);
		}
		return null;
	}
}
