/*
 * Submit button handler that asks for confirmation. It runs ExitConfirmRunnable to start the
 * fragment's submission on confirm and ExitCancelRunnable on cancel.
 */
package com.android.yzloan.product;

import android.view.View;

import com.android.yzloan.util.MessageUtil;

class ExitClickListener implements View.OnClickListener {
  final ProductPurchaseFragment fragment;

  ExitClickListener(ProductPurchaseFragment fragmentObj) {
    this.fragment = fragmentObj;
  }

  @Override
  public void onClick(final View v) {
    MessageUtil.showConfirmWithCancel(fragment.getActivity(), "提示", "您确定要退出吗?", "确定",
        new ExitConfirmRunnable(this), "取消", new ExitCancelRunnable(this));
  }
}
