/*
 * A FrameLayout slideshow: at construction it decodes three drawables into an LruCache and wraps
 * each cached bitmap in a clickable ImageView, and after inflation hands those views to a
 * ViewPager through SlidePagerAdapter. Page changes update currentIndex and the title TextView
 * from the titles array. The layout also serves as the HttpCallback of its ContentLoader.
 */
package qualalio.android.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yzloan.R;
import com.android.yzloan.WindowsManager;

import java.util.ArrayList;
import java.util.List;

import qualalio.android.b89.util.BitmapDecoder;
import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

public class SlideFrameLayout extends FrameLayout implements HttpCallback{
	private ViewPager pager;
	/**
	 * Package-private so SlidePagerAdapter can add, count and remove these exact views; built once
	 * in createImageViews.
	 */
	List imageViews;
	private TextView titleView;
	private int[] imageResIds = { R.drawable.heberg_1, R.drawable.heberg_2,
			R.drawable.heberg_3 };
	private String[] titles = { "郭敬明雷军有望同台对话潮城", "方大同杨宗纬刘忻唱响潮音乐节",
			"微诗歌赢大奖 诵出给志摩的爱", "聚合新媒体的力量 助力城市发展" };
	private String[] urls = { "http://zj.sina.com.cn/hd/econ_trendsetter/index.html",
			"http://static.media-host.example/download/yinyuejie.html",
			"http://http://zj.sina.com.cn/xzm2013/index.html",
			"http://www.trade-portal.example/" };
	
	private List items = new ArrayList();
	private int screenWidth;
	private int screenHeight;
	private LruCache bitmapCache;
	int currentIndex;
	/**
	 * Cache budget of 20 * 1024 * 1024 = 20971520, in whatever units BitmapUtil.getBitmapSize
	 * returns.
	 */
	private int cacheSize = 20 * 1024 * 1024;
	private FragmentManager fragmentManager;
	private ContentLoader dataLoader;

	public SlideFrameLayout(Context context) {
		super(context);
		init();
	}

	public SlideFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		// The cache must exist and be filled before createImageViews, or getBitmap returns null
		// and the images come up empty.
		initMetricsAndCache();
		initFragmentManager();
		initLoader();
		createImageViews();
		
	}
	
	private void createImageViews(){
		imageViews = new ArrayList();
		for (int index =0,length=imageResIds.length;index < length; index++) {
			Bitmap srcBitmap = getBitmap(index);
			ImageView img = new ImageView(getContext());
			img.setImageBitmap(srcBitmap);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setClickable(true);
			img.setOnClickListener(new SlideClickListener(SlideFrameLayout.this));
			imageViews.add(img);
		}

	}
	
	private void initMetricsAndCache(){
		// Outside an Activity context screenWidth and screenHeight keep their default 0.
		if (getContext() instanceof Activity) {
			Activity activity = (Activity) getContext();
			DisplayMetrics metric = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
			screenWidth = metric.widthPixels;
			// Example: a 1080-pixel-wide screen gives (int)(0.5074627 * 1080) = 548.
			screenHeight = (int) (0.5074627F * screenWidth);
		}
		bitmapCache = new SlideBitmapCache(SlideFrameLayout.this,cacheSize);
		for(int index = 0,length=imageResIds.length;index < length;index++){
			float widthScale = (float)(screenWidth*0.5);
			float heightScale = (float)(screenHeight*0.5);
			Bitmap bitmap = BitmapDecoder.decodeSampledBitmap(getResources(), imageResIds[index], 540, 337);
			putBitmap(index, bitmap);
		}
		
	}
	
	
	private void initFragmentManager(){
		if (getContext() instanceof Activity) {
			// The host Activity must be a WindowsManager, or this cast throws ClassCastException.
			WindowsManager windowsManager = (WindowsManager)getContext();
			fragmentManager = windowsManager.getSupportFragmentManager();
		}
	}
	@Override
	protected void onFinishInflate() {
		// The inflated children must include R.id.top_title and R.id.pager; onPageChanged needs
		// titleView set before it runs.
		titleView = (TextView)findViewById(R.id.top_title);
		pager = (ViewPager)findViewById(R.id.pager);
		pager.setAdapter(new SlidePagerAdapter(SlideFrameLayout.this));
		pager.setOnPageChangeListener(new SlidePageChangeListener(SlideFrameLayout.this));
		onPageChanged(currentIndex);
	}
	
	/**
	 * Returns the cached bitmap for key, or null when the cache is absent or holds no entry; a hit
	 * also marks the entry most recently used.
	 */
	public  Bitmap getBitmap(int key){
		if (bitmapCache != null) {
			Bitmap bitmap = (Bitmap) bitmapCache.get(key);
			if (bitmap != null) {
				return bitmap;
			}
		}
		return null;
	}
	final void onPageChanged(int currentIndex){
		this.currentIndex = currentIndex;
		// currentIndex must be a valid index into titles.
		titleView.setText(titles[currentIndex]);
	}
	@Override
	public Object handleResponse(String response, String tag) {
		Object key = null;
		if(TextUtils.isEmpty(response) || !TextUtils.isEmpty(tag)){
		}
		return key;
	}
	
	public void initLoader(){
	   		dataLoader = new qualalio.android.b89.http.ContentLoader(getContext());
	   		// Registers this layout as the loader's HttpCallback.
	   		dataLoader.setCallback(SlideFrameLayout.this);
	}
	@Override
	public void onError(Exception e) {
		
	}
	@Override
	public void onComplete(Object result, String tag) {
		
	}
	public String getCurrentUrl(){
		return null;
	}
	
	public void putBitmap(int key, Bitmap bitmap) {
		// Only stores when the key is empty, so an existing bitmap is never replaced and recycled
		// here; null bitmaps are skipped because LruCache.put rejects null values.
		if (bitmap != null && bitmapCache != null
				&& bitmapCache.get(key) == null) {
			bitmapCache.put(key, bitmap);
		}
	}
}
