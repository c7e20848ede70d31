/*
 * Mirrors a pattern in a small grid. setPattern marks the listed cells and the mode; onDraw fills
 * the marked cells in the mode's colour and outlines the rest in the default colour.
 */
package qualalio.songmaya.jsyl.widget.lockpattern;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import com.android.yzloan.R;

/**
 * Small 3x3 preview of the pattern being drawn: its cells filled, in the colour of the mode.
 */
public class LockPatternTips extends View {

	private final boolean[] chosen = new boolean[9];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private DisplayMode displayMode = DisplayMode.Correct;

	public LockPatternTips(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Every element must be an Integer from 0 to 8. Order is ignored; only which cells are listed
	 * counts.
	 */
	public void setPattern(DisplayMode mode, List pattern) {
		displayMode = mode;
		for (int i = 0; i < 9; i++) {
			chosen[i] = false;
		}
		for (Object cell : pattern) {
			chosen[((Integer) cell).intValue()] = true;
		}
		invalidate();
	}

	/**
	 * Empties the preview.
	 */
	public void clear() {
		for (int i = 0; i < 9; i++) {
			chosen[i] = false;
		}
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	public void reset() {
		clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Resources res = getResources();
		// The grid is sized from the shorter side, so a view that is not square draws in its
		// top-left square.
		float cell = Math.min(getWidth(), getHeight()) / 3f;
		// The dot is capped at half a cell, so neighbouring dots cannot overlap.
		float radius = Math.min(res.getDimension(R.dimen.lock_pattern_dot_size_mini) / 2f, cell / 2f);
		int stateColor = res.getColor(displayMode == DisplayMode.Wrong ? R.color.lock_pattern_view_error_color
				: R.color.lock_pattern_view_success_color);
		paint.setStrokeWidth(res.getDimension(R.dimen.lock_pattern_dot_line_width_mini));
		for (int i = 0; i < 9; i++) {
			paint.setStyle(chosen[i] ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(chosen[i] ? stateColor : res.getColor(R.color.lock_pattern_view_default_cricle1));
			// Maps an index to a place; for example, cell 5 is column 2, row 1, centred at 2.5 and
			// 1.5 cells.
			canvas.drawCircle(cell * (i % 3 + 0.5f), cell * (i / 3 + 0.5f), radius, paint);
		}
	}
}
