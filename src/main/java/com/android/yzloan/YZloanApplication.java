package com.android.yzloan;

import android.app.Application;

/**
 * The application object. Screens cast getApplication() to it to hand it to the image caches.
 */
public class YZloanApplication extends Application {
}
