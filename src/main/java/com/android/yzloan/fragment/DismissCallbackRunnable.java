/*
 * When run, calls onProceed on WorkInfoFragment's listener, and does nothing if no listener is
 * set.
 */
package com.android.yzloan.fragment;

class DismissCallbackRunnable
implements Runnable
{

    final WorkInfoFragment fragment;

    DismissCallbackRunnable(WorkInfoFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        if(fragment.listener != null)
            fragment.listener.onProceed();
    }
}
