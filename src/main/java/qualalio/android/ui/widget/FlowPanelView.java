/*
 * A banner carousel that shows items as an auto-advancing flow with an indicator, or as a single
 * image view when there are zero or one items. On inflation it shows the banners already in the
 * shared static list. Failing that, it shows banners read from the local store when there are any,
 * then requests a fresh banner list and an activity detail from the server. Replies come back
 * through the HttpCallback methods: handleResponse picks a parser by request tag, and onComplete
 * keeps the results in static fields, redraws the banners, writes them to the store and shows the
 * notice. Clicks on banners or the notice go through startBrowser, which picks a destination by
 * the item's action code.
 */
package qualalio.android.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yzloan.R;
import com.android.yzloan.YZloanApplication;
import com.android.yzloan.appstate.BannerDao;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.fragment.IntentKeys;
import com.android.yzloan.fragment.ShareFragment;
import com.android.yzloan.fragment.WantBorrowFragment;
import com.android.yzloan.product.ProductsFragment;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.view.MainScreen;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.yzloan.model.ActivityListResponse;
import com.android.yzloan.yzloan.model.BannerResponse;
import com.android.yzloan.yzloan.model.BaseResponse;
import com.android.yzloan.yzloan.model.Notice;

import java.util.ArrayList;
import java.util.List;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.BitmapDecoder;
import qualalio.android.b89.util.ChannelUtils;
import qualalio.android.b89.util.DiskCache;
import qualalio.android.b89.util.ImageFetcher;
import qualalio.android.b89.widget.adv.CircleFlowIndicator;
import qualalio.android.b89.widget.adv.ViewFlow;

public class FlowPanelView extends FrameLayout implements HttpCallback {

	private Context context;

	private ViewFlow viewFlow;

	private CircleFlowIndicator indicator;

	private ImageView bannerImage;

	private FlowPanelAdapter adapter;

	private TextView hintView;

	private TextView noticeView;

	private String listTag;

	private String detailTag;

	/**
	 * Static, so a notice received while one panel exists can be shown later through
	 * setNoticeTextView on another panel.
	 */
	private static Notice notice;

	/**
	 * Holds the activity list from the latest detail response and is shared across all panels.
	 */
	public static ArrayList bannerItems = null;

	private LruCache bitmapCache;

	private ContentLoader contentFetcher;

	private BannerDao dataStore;

	/**
	 * True when the shown banners came from the local store, which makes onComplete update the
	 * stored rows instead of inserting new ones.
	 */
	private boolean fromCache;

	ArrayList cachedList;

	List adUrls = new ArrayList();

	ImageFetcher imageFetcher;

	/**
	 * Number of banners last passed to showBanners. It serves as the flow's side buffer and as the
	 * base of the starting selection.
	 */
	int count = 0;

	public FlowPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public FlowPanelView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * Latest banner list from a successful response. While it is non-null, a newly inflated panel
	 * shows it directly and sends no requests.
	 */
	public static ArrayList banners;

	// Opens the target of a banner or notice according to its action code.
	void startBrowser(Notice notice) {
		// Codes are compared as strings. An id other than 01 to 05, including null, matches no
		// branch, and nothing happens.
		String itemId = notice.id;
		if ("01".equals(itemId)) {
			// Code 01 needs a logged-in user. Otherwise a confirm dialog offers login instead of
			// opening the screen.
			if (!UserPrefs.loggedIn) {
				showLoginDialog();
			} else {
				YZContentScreen.launch(getContext(), WantBorrowFragment.classHash);
			}
		} else if ("02".equals(itemId)) {
			YZContentScreen.launch(getContext(), ProductsFragment.REQUEST_CODE);
		} else if ("03".equals(itemId)) {
			YZContentScreen.launch(getContext(), ShareFragment.ID);
		} else if ("04".equals(itemId)) {
			Bundle b = new Bundle();
			String url = notice.toUrl;
			// The not-share flag is true unless the normalized isPre value equals "1".
			if (!"1".equals(ChannelUtils.normalizeFlag(notice.isPre))) {
				b.putBoolean(IntentKeys.argNotShareKey, true);
			} else {
				b.putBoolean(IntentKeys.argNotShareKey, false);
			}

			b.putString(IntentKeys.argUrlKey, url);
			b.putString(IntentKeys.argTitleKey, null);
			b.putString(IntentKeys.argContentKey, null);
			b.putString(IntentKeys.argImageKey, null);
			b.putString(IntentKeys.argPreUrlKey, null);
			YZContentScreen.launch(getContext(), IntentKeys.fragmentId, b);
		} else if ("05".equals(itemId)) {
			Uri uri = Uri.parse(notice.toUrl);
			// Code 05 hands the URL to whichever app handles ACTION_VIEW. startActivity throws
			// ActivityNotFoundException if no app does.
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(i);
		}
	}

