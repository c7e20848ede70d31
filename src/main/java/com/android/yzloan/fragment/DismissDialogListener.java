/*
 * Close-button handler for the address picker dialogs. Each instance dismisses only the dialog
 * passed to its constructor.
 */
package com.android.yzloan.fragment;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener 
{
  AlertDialog dialog;
  final HouseInfoFragment owner;
  
  public DismissDialogListener (HouseInfoFragment owner, AlertDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onClick (View v) {
    dialog.dismiss ();
  }
}
