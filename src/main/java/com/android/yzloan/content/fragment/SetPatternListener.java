/*
 * Connects the lock pattern widget to PatternSetFragment. Starting a drawing shows the release
 * hint, and each added cell mirrors the partial pattern in the tip view in Correct mode. A
 * finished drawing goes to onPatternComplete, and clearing is ignored.
 */
package com.android.yzloan.content.fragment;

import java.util.List;

import qualalio.songmaya.jsyl.widget.lockpattern.DisplayMode;
import qualalio.songmaya.jsyl.widget.lockpattern.OnPatternListener;

class SetPatternListener implements OnPatternListener {
    final PatternSetFragment fragment;

    SetPatternListener(PatternSetFragment f) {
        fragment = f;
    }

    @Override
    public void onPatternStart() {
        fragment.onReleaseHint();
    }

    @Override
    public void onPatternDetected(List pattern) {
        fragment.onPatternComplete(pattern);
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List pattern) {
        // Reads the fragment's package-private tips field, which is bound in onViewStateRestored
        // before this listener is attached.
        fragment.tips.setPattern(DisplayMode.Correct, pattern);
    }
}
