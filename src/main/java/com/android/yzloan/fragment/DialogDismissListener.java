/*
 * Click listener that dismisses the AlertDialog it was constructed with; the WorkInfoFragment it
 * also receives is kept in host.
 */
package com.android.yzloan.fragment;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener
implements android.view.View.OnClickListener
{
    AlertDialog dialog;

    final WorkInfoFragment host;

    public DialogDismissListener(WorkInfoFragment fragment, AlertDialog alertdialog)
    {
        super();
        host = fragment;
        dialog = alertdialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
