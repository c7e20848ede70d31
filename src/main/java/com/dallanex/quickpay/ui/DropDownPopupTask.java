/*
 * Shows the owner's shared popup under an image, using the image's String tag as the text. When
 * the image is too near the left edge, the popup is narrowed and shifted so that it starts at the
 * screen's left edge.
 */
package com.dallanex.quickpay.ui;

import android.widget.ImageView;

class DropDownPopupTask implements Runnable {
    final CardInputView owner;
    final ImageView imageView;

    DropDownPopupTask(CardInputView owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    public void run() {
        owner.popupText.setText((String) imageView.getTag());
        owner.popupWindow.setWidth(owner.popupWidth);
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        // In both branches the popup's right edge lands 45 px right of the image's left edge. For
        // example, with the image at x=100 and popupWidth 300, the popup is 145 wide and offset by
        // -100.
        if (location[0] < owner.popupWidth) {
            int popupWidth = location[0] + 45;
            owner.popupWindow.setWidth(popupWidth);
            owner.popupWindow.showAsDropDown(imageView, -location[0], 0);
            return;
        }
        owner.popupWindow.showAsDropDown(imageView, -owner.popupWidth + 45, 0);
    }
}
