// Stand-in for ShareSDK's cn.sharesdk.tencent.qzone.QZone platform: its name and ShareParams.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

/**
 * Not a Platform subclass, unlike ShareSDK's.
 */
public class QZone {
    public static final String NAME = "QZone";

    public static class ShareParams extends Platform.ShareParams {
    }
}
