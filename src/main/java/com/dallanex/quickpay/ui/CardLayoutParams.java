/*
 * Holds four shared ViewGroup.LayoutParams presets, one for each mix of MATCH_PARENT and
 * WRAP_CONTENT for width and height.
 */
package com.dallanex.quickpay.ui;

import android.view.ViewGroup;

/**
 * Each field is a single static, mutable instance. Every view given one of them shares the same
 * object, so setting its width or height through any one view changes it for all of them.
 */
public class CardLayoutParams {
    // 全屏LayoutParams
    public static ViewGroup.LayoutParams matchParent = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // 自适应LayoutParams
    public static ViewGroup.LayoutParams wrapContent = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * 宽度全屏，高度自适应
     */
    public static ViewGroup.LayoutParams matchWidthWrapHeight = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * 宽度自适应，高度全屏
     */
    public static ViewGroup.LayoutParams wrapWidthMatchHeight = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
}
