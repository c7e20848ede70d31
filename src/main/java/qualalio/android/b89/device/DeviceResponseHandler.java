/*
 * Static lookups of two device identifiers that never return null: the Android id from secure
 * settings and the Wi-Fi MAC address.
 */
package qualalio.android.b89.device;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * Identifiers of the device, for the debug screens and the payment gateway.
 */
public class DeviceResponseHandler {

	/** The device's Android id; empty when there is none. */
	public static String getDeviceIdentifier(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** The Wi-Fi MAC address; empty when it can't be read. */
	public static String getMacAddress(Activity activity) {
		try {
			WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			// A missing connection info and a missing address both give the empty text. Any
			// exception from the Wi-Fi service also ends in the empty text below.
			return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}
}
