/*
 * Click handler that dismisses the AlertDialog it was built with, whatever view was clicked.
 */
package com.android.yzloan.fragment;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
  final AddBankCardFragment2 fragment;
  AlertDialog dialog;

  public DialogDismissClickListener(AddBankCardFragment2 fragmentObj, AlertDialog dialogObj) {
    fragment = fragmentObj;
    dialog = dialogObj;
  }

  @Override
  public void onClick(final View view) {
    dialog.dismiss();
  }
}
