/*
 * Global layout listener that sizes the home fragment's list to reach from its top edge to the
 * bottom of the fragment's view. If the first three rows are taller than that, it uses their
 * height instead. The refreshing flag, set once a height is applied, makes later layout passes
 * return at once.
 */
package com.android.yzloan.fragment;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

class ListHeightAdjuster implements ViewTreeObserver.OnGlobalLayoutListener
{
  final HomeFragment fragment;
  
  ListHeightAdjuster (HomeFragment f) {
    this.fragment = f;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onGlobalLayout() {
    if (fragment.refreshing) return;
    
    try {
      Rect r1 = new Rect();
      Rect r2 = new Rect();
      //计算出列表所在ViewGroup的尺寸
      fragment.listView.getGlobalVisibleRect(r1);
      int sH = r1.top;
      if (fragment.getView() != null) {
        fragment.getView().getGlobalVisibleRect(r2);
      }
      
      DisplayMetrics metrics = fragment.getResources().getDisplayMetrics();
      int contentH = r2.bottom - sH;
      
      // Below density 2 the list gets 37 dp extra; at density 1.5 that is (int)55.5 = 55 pixels.
      if (metrics.density < 2) {
        contentH = (r2.bottom - sH) + (int)(metrics.density * 37);
      }
      else if (metrics.density >= 2) {
        contentH = r2.bottom - sH;
      }
      else if (metrics.heightPixels == 1824 &&
          metrics.widthPixels == 1200) {
        contentH += 10;
      }
      
      ListAdapter adapter = fragment.listView.getAdapter();
      if (adapter != null) {
        int listH = 0;
        int N = 3;
        // Measures rows 0 to 2 with unconstrained specs. This needs at least three items, and any
        // exception returns without resizing.
        for (int i = 0; i < N; i++) {
          View child = adapter.getView(i, null, fragment.listView);
          child.measure(0, 0);
          listH +=child.getMeasuredHeight();
        }
        // Two dividers separate the three measured rows.
        listH += fragment.listView.getDividerHeight() * 2;

        //若当前列表中的元素太少而无法占满剩下的屏幕区域的话，
        //则选取尽可能大的区域
        if (listH > contentH) contentH = listH;

        //避免设置出0高度的问题
        if (contentH <= 0) {
          fragment.refreshing = false;
        }
        else {
          LinearLayout.LayoutParams lp = 
              new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
              contentH);
          fragment.listView.setLayoutParams(lp);
          //设置重视标志，防止死循环
          fragment.refreshing = true;
        }
      }
    }
    //避免出不能预料的错误
    catch (Exception e) {
      return;
    }
  }
}
