/*
 * Keeps MainScreen in step with its pager. When a page is selected it moves the bottom menu tab,
 * sets the title text from tabTitles and records currentTab. It also sets the title-bar type to 7
 * for page 0, 3 for page 1 and 4 otherwise, and always leaves the bar visible. Scroll events are
 * ignored.
 */
package com.android.yzloan.view;

import android.view.View;
import com.android.yzloan.fragment.PageCallback;

class MainScreenPageListener implements PageCallback {
   final MainScreen screen;

   MainScreenPageListener(MainScreen screen) {
      this.screen = screen;
   }

   @Override
   public void pageScrolled(int position, float offset, int pageMargin) {
   }

   @Override
   public void pageSelected(int position) {
      // position must be a valid index into tabTitles, or the title lookup below throws before
      // currentTab and the bar type are updated.
      screen.bottomMenu.selectTab(position);
      // title of the selected page
      screen.titleBar.setTitleText(screen.tabTitles[position]);
      screen.currentTab = position;
      // title bar type depends on the selected page
      if(position == 0) {
         screen.titleBar.setType(7);
         screen.titleBar.setVisibility(View.VISIBLE);
      } else if(position == 1) {
         screen.titleBar.setType(3);
         screen.titleBar.setVisibility(View.VISIBLE);
      } else {
         screen.titleBar.setType(4);
         screen.titleBar.setVisibility(View.VISIBLE);
      }

   }
}
