/*
 * Forwards a click on a card-type title to CardTypeView.updateSelection, which matches the title
 * by its tag.
 */
package com.dallanex.quickpay.list;

import android.view.View;

class CardTitleClickListener implements View.OnClickListener {
    final CardTypeView owner;

    CardTitleClickListener(CardTypeView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.updateSelection(view);
    }
}
