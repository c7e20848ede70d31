/*
 * Handles taps on the grid's trailing add-photo cell. It does nothing while the fragment's limit
 * is -1, shows a message when the captured count equals 12, and otherwise opens the fragment's
 * photo source dialog.
 */
package com.android.yzloan.fragment;

import android.view.View;

import com.android.yzloan.util.MessageUtil;

// Referenced classes of package com.android.yzloan.fragment:
//            PhotoGridAdapter

class AddPhotoClickListener
    implements View.OnClickListener {

    /**
     * This is the size of pictureUrls when the cell was bound, and it includes the trailing empty
     * placeholder. A value of 12 therefore means eleven real pictures.
     */
    final int count;
    final PhotoGridAdapter adapter;

    AddPhotoClickListener(PhotoGridAdapter photogridadapter, int i) {
        adapter = photogridadapter;
        count = i;
    }

    public void onClick(View v) {
        if(adapter.fragment.limit == -1) {
            return;
        } else {
            if(count == 12)
                MessageUtil.showMessage(adapter.fragment.getActivity(), "\u6700\u591A\u4E0A\u4F2011\u5F20");
            else
                adapter.fragment.showPhotoDialog();
            return;
        }
    }
}
