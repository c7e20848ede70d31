/*
 * Called with the shown child and the new current position after every switch.
 */
package qualalio.android.b89.widget.adv;

import android.view.View;

/**
 * Told when a {@link ViewFlow} has switched to another item.
 */
public interface OnIndexSelectedListener {

	void onIndexSelected(View view, int index);
}
