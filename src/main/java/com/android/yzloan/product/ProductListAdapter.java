/*
 * List adapter backed directly by the fragment's productList, so the count and the items follow
 * that list's current contents. Each row is a LiCaiPlanView bound to the product at its position.
 */
package com.android.yzloan.product;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.yzloan.R;
import com.android.yzloan.widget.LiCaiPlanView;

/**
 * 理财产品列表适配器
 */
class ProductListAdapter extends BaseAdapter {
  final ProductsFragment outer;

  ProductListAdapter(ProductsFragment fragmentObj) {
    this.outer = fragmentObj;
  }

  @Override
  public int getCount() {
    return this.outer.productList.size();
  }

  @Override
  public Object getItem(int position) {
    return this.outer.productList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LiCaiPlanView liCai = null;
    // Reuses convertView when one is given. The layout's root must be a LiCaiPlanView, or the cast
    // throws.
    if (convertView == null) {
      liCai = (LiCaiPlanView) View.inflate(this.outer.getActivity(), R.layout.liplan_item, null);
    } else {
      liCai = (LiCaiPlanView) convertView;
    }

    liCai.setFortuneproducts(this.outer.productList.get(position));
    return liCai;
  }
}
