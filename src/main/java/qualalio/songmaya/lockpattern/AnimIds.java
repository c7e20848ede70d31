/*
 * Holds the shake animation id as a fixed constant.
 */
package qualalio.songmaya.lockpattern;

/**
 * Animation resource ids, with the 0x7f04 prefix; shake is pinned to this value in public.xml.
 */
public final class AnimIds {
	public static final int shake = 0x7f040010;
}
