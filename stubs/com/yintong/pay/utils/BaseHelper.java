// Stand-in for the LianLian (Yintong) pay SDK's com.yintong.pay.utils.BaseHelper.
package com.yintong.pay.utils;

import android.app.AlertDialog;
import android.content.Context;

import org.json.JSONObject;

public class BaseHelper {
    public static JSONObject string2JSON(String str) {
        try {
            return new JSONObject(str);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static void showDialog(Context context, String title, String message, int icon) {
        new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
                .setPositiveButton("确定", null).show();
    }
}
