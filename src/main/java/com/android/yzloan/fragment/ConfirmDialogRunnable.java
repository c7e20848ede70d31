/*
 * Runs when the out-channel result alert is confirmed, calling finishToMain to close the screens
 * and open the transaction records list.
 */
package com.android.yzloan.fragment;

class ConfirmDialogRunnable implements Runnable {
    final RechargeConfirmFragment fragment;

    ConfirmDialogRunnable(RechargeConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        //关闭充值/提现页面,查看交易记录列表
        fragment.finishToMain();
    }
}
