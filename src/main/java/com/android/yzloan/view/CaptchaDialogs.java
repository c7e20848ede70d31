/*
 * Reverses what the confirm listeners do: once the showing flag is back to true, dismiss is no
 * longer ignored and the dialog really closes. A null field just dismisses.
 */
package com.android.yzloan.view;

import android.app.AlertDialog;

import java.lang.reflect.Field;

/**
 * Closes a captcha dialog that a confirm listener kept open.
 */
final class CaptchaDialogs {
   private CaptchaDialogs() {
   }

   static void close(AlertDialog dialog, Field showingField) {
      try {
         if(showingField != null) {
            showingField.set(dialog, Boolean.valueOf(true));
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      dialog.dismiss();
   }
}
