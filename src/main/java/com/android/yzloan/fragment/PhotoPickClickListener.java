/*
 * Handles clicks on the three photo areas. It stores the chosen side in the shared static
 * currentSide, which onActivityResult later reads to save and show the picture. It then opens a
 * source-choice dialog, and PhotoSourceClickListener handles the selection.
 */
package com.android.yzloan.fragment;

import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.yzloan.R;
import com.android.yzloan.util.AppStorage;
import com.android.yzloan.util.DialogUtil;

import java.io.File;

class PhotoPickClickListener implements View.OnClickListener
{
	final IdCardFragment fragment;
	
	PhotoPickClickListener(IdCardFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view)
	{
		AppStorage.getRootDir();
		// Views are matched by identity, so any other view leaves currentSide and currentPath as
		// they were.
		if (view == fragment.frontImage)
		{
			IdCardFragment.currentSide = 0;
			// This is the same path that showPhoto builds, for example photoDir/front.jpg.
			fragment.currentPath = IdCardFragment.photoDir + File.separator + IdCardFragment.sideNames[0] + ".jpg";
		} else if (view == fragment.backImage)
		{
			IdCardFragment.currentSide = 1;
			fragment.currentPath = IdCardFragment.photoDir + File.separator + IdCardFragment.sideNames[1] + ".jpg";
		} else if (view == fragment.handFrame)
		{
			// hand side
			IdCardFragment.currentSide = 2;
			fragment.currentPath = IdCardFragment.photoDir + File.separator + IdCardFragment.sideNames[2] + ".jpg";
		}
		
		String title = "请选择照片";
		String[] items = fragment.getResources().getStringArray(R.array.camera_choice);
		// This listener is passed in so the dialog callback can reach the fragment.
		AlertDialog dialogListDialog = DialogUtil.createListDialog(fragment.getActivity(), title, items, new PhotoSourceClickListener(this));
		dialogListDialog.show();
		
		// adjust dialog size
		DisplayMetrics metrics = new DisplayMetrics();
		fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		Window window = dialogListDialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// The dialog takes 60% of the screen width, truncated: a 1080-pixel screen gives 648.
		layoutParams.width = (int) (width*0.6);
		dialogListDialog.getWindow().setAttributes(layoutParams);
	}
}
