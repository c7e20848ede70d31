/*
 * Handles the reply to ProtocolLoader.loadProtocol. It closes the loading dialog, parses the XML
 * and, with retCode 0000, stores the protocol text on the activity and opens it in a
 * HelpDetailView page, passing a ProtocolViewCallback for tracking. Any other retCode shows retMsg
 * in an alert, and a network failure shows an alert chosen by connectivity. Both error paths log
 * event 10000007.
 */
package com.dallanex.quickpay.ui;

import android.text.TextUtils;

import com.dallanex.quickpay.ClassTags;
import com.dallanex.quickpay.net.LoadingDialog;
import com.dallanex.quickpay.net.ResponseListener;
import com.dallanex.quickpay.util.CommonUtils;
import com.dallanex.quickpay.util.LogUtil;
import com.dallanex.quickpay.util.ResponseParser;
import com.dallanex.stats.EventTracker;

import java.util.Map;

class ProtocolLoadCallback implements ResponseListener {
    final ProtocolLoader owner;
    final LoadingDialog loading;

    ProtocolLoadCallback(ProtocolLoader owner, LoadingDialog loading) {
        this.owner = owner;
        this.loading = loading;
    }

    @Override
    public void onSuccess(int eventId, Object obj) {
        // When the activity is finishing or the page is gone, the method returns before dismissing
        // the loading dialog.
        if (owner.activity.isFinishing() || !owner.isPageAlive()) {
            return;
        }

        loading.dismiss();
        String xml = (String) obj;
        xml = xml.replaceAll("\n", "   ");
        LogUtil.log("public", "900001:" + xml);
        Map<String, String> map = (Map) ResponseParser.parseXml(xml);

        // A null map, meaning unparsable XML, ends the method with no alert and no page change.
        if (map != null) {
            String code = map.get("retCode");
            String msg = map.get("retMsg");
            if ("0000".equals(code)) {
                String content = map
                        .get("P400001_protocol");
                if (TextUtils.isEmpty(content)) {
                    content = "";
                }
                // The sequence _n in the server text becomes a real line break, so 'a_nb' is shown
                // on two lines.
                content = content.replace("_n", "\n");
                // The text is stored before the page is built, so it stays on the activity even if
                // building or showing the page throws.
                owner.activity.protocolText = content;
                // Any exception while building or showing the page is only printed, which leaves
                // the user on the current page.
                try {
                    BasePage helpView = new HelpDetailView(
                            owner.activity,
                            5,
                            content).getView();
                    owner.activity.getPageNavigator().showPage(helpView,
                            new ProtocolViewCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // 请求协议失败
                CommonUtils.showAlert(owner.activity, "提示", msg);
                EventTracker.onEvent(owner.activity,
                        ClassTags.tagOf(CardInputView.class),
                        "10000007", msg, true);
            }
        }
    }

    @Override
    public void onFailure(int eventId, Throwable throwable, Object obj) {
        if (owner.activity.isFinishing()) {
            return;
        }

        // 关闭loading对话框
        loading.dismiss();
        // 网络未连接
        if (!CommonUtils.isNetworkAvailable(owner.activity)) {
            CommonUtils.showAlert(owner.activity, "注意",
                    "网络未连接，请设置网络！");
            EventTracker.onEvent(owner.activity,
                    ClassTags.tagOf(CardInputView.class),
                    "10000007", "网络未连接，请设置网络！", true);
        } else {
            CommonUtils
                    .showAlert(owner.activity, "注意", "网络异常,请稍后重试！");
            EventTracker.onEvent(owner.activity,
                    ClassTags.tagOf(CardInputView.class),
                    "10000007", "网络异常,请稍后重试！", true);
        }
    }
}
