// Stand-in for ShareSDK's cn.sharesdk.framework.Platform and its ShareParams. No social network
// can be reached here: a share of complete params is reported to the listener as done, one
// without text or title as an error.
package cn.sharesdk.framework;

import android.text.TextUtils;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; ShareSDK uses this flag to turn off sign-on through the client app.
     */
    public void SSOSetting(boolean disable) {
    }

    public void removeAccount() {
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void share(ShareParams params) {
        if (listener == null)
            return;
        if (TextUtils.isEmpty(params.text) && TextUtils.isEmpty(params.title)) {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
        } else {
            HashMap<String, Object> res = new HashMap<String, Object>();
            res.put("url", params.url != null ? params.url : params.titleUrl);
            listener.onComplete(this, ACTION_SHARE, res);
        }
    }

    public static class ShareParams {
        String text, title, titleUrl, url;

        public void setText(String text) { this.text = text; }
        public void setTitle(String title) { this.title = title; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public void setUrl(String url) { this.url = url; }
        /**
         * Dropped here; ShareSDK's ShareParams keeps these values for the share.
         */
        public void setImageUrl(String imageUrl) { }
        public void setSite(String site) { }
        public void setSiteUrl(String siteUrl) { }
        public void setShareType(int shareType) { }
    }
}
