// Stand-in for the Udesk customer-service SDK (cn.udesk.UdeskSDKManager). No service desk can be
// reached here: the conversation screen is a dialog that tells the user so.
package cn.udesk;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Map;

public class UdeskSDKManager {
    private static UdeskSDKManager instance;

    public static synchronized UdeskSDKManager getInstance() {
        if (instance == null)
            instance = new UdeskSDKManager();
        return instance;
    }

    /**
     * Ignored here; Udesk's manager keeps this info for the customer's session.
     */
    public void setUserInfo(Context context, String token, Map<String, String> info) {
    }

    public void showRobotOrConversation(Context context) {
        new AlertDialog.Builder(context).setTitle("在线客服")
                .setMessage("客服暂时无法连接")
                .setPositiveButton("确定", null).show();
    }
}
