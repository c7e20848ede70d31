/*
 * Runnable that scrolls an AutoScrollView down one pixel per step on the view's handler, reposting
 * itself every speed interval. Once a step no longer moves the view, it waits one period, jumps to
 * the top and continues after another period.
 */
package com.android.yzloan.widget;

class AutoScrollTask implements Runnable {
		
        final AutoScrollView view;

        private boolean waiting;
		
		AutoScrollTask(AutoScrollView view) {
			this.view = view;
		}
		
	    public void run() {
	    	// Returning without reposting ends the loop.
	    	if (!view.scrolled) {
	    		return;
	    	}
	    	if(view.position == view.getScrollY()){
	    		// Wait one period before jumping back to the top.
	    		if (!waiting) {
	    			waiting = true;
	    			view.handler.postDelayed(this, view.period);
	    			return;
	    		}
	    		waiting = false;
	    		view.offset = 0;
	    		view.scrollTo(0, 0);
	    		view.handler.postDelayed(this, view.period);
	    	} else {    		
	    		waiting = false;
	    		view.position = view.getScrollY();
	    		view.handler.postDelayed(this, view.speed);
	    		view.offset++;
	    		//y轴方向滚动
	    		view.scrollTo(0, view.offset * 1);
	    	}
		}
}
