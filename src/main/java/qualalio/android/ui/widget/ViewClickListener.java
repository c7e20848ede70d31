/*
 * Declares a single onClick(View) callback, matching View.OnClickListener's signature without
 * extending it.
 */
package qualalio.android.ui.widget;

import android.view.View;

public interface ViewClickListener {
	public void onClick(View v);
}
