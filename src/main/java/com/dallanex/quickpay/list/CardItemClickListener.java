/*
 * Handles a tap on a bank list row: looks up the BankInfo at that position and sends its bank name
 * as a tracking event tagged with CardTypeView.
 */
package com.dallanex.quickpay.list;

import android.view.View;
import android.widget.AdapterView;

import com.dallanex.stats.EventTracker;
import com.dallanex.quickpay.ClassTags;
import com.dallanex.quickpay.model.BankInfo;

class CardItemClickListener implements AdapterView.OnItemClickListener {
    final CardTypeView owner;
    final BankListAdapter adapter;

    CardItemClickListener(CardTypeView owner, BankListAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        Object current = parent.getAdapter();
        // Prefers the list's current adapter, because CardTypeView swaps adapters on one shared
        // list; the constructor's adapter is the fallback.
        BankListAdapter source = current instanceof BankListAdapter ? (BankListAdapter) current : this.adapter;
        BankInfo info = (BankInfo) source.getItemData(position);
        EventTracker.trackEvent(this.owner.activity2, ClassTags.tagOf(CardTypeView.class),
                "10100002", info.getBankName(), true);
    }
}
