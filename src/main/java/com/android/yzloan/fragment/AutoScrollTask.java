/*
 * Runnable that moves the home list's selection down one row and reposts itself every two seconds.
 * With 3 items the index runs 1, 2, then wraps to 0; an empty list stays at 0.
 */
package com.android.yzloan.fragment;

//使得每隔两秒钟自动滚动借款记录
class AutoScrollTask implements Runnable {
  final HomeFragment fragment;
  
  AutoScrollTask (HomeFragment f) {
    this.fragment = f;
  }
  
  @Override
  public void run()
  {
    final int ITEM_COUNT = fragment.items.size(); 
    fragment.pendingCount++;
    
    if (fragment.pendingCount >= ITEM_COUNT) {
      fragment.pendingCount = 0;
    }
    
    fragment.listView.setSelection(fragment.pendingCount);
    fragment.handler.postDelayed(this, 2000L);
  }
}
