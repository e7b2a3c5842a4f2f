/*
 * Launches the app for inspection rather than to assert anything: after the activity starts, the
 * main looper runs until shownList finds a visible list with rows, then the optional push
 * broadcast, the printed texts and the screenshot follow in that order. shownList and texts walk
 * the view tree depth-first and skip views with no visible area, so only what is on screen is
 * reported. Native graphics mode and the fixed screen qualifier let the decor view be drawn into a
 * real bitmap.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.dataoke.shoppingguide.app540791.R;
import com.fenmevo.shoppingguide.abdpush.MyPushMessageReceiver;
import com.fenmevo.shoppingguide.network.ApiClient;
import com.fenmevo.shoppingguide.ui.activity.IndexActivity;
import com.fenmevo.shoppingguide.ui.activity.NineNieActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see README): starts the API stand-in, launches IndexActivity (or, with
 * -Dstart.activity=nine, NineNieActivity) under Robolectric pointed at it, runs the main looper
 * until the page's list has its data, prints what the screen shows and saves a screenshot.
 * -Dstart.page=N selects a page of IndexActivity; -Dstart.push=KIND has the push stand-in deliver
 * one broadcast (message, arrived, clicked, bind, unbind, set_tags, del_tags, list_tags) with the
 * values of the -Dpush.NAME=VALUE properties as its extras (names ending in tags: comma lists).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        // Set before any activity is built, so requests made while it starts go to this server.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url());
        Activity activity;
        // Comparing from the literal makes a missing property take the IndexActivity branch.
        if ("nine".equals(System.getProperty("start.activity"))) {
            activity = Robolectric.buildActivity(NineNieActivity.class, new Intent()).setup().get();
        } else {
            activity = Robolectric.setupActivity(IndexActivity.class);
            ((ViewPager) activity.findViewById(R.id.vp_index)).setCurrentItem(Integer.getInteger("start.page", 0), false);
        }
        View screen = activity.getWindow().getDecorView();
        // At most 500 rounds of idling plus a 10 ms sleep, about 5 seconds of wall time; the sleep
        // gives the server's thread time to answer. If no list appears, the run goes on and prints
        // no rows.
        for (int i = 0; i < 500 && shownList(screen) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final idle runs whatever the last answer posted.
        shadowOf(Looper.getMainLooper()).idle();
        String push = System.getProperty("start.push");
        if (push != null) {
            // The broadcast is handled on the main looper, so the receiver's lines are read only
            // after idling.
            activity.sendBroadcast(pushIntent(push));
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem log : ShadowLog.getLogsForTag(MyPushMessageReceiver.TAG)) {
                System.out.println("push: " + log.msg);
            }
        }
        System.out.println("screen: " + texts(screen));
        RecyclerView list = shownList(screen);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            List<String> row = texts(list.getChildAt(i));
            // Rows whose views show no text are skipped.
            if (!row.isEmpty()) {
                System.out.println("row: " + row);
            }
        }
        // A relative default path is resolved against the working directory.
        String file = System.getProperty("start.screenshot", "target/screenshot.png");
        // The bitmap takes the decor view's laid-out size, which follows from the w360dp-h640dp
        // qualifier and the screen density.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
        server.stop();
    }

    private static Intent pushIntent(String kind) {
        // These five kinds, and any kind not named in the choice below, go out as ACTION_RECEIVE;
        // only these five get a method extra.
        List<String> receive = Arrays.asList("bind", "unbind", "set_tags", "del_tags", "list_tags");
        Intent intent = new Intent(kind.equals("message") ? PushMessageReceiver.ACTION_MESSAGE
                : kind.equals("arrived") ? PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED
                : kind.equals("clicked") ? PushMessageReceiver.ACTION_NOTIFICATION_CLICK : PushMessageReceiver.ACTION_RECEIVE);
        if (receive.contains(kind)) {
            intent.putExtra("method", kind);
        }
        // Each push.NAME property becomes extra NAME, so push.title=t1 gives title "t1"; 5 is the
        // length of "push.".
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("push.")) {
                String key = name.substring(5);
                String value = System.getProperty(name);
                // error_code must be a whole number, as Integer.parseInt throws otherwise.
                if (key.equals("error_code")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else if (key.endsWith("tags")) {
                    intent.putStringArrayListExtra(key, new ArrayList<>(Arrays.asList(value.split(","))));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        return intent;
    }

    /** The list on screen that has goods, if any. */
    private static RecyclerView shownList(View view) {
        // A view with no visible area on screen is skipped together with its subtree.
        if (!view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        // Depth-first, the first RecyclerView with at least one child wins; a visible empty list
        // is passed over.
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = shownList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The non-empty texts on screen below the view. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also requires every ancestor to be visible, and an off-screen view fails the
        // rect test.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return texts;
        }
        // Buttons and other TextView subclasses count too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // Texts come out in depth-first order, each parent before its children.
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
