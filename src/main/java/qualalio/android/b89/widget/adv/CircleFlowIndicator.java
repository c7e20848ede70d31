/*
 * Draws one dot per item of the bound ViewFlow, reading getDotCount and getDotIndex at each draw.
 * ViewFlow binds it through setFlowIndicator and invalidates it on every switch.
 */
package qualalio.android.b89.widget.adv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a {@link ViewFlow}, one per item; the dot of the item shown is filled.
 */
public class CircleFlowIndicator extends View {
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewFlow viewFlow;

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Four density-independent pixels: 4 at density 1, 8 at density 2.
		radius = 4 * context.getResources().getDisplayMetrics().density;
		activePaint.setColor(Color.WHITE);
		inactivePaint.setColor(0x88FFFFFF);
	}

	void setViewFlow(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
		requestLayout();
		invalidate();
	}

	private int count() {
		return viewFlow == null ? 0 : viewFlow.getDotCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot gets a slot four radii wide; for example, five dots at radius 8 need 160 pixels
		// plus padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count() * 4 * radius);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		if (count == 0) {
			return;
		}
		float step = 4 * radius;
		// Centres the row. For example, width 200 with five dots at step 16 gives (200 - 80) / 2 +
		// 8 = 68 as the first dot's centre.
		float left = (getWidth() - count * step) / 2 + step / 2;
		float cy = getHeight() / 2f;
		int active = viewFlow.getDotIndex();
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, radius, i == active ? activePaint : inactivePaint);
		}
	}
}
