// Stand-in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo platform: its name and ShareParams.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/**
 * Not a Platform subclass, unlike ShareSDK's.
 */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    public static class ShareParams extends Platform.ShareParams {
    }
}
