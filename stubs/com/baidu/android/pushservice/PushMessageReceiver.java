package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for Baidu push's receiver base class (the push SDK is not served by Maven Central). It
 * turns the broadcasts below into the callbacks; the start command's push option sends them.
 * <ul>
 * <li>{@link #ACTION_MESSAGE}: extras message, custom_content → onMessage</li>
 * <li>{@link #ACTION_NOTIFICATION_ARRIVED} / {@link #ACTION_NOTIFICATION_CLICK}: extras title,
 * description, custom_content → onNotificationArrived / onNotificationClicked</li>
 * <li>{@link #ACTION_RECEIVE} with extra method "bind" (error_code, appid, user_id, channel_id,
 * request_id), "unbind" (error_code, request_id), "set_tags" / "del_tags" (error_code,
 * success_tags, fail_tags as string lists, request_id) or "list_tags" (error_code, tags,
 * request_id)</li>
 * </ul>
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.baidu.android.pushservice.action.notification.ARRIVED";

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String custom = intent.getStringExtra("custom_content");
        if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra("message"), custom);
        } else if (ACTION_NOTIFICATION_ARRIVED.equals(action)) {
            onNotificationArrived(context, intent.getStringExtra("title"), intent.getStringExtra("description"), custom);
        } else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"), custom);
        } else if (ACTION_RECEIVE.equals(action)) {
            int code = intent.getIntExtra("error_code", 0);
            String requestId = intent.getStringExtra("request_id");
            String method = String.valueOf(intent.getStringExtra("method"));
            if (method.equals("bind")) {
                onBind(context, code, intent.getStringExtra("appid"), intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"), requestId);
            } else if (method.equals("unbind")) {
                onUnbind(context, code, requestId);
            } else if (method.equals("set_tags")) {
                onSetTags(context, code, intent.getStringArrayListExtra("success_tags"), intent.getStringArrayListExtra("fail_tags"), requestId);
            } else if (method.equals("del_tags")) {
                onDelTags(context, code, intent.getStringArrayListExtra("success_tags"), intent.getStringArrayListExtra("fail_tags"), requestId);
            } else if (method.equals("list_tags")) {
                onListTags(context, code, intent.getStringArrayListExtra("tags"), requestId);
            }
        }
    }
}
