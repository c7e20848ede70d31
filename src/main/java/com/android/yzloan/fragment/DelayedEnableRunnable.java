/*
 * Sets WorkInfoFragment's shouldFinish before calling submitForm, so the submit already sees the
 * flag set.
 */
package com.android.yzloan.fragment;

class DelayedEnableRunnable
implements Runnable
{

    final WorkInfoFragment fragment;

    DelayedEnableRunnable(WorkInfoFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.shouldFinish = true;
        fragment.submitForm();
    }
}
