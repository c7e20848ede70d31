/*
 * Ends the flow from the result page's button by finishing the activity with code 0000 and a
 * success message.
 */
package com.dallanex.quickpay.ui;

import android.view.View;

class ResultOkClickListener implements View.OnClickListener {
    final ResultPage owner;

    ResultOkClickListener(ResultPage owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        owner.activity.finishWithResult("0000", " 支付成功");
    }
}
