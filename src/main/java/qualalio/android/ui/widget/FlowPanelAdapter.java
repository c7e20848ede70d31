/*
 * Feeds a FlowPanelView carousel with an effectively endless list: getCount reports
 * Integer.MAX_VALUE and positions wrap modulo panel.count. Each cell is a LinearLayout holding one
 * ImageView; getView sets a built-in drawable as background, wires a FlowImageClickListener with
 * the wrapped index, and loads the matching ad URL through the panel's lazily created
 * imageFetcher.
 */
package qualalio.android.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.yzloan.R;

class FlowPanelAdapter extends BaseAdapter{
	final FlowPanelView panel;
	
	FlowPanelAdapter(FlowPanelView panel) {
		this.panel = panel;
	}
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}
	@Override
	public Object getItem(int position) {
		// panel.count must be non-zero here; getView is what replaces a zero count with 4.
		return (panel.adUrls == null || panel.adUrls.isEmpty() ? null : panel.adUrls.get(position % panel.count));
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			ImageView imageView = new ImageView(panel.getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The fixed id 1 lets recycled cells find their ImageView again through findViewById.
			imageView.setId(1);
			convertView = new LinearLayout(panel.getContext());
			((ViewGroup)convertView).addView(imageView, params);
		}
		ImageView imageView = (ImageView)convertView.findViewById(1);
		if(panel.count == 0){
			panel.count = 4;
		}
		// Example: position 9 with count 4 wraps to 1, so the cell shows heberg_2 and its click
		// listener gets index 1.
		position = position % panel.count;
		if(position == 0){
			imageView.setBackgroundDrawable(panel.getBitmapDrawable(R.drawable.heberg_1));
		}else if(position == 1){
			imageView.setBackgroundDrawable(panel.getBitmapDrawable(R.drawable.heberg_2));
		}else if(position == 2){
			imageView.setBackgroundDrawable(panel.getBitmapDrawable(R.drawable.heberg_3));
		}else if (position == 3){
			imageView.setBackgroundDrawable(panel.getBitmapDrawable(R.drawable.heberg_4));
		}
		imageView.setOnClickListener(new FlowImageClickListener(FlowPanelAdapter.this,position));
		if(panel.imageFetcher == null){
			panel.initImageFetcher();
		}
		if(panel.adUrls.size() > position){
			String url = (String)panel.adUrls.get(position % panel.count);
	        panel.imageFetcher.loadImage(url, imageView);
		}
		return convertView;
	}

}
