/*
 * Hands server values to ChannelUtils to get display text and numbers; toDisplayText gives the
 * same result as getStringValue.
 */
package qualalio.android.b89.util;

/**
 * Text of server values for showing.
 */
public class StringUtils {

	/** null and "null" become the empty text. */
	public static String getStringValue(String value) {
		return ChannelUtils.nullToEmpty(value);
	}

	public static String toDisplayText(String value) { return getStringValue(value); }

	/** The number in the text; 0 when there is none. */
	public static double parseNumber(String value) {
		return ChannelUtils.parseDouble(value);
	}
}
