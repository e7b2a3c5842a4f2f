package com.xckj.stat.sdk.core;

import android.util.Log;

/**
 * Stand-in for the xckj statistics SDK (not served anywhere): logs each page start and end under
 * the tag "StatSdk" instead of reporting them.
 */
public class StatSdk {
    public static void onPageStart(String name) {
        Log.i("StatSdk", "onPageStart " + name);
    }

    public static void onPageEnd() {
        Log.i("StatSdk", "onPageEnd");
    }
}
