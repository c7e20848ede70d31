/*
 * Handles both pull directions of the product list by editing ProductsFragment's paging fields and
 * calling loadProducts; both first update the last-updated label.
 */
package com.android.yzloan.product;

import android.text.format.DateUtils;

import com.android.yzloan.util.NoMoreDataTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ProductsRefreshListener
  implements PullToRefreshBase.OnRefreshListener2
{
  final ProductsFragment fragment;

  ProductsRefreshListener(ProductsFragment productsFragment)
  {
    this.fragment = productsFragment;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase refreshView)
  {
    String label = DateUtils.formatDateTime(this.fragment.getActivity(), System.currentTimeMillis(), 524305);
    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    this.fragment.resetPaging();
    this.fragment.loadProducts(this.fragment.page, 10);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase refreshView)
  {
    String label = DateUtils.formatDateTime(this.fragment.getActivity(), System.currentTimeMillis(), 524305);
    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

    // Stops once all rows are loaded, e.g. with totalCount 23 and 20 rows shown it loads page 3,
    // and at 23 rows it runs NoMoreDataTask instead.
    if (this.fragment.productList.size() >= this.fragment.totalCount)
    {
      new NoMoreDataTask(this.fragment.listView, this.fragment.getActivity()).execute(new Void[0]);
    }
    else {
      // loadingMore must be set before the load so appendProducts adds to the list rather than
      // clearing it.
      this.fragment.loadingMore = true;
      this.fragment.page += 1;
      this.fragment.loadProducts(this.fragment.page, 10);
    }
  }
}
