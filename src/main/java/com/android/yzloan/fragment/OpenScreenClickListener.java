/*
 * Click handler that opens the content screen from the home fragment's activity, passing
 * ProductsFragment.REQUEST_CODE as the request code.
 */
package com.android.yzloan.fragment;

import android.view.View;

import com.android.yzloan.product.ProductsFragment;
import com.android.yzloan.view.YZContentScreen;

class OpenScreenClickListener implements View.OnClickListener
{
  final HomeFragment fragment;
  
  OpenScreenClickListener (HomeFragment f) {
    this.fragment = f;
  }

  @Override
  public void onClick(View v)
  {
    YZContentScreen.launch (fragment.getActivity (), ProductsFragment.REQUEST_CODE);
  }
}
