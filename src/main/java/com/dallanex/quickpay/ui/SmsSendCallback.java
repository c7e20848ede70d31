/*
 * Passes the result of checkCardBin to SmsSendClickListener: success sends the SMS request for the
 * stored phone, and failure shows the error on the page.
 */
package com.dallanex.quickpay.ui;

class SmsSendCallback implements VerifyCallback {
    final SmsSendClickListener owner;
    /**
     * Holds the phone from checkAndRequestSms, which is later sent as the request's mediaId.
     */
    final String mediaId;

    SmsSendCallback(SmsSendClickListener owner, String mediaId) {
        this.owner = owner;
        this.mediaId = mediaId;
    }

    @Override
    public void onConfirm() {
        this.owner.sendSmsCode(this.mediaId);
    }

    @Override
    public void onFail(String error) {
        this.owner.page.showError(error);
    }
}
