/*
 * Joins the string forms of the cells; cells 0 to 8 give one digit each, so the string length
 * equals the cell count.
 */
package qualalio.songmaya.jsyl.widget.lockpattern;

import java.util.List;

/**
 * The stored form of a pattern: its cell indexes in drawing order, e.g. "0125".
 */
public final class PatternCodec {

	public static String encode(List pattern) {
		StringBuilder sb = new StringBuilder();
		for (Object cell : pattern) {
			sb.append(cell);
		}
		return sb.toString();
	}
}
