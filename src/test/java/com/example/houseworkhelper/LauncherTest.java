/*
 * Checks that the launcher builds four tabs, each switched by its own radio button and backed by
 * the expected screen, and that the home screen shows four service buttons. It also provides
 * openTab, which the other test classes use to open a tab's screen. Robolectric's TabHost only
 * keeps each tab's intent, so openTab builds and sets up that activity itself.
 */
package com.example.houseworkhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.example.houseworkhelper.order.OrderTypeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTabHost;

public class LauncherTest extends JobTestBase {

    /** Robolectric's TabHost keeps the tabs' intents; a tab's screen is opened from its own intent. */
    static Activity openTab(TabIndexActivity tabs, String tag) {
        // Looks up the tab spec by tag and takes the intent that the spec was given as its
        // content.
        Intent content = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
        try {
            // asSubclass fails if the tab's class is not an Activity, instead of returning a wrong
            // cast.
            Class<? extends Activity> cls = Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, content).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void launcherOpensWithFourTabsSwitchedByTheRadioButtons() {
        TabIndexActivity tabs = open(TabIndexActivity.class, null);
        ShadowTabHost host = shadowOf(tabs.getTabHost());
        String[] tags = {"index", "orders", "share", "myinfo"};
        Class<?>[] screens = {MainActivity.class, OrderTypeActivity.class, ShareActivity.class, MyInfoActivity.class};
        int[] radios = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3};
        String[] words = {"首页", "订单", "分享", "我的"};
        // Walking the tabs from last to first means each radio checked is a different tab from the
        // one before it.
        for (int i = 3; i >= 0; i--) {
            RadioButton radio = tabs.findViewById(radios[i]);
            assertEquals(words[i], radio.getText().toString());
            radio.setChecked(true);
            assertEquals(tags[i], tabs.getTabHost().getCurrentTabTag());
            TabHost.TabSpec spec = host.getCurrentTabSpec();
            assertEquals(screens[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
        }
        Activity home = openTab(tabs, "index");
        // These four views on the home screen must exist, and nothing more is asserted about them.
        for (int id : new int[] {R.id.movehome, R.id.clean, R.id.repair, R.id.unlock}) {
            assertNotNull(home.findViewById(id));
        }
    }
}
