package com.android.yzloan.fragment;

import android.view.View;
import android.widget.ImageView;

import com.android.yzloan.R;

/**
 * Handles taps on the three cards and on the draw button that resets them.
 */
class CardClickListener implements View.OnClickListener {
    final LuckyDrawFragment2 this$0;

    CardClickListener(LuckyDrawFragment2 fragment2) {
        this$0 = fragment2;
    }

    @Override
    public void onClick(View view) {
        if (view != this$0.cardOne && view != this$0.cardTwo && view != this$0.cardThree) {
            // The button puts all cards back face down, hides itself and re-enables drawing.
            if (view == this$0.drawButton) {
                this$0.cardOne.setImageResource(R.drawable.card_one_off);
                this$0.cardTwo.setImageResource(R.drawable.card_two_off);
                this$0.cardThree.setImageResource(R.drawable.card_three_off);
                this$0.drawButton.setVisibility(View.INVISIBLE);
                this$0.cardOne.setClickable(true);
                this$0.cardTwo.setClickable(true);
                this$0.cardThree.setClickable(true);
                this$0.canDraw = true;
                this$0.showChances(this$0.remainingChances);
            }
        } else {
            ImageView overlay;
            // canDraw is cleared after one pick, so further taps do nothing until the draw button
            // resets it.
            if (this$0.canDraw && this$0.hasChances()) {
                // Each card maps to its own overlay; anything not the first or second card uses
                // the third.
                overlay = view == this$0.cardOne ? this$0.overlayOne : (view == this$0.cardTwo ? this$0.overlayTwo : this$0.overlayThree);
                this$0.selectedCard = (ImageView) view;
                this$0.playCardAnimation(this$0.selectedCard, overlay);
                this$0.canDraw = false;
            }
        }
    }
}
