// Stand-in for the LianLian (Yintong) pay SDK's com.yintong.pay.utils.MobileSecurePayer.
// Billing: no payment can be made here, so every order comes back unpaid unless a test's own
// call has set paid(true); a paid order's trade number (no_order of what it is handed) is reported
// to the merchant (LoanServer.payOrder). The answer goes to the caller's handler as the SDK's does:
// what is the caller's, obj is a JSON string with ret_code and ret_msg.
package com.yintong.pay.utils;

import android.app.Activity;
import android.os.Handler;

import org.json.JSONObject;

import standin.Merchant;

public class MobileSecurePayer {
    private static volatile boolean paid;
    /** Told the trade number of each order paid. */
    public static Merchant merchant;

    /** For tests: whether the next orders are paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * activity and testServer are ignored: LianLian's SDK opens its pay screen over activity,
     * while here the answer is posted to callback at once.
     */
    public boolean pay(String payInfo, Handler callback, int what, Activity activity, boolean testServer) {
        JSONObject order = BaseHelper.string2JSON(payInfo);
        JSONObject ret = new JSONObject();
        try {
            if (paid) {
                ret.put("ret_code", "0000").put("ret_msg", "交易成功").put("result_pay", "SUCCESS");
                if (merchant != null) {
                    merchant.payOrder(order.optString("no_order"));
                }
            } else {
                ret.put("ret_code", "1006").put("ret_msg", "用户中途取消支付操作");
            }
            ret.put("no_order", order.optString("no_order")).put("money_order", order.optString("money_order"));
        } catch (Exception e) {
            return false;
        }
        callback.obtainMessage(what, ret.toString()).sendToTarget();
        return true;
    }
}
