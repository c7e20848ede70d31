/*
 * Handles the reply to ProtocolLoader.sendNotify, which asks for a bank-specific prompt and a
 * default one. With retCode 0000 it sets the PayAmountView prompt, preferring the specific text
 * with #bankName# filled in and otherwise using the default with #merName# taken from the init
 * response. An unparsable reply, any other retCode, or a network failure resends the request while
 * the page is alive, up to ProtocolLoader.maxRetries times.
 */
package com.dallanex.quickpay.ui;

import android.text.TextUtils;

import com.dallanex.quickpay.net.ResponseListener;
import com.dallanex.quickpay.util.LogUtil;
import com.dallanex.quickpay.util.ResponseParser;

import java.util.Map;

/* package */class NotifyRetryCallback implements ResponseListener {
    final ProtocolLoader owner;
    final PayAmountView target;
    final String bankCode;
    final String bankName;

    NotifyRetryCallback(ProtocolLoader owner,
                        PayAmountView target, String dCode, String bankName) {
        this.owner = owner;
        this.target = target;
        this.bankCode = dCode;
        this.bankName = bankName;
    }

    private void retry(final PayAmountView target,
                       final String dCode, final String bankName) {
        if (!owner.isPageAlive()) {
            return;
        }
        // The counter lives on the loader, so it is shared by every callback that loader created
        // and is never reset here. With maxRetries 3, counts 1 to 3 resend and the fourth failure
        // stops.
        owner.retryCount++;
        if (owner.retryCount <= ProtocolLoader.maxRetries) {
            owner.sendNotify(target, dCode, bankName);
        }
    }

    @Override
    public void onSuccess(int eventId, Object obj) {
        if (owner.activity.isFinishing() || !owner.isPageAlive()) {
            return;
        }

        String xml = (String) obj;
        xml = xml.replaceAll("\n", "   ");
        LogUtil.log("public", "900001:" + xml);
        // A null map means the XML could not be parsed, and it is treated like a failed request.
        Map<String, String> map = (Map) ResponseParser.parseXml(xml);

        if (map == null) {
            retry(target, bankCode, bankName);
        } else {
            String code = map.get("retCode");
            String msg = map.get("retMsg");
            if ("0000".equals(code)) {
                // The keys are read from the loader fields that sendNotify overwrites on each
                // call, so they match the most recent request.
                String prompt = map.get(owner.notifyKey);
                String defaultPrompt = map.get(owner.defaultNotifyKey);

                if (TextUtils.isEmpty(prompt)) {
                    prompt = "";
                }
                if (TextUtils.isEmpty(defaultPrompt)) {
                    defaultPrompt = "";
                }
                if (owner.isPageAlive()) {
                    if (!TextUtils.isEmpty(prompt)) {
                        target.setPromptText(prompt.replace("#bankName#", bankName));
                    } else {
                        target.setPromptText(defaultPrompt.replace("#merName#", owner.activity.initResponse.getMerName()));
                    }
                }
            } else {
                retry(target, bankCode, bankName);
            }
        }
    }

    @Override
    public void onFailure(int eventId, Throwable throwable, Object obj) {
        // Only finishing is checked here, because retry itself returns early when the page is no
        // longer alive.
        if (owner.activity.isFinishing()) {
            return;
        }
        retry(target, bankCode, bankName);
    }
}
