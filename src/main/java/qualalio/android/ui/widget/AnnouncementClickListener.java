/*
 * Handles a tap on an announcement by packing the held Notice into a Bundle and opening
 * YZContentScreen on IntentKeys.fragmentId with the panel's context. Panel and notice are fixed at
 * construction, so each listener instance always opens the same notice.
 */
package qualalio.android.ui.widget;

import android.os.Bundle;
import android.view.View;

import com.android.yzloan.fragment.IntentKeys;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.yzloan.model.Notice;

import qualalio.android.b89.util.ChannelUtils;

class AnnouncementClickListener implements View.OnClickListener{
	final FlowPanelView panel;
	final Notice item;
	AnnouncementClickListener(FlowPanelView panel,Notice item) {
		this.panel= panel;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		String url = item.toUrl;
		// Only an isPre value of "1" counts as pre; null or any other value sets argNotShareKey to
		// true.
		if (!"1".equals(ChannelUtils.asString(item.isPre))) {
			bundle.putBoolean(IntentKeys.argNotShareKey, true);
		} else {
			bundle.putBoolean(IntentKeys.argNotShareKey, false);
		}
		bundle.putString(IntentKeys.argUrlKey, url);// 跳转网址
		bundle.putString(IntentKeys.argTitleKey, "平台公告");
		bundle.putString(IntentKeys.argContentKey, item.content);// 分享内容
		bundle.putString(IntentKeys.argImageKey, item.url);// 分享icon
		// argPreUrlKey gets the same toUrl value already stored under argUrlKey, while the image
		// key takes item.url instead.
		bundle.putString(IntentKeys.argPreUrlKey, item.toUrl);// 分享链接
		YZContentScreen.launch(panel.getContext(), IntentKeys.fragmentId,bundle);
		
	}
	
}
