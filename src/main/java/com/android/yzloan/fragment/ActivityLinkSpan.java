/*
 * Makes a clickable span for the lucky-draw screen. A click opens a content screen that shows a
 * fixed web page, and the page address and title travel in a Bundle keyed by IntentKeys.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.widget.NoUnderlineSpan;

class ActivityLinkSpan extends NoUnderlineSpan {
    final LuckyDrawFragment2 fragment;

    ActivityLinkSpan(LuckyDrawFragment2 fragment2, int color) {
        super(color);
        fragment = fragment2;
    }

    @Override
    public void onClick(View widget) {
        Bundle args = new Bundle();
        args.putString(IntentKeys.argUrlKey,
                "http://mp.weixin.qq.com/s?__biz=MzA5NjkwNTQyMA==&mid=204756386&idx=3&sn=60428b4681032f7b756b5ffb7d9ed73b#rd");
        args.putString(IntentKeys.argTitleKey, "活动详情");
        // The host fragment's current activity is the launch context, and IntentKeys.fragmentId
        // chooses what the content screen shows.
        YZContentScreen.launch(fragment.getActivity(), IntentKeys.fragmentId, args);
    }
}
