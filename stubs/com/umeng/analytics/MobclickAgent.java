// Stand-in for Umeng's com.umeng.analytics.MobclickAgent: accepts page events (see com.umeng.a.f).
package com.umeng.analytics;

public class MobclickAgent {
    public static void onPageStart(String page) {
        com.umeng.a.f.a(page);
    }

    public static void onPageEnd(String page) {
        com.umeng.a.f.b(page);
    }
}