	/**
	 * A null or empty list leaves length 0 and then takes the single-banner branch, which loads no
	 * image.
	 */
	private void showBanners(List banners) {
		int length = 0;

		if (banners != null) {
			length = banners.size();
		}

		// Rebuilt on every call so it holds exactly the current banners' image URLs, in list
		// order.
		adUrls.clear();
		for (int i = 0; i < length; i++) {
			adUrls.add(((Notice) banners.get(i)).url);
		}

		// The hosting context must be a MainScreen, or the cast fails. The fetcher is replaced on
		// every call.
		setImageFetcher(((MainScreen) context).getThumbnailLoader());
		count = length;

		this.viewFlow.setAdapter(this.adapter);
		this.viewFlow.setmSideBuffer(count);
		if (length > 1) {
			this.bannerImage.setVisibility(View.GONE);
			this.viewFlow.setVisibility(View.VISIBLE);
			this.indicator.postInvalidate();
			this.indicator.setVisibility(View.VISIBLE);
			this.viewFlow.setFlowIndicator(this.indicator);
			this.viewFlow.setTimeSpan(4500L);
			// Starts at a large multiple of the count. For example, 3 banners give 3000, whose
			// remainder by 3 is 0.
			this.viewFlow.setSelection(count * 1000);
			this.viewFlow.startAutoFlowTimer();
		} else {
			this.bannerImage.setVisibility(View.VISIBLE);
			this.viewFlow.setVisibility(View.GONE);
			this.indicator.setVisibility(View.GONE);

			// With exactly one banner, its image is loaded into the single view and its clicks go
			// to the banner listener. With none, the single view is shown unchanged.
			if (length > 0) {
				String original = ((Notice) banners.get(0)).url;
				imageFetcher.loadImage(original, bannerImage);
				this.bannerImage.setOnClickListener(new FlowPanelClickListener(this, banners));
			}
		}
	}

	private void init() {
		initStore();
		initBitmapCache();
	}

	private void showNotice(Notice item) {
		if (!TextUtils.isEmpty(item.title)) {
			this.noticeView.setText(item.title);
			this.noticeView.setOnClickListener(new AnnouncementClickListener(this, item));
		}
	}

	private void initStore() {
		dataStore = new BannerDao(this.context);
	}

	private void resetIndicator(int position) {
	}

	private void initBitmapCache() {
		int[] imageResIds;

		// The bundled banner images are decoded once and cached under their resource ids, which is
		// the key getBitmapDrawable expects.
		this.bitmapCache = new FlowPanelBitmapCache(FlowPanelView.this, 41943040);
		imageResIds = new int[] { R.drawable.bnr_0, R.drawable.bnr_1,
		                         R.drawable.bnr_2, R.drawable.bnr_3 };

		for (int i : imageResIds) {
			Bitmap bitmap = BitmapDecoder.decodeBitmap(this.getResources(), i, 216, 134);
			this.cacheBitmap(i, bitmap);
		}
	}

	/**
	 * Static bridge that lets code holding a panel reference call startBrowser.
	 */
	static void dispatchAction(FlowPanelView view, Notice item) {
		view.startBrowser(item);
	}

	final void initImageFetcher() {
		int cacheSize;
		Activity hostActivity;
		int longSize;

		hostActivity = (Activity) this.getContext();
		YZloanApplication application = (YZloanApplication) hostActivity.getApplication();
		DisplayMetrics metrics = new DisplayMetrics();
		hostActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Uses half of the screen's longer side as the fetcher's size. For example, 1080 by 1920
		// gives 960. The context must be an Activity.
		longSize = metrics.heightPixels <= metrics.widthPixels ? metrics.widthPixels
				: metrics.heightPixels;
		cacheSize = longSize / 2;

		final DiskCache diskCache = new DiskCache(hostActivity, "thumbs_589564716209823750");
		diskCache.setMemCacheSizePercent(hostActivity, 0.25F);

		imageFetcher = new ImageFetcher(hostActivity, cacheSize);
		imageFetcher.addImageCache(application, diskCache);
	}

	private void showLoginDialog() {
		MessageUtil.showConfirmWithCancel(this.getContext(), this.getContext()
				.getString(R.string.not_loggedin_title), this.getContext()
				.getString(R.string.not_loggedin_content), this.getContext()
				.getString(R.string.login_text), new LoginRunnable(this),
				this.getContext().getString(R.string.cancel_text), null);
	}

	private void ensureContentFetcher() {
		// Creates the loader on first use and registers this panel as its callback, so both
		// requests share one loader.
		if (this.contentFetcher == null) {
			this.contentFetcher = new ContentLoader(context);
			this.contentFetcher.setCallback(this);
		}
	}

	private void requestDetail() {
		String id = "T001";
		String vid = "10030004";

		// The built string is both the request given to the loader and the tag that handleResponse
		// later compares.
		detailTag = ApiUrls.getPreActivityInfo(id, vid);
		ensureContentFetcher();
		contentFetcher.setShowProgress(false);
		contentFetcher.request(detailTag);

	}

