/*
 * Feeds the upload grid from the fragment's pictureUrls list, whose last entry is an empty
 * placeholder. Every cell is an ImageView. Real entries load through the fragment's imageLoader
 * and get tap-to-view and long-press-to-delete listeners. The last cell shows the add-photo
 * drawable with AddPhotoClickListener. The listeners read fragment.limit, pictureIds and the
 * dialog methods when clicked, so they always see the fragment's current lists rather than copies.
 */
package com.android.yzloan.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.yzloan.AppConfig;
import com.android.yzloan.R;
import com.android.yzloan.util.AppUtils;

class PhotoGridAdapter extends BaseAdapter {

    Context context;
    final UploadFragment fragment;

    public PhotoGridAdapter(UploadFragment uploadfragment, Context context) {
        fragment = uploadfragment;
        this.context = context;
    }

    /**
     * Counts the placeholder too, so an empty upload list still shows one add cell.
     */
    public int getCount() {
        return fragment.pictureUrls.size();
    }

    public Object getItem(int i) {
        return fragment.pictureUrls.get(i);
    }

    public long getItemId(int position) {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image;
        int photoSize;
        AddPhotoClickListener addPhotoListener;
        PhotoClickListener photoListener;
        PhotoLongClickListener longClickListener;
        if(convertView == null) {
            image = new ImageView(context);
            // Cells are square, a third of the screen width after reserving 200 px. For example, a
            // 1080 px screen gives (1080 - 200) / 3 = 293 px.
            photoSize = (AppConfig.screenWidth - 200) / 3;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(photoSize, photoSize);
            image.setLayoutParams(params);
            image.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        } else {
            image = (ImageView)convertView;
        }
        int count = fragment.pictureUrls.size();
        // The last position is the placeholder. A recycled view may come from either kind of cell,
        // so each branch sets the listeners it needs.
        if(position == count - 1) {
            Drawable drawable = fragment.getResources().getDrawable(R.drawable.btn_add_photo);
            Drawable fadeIn = AppUtils.fadeInDrawable((BitmapDrawable)drawable);
            image.setImageDrawable(fadeIn);
            addPhotoListener = new AddPhotoClickListener(this, count);
            image.setOnClickListener(addPhotoListener);
            // Clears a long-press listener that a recycled picture cell may still carry.
            image.setOnLongClickListener(null);
        } else {
            String url = (String)fragment.pictureUrls.get(position);
            fragment.imageLoader.loadImage(url, image);
            image.setClickable(true);
            photoListener = new PhotoClickListener(this, url);
            image.setOnClickListener(photoListener);
            // The position is kept so that a delete can find the matching id in pictureIds.
            longClickListener = new PhotoLongClickListener(this, position);
            image.setOnLongClickListener(longClickListener);
        }
        return image;
    }
}
