/*
 * A three-page carousel built from bundled images. Construction decodes the images into a cache
 * keyed by page index and wraps each one in a full-fit, clickable image view whose click listener
 * is a login-or-register listener. Inflation then attaches the flow, its indicator and the
 * page-switch and item-click listeners.
 */
package qualalio.android.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yzloan.R;

import java.util.ArrayList;
import java.util.List;

import qualalio.android.b89.util.BitmapDecoder;
import qualalio.android.b89.util.ImageFetcher;
import qualalio.android.b89.widget.adv.CircleFlowIndicator;
import qualalio.android.b89.widget.adv.ViewFlow;

public class FlowPanelView2 extends FrameLayout {

	private ViewFlow viewFlow;

	private FlowPanel2Adapter adapter;

	private TextView hintView;

	/**
	 * Page order follows this array, and its length sets how many bitmaps and image views are
	 * made.
	 */
	private int[] imageResIds = { R.drawable.bnr_0, R.drawable.bnr_1, R.drawable.bnr_2 };

	private LruCache bitmapCache;

	private int screenHeight;

	private int screenWidth;

	private ImageFetcher imageFetcher;

	List imageViews = new ArrayList();

	public FlowPanelView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FlowPanelView2(Context context) {
		super(context);
		init();
	}

	private void init() {
		initLayout();
		initBitmaps();
		initImageViews();
	}
	
	private void initLayout() {
	}

	final void onPageChanged(int pageNo) {
	}

	private void initBitmaps() {
		if (getContext() instanceof Activity) {
			Activity a = (Activity) getContext();
			DisplayMetrics metric = new DisplayMetrics();
			a.getWindowManager().getDefaultDisplay().getMetrics(metric);
			screenWidth = metric.widthPixels;
			// Height comes from width by a fixed ratio; for example, a width of 1080 gives 548. A
			// context that is not an Activity leaves both values at 0.
			screenHeight = (int) (screenWidth * 0.5074627F);
		}

		bitmapCache = new FlowPanel2BitmapCache(FlowPanelView2.this, 83886080);

		final int N = imageResIds.length;
		for (int i = 0; i < N; i++) {			
			float scaleWidth = screenWidth * 0.5F;
			float scaleHeight = screenHeight * 0.5F;
			Bitmap bitmap = BitmapDecoder.decodeBitmap(getResources(), imageResIds[i], 864, 539);
			
			// The key is the page index i, not the resource id, so getBitmap and cacheBitmap are
			// called with 0 to 2.
			cacheBitmap(i, bitmap);
		}
	}

	final void onItemSelected(int position) {
	}

	/**
	 * Must run after initBitmaps, because each view takes its bitmap from the cache by index. A
	 * missing entry leaves that view without an image.
	 */
	private void initImageViews() {
		imageViews = new ArrayList();
		final int N = imageResIds.length;
		for (int i = 0; i < N; i++) {
			Bitmap bitmap = getBitmap(i);
			ImageView image = new ImageView(getContext());
			image.setImageBitmap(bitmap);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setClickable(true);
			image.setOnClickListener(new LoginOrRegisterClickListener(this));
			
			imageViews.add(image);
		}
	}

	public Bitmap getBitmap(int resId) {
		if (bitmapCache != null) {
			Bitmap bitmap = (Bitmap) bitmapCache.get(resId);
			if (bitmap != null) {
				return bitmap;
			}
		}
		return null;
	}

	public void cacheBitmap(int resId, Bitmap bitmap) {
		if (bitmap != null && bitmapCache != null) {
			if (bitmapCache.get(resId) == null) {
				bitmapCache.put(resId, bitmap);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		// Runs after the constructor, so imageViews is already filled when the adapter is
		// attached.
		viewFlow = (ViewFlow) this.findViewById(R.id.viewflow);
		adapter = new FlowPanel2Adapter(this);
		viewFlow.setAdapter(adapter);
		final CircleFlowIndicator indic = (CircleFlowIndicator) this.findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		viewFlow.setOnViewSwitchListener(new FlowPanel2SelectListener(this));
		viewFlow.setOnItemClickListener(new FlowPanel2ItemClickListener(this));

		hintView = (TextView) this.findViewById(R.id.hint);

		onPageChanged(0);
	}

	public void setImageFetcher(ImageFetcher imageFetcher) {
		// Before inflation the adapter is null and only the fetcher is stored. Afterwards the side
		// buffer is resized to the number of image views and the adapter is refreshed.
		this.imageFetcher = imageFetcher;
		if ((this.adapter == null) || (this.imageViews == null)
				&& (this.imageViews.isEmpty())) {
			return;
		}
		int size = this.imageViews.size();
		this.viewFlow.setmSideBuffer(size);

		this.adapter.notifyDataSetChanged();
	}

	public void setViewFlowHeight(int flowheight) {
		// The flow gets full width and the given height in pixels.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, flowheight);
		this.viewFlow.setLayoutParams(params);
	}
}
