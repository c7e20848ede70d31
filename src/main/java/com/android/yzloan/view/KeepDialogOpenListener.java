/*
 * Dialog click handler that looks up the "mShowing" field on the superclass of the clicked
 * dialog's class by reflection, caches that Field in the UserRegistrationScreen's reflectField,
 * sets it to true on the dialog and then calls AppUtils.adjustResizeInput on the screen. Any
 * reflection failure, such as the superclass not declaring that field, is caught and printed, and
 * adjustResizeInput is then skipped.
 */
package com.android.yzloan.view;

import android.content.DialogInterface;

import java.lang.reflect.Field;

import com.android.yzloan.util.AppUtils;

class KeepDialogOpenListener implements DialogInterface.OnClickListener {
   final UserRegistrationScreen screen;

   KeepDialogOpenListener(UserRegistrationScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      try {
         UserRegistrationScreen registrationScreen = this.screen;
         // getSuperclass is needed because getDeclaredField only sees fields declared by that
         // exact class, not inherited ones.
         Field showingField = dialog.getClass()
                            .getSuperclass()
                            .getDeclaredField("mShowing");
         registrationScreen.reflectField = showingField;
         this.screen.reflectField.setAccessible(true);
         this.screen.reflectField.set(dialog, Boolean.valueOf(true));
         AppUtils.adjustResizeInput(this.screen);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
