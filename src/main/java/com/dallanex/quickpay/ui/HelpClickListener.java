package com.dallanex.quickpay.ui;

import android.text.TextUtils;
import android.view.View;

class HelpClickListener implements View.OnClickListener {
    final CardInputView page;

    HelpClickListener(CardInputView page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(this.page.activity.activity)) {
            BasePage helpPage = new HelpDetailView(this.page.activity, 5,
                    this.page.activity.activity).getView();
            try {
                ProtocolLoader htmlView = this.page.activity.loadProtocol();
                htmlView.show(helpPage, new HelpTrackListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            new ProtocolLoader(this.page.activity).loadProtocol();
    }
}
