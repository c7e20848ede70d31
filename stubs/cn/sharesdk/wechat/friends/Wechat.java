// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat platform: its name and ShareParams.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * Not a Platform subclass, unlike ShareSDK's.
 */
public class Wechat {
    public static final String NAME = "Wechat";

    public static class ShareParams extends Platform.ShareParams {
    }
}
