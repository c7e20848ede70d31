/*
 * Item handler for the photo source dialog: it makes sure the upload directory for the current
 * category exists, then hands the chosen item index to AppUtils.pickOrCaptureImage. It stores the
 * returned Uri in cameraUri for onActivityResult to use.
 */
package com.android.yzloan.fragment;

import android.content.DialogInterface;

import com.android.yzloan.util.AppUtils;

class PhotoPickListener implements DialogInterface.OnClickListener {

    final UploadFragment fragment;

    PhotoPickListener(UploadFragment uploadfragment) {
        fragment = uploadfragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        // category is the static value last set by getTitleForType, and the null check keeps
        // getUploadDir from adding its extra views a second time.
        if(fragment.photoDir == null)
            fragment.photoDir = fragment.getUploadDir(UploadFragment.category);
        fragment.cameraUri = AppUtils.pickOrCaptureImage(which, fragment);
    }
}
