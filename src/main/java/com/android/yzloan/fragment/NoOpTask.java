/*
 * Does nothing; passed as the dismiss action of the cancel confirmation dialog.
 */
package com.android.yzloan.fragment;

class NoOpTask implements Runnable {
    final MyAccountFragment owner;

    NoOpTask(MyAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
