// Stand-in for ShareSDK's cn.sharesdk.system.text.ShortMessage platform: its name and ShareParams.
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

/**
 * Not a Platform subclass, unlike ShareSDK's.
 */
public class ShortMessage {
    public static final String NAME = "ShortMessage";

    public static class ShareParams extends Platform.ShareParams {
    }
}