	private void requestList() {
		String channelId = "T001";
		listTag = ApiUrls.getBannerList(channelId);
		ensureContentFetcher();
		contentFetcher.setShowProgress(false);
		contentFetcher.request(listTag);
	}

	public Bitmap getCachedBitmap(int key) {
		if (this.bitmapCache != null) {
			Bitmap bitmap = (Bitmap) this.bitmapCache.get(key);
			if (bitmap != null)
				return bitmap;
		}
		return null;
	}

	@Override
	public Object handleResponse(String body, String tag) {
		// An empty body or an unmatched tag returns null, which onComplete ignores. A null tag
		// makes equals throw.
		BaseResponse result = null;
		if (!TextUtils.isEmpty(body)) {
			if (tag.equals(this.listTag)) {
				result = BannerResponse.parse(body);
			} else if (tag.equals(this.detailTag)) {
				result = ActivityListResponse.parse(body);
			}
		}
		return result;
	}

	public void clearCache() {
		if (this.bitmapCache != null)
			this.bitmapCache.evictAll();
	}

	public void cacheBitmap(int key, Bitmap bitmap) {
		// Keeps the first bitmap stored under a key. Later puts for that key, and null bitmaps,
		// are ignored.
		if ((bitmap != null) && (this.bitmapCache != null)
				&& (this.bitmapCache.get(key) == null)) {
			this.bitmapCache.put(key, bitmap);
		}
	}

	@Override
	public void onError(Exception error) {
	}

	@Override
	public void onComplete(Object response, String via) {
		if (response == null)
			return;

		// Both response types share one try block, so any exception is printed and the rest of
		// that update is skipped.
		try {
			if (response instanceof ActivityListResponse) {
				ActivityListResponse activityListResponse = (ActivityListResponse) response;

				bannerItems = activityListResponse.activityList;
				// Tabs are stripped from the preview text in place on the response object.
				activityListResponse.preContentShow = activityListResponse.preContentShow
						.replaceAll("\t", "");
			}

			if (response instanceof BannerResponse) {
				BannerResponse bannerResponse = (BannerResponse) response;
				if (bannerResponse.success) {
					// Stored in the static field before it is shown, so later panels reuse the
					// list without a new request.
					banners = bannerResponse.banners;
					showBanners(banners);
					// A panel that started from stored banners updates the store. Otherwise the
					// new banners are inserted.
					if (fromCache)
						dataStore.updateAll(banners);
					else
						dataStore.insertAll(banners);

					notice = bannerResponse.notices;
					// If no notice view has been set yet, the notice stays in the static field for
					// setNoticeTextView to show.
					showNotice(notice);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public BitmapDrawable getBitmapDrawable(int resId) {
		// Returns null for an id with no cached bitmap, for example one outside the bundled banner
		// ids.
		Bitmap bitmap = getCachedBitmap(resId);
		if (bitmap == null) {
			return null;
		}
		return new BitmapDrawable(getResources(), bitmap);
	}

	public void setImageFetcher(ImageFetcher imageFetcher) {
		this.imageFetcher = imageFetcher;
		if ((this.adapter == null) || (this.adUrls == null)
				&& (this.adUrls.isEmpty())) {
			return;
		}
		int size = this.adUrls.size();
		this.viewFlow.setmSideBuffer(size);
	}

	public void setNoticeTextView(TextView textview) {
		this.noticeView = textview;
		// Shows an already received notice at once, because the reply may arrive before the view
		// is set.
		if (notice != null) {
			showNotice(notice);
		}
	}

	public void setViewFlowHeight(int flowheight) {
		// The flow gets full width and the given height in pixels, replacing its previous params.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
		        ViewGroup.LayoutParams.MATCH_PARENT, flowheight);
		this.viewFlow.setLayoutParams(params);
	}

	@Override
	protected void onFinishInflate() {
		// These views are looked up before showBanners runs, because it uses the single image, the
		// flow and the indicator.
		bannerImage = (ImageView) this.findViewById(R.id.banner_single);
		viewFlow = (ViewFlow) this.findViewById(R.id.viewflow);
		adapter = new FlowPanelAdapter(this);

		indicator = (CircleFlowIndicator) this.findViewById(R.id.viewflowindic);

		if (banners != null) {
			showBanners(banners);
		} else {
			// Show the stored banners first, then refresh them from the server
			ArrayList storedBanners = dataStore.queryAll();
			if (storedBanners.size() > 0) {
				fromCache = true;
				cachedList = storedBanners;
				showBanners(storedBanners);
			}

			// Both requests are sent even after stored banners are shown, and a successful reply
			// replaces them.
			requestList();
			requestDetail();
		}

		hintView = (TextView) this.findViewById(R.id.hint);

		resetIndicator(0);
	}
}
