/*
 * Receives the Baidu push SDK's callbacks for bind, unbind, tag set, delete and list results,
 * pass-through messages, and notification arrival and clicks. Each callback builds a one-line
 * summary of its arguments, logs it through LogUtil under TAG, and passes it to reportResult,
 * whose body is empty, so logging is the only visible effect. The message and notification
 * callbacks also parse non-empty custom content as JSON and read its "mykey" value when present.
 * The callbacks share no state, so they can arrive in any order.
 */
package com.fenmevo.shoppingguide.abdpush;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.fenmevo.shoppingguide.util.common.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度推送消息接收器
 */
public class MyPushMessageReceiver extends PushMessageReceiver {
    /**
     * TAG to Log
     */
    public static final String TAG = MyPushMessageReceiver.class
            .getSimpleName();

    /**
     * 绑定请求的结果回调。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id
     * @param userId    应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        // String concatenation turns any null id into the text "null", so the summary is always
        // built even when the SDK passes nulls.
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        LogUtil.log(TAG, responseString);

        // Only 0 counts as success; any other code only gets the general summary logged and still
        // reaches reportResult below.
        if (errorCode == 0) {
            // 绑定成功

            LogUtil.log(TAG, "绑定成功");
        }
        // Runs on both the success and the failure path, so reportResult sees every bind result.
        reportResult(context, responseString);

    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        // The message is wrapped in quotes so leading or trailing spaces stay visible in the log;
        // custom content is appended raw.
        String messageString = "透传消息 onMessage=\"" + message
                + "\" customContentString=" + customContentString;
        LogUtil.log(TAG, messageString);

        // 自定义内容获取方式，mykey和myvalue对应消息推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            // TextUtils.isEmpty is true for both null and "", so parsing is only tried on real
            // content.
            JSONObject customJson;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                // isNull is true when the key is absent or holds JSON null, so getString only runs
                // when a value exists; otherwise myvalue stays null.
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                // Malformed custom content is caught here and its stack trace printed, so the
                // method still goes on to reportResult.
                e.printStackTrace();
            }
        }
        reportResult(context, messageString);

    }

    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 onNotificationClicked title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        LogUtil.log(TAG, notifyString);

        // 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            // Same parsing as onMessage: empty content is skipped, a missing or null "mykey"
            // leaves myvalue null, and bad JSON only prints a stack trace.
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached whether or not the custom content parsed.
        reportResult(context, notifyString);
    }

    /**
     * 接收通知到达的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知到达 onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        LogUtil.log(TAG, notifyString);

        // 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            // Same parse-and-read steps as the other two custom-content callbacks.
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        reportResult(context, notifyString);
    }

    /**
     * 设置tag的结果回调。
     *
     * @param context      上下文
     * @param errorCode    错误码
     * @param successTags  设置成功的tag
     * @param failTags     设置失败的tag
     * @param requestId    请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        // The tag lists are rendered through List.toString, so an empty list shows as [] and a
        // null one as "null".
        String responseString = "onSetTags errorCode=" + errorCode
                + " successTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        LogUtil.log(TAG, responseString);

        reportResult(context, responseString);
    }

    /**
     * 删除tag的结果回调。
     *
     * @param context      上下文
     * @param errorCode    错误码
     * @param successTags  成功删除的tag
     * @param failTags     删除失败的tag
     * @param requestId    请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " successTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        LogUtil.log(TAG, responseString);

        reportResult(context, responseString);

    }

    /**
     * 列举tag的结果回调。
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param tags      列举出的tag
     * @param requestId 请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        LogUtil.log(TAG, responseString);

        reportResult(context, responseString);
    }

    /**
     * 解绑请求的结果回调。
     *
     * @param context   上下文
     * @param errorCode 错误码，0 - 成功
     * @param requestId 请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
        LogUtil.log(TAG, responseString);
        // As in onBind, only 0 is success; other codes are still logged and reported.
        if (errorCode == 0) {
            // 解绑成功
            LogUtil.log(TAG, "解绑成功");
        }
        reportResult(context, responseString);
    }

    /**
     * 处理获取到的结果，当前不做任何处理。
     *
     * @param context 上下文
     * @param message 获取到的消息
     */
    private void reportResult(final Context context, final String message) {
    }

}
