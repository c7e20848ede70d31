/*
 * Builds a scrolling diagnostic screen entirely in code: a panel for switching the API host, a
 * text dump of device, display and user details, a gesture-password button and an inflated layout,
 * stacked vertically in onCreateView. The host panel's toggle and change button delegate to
 * HostToggleListener and ServerUrlClickListener, which receive the views they update, and its
 * starting state mirrors ApiUrls.enabled. The dump reads static login state from UserPrefs and
 * queries system services once, so it shows values from when the view was created and is not
 * refreshed.
 */
package com.android.yzloan.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.appstate.UserPrefs;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

import qualalio.android.b89.device.DeviceResponseHandler;
import qualalio.android.b89.util.ChannelUtils;

public class DebugInfoFragment extends BaseFragment {
    public static final int classHash = DebugInfoFragment.class.hashCode();
    public static DebugInfoFragment newInstance(){
        return new DebugInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
            Bundle savedInstanceState) {
        // Panel order here is the order shown on screen; the ScrollView wraps it because the dump
        // can exceed the screen height.
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        View serverView = createServerView();
        linearLayout.addView(serverView);
        View infoView = createInfoView();
        linearLayout.addView(infoView);
        View buttonView = createGestureButton();
        linearLayout.addView(buttonView);
        View layoutView = inflateLayout();
        linearLayout.addView(layoutView);

        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(linearLayout);
        return scrollView;
    }

