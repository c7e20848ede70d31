/*
 * An ImageView that draws its bitmap as a centre-cropped disc with a ring on its edge. The disc
 * and ring are sized from the padded content area. Drawables that are not bitmaps are drawn by the
 * normal ImageView path.
 */
package com.android.yzloan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture cropped to a circle with a thin border (the avatars).
 */
public class CircleImageView extends ImageView {
	/**
	 * These paints and the matrix are reused across draws. Only the shader is made anew each time.
	 */
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		// The ring is 2dp wide. At density 3 that is 6 px.
		borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	public void setBorderColor(int color) {
		borderPaint.setColor(color);
		// invalidate makes the new colour show at the next draw.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// A colour or vector drawable, or a missing bitmap, is drawn normally with no circle.
		if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		float border = borderPaint.getStrokeWidth();
		float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// centre-crop the bitmap into the circle
		float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
		matrix.setScale(scale, scale);
		// With a 200×100 bitmap and a radius of 40, the scale is 0.8, giving 160×80. It is shifted
		// by (-30, 0), so the middle 80×80 fills the circle.
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		// CLAMP repeats the edge pixels past the bitmap. The scaled short side already spans the
		// whole circle.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		bitmapPaint.setShader(shader);
		// The picture stops one full stroke width inside the radius. At 6 px that is radius 34.
		canvas.drawCircle(cx, cy, radius - border, bitmapPaint);
		// The stroke is centred half a width in, so the ring covers radii 34 to 40 and its outer
		// edge meets the view's radius.
		canvas.drawCircle(cx, cy, radius - border / 2f, borderPaint);
	}
}
