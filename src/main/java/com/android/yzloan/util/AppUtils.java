/*
 * Static helpers shared by the screens. The window helpers walk WindowsManager.openWindows,
 * copying the list before finishing screens. The number formatters all lead to formatNumber, and
 * the masks all lead to mask. The picture helpers decode and sample images to PHOTO_SIZE. The area
 * helpers read DictRepository, matching a child's fatherId against the parent's code.
 */
package com.android.yzloan.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.yzloan.WindowsManager;
import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.fragment.IntentKeys;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.yzloan.model.DictItem;
import com.dallanex.quickpay.util.DensityUtils;

import qualalio.android.b89.util.BitmapDecoder;
import qualalio.android.b89.util.ChannelUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * App-wide helpers: the registry of open screens, number and text formatting, masks, spans,
 * inputs, pictures and the area pickers' data.
 */
public class AppUtils {
	/** Size, in pixels, that the photos decoded for showing and uploading are sampled down to. */
	private static final int PHOTO_SIZE = 1024;

	public static void finishWindowOf(Class<?> screen) {
		// Iterating over a copy keeps the loop apart from any change to the shared list. Only the
		// exact class matches; subclasses are not finished.
		for (WindowsManager w : new ArrayList<WindowsManager>(WindowsManager.openWindows)) {
			if (w.getClass() == screen) {
				w.finish();
			}
		}
	}

	public static boolean isWindowOpen(Class<?> screen) {
		for (WindowsManager w : WindowsManager.openWindows) {
			// A finished screen remains listed until onDestroy, so isFinishing is checked to leave
			// it out.
			if (w.getClass() == screen && !w.isFinishing()) {
				return true;
			}
		}
		return false;
	}

	/** Finishes each open content screen that shows the fragment with this id (its contentType). */
	public static void finishContentScreen(int fragmentId) {
		// This finishes every content screen whose contentType equals the id, not only the first
		// one found.
		for (WindowsManager w : new ArrayList<WindowsManager>(WindowsManager.openWindows)) {
			if (w instanceof YZContentScreen && ((YZContentScreen) w).contentType == fragmentId) {
				w.finish();
			}
		}
	}