    /**
     * debug info
     */
    public View createInfoView() {
        // Show them for debug
        TextView textView = new TextView(getActivity());
        textView.setTextColor(Color.RED);
        textView.setBackgroundColor(Color.BLACK);
        StringBuilder buf = new StringBuilder();
        final Activity context = getActivity();
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics come from the default display, so density and pixel sizes describe the whole
        // screen, not this view.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        buf.append("服务器地址").append(":").append("https://i.loan-service.example/esb/").append("\n");
        // Each entry is written as "label:value" on its own line.
        buf.append("Storage.sHasLogin").append(":").append(UserPrefs.loggedIn).append("\n");
        buf.append("versionCode").append(":").append(ChannelUtils.getVersionCode(getActivity())).append("\n");
        buf.append("Build.MODEL").append(":").append(Build.MODEL).append("\n");
        buf.append("Build.VERSION.SDK_INT").append(":").append(Build.VERSION.SDK_INT).append("\n");
        buf.append("density").append(":").append(dm.density).append("\n");
        buf.append("densityDpi").append(":").append(dm.densityDpi).append("\n");
        buf.append("widthPixels").append(":").append(dm.widthPixels).append("\n");
        buf.append("heightPixels").append(":").append(dm.heightPixels).append("\n");
        buf.append("scaledDensity").append(":").append(dm.scaledDensity).append("\n");
        buf.append("xdpi").append(":").append(dm.xdpi).append("\n");
        buf.append("ydpi").append(":").append(dm.ydpi).append("\n");
        
        // With no signed-in user, currentUser may be null; the catch keeps
        // the rest of the dump building, and only the user lines are lost.
        try {
            buf.append("username").append(":").append(UserPrefs.currentUser.mobile).append("\n");
            buf.append("userid").append(":").append(UserPrefs.currentUser.userId).append("\n");
            buf.append("signature").append(":").append(UserPrefs.currentUser.signature).append("\n");
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // 设备信息
        TelephonyManager telephonyManager= (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);  
        // Device identifiers come straight from the telephony service and settings, each appended
        // even when the platform returns null.
        String deviceId = telephonyManager.getDeviceId();
        String IMSI = telephonyManager.getSubscriberId();
        String androidID = Settings.System.getString(getActivity().getContentResolver(), Settings.System.ANDROID_ID);
        String serial = getSerial(); // 设备序列号
        
        buf.append("deviceId").append(":").append(deviceId).append("\n");
        buf.append("androidId").append(":").append(androidID).append("\n");
        buf.append("serial").append(":").append(serial).append("\n");
        buf.append("subscriberId").append(":").append(IMSI).append("\n");
        
        // Two MAC sources are listed side by side: the WifiManager connection info and the raw
        // system file read by readWlanMacAddress.
        buf.append("macAddress").append(":").append(getMacAddress2()).append("\n");
        buf.append("getMax").append(":").append(readWlanMacAddress()).append("\n");
        buf.append("device_token").append(":").append(com.umeng.message.u.e(getActivity())).append("\n");
        // The last entry has no trailing newline, ending the dump.
        buf.append("deviceIdentification").append(":").append(DeviceResponseHandler.getDeviceIdentifier(getActivity()));
        textView.setText(buf.toString());
        return textView;
    }

    /**
     * Build.SERIAL only exists from API level 9, which the annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public String getSerial() {
        return android.os.Build.SERIAL;
    }

    public View createServerView() {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(10, 10, 10, 10);
        
        LinearLayout title = new LinearLayout(getActivity());
        title.setOrientation(LinearLayout.HORIZONTAL);
        title.setId(10001);
        TextView titleTextView = new TextView(getActivity());
        titleTextView.setText("修改服务器地址");
        // Zero width with weight 1 lets the title fill the row and leaves the toggle at its
        // natural width.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        titleTextView.setLayoutParams(layoutParams2);
        final ToggleButton toggleButton = new ToggleButton(getActivity());
        title.addView(titleTextView);
        title.addView(toggleButton);
        
        // content
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setId(10002);
        LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        final TextView currentUrl = new TextView(getActivity());
        // Shows the host at build time; the change button's listener gets this view so it can show
        // the new value.
        currentUrl.setText("当前测试服务器地址："+ "\t"+ ApiUrls.host);
        ll.addView(currentUrl);
        
        // input
        LinearLayout input = new LinearLayout(getActivity());
        input.setOrientation(LinearLayout.HORIZONTAL);
        input.setId(10002);
        TextView tip = new TextView(getActivity());
        tip.setText("IP: \t");
        final EditText ipEditText  = new EditText(getActivity());
        ipEditText.setHint("输入ip:post");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        ipEditText.setLayoutParams(layoutParams);
        Button button = new Button(getActivity());
        button.setText("更改");
        button.setOnClickListener(new ServerUrlClickListener(this, ipEditText, currentUrl));
        input.addView(tip);
        input.addView(ipEditText);
        input.addView(button);

        content.addView(ll);
        content.addView(input);
        // The toggle listener gets the outer panel rather than the content view.
        toggleButton.setOnCheckedChangeListener(new HostToggleListener(this, linearLayout));
        linearLayout.addView(title);
        linearLayout.addView(content);
        // The content panel starts visible only when the host override is enabled.
        if(ApiUrls.enabled){
            toggleButton.setChecked(true);
            content.setVisibility(View.VISIBLE);
        } else {
            toggleButton.setChecked(false);
            content.setVisibility(View.GONE);
        }
        return linearLayout;
    }

    public View createGestureButton() {
        Button gesture = new Button(getActivity());
        gesture.setText("手势密码");
        // The click handling lives entirely in LockPatternClickListener.
        gesture.setOnClickListener(new LockPatternClickListener(this));
        return gesture;
    }

    /**
     * Returns whatever the Wi-Fi connection info reports, which can differ from the system file
     * value.
     */
    public String getMacAddress2() {
        WifiManager wifi = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }
    
    /**
     * Runs cat as a separate process and keeps the first line it prints, trimmed; returns null if
     * the process prints nothing or an IOException occurs.
     */
    public String readWlanMacAddress(){
        String macSerial = null;
        String str = "";
        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            
            // The loop stops either at the first non-null line (break) or when readLine returns
            // null at end of output.
            for (; null != str;) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }

    public View inflateLayout() {
        // Inflates a layout by its raw resource id with no parent.
        View layout = View.inflate(getActivity(), 2130903089, null);
        return layout;
    }

}
