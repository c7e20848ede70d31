/*
 * A concrete ButtonStyle that adds no behaviour; its two constructors forward to the parent's
 * colour-based and drawable-based constructors.
 */
package com.dallanex.quickpay.ui.buttons;

import android.content.Context;

//变体类
public class ButtonStyleVariant extends ButtonStyle {
    public ButtonStyleVariant(Context context, int pressedColor, int disabledColor, int normalColor) {
        super(context, pressedColor, disabledColor, normalColor);
    }

    public ButtonStyleVariant(Context context, String defaultDrawable, String pressDrawable) {
        super(context, defaultDrawable, pressDrawable);
    }
}
