/*
 * Static helpers used across the app's screens and requests. Most of them catch their own failures
 * and return a neutral value, while encrypt throws. Text from the server is normalized, numbers
 * are parsed and formatted through BigDecimal, dates are yyyy-MM-dd text, and encryption and
 * decryption go through AesHelper. The many one-line aliases only forward to the first method of
 * their group.
 */
package qualalio.android.b89.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.android.yzloan.util.AesHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Helpers for server values (text, numbers, dates), asset texts, the app's meta-data and version,
 * the password digest, and the encryption of the values the app sends to its server.
 */
public class ChannelUtils {

	/** null and "null" (a JSON null read as text) become the empty text. */
	public static String nullToEmpty(String value) {
		// The check uses equals, so "NULL" or " null" pass through unchanged.
		return value == null || "null".equals(value) ? "" : value;
	}

	public static String normalize(String value) { return nullToEmpty(value); }
	public static String toText(String value) { return nullToEmpty(value); }
	public static String safeString(String value) { return nullToEmpty(value); }
	public static String normalizeValue(String value) { return nullToEmpty(value); }
	public static String toDisplay(String value) { return nullToEmpty(value); }
	public static String asString(String value) { return nullToEmpty(value); }
	public static String normalizeAmount(String value) { return nullToEmpty(value); }
	public static String convert(String value) { return nullToEmpty(value); }
	public static String toAmount(String value) { return nullToEmpty(value); }
	public static String formatCount(String value) { return nullToEmpty(value); }
	public static String normalizeFlag(String value) { return nullToEmpty(value); }
	public static String parseFlag(String value) { return nullToEmpty(value); }
	public static String extractChannel(String value) { return nullToEmpty(value); }

	/** The number as plain text without trailing zeros (0.0050 gives "0.005"). */
	public static String formatDouble(double value) {
		// String.valueOf gives the shortest decimal text, so 0.1 stays 0.1 rather than its long
		// binary expansion. For 100.0, stripTrailingZeros gives 1E+2, and toPlainString turns that
		// back into "100".
		return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
	}

	public static String toText(double value) { return formatDouble(value); }
	public static String asString(double value) { return formatDouble(value); }
	/** A rate as a percent, 0.08 gives "8%". */
	public static String formatRate(double value) {
		// Moving the point on the exact decimal text avoids binary rounding: 0.125 gives "12.5%"
		// and 1.0 gives "100%".
		return new BigDecimal(String.valueOf(value)).movePointRight(2).stripTrailingZeros().toPlainString() + "%";
	}

	/** The number in the text; 0 when there is none. */
	public static double parseDouble(String value) {
		try {
			// A null text fails on trim and lands in the catch like any unparseable text, so both
			// give 0.
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static double parseAmount(String value) { return parseDouble(value); }
	public static double parseRate(String value) { return parseDouble(value); }

	public static int parseInt(String value) {
		try {
			// Decimal text such as "3.5" is not an int, so it gives 0, as do null and out-of-range
			// values.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** Today as yyyy-MM-dd. */
	public static String today() {
		// Uses the device's default time zone and locale.
		return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
	}

	/** The yyyy-MM-dd date days later. */
	public static String addDays(String date, int days) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(format.parse(date));
		} catch (Exception e) {
			// Text that doesn't parse comes back unchanged, with no days added.
			return date;
		}
		// Calendar.add carries over month and year ends, and a negative count goes back in time.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return format.format(calendar.getTime());
	}

	/** The asset file; null when it is missing. */
	public static InputStream openAsset(Context context, String name) {
		try {
			return context.getAssets().open(name);
		} catch (IOException e) {
			// The failure is only logged, so callers must handle the null.
			e.printStackTrace();
			return null;
		}
	}

	/** The whole stream as UTF-8 text, then closed; empty for a null stream. */
	public static String readText(InputStream in) {
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// Reads until the stream reports its end. The text is decoded only once all bytes are
			// in, so a multi-byte character split across reads stays whole.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			// A read error gives the empty text, the same as a null stream.
			return "";
		}
	}

	public static String readAll(InputStream in) { return readText(in); }
	public static String readString(InputStream in) { return readText(in); }

	/** The one-way digest of a password (MD5, hex). */
	public static String digest(String text) {
		return HashUtil.md5(text);
	}

	public static String generatePwdDigest(String text) { return digest(text); }

	/**
	 * Encrypts a value for the server: AES with the protocol key shared with the server
	 * ("yzloan-server-aes", see AesHelper), Base64. The server decrypts with the same key.
	 */
	public static String encrypt(String text) {
		try {
			return AesHelper.encrypt(text);
		} catch (Exception e) {
			// Unlike the other helpers, a failure here is thrown, wrapped as an unchecked
			// IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	public static String encode(String text) { return encrypt(text); }
	public static String d(String text) { return encrypt(text); }

	/**
	 * Reverses encrypt for a value the server sent encrypted. The server sends some values plain
	 * (the same card list is read raw by one screen and through here by another): those pass as
	 * they are.
	 */
	public static String decrypt(String text) {
		try {
			return AesHelper.decrypt(AesHelper.SERVER_KEY, text);
		} catch (Exception e) {
			// Any failure to decrypt, such as a plain value, returns the input as it came, with
			// null turned into the empty text.
			return text == null ? "" : text;
		}
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package gives 0 here and the empty text in getVersionName.
			return 0;
		}
	}

	public static int getChannelCode(Context context) { return getVersionCode(context); }

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** A meta-data value of the application in the manifest; empty when absent. */
	public static String getMetaValue(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Object value = info.metaData == null ? null : info.metaData.get(name);
			// Any meta-data type is turned into text, so an integer 5 in the manifest gives "5".
			return value == null ? "" : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String resolvePath(Context context, Uri uri) {
		return UriUtil.getPath(context, uri);
	}

	public static String getPathFromUri(Context context, Uri uri) { return resolvePath(context, uri); }
}
