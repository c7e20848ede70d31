/*
 * A guide carousel whose pages come from a static list of image URLs, with a default set of five
 * URLs when none are given. Construction downloads each image, puts a bundled picture in its place
 * when the download returns null, caches the bitmaps by page index and wraps them in image views.
 * Inflation then wires the flow, the indicator, the listeners and the skip control. The flow's
 * height is set once, to this view's height, at the first layout. enterMain closes a hosting guide
 * screen and starts the main screen.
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
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.view.GuideScreen;
import com.android.yzloan.view.MainScreen;

import java.util.ArrayList;
import java.util.List;

import qualalio.android.b89.util.BitmapDecoder;
import qualalio.android.b89.util.ImageFetcher;
import qualalio.android.b89.widget.adv.CircleFlowIndicator;
import qualalio.android.b89.widget.adv.ViewFlow;

public class GuideView extends FrameLayout {

	private ViewFlow viewFlow;

	private GuideAdapter adapter;

	private TextView skipView;

	private int[] imageResIds;

	/**
	 * Static, so URLs set through setDrawableUrl apply to every guide view created afterwards.
	 */
	private static String[] imageUrls;

	private LruCache bitmapCache;

	private int screenHeight;

	private int screenWidth;

	private boolean heightSet;

	private ImageFetcher imageFetcher;

	List imageViews = new ArrayList();

	public static void setDrawableUrl(ArrayList images) {
		// A null list throws here. An empty one leaves a zero-length array, which falls through to
		// the five defaults.
		int size = images.size();
		imageUrls = new String[size];
		for (int i = 0; i < size; i++) {
			imageUrls[i] = (String) images.get(i);
		}

		if ((imageUrls == null) || (imageUrls.length == 0)) {
			String[] defaultUrls = new String[5];
			defaultUrls[0] = "http://file.guideapp.example/upload/ad/guide_1.png";
			defaultUrls[1] = "http://file.guideapp.example/upload/ad/guide_2.png";
			defaultUrls[2] = "http://file.guideapp.example/upload/ad/guide_3.png";
			defaultUrls[3] = "http://file.guideapp.example/upload/ad/guide_4.png";
			defaultUrls[4] = "http://file.guideapp.example/upload/ad/guide_5.png";
			imageUrls = defaultUrls;
		}

	}

	public GuideView(Context context) {
		super(context);

		init();
	}

	public GuideView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public GuideView(Context context, ArrayList images) {
		super(context);

		// The static URLs are set before init, so this view and later ones use them.
		setDrawableUrl(images);
		init();
	}

	private void init() {
		initData();
		initBitmaps();
		initImageViews();
	}

	private void initData() {
		// Defaults fill in only when nothing was set, so earlier setDrawableUrl calls take
		// precedence.
		if ((imageUrls == null) || (imageUrls.length == 0)) {
			String[] defaultUrls = new String[5];
			defaultUrls[0] = "http://file.guideapp.example/upload/ad/guide_1.png";
			defaultUrls[1] = "http://file.guideapp.example/upload/ad/guide_2.png";
			defaultUrls[2] = "http://file.guideapp.example/upload/ad/guide_3.png";
			defaultUrls[3] = "http://file.guideapp.example/upload/ad/guide_4.png";
			defaultUrls[4] = "http://file.guideapp.example/upload/ad/guide_5.png";
			imageUrls = defaultUrls;
		}

		// Fallback ids are indexed by URL position, wrapping around when there are more than five
		// URLs.
		imageResIds = new int[] { R.drawable.guide_1, R.drawable.guide_2,
				R.drawable.guide_3, R.drawable.guide_4, R.drawable.guide_5 };
	}

	final void onPageChanged(int pageNo) {
	}

	private void initBitmaps() {
		if (getContext() instanceof Activity) {
			Activity activity = (Activity) getContext();
			DisplayMetrics metric = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
			screenWidth = metric.widthPixels;
			screenHeight = (int) (screenWidth * 0.5074627F);
		}

		this.bitmapCache = new GuideBitmapCache(this, 83886080);
		int length = imageUrls.length;
		for (int i = 0; i < length; i++) {
			float scaleWidth = screenWidth * 0.5F;
			float scaleHeight = screenHeight * 0.5F;
			// Fall back to the bundled image when the remote one is not available
			Bitmap bitmap = AppUtils.downloadBitmap(imageUrls[i]);
			if (bitmap == null) {
				// The modulo wraps past the five bundled images; for example, URL index 6 uses
				// imageResIds[1].
				bitmap = BitmapDecoder.decodeBitmap(getResources(), imageResIds[i % imageResIds.length],
						864, 539);
			}
			// Keyed by page index i, the same key initImageViews passes to getBitmap.
			cacheBitmap(i, bitmap);
		}

	}

	private void initImageViews() {
		this.imageViews = new ArrayList();
		int length = imageUrls.length;
		// Makes one view per URL. None has a click listener of its own, so page clicks go through
		// the flow's item-click listener.
		for (int i = 0; i < length; i++) {
			Bitmap bitmap = getBitmap(i);
			ImageView image = new ImageView(getContext());
			image.setImageBitmap(bitmap);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setClickable(true);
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

	public void enterMain() {

		// Finishes the host only when it is a GuideScreen, then starts the main screen in every
		// case.
		if (GuideScreen.class.isInstance(getContext())) {
			((GuideScreen) getContext()).finish();
		}
		MainScreen.start(getContext());
	}

	public void cacheBitmap(int resId, Bitmap bitmap) {

		if (bitmap != null && bitmapCache != null) {
			// Keeps the first bitmap per index and ignores later puts.
			if (bitmapCache.get(resId) == null) {
				bitmapCache.put(resId, bitmap);
			}
		}
	}

	public void clearCache() {
		if (bitmapCache != null) {
			bitmapCache.evictAll();
		}
	}

	@Override
	protected void onFinishInflate() {
		viewFlow = (ViewFlow) this.findViewById(R.id.viewflow);
		adapter = new GuideAdapter(this);
		this.viewFlow.setAdapter(adapter);
		// The side buffer equals the page count, which is the number of URLs.
		viewFlow.setmSideBuffer(imageUrls.length);
		CircleFlowIndicator indic = (CircleFlowIndicator) this
				.findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		viewFlow.setOnViewSwitchListener(new GuideSelectListener(this));
		viewFlow.setOnItemClickListener(new GuideItemClickListener(this));

		skipView = (TextView) this.findViewById(R.id.hint);
		// The hint view serves as the skip control.
		skipView.setOnClickListener(new GuideClickListener(this));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Runs once. The first layout gives the flow this view's full height; for example, top 0
		// and bottom 1920 give 1920. Later size changes keep that height.
		if (!heightSet) {
			setViewFlowHeight(bottom - top);
			heightSet = true;
		}
	}

	public void setImageFetcher(ImageFetcher fetcher) {
		this.imageFetcher = fetcher;
		// Before inflation the adapter is null and only the fetcher is stored. Afterwards the side
		// buffer is resized and the adapter refreshed.
		if ((this.adapter == null) || (this.imageViews == null)
				&& (imageViews.isEmpty())) {
			return;
		}
		int size = imageViews.size();
		viewFlow.setmSideBuffer(size);
		adapter.notifyDataSetChanged();
	}

	public void setViewFlowHeight(int flowheight) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, flowheight);
		viewFlow.setLayoutParams(params);
	}
}
