/*
 * Opens a product screen for a tapped row. A product whose isCommon is "2" and whose folwId
 * matches a fixed id leads a logged-in user to RedPackageFragment. Any other product opens
 * ProductInfoFragment, with its id, the red amount, isCommon and the fragment's tag as arguments.
 */
package com.android.yzloan.product;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.fragment.RedPackageFragment;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.yzloan.model.FortuneSummary;

import qualalio.android.b89.util.ChannelUtils;

/**
 * 理财计划列表listener
 */
class ProductListClickListener implements AdapterView.OnItemClickListener {
  final ProductsFragment outer;

  ProductListClickListener(ProductsFragment fragmentObj) {
    outer = fragmentObj;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Rows are offset by one from productList, so position 0 and positions past the list are
    // ignored, and position 1 maps to item 0.
    if (outer.productList == null || position < 1 || position > outer.productList.size()) {
      return;
    }

    // 投资产品ID，跳转到理财详情
    FortuneSummary product = (FortuneSummary) outer.productList.get(position - 1);
    String isCommon = ChannelUtils.safeString(product.isCommon);

    Bundle args = new Bundle();

    if ("2".equals(isCommon) && "13000002".equals(product.folwId) && UserPrefs.loggedIn) {

      YZContentScreen.launch(outer.getActivity(), RedPackageFragment.CLASS_ID);

    } else {
      args.putString("fortuneProductId", product.fortuneProductId);
      args.putString("redAmt", outer.redAmount);
      args.putString("isCommon", isCommon);
      args.putString("isActivity", outer.productTag);

      YZContentScreen.launch(outer.getActivity(), ProductInfoFragment.CLASS_HASH, args);
    }
  }
}
