/*
 * Starts DallanexActivity for a result, passing the order's details as extras. The payType extra
 * is always PAY, so this entry never starts a signing.
 */
package com.dallanex.quickpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the payment pages for an order; the result comes back to the caller's
 * onActivityResult as the "umpResultCode" extra.
 */
public class c_2 {
    public static void a(Activity activity, String tradeNo, String merId, String cardType,
            String bank, BindDetail bindDetail, int requestCode) {
        Intent intent = new Intent(activity, DallanexActivity.class);
        intent.putExtra("payType", PayType.PAY.name());
        intent.putExtra("tradeNo", tradeNo);
        intent.putExtra("merId", merId);
        intent.putExtra("cardType", cardType);
        // The bank argument travels under the extraInfo key, not under a key of its own.
        intent.putExtra("extraInfo", bank);
        // putExtra accepts the BindDetail object only because it is Serializable or Parcelable.
        intent.putExtra("bindDetail", bindDetail);
        activity.startActivityForResult(intent, requestCode);
    }
}
