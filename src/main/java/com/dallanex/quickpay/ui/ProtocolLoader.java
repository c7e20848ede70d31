/*
 * Sends requests for protocol and prompt text to the wirelessbusi/commenurl endpoint with request
 * code 900001, and hands the replies to ProtocolLoadCallback or NotifyRetryCallback. Those
 * callbacks read the activity, the notify keys and retryCount back from this object. They use
 * isPageAlive to drop replies once the page has changed.
 */
package com.dallanex.quickpay.ui;

import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.net.LoadingDialog;
import com.dallanex.quickpay.net.http.HttpClient2;
import com.dallanex.quickpay.net.http.ProtocolRequest;
import com.dallanex.quickpay.net.http.ResponseCallback;

/** 用于进行协议内容的获取和解析. */
public class ProtocolLoader {
    DallanexActivity activity;
    String defaultNotifyKey;
    String notifyKey;
    /**
     * Counts the resends made by NotifyRetryCallback. It is shared by all notify requests from
     * this instance and is not reset by sendNotify.
     */
    int retryCount = 0;
    /**
     * Static, so changing it alters the retry limit for every loader.
     */
    static int maxRetries = 3;

    public ProtocolLoader(DallanexActivity activity) {
        this.activity = activity;
    }

    /**
     * The page counts as alive while the activity is running and the navigator's current view
     * contains a child with this id. Replies that arrive after that id is gone are ignored by the
     * callbacks.
     */
    final boolean isPageAlive() {
        return !activity.isFinishing()
                && activity.getPageNavigator().getCurrentView().findViewById(
                3294599) != null;
    }

    /** 请求并获取协议内容。 */
    public void loadProtocol() {
        final LoadingDialog loading = new LoadingDialog(activity);
        // ProtocolLoadCallback dismisses this dialog, except when it returns early for a finishing
        // activity or a changed page.
        loading.show("正在加载协议...");
        HttpClient2.getInstance(activity).post(
                activity,
                "http://" + HttpClient2.host + "/wirelessbusi/commenurl",
                new ProtocolRequest(
                        "900001",
                        3,
                        new String[][]{{"P400001_protocol", "1"}},
                        activity),
                new ResponseCallback(new ProtocolLoadCallback(this, loading)));
    }

    /**
     * 请求提示内容并更新到控件上。
     *
     * @param target
     *            用于更新提示内容的控件
     * @param dCode
     *            用户选择的银行卡代码（如CMB）
     * @param bankName
     *            用户选择的银行卡名称（如招商银行）。
     */
    public void sendNotify(PayAmountView target,
                           String dCode, String bankName) {
        // merId为商编,bkId为银行代码
        defaultNotifyKey = "P400001_notify_default";
        String merId = activity.merchantId;
        String bkId = dCode;
        // The key is built from the mode code, merchant id and bank code; for example, mode "A",
        // merchant "M1" and bank "CMB" give P400001_notify_A_M1_CMB.
        notifyKey = "P400001_notify_"
                + activity.initResponse.getModeCode() + "_" + merId + "_" + bkId;
        HttpClient2.getInstance(activity).post(
                activity,
                "http://" + HttpClient2.host + "/wirelessbusi/commenurl",
                new ProtocolRequest(
                        "900001",
                        3,
                        new String[][]{
                                {defaultNotifyKey, "1"},
                                {notifyKey, "1"}
                        }, activity),
                new ResponseCallback(new NotifyRetryCallback(this,
                        target, dCode, bankName)));
    }
}
