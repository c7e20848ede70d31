/*
 * Confirm action of the delete dialog: it looks up the server id at the long-pressed position in
 * pictureIds and passes it to queryPictures, which sends the delete request.
 */
package com.android.yzloan.fragment;

// Referenced classes of package com.android.yzloan.fragment:
//            PhotoLongClickListener

class DeletePhotoRunnable
    implements Runnable {

    final PhotoLongClickListener listener;

    DeletePhotoRunnable(PhotoLongClickListener photolongclicklistener) {
        listener = photolongclicklistener;
    }

    public void run() {
        // Long-press listeners are attached only to real picture cells, which come before the
        // placeholder, so position lines up with the ids collected in the same order.
        String uid = (String)listener.adapter.fragment.pictureIds.get(listener.position);
        listener.adapter.fragment.queryPictures(uid);
    }
}
