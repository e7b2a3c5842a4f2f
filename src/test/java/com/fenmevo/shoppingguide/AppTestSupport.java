package com.fenmevo.shoppingguide;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import com.dataoke.shoppingguide.app540791.R;
import com.fenmevo.shoppingguide.network.ApiClient;
import com.fenmevo.shoppingguide.ui.activity.IndexActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Starts the API stand-in for each test, points the app at it, and waits for answers. */
public abstract class AppTestSupport {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
    }

    /** Runs the main looper until the condition holds; answers come from other threads. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Starts IndexActivity on the given home tab. */
    public static IndexActivity startIndex(int page) {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        ((ViewPager) activity.findViewById(R.id.vp_index)).setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The first fragment of the type that the manager holds. */
    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The hours, minutes and seconds shown after the label, in seconds. */
    public static long countdownSeconds(String label, View row) {
        List<String> texts = texts(row);
        int at = texts.indexOf(label);
        return Long.parseLong(texts.get(at + 1)) * 3600 + Long.parseLong(texts.get(at + 3)) * 60 + Long.parseLong(texts.get(at + 5));
    }

    /** The texts of all shown TextViews below the view, depth first. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