	/** Hides the soft keyboard of the screen. */
	public static void checkWindowOpen(Context context) {
		if (context instanceof Activity) {
			View focus = ((Activity) context).getCurrentFocus();
			if (focus != null) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
			}
		}
	}

	public static void adjustResizeInput(Activity activity) { checkWindowOpen(activity); }

	/** Opens the web page in the content screen; notShare hides its share action. */
	public static void openContentScreen(Context context, String url, String title, boolean notShare) {
		// The URL, title and share flag go under IntentKeys keys. The content screen opens with
		// the content type IntentKeys.fragmentId.
		Bundle bundle = new Bundle();
		bundle.putString(IntentKeys.argUrlKey, url);
		bundle.putString(IntentKeys.argTitleKey, title);
		bundle.putBoolean(IntentKeys.argNotShareKey, notShare);
		YZContentScreen.launch(context, IntentKeys.fragmentId, bundle);
	}

	public static void showNetworkError(Context context) {
		// A null context is ignored. The text is always the fixed network-error message.
		if (context != null) {
			Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * This alias always shows the network-error message.
	 */
	public static void showToast(Context context) { showNetworkError(context); }

	/** The number in the text, formatted with the DecimalFormat pattern; bad text counts as 0. */
	public static String formatWithPattern(String value, String pattern) {
		// For example, "1234.5" with "#,##0.00" gives "1,234.50".
		return formatNumber(parseDoubleSafe(value), pattern);
	}

	public static String formatAmount(String value, String pattern) { return formatWithPattern(value, pattern); }
	public static String formatDecimal(String value, String pattern) { return formatWithPattern(value, pattern); }

	public static String formatNumber(double value, String pattern) {
		// A new DecimalFormat is built on each call, using the default locale's symbols and
		// HALF_EVEN rounding. An invalid pattern throws IllegalArgumentException.
		return new DecimalFormat(pattern).format(value);
	}

	public static String formatAmount(double value, String pattern) { return formatNumber(value, pattern); }

	public static String formatTwoDecimals(String value) { return formatWithPattern(value, "0.00"); }
	public static String formatFourDecimals(String value) { return formatWithPattern(value, "0.0000"); }
	/**
	 * Because of HALF_EVEN rounding, "2.5" gives "2" and "3.5" gives "4".
	 */
	public static String formatInteger(String value) { return formatWithPattern(value, "0"); }

	/** An amount with thousands separators and two decimals. */
	public static String formatMoney(double value) { return formatNumber(value, "#,##0.00"); }
	public static String formatMoney(String value) { return formatWithPattern(value, "#,##0.00"); }

	/** A date or time as yyyy-MM-dd: the first ten characters of a text date, or a time in ms. */
	public static String formatDate(String date) {
		if (TextUtils.isEmpty(date)) {
			return "";
		}
		// A text of all digits, 11 or more long, is read as milliseconds and formatted in the
		// default time zone. A ten-digit value such as "1234567890" falls through and is returned
		// unchanged.
		if (date.matches("\\d{11,}")) {
			return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(date)));
		}
		// Text such as yyyy-MM-dd HH:mm:ss keeps its first ten characters.
		return date.length() > 10 ? date.substring(0, 10) : date;
	}

	public static double parseDoubleSafe(String value) { return ChannelUtils.parseDouble(value); }

	/** Keeps the first and last four characters of a card or ID number (one each when short). */
	public static String maskMiddle(String value) {
		if (TextUtils.isEmpty(value)) {
			return "";
		}
		// The kept count is 4 per end above 8 characters and 1 for 3 to 8. For example,
		// "6222021234567890" becomes "6222********7890", "12345" becomes "1***5", and one
		// character becomes "*".
		int keep = value.length() > 8 ? 4 : value.length() > 2 ? 1 : 0;
		if (value.length() == 2) {
			// Two characters are handled apart from the rest: "ab" becomes "a*".
			return value.charAt(0) + "*";
		}
		return mask(value, keep, keep);
	}

	/** A mobile number as 138****1234. */
	public static String maskCardNumber(String value) {
		// Values under 8 characters go to maskMiddle. An 11-digit number keeps 3 and 4, as in the
		// existing example.
		if (TextUtils.isEmpty(value) || value.length() < 8) {
			return maskMiddle(value);
		}
		return mask(value, 3, 4);
	}

	/** A name with its first character hidden. */
	public static String maskFirstChar(String value) {
		// For example, "ABC" becomes "*BC".
		return TextUtils.isEmpty(value) ? "" : mask(value, 0, value.length() - 1);
	}

	public static String maskExceptLast4(String value) {
		// Null, empty, or 4 characters or fewer come back unchanged. "123456" becomes "**3456".
		if (TextUtils.isEmpty(value) || value.length() <= 4) {
			return value;
		}
		return mask(value, 0, 4);
	}

	/**
	 * This needs head + tail to be no more than the length, or substring throws. Every caller
	 * above keeps within that.
	 */
	private static String mask(String value, int head, int tail) {
		StringBuilder sb = new StringBuilder(value.substring(0, head));
		for (int i = head; i < value.length() - tail; i++) {
			sb.append('*');
		}
		return sb.append(value.substring(value.length() - tail)).toString();
	}

	/** Drops the fraction of seconds of a database time ("2016-01-02 10:00:00.0"). */
	public static String trimSuffix(String date) {
		// Only a seconds field followed by a fraction at the end matches. Other text, including
		// null, is returned as it is.
		if (date != null && date.matches(".*:\\d\\d\\.\\d+$")) {
			return date.substring(0, date.lastIndexOf('.'));
		}
		return date;
	}

	public static String stripBom(String text) {
		// Only one leading byte-order mark is removed.
		if (text != null && text.startsWith("\uFEFF")) {
			return text.substring(1);
		}
		return text;
	}

	public static SpannableStringBuilder colorText(Context context, String text, int colorRes) {
		// Null text becomes empty. The colour span always covers the whole text.
		SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
		builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), 0, builder.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	/** Colours and sizes the characters start..end of the view's text. */
	public static void setTextStyle(Context context, TextView view, int start, int end, int colorRes, int sizePx) {
		// start and end must lie within the view's current text, or setSpan throws. The size is in
		// pixels, not sp.
		SpannableStringBuilder builder = new SpannableStringBuilder(view.getText());
		builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(builder);
	}

	public static int dpToPx(Context context, float dp) { return DensityUtils.dpToPx(context, dp); }

	public static int spToPx(Context context, int sp) {
		// Adding 0.5 before the cast rounds positive values to nearest. For example, 14sp at a
		// scale of 1.5 gives 21.0, which becomes 21.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics()) + 0.5f);
	}

	/** Allows at most two digits after the decimal point. */
	public static void addDecimalFilter(EditText edit) {
		// setFilters replaces any filters the input had before, such as a length limit.
		edit.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// This builds the text as it would read after the edit. Returning null accepts the
				// edit and "" rejects it. For example, "12.3" plus "4" is accepted, but "12.34"
				// plus "5" is rejected, and so is a minus sign.
				String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
						+ dest.subSequence(dend, dest.length());
				return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
			}
		} });
	}

	/** The image shows while the input holds text; a tap on it clears the input. */
	public static TextWatcher bindClearable(final EditText edit, final ImageView clear) {
		// The image is set for text already present, because the watcher only fires on later
		// changes. INVISIBLE keeps its layout space.
		clear.setVisibility(edit.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing fires afterTextChanged, which hides the image.
				edit.setText("");
			}
		});
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
			}
		};
		edit.addTextChangedListener(watcher);
		// The watcher is returned so the caller can remove it later.
		return watcher;
	}

	public static Bitmap decodeBase64Bitmap(String data) {
		try {
			// Bad Base64 throws and gives null. Bytes that are not an image also give null, from
			// decodeByteArray.
			byte[] bytes = Base64.decode(data, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			return null;
		}
	}

	/** Fetches a picture; null when it can't be had. */
	public static Bitmap downloadBitmap(String url) {
		try {
			// This blocks on the network, and Android refuses network calls on the main thread, so
			// callers must run it on another thread.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			try {
				// Any status other than 200 gives null. The body is decoded before disconnect runs
				// in finally.
				return conn.getResponseCode() == 200 ? BitmapFactory.decodeStream(conn.getInputStream()) : null;
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** The photo file, sampled down by a power of two to about PHOTO_SIZE. */
	public static Bitmap decodeScaledFile(String path) { return BitmapDecoder.decodeFile(path, PHOTO_SIZE, PHOTO_SIZE); }

	public static Bitmap decodeSampledStream(InputStream in) throws IOException {
		// The whole stream is read into memory because both decode passes need the data, and the
		// stream cannot be read twice. The input stream is always closed.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		try {
			while ((n = in.read(buf)) > 0) {
				bytes.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		byte[] data = bytes.toByteArray();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the picture's size and makes no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		// BitmapDecoder chooses the sampling factor from that size and PHOTO_SIZE.
		options.inSampleSize = BitmapDecoder.sampleSize(options, PHOTO_SIZE, PHOTO_SIZE);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	public static TransitionDrawable fadeInDrawable(BitmapDrawable drawable) {
		TransitionDrawable fade = new TransitionDrawable(new Drawable[] {
				new ColorDrawable(Color.TRANSPARENT), drawable });
		// The picture fades in from transparent over 300 ms.
		fade.startTransition(300);
		return fade;
	}

	/**
	 * which 0 opens the album (request 1); 1 the camera (request 2), which writes to the returned
	 * file URI.
	 */
	public static Uri pickOrCaptureImage(int which, Fragment fragment) {
		// The album returns null. Its result reaches the fragment's onActivityResult under request
		// 1.
		if (which == 0) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			fragment.startActivityForResult(intent, 1);
			return null;
		}
		// getRootDir creates the folder before the file path is built. The current time in ms
		// keeps each capture's name new.
		File file = new File(AppStorage.getRootDir() + AppStorage.baseFolder, "camera_" + System.currentTimeMillis() + ".jpg");
		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		fragment.startActivityForResult(intent, 2);
		// The caller must keep this URI to find the photo when request 2 returns.
		return uri;
	}

	/** A state of -1 means the saved data can't be changed: the submit button goes away. */
	public static void showLoadingOverlay(Activity activity, int modifyState, View button) {
		// Any state other than -1 leaves the button as it is.
		if (modifyState == -1 && button != null) {
			button.setEnabled(false);
			button.setVisibility(View.GONE);
		}
	}

	/**
	 * Plays the view's frame animation (its background) and runs the action when it ends; a view
	 * with no frame animation (the game's plain images) runs the action at once.
	 */
	public static void playFrameAnimation(ImageView view, Runnable onEnd, Handler handler) {
		if (!(view.getBackground() instanceof android.graphics.drawable.AnimationDrawable)) {
			// The action is posted, not run, so it happens later on the handler's thread.
			handler.post(onEnd);
			return;
		}
		final android.graphics.drawable.AnimationDrawable animation =
				(android.graphics.drawable.AnimationDrawable) view.getBackground();
		if (animation.isRunning()) {
			// If the animation is already running, nothing happens and this call's action never
			// runs.
			return;
		}
		// Starting is posted to the view's queue, while the end action is timed from now.
		view.post(new Runnable() {
			@Override
			public void run() {
				animation.start();
			}
		});
		int duration = 0;
		for (int i = 0; i < animation.getNumberOfFrames(); i++) {
			duration += animation.getDuration(i);
		}
		// For example, three frames of 100 ms each run onEnd 300 ms later. Only one cycle is
		// counted.
		handler.postDelayed(onEnd, duration);
	}

	public static void prepareImage(ImageView view, Runnable onEnd, Handler handler) { playFrameAnimation(view, onEnd, handler); }

	/** Loads the dictionaries, banks and areas from the assets. */
	public static void loadAreaData(Context context) {
		DictRepository.load(context);
	}

	/** The top-level areas (provinces): codes and names in the same order. */
	public static void collectRootAreas(List codes, List names) {
		// Both lists are cleared first. If the areas are not loaded, the lists come back empty.
		codes.clear();
		names.clear();
		List areas = DictRepository.areaList;
		if (areas == null) {
			return;
		}
		for (Object o : areas) {
			DictItem item = (DictItem) o;
			// A missing fatherId or "0" marks a top-level area.
			if (TextUtils.isEmpty(item.fatherId) || "0".equals(item.fatherId)) {
				codes.add(item.code);
				names.add(item.name);
			}
		}
	}

	/**
	 * The names of the areas below the code; their codes replace the content of codes, in the same
	 * order. cities is true for a province's cities and false for a city's districts; both levels
	 * are found the same way (fatherId holds the parent's code).
	 */
	public static List getChildNames(String code, boolean cities, List codes) {
		List names = new ArrayList();
		// codes is cleared even when no children are found.
		codes.clear();
		List children = DictRepository.findAreasByParent(code);
		// A null result gives empty names and codes.
		if (children != null) {
			for (Object o : children) {
				DictItem item = (DictItem) o;
				codes.add(item.code);
				names.add(item.name);
			}
		}
		return names;
	}
}
