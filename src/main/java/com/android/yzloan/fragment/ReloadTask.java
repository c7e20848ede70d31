/*
 * Posted by the fragment's handler after a five-minute delay; each run reloads the account
 * details.
 */
package com.android.yzloan.fragment;

class ReloadTask implements Runnable {
    final MyAccountFragment owner;

    ReloadTask(MyAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.requestDetail();
    }
}
