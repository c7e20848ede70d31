/*
 * Wraps one ProgressDialog per instance that the user cannot cancel. The dialog is created on the
 * first show and reused afterwards.
 */
package com.dallanex.quickpay.net;

import android.app.ProgressDialog;
import android.content.Context;

/** The wait box shown while a request runs. */
public class LoadingDialog {
    private final Context context;
    private ProgressDialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void show(String msg) {
        // Later calls only change the message and show the same dialog again.
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
        }
        dialog.setMessage(msg);
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before the first show, or when the dialog is already hidden.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
