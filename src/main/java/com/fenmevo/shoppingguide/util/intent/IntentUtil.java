package com.fenmevo.shoppingguide.util.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 页面跳转工具类
 */
public class IntentUtil {
    /**
     * 用 VIEW Intent 打开链接
     * @param requestCode 来源标识，随 Intent 以 "request_code" 传递
     */
    public static void openUrl(Context context, String url, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("request_code", requestCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
