/*
 * Sizes the password submit button once the password field has been measured. On the first
 * pre-draw pass it copies the field's measured height into new layout params, makes the button
 * twice as wide, and reveals it, since addPasswordSection had hidden it.
 */
package com.android.yzloan.fragment;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

// Referenced classes of package com.android.yzloan.fragment:
//            UploadFragment

class ButtonLayoutListener implements ViewTreeObserver.OnPreDrawListener {

    /**
     * Set after the first pass so the params are applied only once. The listener stays registered,
     * and later passes only return true.
     */
    boolean drawn;
    final UploadFragment fragment;
    final Button checkBtn;

    ButtonLayoutListener(UploadFragment uploadfragment, Button button) {
        fragment = uploadfragment;
        checkBtn = button;
    }

    public boolean onPreDraw() {
        if(!drawn) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int height = fragment.passwordInput.getMeasuredHeight();
            params.leftMargin = 5;
            params.height = height;
            // Example: a field measured at 48 px gives a 48 by 96 px button with a 5 px left
            // margin.
            params.width = 2 * height;
            checkBtn.setLayoutParams(params);
            checkBtn.setVisibility(View.VISIBLE);
            drawn = true;
        }
        // Returning true lets every draw pass go ahead unchanged.
        return true;
    }
}
