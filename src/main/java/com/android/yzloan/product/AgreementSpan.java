/*
 * Clickable span for the agreement text. A tap opens the contract content screen through
 * YZContentScreen with an empty argument bundle.
 */
package com.android.yzloan.product;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.yzloan.fragment.ContractContentFragment;
import com.android.yzloan.view.YZContentScreen;

class AgreementSpan extends ClickableSpan {
  final ProductPurchaseFragment fragment;

  AgreementSpan(ProductPurchaseFragment fragmentObj) {
    fragment = fragmentObj;
  }

  @Override
  public void onClick(View widget) {
    Bundle args = new Bundle();

    YZContentScreen.launch(fragment.getActivity(), ContractContentFragment.fragmentId, args);
  }
}
