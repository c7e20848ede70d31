package com.dallanex.quickpay.ui.buttons;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.dallanex.quickpay.util.ResourceUtil;

/**
 * Holds either a text colour list or a background drawable for a button, depending on which
 * constructor ran; the field the other constructor would fill stays null. Callers read the result
 * through getTextColors or getBackground.
 */
public abstract class ButtonStyle {
    protected Context context;
    private StateListDrawable background;
    private ColorStateList textColors;

    public ButtonStyle(Context context, int pressedColor, int disabledColor, int normalColor) {
        this.context = context;
        // Colours pair with state sets by index, and the first matching set wins. An enabled but
        // unpressed, unfocused button skips the first two sets and gets pressedColor. A disabled,
        // unfocused button falls to the empty set and gets normalColor.
        int[] colors = new int[]{disabledColor, disabledColor, pressedColor, disabledColor, normalColor};
        int[][] states = new int[][]{new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, new int[]{android.R.attr.state_enabled}, new int[]{android.R.attr.state_focused}, new int[0]};
        textColors = new ColorStateList(states, colors);
    }

    public ButtonStyle(Context context, String defaultDrawable, String pressDrawable) {
        this.context = context;
        background = new StateListDrawable();
        Drawable normalDrawable = context.getResources().getDrawable(ResourceUtil.getDrawableId(context, defaultDrawable));
        Drawable pressedDrawable = context.getResources().getDrawable(ResourceUtil.getDrawableId(context, pressDrawable));
        // Pressed or focused shows the pressed image, and enabled otherwise shows the default.
        // There is no empty catch-all set here, unlike the colour list above.
        background.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        background.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
        background.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
    }

    public ColorStateList getTextColors() {
        return textColors;
    }

    public Drawable getBackground() {
        return background;
    }
}
