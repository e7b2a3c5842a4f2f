/*
 * Drives MyPushMessageReceiver through application broadcasts and checks, line by line, what it
 * logs under its TAG. deliver sends the intents in order, runs the main looper so the receiver
 * handles them, and returns the log messages; receive builds the ACTION_RECEIVE intents whose
 * method extra picks the callback. The expected strings must match exactly, spacing included, such
 * as the double space after onNotificationArrived.
 */
package com.fenmevo.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.fenmevo.shoppingguide.abdpush.MyPushMessageReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The result holds every message logged under the tag so far, not only those from this call,
     * so each test compares the whole log.
     */
    private static List<String> deliver(Intent... broadcasts) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent broadcast : broadcasts) {
            // The intents name no component, so only a receiver registered for these actions gets
            // them.
            app.sendBroadcast(broadcast);
        }
        // Broadcasts are handled on the main looper, so nothing is logged until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(MyPushMessageReceiver.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static Intent receive(String method) {
        // error_code is put as an int, and r1 reappears as requestId=r1 in the expected lines.
        return new Intent(PushMessageReceiver.ACTION_RECEIVE).putExtra("method", method).putExtra("error_code", 0).putExtra("request_id", "r1");
    }

    @Test
    public void everyKindOfBroadcastReachesTheRegisteredReceiver() {
        // putStringArrayListExtra takes an ArrayList, so the fixed-size Arrays.asList list is
        // copied.
        ArrayList<String> tags = new ArrayList<>(Arrays.asList("a", "b"));
        List<String> logs = deliver(
                receive("bind").putExtra("appid", "app1").putExtra("user_id", "u1").putExtra("channel_id", "c1"),
                new Intent(PushMessageReceiver.ACTION_MESSAGE).putExtra("message", "hello").putExtra("custom_content", "{\"mykey\":\"v1\"}"),
                new Intent(PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED).putExtra("title", "t1").putExtra("description", "d1"),
                new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICK).putExtra("title", "t2").putExtra("description", "d2").putExtra("custom_content", "{\"mykey\":\"v2\"}"),
                receive("set_tags").putStringArrayListExtra("success_tags", tags),
                receive("del_tags").putStringArrayListExtra("fail_tags", tags),
                receive("list_tags").putStringArrayListExtra("tags", tags),
                receive("unbind"));
        // The lines follow the sending order; bind and unbind each log a second line, and the
        // arrived notification logs customContent=null because no custom_content extra was sent.
        assertEquals(Arrays.asList(
                "onBind errorCode=0 appid=app1 userId=u1 channelId=c1 requestId=r1", "绑定成功",
                "透传消息 onMessage=\"hello\" customContentString={\"mykey\":\"v1\"}",
                "通知到达 onNotificationArrived  title=\"t1\" description=\"d1\" customContent=null",
                "通知点击 onNotificationClicked title=\"t2\" description=\"d2\" customContent={\"mykey\":\"v2\"}",
                "onSetTags errorCode=0 successTags=[a, b] failTags=null requestId=r1",
                "onDelTags errorCode=0 successTags=null failTags=[a, b] requestId=r1",
                "onListTags errorCode=0 tags=[a, b]",
                "onUnbind errorCode=0 requestId = r1", "解绑成功"), logs);
    }

    @Test
    public void malformedCustomContentIsPrintedNotThrown() {
        // Text that isn't JSON must leave only the message line: an exception while handling it,
        // or any other logged line, fails the comparison.
        List<String> logs = deliver(new Intent(PushMessageReceiver.ACTION_MESSAGE).putExtra("message", "m").putExtra("custom_content", "{not json"));
        assertEquals(Arrays.asList("透传消息 onMessage=\"m\" customContentString={not json"), logs);
    }
}
