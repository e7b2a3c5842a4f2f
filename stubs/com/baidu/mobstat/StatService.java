package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Baidu's statistics SDK (not served by Maven Central): logs each page start and end
 * under the tag "StatService" instead of reporting them.
 */
public class StatService {
    public static void onPageStart(Context context, String name) {
        Log.i("StatService", "onPageStart " + name);
    }

    public static void onPageEnd(Context context, String name) {
        Log.i("StatService", "onPageEnd " + name);
    }
}
