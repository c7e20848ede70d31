/*
 * Shows one image from the path passed by start(), filling the screen's content. The size is half
 * the longer display side. It is used both as the ImageFetcher size and as the target width and
 * height for BitmapDecoder.scale.
 */
package com.android.yzloan.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.android.yzloan.WindowsManager;
import com.android.yzloan.YZloanApplication;

import qualalio.android.b89.util.BitmapDecoder;
import qualalio.android.b89.util.ImageFetcher;

public class PictureScreen extends WindowsManager {

	private final String tag = "PictureScreen";

	public String imagePath;

	private ImageFetcher imageLoader;

	private YZloanApplication app;

	private int imageSize;

	private Bitmap bitmap;

	public static void start(final Context ctx, String path) {
		final Intent intent = new Intent(ctx, PictureScreen.class);
		intent.putExtra("path", path);
		ctx.startActivity(intent);
	}

	private void initImageSize() {
		app = (YZloanApplication) getApplication();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Example: a 720x1280 display gives 1280 / 2 = 640, in either orientation.
		imageSize = metrics.heightPixels > metrics.widthPixels ? metrics.heightPixels : metrics.widthPixels;
		imageSize = imageSize / 2;
		imageLoader = new ImageFetcher(this, imageSize);
	}

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		// Must run first, because imageLoader and imageSize are used just below.
		initImageSize();

		// Needs the path extra that start() sets; getExtras() returns null for an intent that has
		// no extras.
		final Bundle bundle = getIntent().getExtras();
		imagePath = bundle.getString("path");
		final ImageView v = new ImageView(this);
		Bitmap fetched = imageLoader.fetchBitmap(imagePath);
		bitmap = BitmapDecoder.scale(fetched, imageSize, imageSize);
		v.setImageBitmap(bitmap);
		setContentView(v);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.f.b(tag);
		com.umeng.a.f.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.f.a(tag);
		com.umeng.a.f.b(this);
	}
}
