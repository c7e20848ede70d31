/*
 * Requests an SMS verification code for the card being entered. onClick takes the phone from
 * getTextOrEmpty, records it on the page and runs checkAndRequestSms. That method validates the
 * inputs in a fixed order and shows an alert for the first one that fails. When every check
 * passes, it marks smsCodeSent, shows progress and calls checkCardBin, whose SmsSendCallback then
 * calls sendSmsCode. sendSmsCode picks the trade type and merchant id and posts a parameter table
 * whose fields depend on card type and bank.
 */
package com.dallanex.quickpay.ui;

import android.view.View;

import com.dallanex.stats.EventTracker;
import com.dallanex.quickpay.ClassTags;
import com.dallanex.quickpay.PayType;
import com.dallanex.quickpay.net.http.HttpClient2;
import com.dallanex.quickpay.net.http.ProtocolRequest;
import com.dallanex.quickpay.net.http.ResponseCallback;
import com.dallanex.quickpay.util.CommonUtils;
import com.dallanex.quickpay.util.EncryptUtils;

class SmsSendClickListener implements View.OnClickListener {
    final CardInputView page;

    SmsSendClickListener(CardInputView page) {
        this.page = page;
    }

    private void checkAndRequestSms(String phone) {
        // Card type "1" must also have a valid expiry and CVV, and these are checked before the
        // common fields; each failure returns right after its alert.
        if (page.cardType.equals("1")) {
            if (!page.checkExpiry()) {
                CommonUtils.showAlert(this.page.activity, "错误", "有效期输入有误");
                return;
            }
            if (!page.checkCvv()) {
                CommonUtils.showAlert(this.page.activity, "错误", "安全码输入有误");
                return;
            }
        }
        // Only the first failing check raises an alert; for example, a bad name together with a
        // bad phone shows just the name error.
        if (!page.checkName()) {
            CommonUtils.showAlert(this.page.activity, "错误", "姓名输入有误");
        } else if (!page.isIdNumberValid()) {
            CommonUtils.showAlert(this.page.activity, "错误", "身份证号输入有误");
        } else if (!page.checkCardNo()) {
            CommonUtils.showAlert(this.page.activity, "错误", "银行卡号输入有误");
        } else if (!page.checkPhone()) {
            CommonUtils.showAlert(this.page.activity, "错误", "手机号码输入有误");
        } else {
            // Set before checkCardBin replies, whatever that check later reports.
            page.smsCodeSent = true;
            this.page.progressDialog.show("正在请求下发短信验证码...");
            page.checkCardBin(new SmsSendCallback(this, phone));
        }
    }

    private void postSmsRequest(String phone, String tradeType, String merId) {
        String[][] params;
        // Card type "1" sends validDate and cvv2; special banks leave out the holder and identity
        // fields, and other banks include them. Every other card type sends holder and identity
        // but no expiry or CVV.
        if(page.cardType.equals("1")){
            if (page.isSpecialBank()) {
                // Takes the newest entry of cvvHistory, which must not be empty at this point.
                String CVV = (String) this.page.cvvHistory.get(this.page.cvvHistory.size() - 1);
                // The card number is encrypted with the public key from getPublicKey(activity, 1);
                // validDate is expiryYear followed by expiryMonth with no separator.
                params = (new String[][]{{"tradeNo", this.page.activity.tradeNo},
                        {"mediaType", "1"},
                        {"mediaId", phone},
                        {"merId", merId},
                        {"cardId", EncryptUtils.encrypt(page.getInputCardNoWhitOutSpace(), CommonUtils.getPublicKey(this.page.activity, 1))},
                        {"validDate", this.page.expiryYear + this.page.expiryMonth},
                        {"cvv2", CVV},
                        {"cardType", this.page.cardType}});
            } else {
                // Name and ID come from getTextOrEmpty, with the bind detail's stored values as
                // the second argument.
                String cardName = page.getTextOrEmpty(this.page.nameInput, this.page.payParams.getBindDetail().getHolderName());
                String CVV = (String) this.page.cvvHistory.get(this.page.cvvHistory.size() - 1);
                // The ID number is uppercased, so a lowercase letter in it is sent as a capital.
                String identityCode = page.getTextOrEmpty(this.page.idNumberInput, this.page.payParams.getBindDetail().getIdNumber()).toUpperCase();
                params = (new String[][]{
                        {"tradeNo", this.page.activity.tradeNo},
                        {"mediaType", "1"},
                        {"mediaId", phone},
                        {"merId", merId},
                        {"cardId", EncryptUtils.encrypt(page.getInputCardNoWhitOutSpace(), CommonUtils.getPublicKey(this.page.activity, 1))},
                        {"cardHolder", cardName},
                        {"validDate", this.page.expiryYear + this.page.expiryMonth},
                        {"cvv2", CVV},
                        {"identityType", "1"},
                        {"identityCode", identityCode},
                        {"cardType", this.page.cardType}});
            }
        }else{
            String cardName = page.getTextOrEmpty(this.page.nameInput, this.page.payParams.getBindDetail().getHolderName());
            String identityCode = page.getTextOrEmpty(this.page.idNumberInput, this.page.payParams.getBindDetail().getIdNumber()).toUpperCase();
            params = (new String[][]{
                    {"tradeNo", this.page.activity.tradeNo},
                    {"mediaType", "1"},
                    {"mediaId", phone},
                    {"merId", merId},
                    {"cardId", EncryptUtils.encrypt(page.getInputCardNoWhitOutSpace(), CommonUtils.getPublicKey(this.page.activity, 1))},
                    {"cardHolder", cardName},
                    {"identityType", "1"},
                    {"identityCode", identityCode},
                    {"cardType", this.page.cardType}});
        }

        // Posts through the shared HttpClient2 instance; the reply goes to a ResponseCallback
        // built on the page, not to this listener.
        HttpClient2.getInstance(this.page.activity).post(
                this.page.activity,
                "http://" + HttpClient2.host + "/wirelessbusi/commenurl",
                new ProtocolRequest(tradeType, 513, params,
                        this.page.activity), new ResponseCallback(
                this.page));
    }

    final void sendSmsCode(String phone) {
        // The logged label always uses the "104002" prefix, even for sign flows.
        EventTracker.trackEvent(this.page.activity,
                ClassTags.tagOf(CardInputView.class), "10200003",
                CommonUtils.formatPrefixed("104002", phone), false);
        // Sign flows use trade type "104007" with the merchant id from payParams; all other flows
        // use "104002" with the merchant id from payInfo.
        if (this.page.payParams.getPayType() == PayType.SIGN)
            postSmsRequest(phone, "104007", this.page.payParams.getMerId());
        else
            postSmsRequest(phone, "104002",
                    this.page.activity.payInfo.getMerId());
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackEvent(this.page.activity,
                ClassTags.tagOf(CardInputView.class), "10100015", false);
        String phone = page.getTextOrEmpty(this.page.phoneInput, this.page.payParams.getBindDetail().getPhone());
        // Stored before validation, so it holds the last number tried even when a check fails.
        this.page.sentPhone = phone;
        checkAndRequestSms(phone);
    }
}
