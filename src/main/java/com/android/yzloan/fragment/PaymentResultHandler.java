/*
 * Handles payment results posted as messages whose obj is a JSON result string. For what 1 it
 * parses ret_code and ret_msg and shows a dialog on the fragment's activity. Code 0000 reports
 * success, code 2008 reports ret_msg only when result_pay is PROCESSING, and any other code
 * reports ret_msg as a failure. Any other what value goes straight to the base handler.
 */
package com.android.yzloan.fragment;

import android.os.Handler;
import android.os.Message;

import com.yintong.pay.utils.BaseHelper;

import org.json.JSONObject;

class PaymentResultHandler extends Handler {
    final RechargeConfirmFragment fragment;

    PaymentResultHandler(RechargeConfirmFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast runs before the switch, so msg.obj must be a String or null for every what
        // value, not only for what 1.
        String strRet = (String) msg.obj;
        switch (msg.what) {
            case 1// 银通支付的返回结果
                    :
                JSONObject objContent = BaseHelper
                        .string2JSON(strRet);
                String retCode = objContent.optString("ret_code");
                String retMsg = objContent.optString("ret_msg");
                // 成功
                if ("0000".equals(retCode)) {
                    BaseHelper.showDialog(fragment.getActivity(),
                            "提示", "支付成功，交易状态码：" + retCode,
                            android.R.drawable.ic_dialog_alert);
                } else if ("2008".equals(retCode)) { // 支付结果，处理中状态
                    // 只有result_pay为PROCESSING才代表处理中
                    if ("PROCESSING".equalsIgnoreCase(objContent
                            .optString("result_pay"))) {
                        // A 2008 code whose result_pay is not PROCESSING (case ignored) shows no
                        // dialog at all.
                        BaseHelper.showDialog(fragment.getActivity(), "提示",
                                objContent.optString("ret_msg")
                                        + "交易状态码：" + retCode,
                                android.R.drawable.ic_dialog_alert);
                    }
                } else {
                    // 其他结果，失败
                    BaseHelper.showDialog(fragment.getActivity(), "提示", retMsg
                                    + "，交易状态码:" + retCode,
                            android.R.drawable.ic_dialog_alert);
                }
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
