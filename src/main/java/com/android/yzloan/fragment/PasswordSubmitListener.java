/*
 * Click handler for the password submit button: it reads the password field, shows a message when
 * it is empty, and otherwise sends the text only when isUnlockPassword reports no match.
 */
package com.android.yzloan.fragment;

import android.text.TextUtils;
import android.view.View;

import com.android.yzloan.util.MessageUtil;

// Referenced classes of package com.android.yzloan.fragment:
//            UploadFragment

class PasswordSubmitListener implements View.OnClickListener {

    final UploadFragment fragment;

    PasswordSubmitListener(UploadFragment uploadfragment) {
        fragment = uploadfragment;
    }

    public void onClick(View v) {
        String password = fragment.passwordInput.getText().toString();
        if(TextUtils.isEmpty(password))
            MessageUtil.showMessage(fragment.getActivity(), "\u8BF7\u8F93\u5165\u670D\u52A1\u5BC6\u7801!");
        else
        if(!fragment.isUnlockPassword(fragment.passwordInput))
            fragment.sendPasswordUpload(password);
    }
}
