/*
 * Routes the card check's outcome back to the card input view: a confirmation submits the request,
 * and a failure shows the reason.
 */
package com.dallanex.quickpay.ui;

class PaymentResultListener implements VerifyCallback {
    final PayButtonListener owner;

    PaymentResultListener(PayButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.owner.submitRequest();
    }

    @Override
    public void onFail(String reason) {
        owner.owner.showError(reason);
    }
}
