/*
 * Callback a host implements to learn that the confirming pattern matched the recorded one.
 */
package qualalio.songmaya.lockpattern.ui.fragment;

public interface OnCompleteListener {
	void onComplete();
}
