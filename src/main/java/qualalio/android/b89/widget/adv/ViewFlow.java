/*
 * Pages through an adapter's items with at most three children (previous, current and next), laid
 * out one width apart with the current one at x = 0. Dragging scrolls only towards neighbours that
 * exist. On release, a scroll past a third of the width animates to that neighbour, and only when
 * the Scroller finishes does current change and the children get rebuilt around it with the scroll
 * reset. A tap without a drag becomes performItemClick, and the auto-flow timer steps forward on
 * the main handler until a touch or detaching stops it.
 */
package qualalio.android.b89.widget.adv;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.HashMap;
import java.util.Map;

/**
 * A horizontal pager over an Adapter: one item fills the view, a swipe moves to the next or
 * previous item, a tap is an item click, and an optional timer moves on by itself. The item and
 * its two neighbours are kept as children side by side; the view scrolls between them.
 */
public class ViewFlow extends AdapterView<Adapter> {
	private final Scroller scroller;
	/** Each child's place: -1 previous, 0 shown, 1 next item. */
	private final Map<View, Integer> offsets = new HashMap<View, Integer>();
	private final int touchSlop;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Adapter adapter;
	private int current;
	/** The number of distinct items (the indicator's dots), for an adapter that repeats them. */
	private int sideBuffer;
	private long timeSpan = 3000;
	private boolean autoFlow;
	private CircleFlowIndicator indicator;
	private OnIndexSelectedListener switchListener;
	private float downX;
	private int downScroll;
	private boolean dragging;
	/** -1, 0 or 1: where the running scroll animation ends. */
	private int pendingMove;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}
	};

	private final Runnable autoFlowStep = new Runnable() {
		@Override
		public void run() {
			// Reschedules itself while autoFlow holds. At the last item moveBy does nothing, but
			// the timer keeps running.
			if (autoFlow) {
				moveBy(1);
				handler.postDelayed(this, timeSpan);
			}
		}
	};

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Moves the data observer to the new adapter, so changes in the old one no longer rebuild
		// this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		current = 0;
		populate();
	}

	@Override
	public View getSelectedView() {
		for (int i = 0; i < getChildCount(); i++) {
			if (offsetOf(getChildAt(i)) == 0) {
				return getChildAt(i);
			}
		}
		return null;
	}

	@Override
	public void setSelection(int position) {
		// The position is not checked here; populate pulls a position past the end back to the
		// last item.
		current = position;
		populate();
		switched();
	}

	public void setmSideBuffer(int count) {
		this.sideBuffer = count;
		if (indicator != null) {
			indicator.requestLayout();
			indicator.invalidate();
		}
	}

	public void setTimeSpan(long millis) {
		this.timeSpan = millis;
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		this.indicator = indicator;
		indicator.setViewFlow(this);
	}

	public void setOnViewSwitchListener(OnIndexSelectedListener listener) {
		this.switchListener = listener;
	}

	/** Moves on by one item every timeSpan until the user touches the view. */
	public void startAutoFlowTimer() {
		autoFlow = true;
		handler.removeCallbacks(autoFlowStep);
		handler.postDelayed(autoFlowStep, timeSpan);
	}

	private void stopAutoFlowTimer() {
		autoFlow = false;
		handler.removeCallbacks(autoFlowStep);
	}

	/** The number of dots to show. */
	int getDotCount() {
		// For example, an adapter of 300 views that repeats 3 pictures, with sideBuffer 3, shows
		// three dots, and position 7 lights dot 7 % 3 = 1.
		if (sideBuffer > 0) {
			return sideBuffer;
		}
		return adapter == null ? 0 : adapter.getCount();
	}

	/** The dot of the item shown. */
	int getDotIndex() {
		int count = getDotCount();
		return count == 0 ? 0 : current % count;
	}

	private int count() {
		return adapter == null ? 0 : adapter.getCount();
	}

	private int offsetOf(View child) {
		Integer offset = offsets.get(child);
		return offset == null ? 0 : offset;
	}

	/** Rebuilds the children: the item shown and its neighbours. */
	private void populate() {
		removeAllViewsInLayout();
		offsets.clear();
		int count = count();
		// Clamps current after a data change shrinks the list; with an empty adapter current
		// becomes 0 and no child is added.
		if (current >= count) {
			current = Math.max(0, count - 1);
		}
		for (int offset = -1; offset <= 1; offset++) {
			int position = current + offset;
			if (position < 0 || position >= count) {
				continue;
			}
			// No convertView is passed, so the adapter builds up to three fresh views on every
			// switch.
			View child = adapter.getView(position, null, this);
			offsets.put(child, offset);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
		}
		// The new current item sits at x = 0, so the scroll must return to 0 for it to fill the
		// view.
		scrollTo(0, 0);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Offsets -1, 0 and 1 place a child at -width, 0 and width; for example, at width 720
			// the next item spans 720 to 1440.
			int x = offsetOf(child) * width;
			child.layout(x, 0, x + width, bottom - top);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The down is recorded but not taken, so a child can still receive a tap; a move past the
		// touch slop takes over the gesture.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			startTouch(ev);
			return false;
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
	}

	private void startTouch(MotionEvent ev) {
		downX = ev.getX();
		downScroll = getScrollX();
		dragging = false;
		// Any touch turns auto-flow off, and only startAutoFlowTimer turns it on again.
		stopAutoFlowTimer();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int width = getWidth();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				// Limits the scroll to neighbours that exist: at position 0 min is 0, and at the
				// last item max is 0.
				int min = current > 0 ? -width : 0;
				int max = current < count() - 1 ? width : 0;
				scrollTo(Math.max(min, Math.min(max, downScroll - (int) dx)), 0);
			}
			return true;
		case MotionEvent.ACTION_UP:
			// A touch that never passed the slop counts as a click on the shown child, with its
			// position and adapter id.
			if (!dragging) {
				View selected = getSelectedView();
				if (selected != null) {
					playSoundEffect(android.view.SoundEffectConstants.CLICK);
					performItemClick(selected, current, adapter.getItemId(current));
				}
			} else if (getScrollX() > width / 3) {
				// A drag past a third of the width commits; for example, at width 720 a scroll of
				// 241 moves on and 240 springs back.
				animateTo(1);
			} else if (getScrollX() < -width / 3) {
				animateTo(-1);
			} else {
				animateTo(0);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			animateTo(0);
			return true;
		default:
			return true;
		}
	}

	/** Scrolls by one item (direction 1 or -1) when there is one. */
	private void moveBy(int direction) {
		int target = current + direction;
		// Ignored while an animation is still running or when the target lies outside the adapter.
		if (target >= 0 && target < count() && scroller.isFinished()) {
			animateTo(direction);
		}
	}

	private void animateTo(int direction) {
		pendingMove = direction;
		// The distance from the current scroll to the target page; for example, at scroll 300 and
		// width 720, moving forward needs 420 more pixels over 400 ms.
		int dx = direction * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, dx, 0, 400);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		} else if (pendingMove != 0) {
			// Current changes only after the animation ends. populate then recentres the children
			// at scroll 0, so the picture on screen stays the same.
			current += pendingMove;
			pendingMove = 0;
			populate();
			switched();
		}
	}

	private void switched() {
		if (indicator != null) {
			indicator.invalidate();
		}
		if (switchListener != null) {
			switchListener.onIndexSelected(getSelectedView(), current);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the timer so the handler holds no posted step once the view has left the window.
		stopAutoFlowTimer();
	}
}
