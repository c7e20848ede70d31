/*
 * Builds state-dependent backgrounds for a forward button and an SMS button from named drawables.
 * A StateListDrawable uses the first state set, in the order added, that the view's current states
 * satisfy. For that reason the more specific sets are added first and an empty set is added last
 * as the catch-all.
 */
package com.dallanex.quickpay.ui.buttons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.dallanex.quickpay.util.ResourceUtil;

public class ButtonDrawables {
    public Context context;

    public ButtonDrawables(Context context) {
        this.context = context;
    }

    public Drawable getForwardButtonDrawable() {
        // For an enabled, focused but unpressed button, the first two sets fail because they need
        // pressed, and the third matches, giving the normal image.
        StateListDrawable sd = new StateListDrawable();
        Drawable focusBg = this.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "ump_forward_btn_forcus"));
        Drawable enableBg = this.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "ump_forward_btn_normal"));
        // The forward button shows the focus image only while pressed and enabled. Every other
        // state, disabled included, falls through to the normal image.
        sd.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused, android.R.attr.state_pressed}, focusBg);
        sd.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, focusBg);
        sd.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, enableBg);
        sd.addState(new int[]{android.R.attr.state_enabled}, enableBg);
        // An empty state array matches any state, so any set added after it would never be
        // reached.
        sd.addState(new int[0], enableBg);
        return sd;
    }

    /**
     * This works like the forward button for enabled states, but a disabled button reaches the
     * empty catch-all set and gets a separate disabled image.
     */
    public Drawable getSmsButtonDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        Drawable clickedBg = this.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "ump_qucikpay_btn_sms_down"));
        Drawable normalBg = this.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "ump_qucikpay_btn_sms_normal"));
        Drawable disableBg = this.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "ump_qucikpay_btn_sms_disable"));
        drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused, android.R.attr.state_pressed}, clickedBg);
        drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, clickedBg);
        drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, normalBg);
        drawable.addState(new int[]{android.R.attr.state_enabled}, normalBg);
        // The catch-all carries the disabled image because every enabled state is caught by an
        // earlier set.
        drawable.addState(new int[0], disableBg);
        return drawable;
    }
}
