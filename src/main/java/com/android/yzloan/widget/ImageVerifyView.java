/*
 * Builds the captcha block of a verify dialog from image_verify_dialog_layout and passes each tap
 * on the image to a RefreshListener, so the caller can load a new picture. The caller pushes the
 * bitmap and the tip text in and reads the typed code back. The view keeps no captcha state of its
 * own.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.R;

/**
 * Captcha view of the verify dialogs: the image (a tap asks the listener for a new one), the
 * field for the code and a tip line.
 */
public class ImageVerifyView extends LinearLayout implements View.OnClickListener {

	private ImageView imageView;
	private EditText inputView;
	private TextView tipView;
	/**
	 * Null until setImageVerifyListener is called, and a tap before then does nothing.
	 */
	private RefreshListener listener;

	public ImageVerifyView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		inflate(context, R.layout.image_verify_dialog_layout, this);
		imageView = (ImageView) findViewById(R.id.verify_image);
		inputView = (EditText) findViewById(R.id.verify_input);
		tipView = (TextView) findViewById(R.id.verify_tip);
		imageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onRefresh();
		}
	}

	/**
	 * Hides the tip with GONE, so an old error line takes no room once the field is emptied.
	 */
	public void clearInput() {
		inputView.setText("");
		tipView.setVisibility(View.GONE);
	}

	public String getInputText() {
		// Trimmed, so " ab12 " gives "ab12" and an empty field gives "".
		return inputView.getText().toString().trim();
	}

	public void setImageVerifyListener(RefreshListener listener) {
		this.listener = listener;
	}

	public void setTipText(String text) {
		tipView.setText(text);
	}

	public void setTipVisible(int visibility) {
		tipView.setVisibility(visibility);
	}

	public void setVerifyImageBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
