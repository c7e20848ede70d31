// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ platform: its name and ShareParams.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/**
 * Not a Platform subclass, unlike ShareSDK's.
 */
public class QQ {
    public static final String NAME = "QQ";

    public static class ShareParams extends Platform.ShareParams {
    }
}
