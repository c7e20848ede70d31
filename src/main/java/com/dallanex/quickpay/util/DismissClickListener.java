/*
 * Closes the dialog whose button was clicked; showAlert attaches it to its confirm button.
 */
package com.dallanex.quickpay.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener() {
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
