/*
 * A plain View subclass; the two-argument constructor delegates with defStyle 0, and no drawing or
 * attributes are added.
 */
package qualalio.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RoundTextView extends View {

	public RoundTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
