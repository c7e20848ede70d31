/*
 * An image view that measures its height from the drawable's aspect ratio at the measured width,
 * then draws the drawable scaled evenly to that width.
 */
package qualalio.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ReHeightImageView extends ImageView
{
	public ReHeightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReHeightImageView(Context context) {
		super(context);
	}

	/**
	 * Draws only the drawable, scaled from the top-left corner; the scale type and padding are not
	 * applied.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		Drawable drawable = getDrawable();
		// For example, a measured width of 1080 and a 540-wide drawable give 2, which is applied
		// to both axes.
		float f = (float) getMeasuredWidth() / drawable.getIntrinsicWidth();
		canvas.save();
		canvas.scale(f, f);
		drawable.draw(canvas);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		Drawable drawable = getDrawable();
		// With no drawable, or a non-positive intrinsic size, the default measurement is kept.
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
        int intrinsicW = drawable.getIntrinsicWidth();
		int intrinsicH = drawable.getIntrinsicHeight();
		int layoutW = getMeasuredWidth();
		int layoutH = getMeasuredHeight();
		// Keep the drawable's aspect ratio at the measured width
		int computeH = (int)((float) layoutW / intrinsicW * intrinsicH);
		// For example, a width of 1080 and a 540 by 300 drawable give a height of 600.
		setMeasuredDimension(layoutW, computeH);
	}
}
