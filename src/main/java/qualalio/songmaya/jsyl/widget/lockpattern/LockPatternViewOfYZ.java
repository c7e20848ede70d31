/*
 * Records a pattern from touch. A down on a cell starts it, each new cell crossed is added through
 * addCell, and lifting the finger hands a copy to onPatternDetected. The cells stay on screen
 * until clearPattern, called directly or after a delay, empties them. pattern keeps the drawing
 * order for the lines and the listener, while chosen mirrors it per cell for lookups and colour.
 * Hit testing and drawing share one square of three-by-three cells inside the padding.
 */
package qualalio.songmaya.jsyl.widget.lockpattern;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.android.yzloan.R;

/**
 * 3x3 grid the user draws a pattern on. A touch on a cell starts a pattern, each cell crossed is
 * added (with the cell between two chosen ones when it was jumped over), lifting the finger
 * reports the pattern as detected. The chosen cells and lines show in the success colour, or in
 * the error colour in DisplayMode.Wrong.
 */
public class LockPatternViewOfYZ extends View {

	private final List pattern = new ArrayList();
	private final boolean[] chosen = new boolean[9];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * A single instance, so removeCallbacks in clearPattern and clearPatternDelayed can cancel an
	 * earlier delayed clear.
	 */
	private final Runnable clearRunnable = new ClearPatternRunnable(this);
	private OnPatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inProgress;
	/**
	 * The last touch point, used as the free end of the line drawn while a pattern is in progress.
	 */
	private float touchX, touchY;

	public LockPatternViewOfYZ(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	public void clearPattern() {
		removeCallbacks(clearRunnable);
		pattern.clear();
		for (int i = 0; i < 9; i++) {
			chosen[i] = false;
		}
		displayMode = DisplayMode.Correct;
		// The mode is reset too, so a wrong-coloured pattern does not carry over to the next one.
		inProgress = false;
		invalidate();
		if (listener != null) {
			listener.onPatternCleared();
		}
	}

	/**
	 * Leaves the pattern on screen for delayMillis, then clears it.
	 */
	public void clearPatternDelayed(long delayMillis) {
		removeCallbacks(clearRunnable);
		postDelayed(clearRunnable, delayMillis);
	}

	private float cellSize() {
		return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int cell) {
		return getPaddingLeft() + cellSize() * (cell % 3 + 0.5f);
	}

	private float centerY(int cell) {
		return getPaddingTop() + cellSize() * (cell / 3 + 0.5f);
	}

	/**
	 * The cell whose touch area (a third of the cell around its centre) holds the point, or -1.
	 */
	private int hitCell(float x, float y) {
		// For example, a 300-pixel square gives cells of 100 and a touch radius of about 33 around
		// each centre, so a touch between cells hits nothing.
		float radius = cellSize() / 3f;
		for (int i = 0; i < 9; i++) {
			float dx = x - centerX(i);
			float dy = y - centerY(i);
			if (dx * dx + dy * dy <= radius * radius) {
				return i;
			}
		}
		return -1;
	}

	private void addCell(int cell) {
		if (!pattern.isEmpty()) {
			int last = ((Integer) pattern.get(pattern.size() - 1)).intValue();
			// a jump over a cell in the same row, column or diagonal takes that cell too
			if ((last / 3 + cell / 3) % 2 == 0 && (last % 3 + cell % 3) % 2 == 0) {
				// Reached only when both the row sum and the column sum are even, which means a
				// cell lies exactly between the two. For example, 0 and 8 give 4, 2 and 6 give 4,
				// and 3 and 5 give 4, while neighbours such as 0 and 1 fail the test.
				int middle = (last + cell) / 2;
				// A middle cell already in the pattern is not added a second time.
				if (!chosen[middle]) {
					chosen[middle] = true;
					pattern.add(Integer.valueOf(middle));
				}
			}
		}
		chosen[cell] = true;
		pattern.add(Integer.valueOf(cell));
		if (listener != null) {
			// Passes a copy, so the listener cannot change the view's own list.
			listener.onPatternCellAdded(new ArrayList(pattern));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		touchX = event.getX();
		touchY = event.getY();
		int cell = hitCell(touchX, touchY);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Every new touch first wipes the old pattern, which also fires onPatternCleared.
			clearPattern();
			if (cell >= 0) {
				inProgress = true;
				if (listener != null) {
					listener.onPatternStart();
				}
				addCell(cell);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Cells already chosen are skipped, so each cell appears at most once. A pattern can
			// also start here when the down landed between cells.
			if (cell >= 0 && !chosen[cell]) {
				if (!inProgress) {
					inProgress = true;
					if (listener != null) {
						listener.onPatternStart();
					}
				}
				addCell(cell);
			}
			break;
		case MotionEvent.ACTION_UP:
			// The pattern stays on screen after it is reported, until clearPattern runs.
			if (inProgress) {
				inProgress = false;
				if (listener != null) {
					listener.onPatternDetected(new ArrayList(pattern));
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Resources res = getResources();
		int stateColor = res.getColor(displayMode == DisplayMode.Wrong ? R.color.lock_pattern_view_error_color
				: R.color.lock_pattern_view_success_color);
		float ring = res.getDimension(R.dimen.lock_pattern_ring_width);
		float dot = res.getDimension(R.dimen.lock_pattern_dot_size) / 2f;
		float radius = cellSize() / 3f;

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(res.getDimension(R.dimen.lock_pattern_dot_line_width));
		paint.setColor(stateColor);
		// Lines follow the drawing order, including any middle cells added on jumps.
		for (int i = 1; i < pattern.size(); i++) {
			int from = ((Integer) pattern.get(i - 1)).intValue();
			int to = ((Integer) pattern.get(i)).intValue();
			canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
		}
		if (inProgress && !pattern.isEmpty()) {
			int last = ((Integer) pattern.get(pattern.size() - 1)).intValue();
			canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
		}

		paint.setStrokeWidth(ring);
		// Every cell gets a ring and a centre dot, drawn in the state colour when the cell is
		// chosen.
		for (int i = 0; i < 9; i++) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(chosen[i] ? stateColor : res.getColor(R.color.lock_pattern_view_default_cricle1));
			canvas.drawCircle(centerX(i), centerY(i), radius, paint);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(centerX(i), centerY(i), dot, paint);
		}
	}
}
