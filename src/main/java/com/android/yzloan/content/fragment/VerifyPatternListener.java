/*
 * Passes each finished drawing to PatternVerifyFragment.verifyPattern. Start, cleared and
 * cell-added events are ignored, so no tips are drawn while checking.
 */
package com.android.yzloan.content.fragment;

import java.util.List;

import qualalio.songmaya.jsyl.widget.lockpattern.OnPatternListener;

class VerifyPatternListener implements OnPatternListener {
    final PatternVerifyFragment fragment;

    VerifyPatternListener(PatternVerifyFragment f) {
        fragment = f;
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternDetected(List pattern) {
        // The only event that acts; verifyPattern then decides between onPatternCorrect and
        // onPatternWrong.
        fragment.verifyPattern(pattern);
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List pattern) {
    }
}
