/*
 * Caps an EditText at a maximum length and keeps its icons and the page's submit button in step
 * with its content. After every edit it trims any overflow. It then passes the empty and truncated
 * state to page.updateErrorIcons, along with the icon pair for whichever CardInputView field it
 * watches. It calls refreshSubmitButton only when the field flips between empty and non-empty.
 */
package com.dallanex.quickpay.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/** Monitors the length of the string, alters the submit button state. */
class MaxLengthTextWatcher implements TextWatcher {
    final CardInputView page;
    /**
     * Empty state seen after the previous edit. It starts true, so the first typed character
     * counts as a change to non-empty.
     */
    private boolean wasEmpty;
    private boolean truncated;
    private EditText field;
    private int maxLength;

    public MaxLengthTextWatcher(CardInputView page, EditText field, int maxLength) {
        this.page = page;
        wasEmpty = true;
        truncated = false;
        this.field = field;
        this.maxLength = maxLength;
    }

    public void onTextChanged(CharSequence seq, int start, int before, int count) {
        // nothing needed here
    }

    public void beforeTextChanged(CharSequence seq, int start, int count, int after) {
        // nothing needed here
    }

    public void afterTextChanged(Editable editable) {
        // 根据输入的字符长度进行一些提示动作的处理
        int size = editable.length();
        if (size > maxLength) {
            // Deleting from the Editable inside afterTextChanged re-enters this watcher before
            // truncated is set. For example, with maxLength 4 and 'abcdef', 'ef' is removed, the
            // nested pass sees length 4 and reports false, and then this outer pass sets and
            // reports true.
            editable.delete(maxLength, size);
            truncated = true;
        } else {
            truncated = false;
        }
        // 监听输入的时候,判断显示叉的图标
        if (field == page.nameInput) {
            page.updateErrorIcons(wasEmpty, TextUtils.isEmpty(editable), page.nameErrorIcon, page.nameClearIcon, truncated);
        } else if (field == page.idNumberInput) {
            page.updateErrorIcons(wasEmpty, TextUtils.isEmpty(editable), page.idNumberErrorIcon, page.idNumberClearIcon, truncated);
        } else if (field == page.phoneInput) {
            page.updateErrorIcons(wasEmpty, TextUtils.isEmpty(editable), page.phoneErrorIcon, page.phoneClearIcon, truncated);
        } else if (field == page.smsCodeInput) {
            page.updateErrorIcons(wasEmpty, TextUtils.isEmpty(editable), page.smsErrorIcon, page.smsClearIcon, truncated);
        } else if (field == page.cardNoInput) {
            page.updateErrorIcons(wasEmpty, TextUtils.isEmpty(editable), page.cardNoErrorIcon, page.cardNoClearIcon, truncated);
        }

        // 判断页面的确定按钮是否显示可选状态
        if (!wasEmpty && TextUtils.isEmpty(editable)) {
            wasEmpty = true;
            page.refreshSubmitButton();
        }
        else if (wasEmpty && !TextUtils.isEmpty(editable)) {
            wasEmpty = false;
            page.refreshSubmitButton();
        }
    }
}
