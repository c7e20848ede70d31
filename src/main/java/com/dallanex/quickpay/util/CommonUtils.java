/*
 * Static helpers used by the pay screens, grouped by purpose: dialogs, network checks, input
 * validation, amount formatting, frame animations, a public key string and a device id. The
 * methods do not call into each other much. The only shared state is the PreferenceStore:
 * getPublicKey reads it, and getDeviceUuid reads and writes the umpuuid entry.
 */
package com.dallanex.quickpay.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommonUtils {
    /**
     * Loads the drawables named str followed by 1 up to i, so prefix "x" with i=3 gives x1, x2,
     * x3, each shown for 200 ms in an endless loop. An i of zero or less yields an animation with
     * no frames.
     */
    public static AnimationDrawable createFrameAnimation(Context context, String str, int i) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        for (int i2 = 1; i2 <= i; i2++) {
            animationDrawable.addFrame(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, str + i2)), 200);
        }
        animationDrawable.setOneShot(false);
        return animationDrawable;
    }

    // Type 1 prefers the stored key and falls back to the bundled one.
    public static String getPublicKey(Context context, int optType) {
        String result = "";
        // Any optType other than 1 or 2 returns the empty string.
        switch (optType) {
            case 1:
                PreferenceStore store = new PreferenceStore(context);
                String seq = store.getPreference("newestUmpSeq");
                if (TextUtils.isEmpty(seq)) {
                    result = "30819F300D06092A864886F70D010101050003818D003081890281810092E0B4EE85A1EC525857EEDA96AB0070B1EFE456E85C560744883105C8303B9128FB114ADC63A3DE2C0D459582101AC9AAF1952E52B0D84DDA0841D020378EE519A290CE5EF6B566B6596B020823A3BEBDC60392EB3E4E79BFEB276634528331DBA18244DBF57EC4CF6C790FC6D1CDA8CCF9DB983D2FE642EF5EB38F8A258C890203010001";
                } else {
                    result = seq;
                }
                break;
            case 2:
                new PreferenceStore(context).getPreference("newestUpopSeq");
                result = "30819F300D06092A864886F70D010101050003818D0030818902818100BA728AD0B0A61EBE827AE3F31F27B9CF8928A46FE7E6D1A567C7DD848F98E10FE69288F55720AB937AD8DFAAB1E1E28947316D1DFC11B40E767C9B97A18083E9B94982C439BCC483A0EBD752E095097D2E8F309905F0893AFF3915875491C3A4B6FF97C660FB34DE3967B65ACD9E6A023CDD75973AE466317D81C5FEFCF7EFCB0203010001";
                break;
        }
        return result;
    }

    /**
     * Splits a cent count into whole units and a two-digit remainder, so "12345" gives "123.45"
     * and "5" gives "0.05". Input that is null or does not parse as a long returns "", because
     * parseLong throws before anything is appended.
     */
    public static String formatCents(String amount) {
        DecimalFormat decimalFormat = new DecimalFormat("00");
        StringBuilder stringBuilder = new StringBuilder();
        try {
            return stringBuilder.append(String.valueOf(Long.parseLong(amount) / 100)).append(".").append(decimalFormat.format(Long.parseLong(String.valueOf(Long.parseLong(amount) % 100)))).toString();
        } catch (Exception e) {
            return stringBuilder.toString();
        }
    }

    /**
     * Wraps the prefix in parentheses in front of the value, so ("A", "B") gives "(A)B".
     */
    public static String formatPrefixed(String prefix, String value) {
        StringBuilder stringBuilder = new StringBuilder();
        return stringBuilder.append("(" + prefix + ")").append(value).toString();
    }

    /**
     * Uses the focused view's window token. With nothing focused, getCurrentFocus returns null,
     * the NullPointerException is caught and logged, and the keyboard is left showing.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled with back or an outside tap, so only the confirm button,
     * through DismissClickListener, closes it.
     */
    public static final void showAlert(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DismissClickListener());
        builder.create();
        builder.show();
    }

    /**
     * Same as showAlert, except the caller's listener handles the confirm button and must close
     * the dialog itself if that is wanted.
     */
    public static final void showAlertWithListener(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", listener);
        builder.create();
        builder.show();
    }

    /**
     * Because the dialog is not cancelable, the key listener is where key presses such as back can
     * be handled.
     */
    public static final void showAlertWithKeyListener(Context context, String title, String message, DialogInterface.OnClickListener listener, DialogInterface.OnKeyListener keyListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", listener);
        builder.setOnKeyListener(keyListener);
        builder.create();
        builder.show();
    }

    /**
     * Counts the interfaces that report connected and returns true only for two or more, such as
     * Wi-Fi and mobile both up. A null ConnectivityManager gives false.
     */
    public static boolean hasMultipleNetworks(Context context) {
        boolean multipleNetworks = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        int count = 0;
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            int i = 0;
            while (i < info.length) {
                if (info[i].isConnected()) {
                    count++;
                }
                i++;
            }
            if (1 < count) {
                multipleNetworks = true;
            } else {
                multipleNetworks = false;
            }
        }
        return multipleNetworks;
    }

    // Expects an expiry date of the form MM/YY.
    public static boolean isValidExpiry(Context context, String validThru) {
        if (TextUtils.isEmpty(validThru)) {
            // Empty input shows its own alert and returns false, so callers need not show one.
            showAlert(context, "错误", "请选择有效期");
            return false;
        }
        // Removing the slash from MM/YY leaves four digits. The first two are the month, and the
        // rest is a two-digit year compared against the calendar year minus 2000. Non-numeric or
        // short input throws from parseInt or substring, and nothing here catches it.
        validThru = validThru.replace("/", "");
        Calendar c = Calendar.getInstance();
        int year = Integer.parseInt(validThru.substring(2, validThru.length()));
        int cYear = c.get(Calendar.YEAR) - 2000;
        int cMonth = c.get(Calendar.MONTH) + 1;
        if (year - cYear > 0) {
            return true;
        }
        // The card still counts as valid in the month it expires; an earlier year, or an earlier
        // month in the current year, fails.
        if (year - cYear < 0 || (year - cYear == 0 && Integer.parseInt(validThru.substring(0, 2)) - cMonth < 0)) {
            return false;
        }
        return true;
    }

    /**
     * A null or empty optType forces a fresh id, which is stored under umpuuid and returned.
     * Otherwise the stored id is returned. If nothing is stored, a new id is generated and
     * returned without being saved.
     */
    public static String getDeviceUuid(Context context, String optType) {
        PreferenceStore store = new PreferenceStore(context);
        if (optType == null || "".equals(optType)) {
            optType = generateUuid(context);
            store.setPreference("umpuuid", optType);
            return optType;
        }
        String uuid = store.getPreference("umpuuid");
        if (uuid != null && !"".equals(uuid)) {
            return uuid;
        }
        return generateUuid(context);
    }

    public static void hideKeyboardFromWindow(Activity activity) {
        try {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        // Type 1 is ConnectivityManager.TYPE_WIFI, so only a connected Wi-Fi network passes.
        if (networkInfo.getType() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Accepts exactly 11 characters that start with 1 and are all digits. The null check runs
     * first because isNumeric would throw on null.
     */
    public static boolean isValidPhone(String phone) {
        boolean valid = true;
        if (phone != null && phone.startsWith("1") && 11 == phone.length() && isNumeric(phone)) {
            return valid;
        }
        return false;
    }

    /**
     * Requires the whole string to match, not just a part of it. The pattern is recompiled on
     * every call.
     */
    private static boolean matchesPattern(String optType, String targetStr) {
        Matcher matcher = Pattern.compile(optType).matcher(targetStr);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * Checks isAvailable rather than isConnected, and a missing active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

    /**
     * The * lets the empty string pass, so callers that need digits must check the length
     * themselves, as isValidPhone does.
     */
    public static boolean isNumeric(String target) {
        return matchesPattern("[0-9]*", target);
    }

    /**
     * Prefers DeviceIdentity's id. If that id is empty, it returns a random UUID with its dashes
     * removed, which is 32 hex characters.
     */
    public static String generateUuid(Context context) {
        String uuid = DeviceIdentity.getDeviceId(context);
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        return UUID.randomUUID().toString().replaceAll("-", "");
    }
}
