package com.android.yzloan.widget;

/**
 * Scrolls the view down one pixel per tick; when scrolling stalls, it waits and jumps back to the
 * top.
 */
class AutoScrollTask implements Runnable {
		
        final AutoScrollView view;
		
		AutoScrollTask(AutoScrollView view) {
			this.view = view;
		}
		
	    public void run() {
	    	if (!view.scrolled) {
	    		return;
	    	}
	    	// An unchanged scroll position means the end was reached.
	    	if(view.position == view.getScrollY()){
	    		try {
	    			// This sleep blocks the handler's thread for one period.
	    			Thread.sleep(view.period);
	    		} catch (InterruptedException e) {
	    			e.printStackTrace();
	    		}
	    		view.offset = 0;
	    		view.scrollTo(0, 0);
	    		view.handler.postDelayed(this, view.period);
	    	} else {    		
	    		view.position = view.getScrollY();
	    		view.handler.postDelayed(this, view.speed);
	    		view.offset++;
	    		//y轴方向滚动
	    		view.scrollTo(0, view.offset * 1);
	    	}
		}
}
