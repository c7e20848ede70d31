/*
 * Pull-to-refresh handler for RefreshListFragment. It stamps the header's last-updated label with
 * the current date and time, and records the fragment's current item count as startIndex. It then
 * reloads from the all-credit URL through the fragment's httpTask.
 */
package com.android.yzloan.fragment;

import android.text.format.DateUtils;

import com.android.yzloan.crypto.ApiUrls;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener2 implements PullToRefreshBase.OnRefreshListener {
    private final RefreshListFragment owner;

    PullRefreshListener2(RefreshListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The label shows both date and time, with FORMAT_ABBREV_ALL abbreviating the month and
        // weekday names.
        String label = DateUtils.formatDateTime(owner.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label); // Update the LastUpdatedLabel
        owner.startIndex = owner.items.size();
        owner.httpTask.load(ApiUrls.getAllCreditUrl());
    }
}
