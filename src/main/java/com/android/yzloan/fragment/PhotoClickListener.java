/*
 * Opens PictureScreen for the tapped grid picture's URL. Taps are ignored while the fragment's
 * limit is -1.
 */
package com.android.yzloan.fragment;

import android.view.View;

import com.android.yzloan.view.PictureScreen;

// Referenced classes of package com.android.yzloan.fragment:
//            PhotoGridAdapter

class PhotoClickListener
    implements View.OnClickListener {

    /**
     * The URL captured when the cell was bound, passed on unchanged.
     */
    final String path;
    final PhotoGridAdapter adapter;

    PhotoClickListener(PhotoGridAdapter photogridadapter, String s) {
        adapter = photogridadapter;
        path = s;
    }

    public void onClick(View v) {
        if(adapter.fragment.limit == -1) {
            return;
        } else {
            PictureScreen.start(adapter.fragment.getActivity(), path);
            return;
        }
    }
}
