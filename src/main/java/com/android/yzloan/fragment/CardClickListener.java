/*
 * One listener, shared by the three cards and the draw button, drives the card pick on
 * LuckyDrawFragment2. The draw button puts the cards back to their _off images and makes them
 * clickable again. A card click plays that card's overlay animation, but only when canDraw is set
 * and hasChances allows it. It then clears canDraw, so further card clicks are ignored until the
 * draw button is pressed again.
 */
package com.android.yzloan.fragment;

import android.view.View;
import android.widget.ImageView;

import com.android.yzloan.R;

class CardClickListener implements View.OnClickListener {
    final LuckyDrawFragment2 fragment;

    CardClickListener(LuckyDrawFragment2 fragment2) {
        fragment = fragment2;
    }

    @Override
    public void onClick(View view) {
        // A view that is neither a card nor the draw button falls through both branches and does
        // nothing.
        if (view != fragment.cardOne && view != fragment.cardTwo && view != fragment.cardThree) {
            if (view == fragment.drawButton) {
                fragment.cardOne.setImageResource(R.drawable.card_one_off);
                fragment.cardTwo.setImageResource(R.drawable.card_two_off);
                fragment.cardThree.setImageResource(R.drawable.card_three_off);
                fragment.drawButton.setVisibility(View.INVISIBLE);
                fragment.cardOne.setClickable(true);
                fragment.cardTwo.setClickable(true);
                fragment.cardThree.setClickable(true);
                fragment.canDraw = true;
                fragment.showChances(fragment.remainingChances);
            }
        } else {
            ImageView overlay;
            if (fragment.canDraw && fragment.hasChances()) {
                // Each card is paired with the overlay at the same position, and overlayThree is
                // reached only by elimination.
                overlay = view == fragment.cardOne ? fragment.overlayOne : (view == fragment.cardTwo ? fragment.overlayTwo : fragment.overlayThree);
                fragment.selectedCard = (ImageView) view;
                fragment.playCardAnimation(fragment.selectedCard, overlay);
                fragment.canDraw = false;
            }
        }
    }
}
