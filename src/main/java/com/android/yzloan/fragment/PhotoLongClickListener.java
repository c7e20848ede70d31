/*
 * Long-press handler on picture cells. Unless the fragment's limit is -1, it shows a
 * confirm/cancel dialog; confirming runs a DeletePhotoRunnable for this cell's position, and
 * cancel has no action.
 */
package com.android.yzloan.fragment;

import android.view.View;

import com.android.yzloan.util.MessageUtil;

// Referenced classes of package com.android.yzloan.fragment:
//            PhotoGridAdapter, DeletePhotoRunnable

class PhotoLongClickListener
    implements View.OnLongClickListener {

    /**
     * Grid index of the picture, which is also its index in pictureIds.
     */
    final int position;
    final PhotoGridAdapter adapter;

    PhotoLongClickListener(PhotoGridAdapter photogridadapter, int i) {
        adapter = photogridadapter;
        position = i;
    }

    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed when locked. Otherwise it is consumed,
        // so no click follows it.
        if(adapter.fragment.limit == -1)
            return false;
        else
            MessageUtil.showConfirmWithCancel(adapter.fragment.getActivity(), "\u63D0\u793A", "\u786E\u5B9A\u5220\u9664\u8FD9\u5F20\u56FE\u7247?", "\u786E\u5B9A", new DeletePhotoRunnable(this), "\u53D6\u6D88", null);
        return true;
    }
}
