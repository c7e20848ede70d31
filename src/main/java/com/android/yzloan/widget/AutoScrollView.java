/*
 * A ScrollView that takes every touch for itself and can post an AutoScrollTask to a Handler after
 * a delay. Speed and period are stored settings that are read back through getters.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自动滑动ScrollView
 * 
 */
public class AutoScrollView extends ScrollView{
	/**
	 * Created at construction, so the handler posts to the Looper of the thread that builds the
	 * view.
	 */
	final Handler handler = new Handler();
	/**
	 * Passed as the postDelayed delay in milliseconds, so the default 50 runs the task 50 ms after
	 * scheduling.
	 */
	long speed = 50;			//频率
	boolean scrolled = false;	//是否滚动
	int offset = 0;
	long period = 1000;			//频率
	int position = -1;
	private int type = -1;

	public AutoScrollView(Context context) {
		this(context, null);
	}

	public AutoScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	//判断是否滚动的频率
	private void scheduleScroll() {
		// Each call posts one more task.
		handler.postDelayed(new AutoScrollTask(this), speed);
	}
	
	public long getPeriod() {
		return period;
	}

	public long getSpeed() {
		return speed;
	}
	
	/**
	 * 拦截所有触摸事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Log.d("test", "onInterceptTouchEvent");
		// Returning true means child views never receive touch events; the rest of each gesture
		// goes to this view's own onTouchEvent.
		return true;
	}

	//设置频率
	public void setPeriod(long period) {
		this.period = period;
	}

	//设置是否滚动
	public void setScrolled(boolean scrolled) {
		this.scrolled = scrolled;
		// A task is posted on every call, whatever the flag's value, so repeated calls queue
		// several tasks.
		scheduleScroll();
	}

	public void setSpeed(long speed) {
		this.speed = speed;
	}
	
	public void setType(int type) {
		this.type = type;
	}
}
