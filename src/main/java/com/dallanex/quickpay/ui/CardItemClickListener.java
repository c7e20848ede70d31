/*
 * Handles taps in the bank list built by BankCardSelectView: records the tapped bank and a card
 * type on payInfo, then opens CardInputView through the shared navigator.
 */
package com.dallanex.quickpay.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dallanex.quickpay.PageNavigator;
import com.dallanex.quickpay.list.BankListAdapter;
import com.dallanex.quickpay.list.CardTypeView;
import com.dallanex.quickpay.model.BankInfo;

class CardItemClickListener implements AdapterView.OnItemClickListener {
    final CardTypeView listView;
    final BankCardSelectView owner;
    final PageNavigator controller;

    CardItemClickListener(BankCardSelectView owner, CardTypeView listView, PageNavigator controller) {
        this.owner = owner;
        this.listView = listView;
        this.controller = controller;
    }

    /* 银行条目点击 */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the list uses a BankListAdapter; position indexes its item data.
        BankListAdapter adapter = (BankListAdapter) parent.getAdapter();
        BankInfo bankInfo = (BankInfo) adapter.getItemData(position);
        try {
            // Stores the opposite of the list's current type: "0" sets "1", "1" sets "0", and
            // anything else leaves it unchanged.
            if ("0".equals(listView.getCurrentCardType()))
                this.owner.activity.payInfo.setSelectedCardType("1");
            else if ("1".equals(listView.getCurrentCardType()))
                this.owner.activity.payInfo.setSelectedCardType("0");
            this.owner.activity.payInfo.setBankInfo(bankInfo);
            // Built after setBankInfo so it reads the tapped bank.
            CardInputView inputView = new CardInputView(this.owner.activity, this.owner.activity.payInfo);
            this.controller.showPage(inputView.getView(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
