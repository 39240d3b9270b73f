package com.example.houseworkhelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.houseworkhelper.conn.entity.CreateOrderReqBean;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.util.UserInfoHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;

/** Starts the backend stand-in once, points the app at it and resets the order draft before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected static BackendServer server;

    @Before
    public void pointAtServer() {
        if (server == null) server = BackendServer.start(0);
        // The app reads its URLs from these static fields; they are set again each test because
        // timeOut and others redirect them.
        TimeHelperParam.location = server.baseUrl();
        TimeHelperParam.picture = server.baseUrl() + "picture/";
        // The order draft and selections are static, so they are cleared to keep one test's
        // choices from reaching another.
        UserInfoHelper.myOrder = new CreateOrderReqBean();
        UserInfoHelper.selworker = null;
        UserInfoHelper.usecash = null;
    }

    /** Runs the main looper (and its animations) until the condition holds, for at most 15 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Wall-clock limit; the looper's own clock moves 50 ms per round and could run far ahead.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in time");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // idleFor moves Robolectric's clock without real waiting; the sleep gives the server
            // and network threads real time.
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Lets animations end and queued work run. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // A given intent keeps its extras and only gets its target class set.
        if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        else intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        v.performClick();
        settle();
    }

    /** The next activity the given one started, opened for real with the same intent. */
    protected static Activity follow(Activity from) {
        // Consumes the started intent, so a second call follows the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A pull down from the top of the list, as a finger does it. */
    protected static void pull(ListView lv) {
        // A drag from y 10 to 900 at x 10: 890 px, past the pull threshold for any header up to
        // about 593 px tall.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
    }

    /** Pulls with the server out of reach, waits for the timeout toast, then points back at the server. */
    protected static void timeOut(ListView lv) {
        // An address the app cannot reach, so the request ends in its timeout handling.
        TimeHelperParam.location = "http://127.0.0.1:1/";
        // Cleared so an older timeout toast cannot satisfy the wait.
        ShadowToast.reset();
        pull(lv);
        waitUntil(() -> "访问超时，请重试".equals(ShadowToast.getTextOfLatestToast()));
        TimeHelperParam.location = server.baseUrl();
    }

    protected static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The app's preferences, where RegisterActivity keeps uid and phone. */
    protected static SharedPreferences prefs() {
        // Must match the file name the app itself uses, or logIn would not be seen.
        return RuntimeEnvironment.getApplication().getSharedPreferences("timehelper_userinfo", Context.MODE_PRIVATE);
    }

    /** Logs a user in as RegisterActivity leaves it: uid and phone in the app's preferences. */
    protected static long logIn(String phone) {
        long uid = server.store.userByPhone(phone).userInfoID;
        prefs().edit().putLong("uid", uid).putString("uphone", phone).commit();
        return uid;
    }
}
