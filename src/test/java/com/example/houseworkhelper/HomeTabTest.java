/*
 * Robolectric tests of the home tab against the backend server that JobTestBase starts: the banner
 * slider, the version-update dialog on start, the city-location offer and the city popup, the
 * share targets, and location updates stopping when a tab closes. Small helpers open the home
 * screen through the launcher's tab intent, count the real slides, find a showing AlertDialog by
 * its title and press its buttons. Because the server is a static shared by every test, the one
 * test that raises the version is undone after each test.
 */
package com.example.houseworkhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.example.houseworkhelper.application.LocationApplication;
import com.example.houseworkhelper.service.UpdateService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class HomeTabTest extends JobTestBase {

    /**
     * Puts the shared server back to version "1.0", so a newer version set by one test does not
     * trigger the update dialog in later tests.
     */
    @After
    public void sameVersion() {
        server.setVersion("1.0");
    }

    static MainActivity home() {
        // The launcher is built first, and the home screen is then built from the "index" tab's
        // content intent.
        return (MainActivity) LauncherTest.openTab(open(TabIndexActivity.class, null), "index");
    }

    static int slides(Activity home) {
        ViewPagerEx pager = home.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        // The infinite adapter reports an inflated count, so getRealCount is used to get the
        // number of slides. The result is 0 until an adapter is attached.
        return pager.getAdapter() == null ? 0 : ((InfinitePagerAdapter) pager.getAdapter()).getRealCount();
    }

    static AlertDialog dialog(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the shadow list, so isShowing is checked as well as the
            // title. The method returns null when nothing matches.
            if (d instanceof AlertDialog && d.isShowing() && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    static void press(AlertDialog d, int button) {
        // settle runs the work the click queued on the main looper, such as closing the dialog or
        // starting a service.
        d.getButton(button).performClick();
        settle();
    }

    static String area(Activity home) {
        return ((TextView) home.findViewById(R.id.area_v)).getText().toString();
    }

    @Test
    public void bannersFillTheSliderWhichCyclesAndATapOpensTheLink() {
        MainActivity home = home();
        int n;
        // The store is read under its own lock, as every test here does, because the server shares
        // it.
        synchronized (server.store) { n = server.store.banners.size(); }
        waitUntil(() -> slides(home) == n);
        SliderLayout slider = home.findViewById(R.id.slider);
        int first = slider.getCurrentPosition();
        // Waiting for the position to change shows that the slider cycles by itself.
        waitUntil(() -> slider.getCurrentPosition() != first);
        int at = slider.getCurrentPosition();
        home.onSliderClick(slider.getCurrentSlider());
        Activity web = follow(home);
        String url;
        // Reads the banner at the slider's current position, so the slider is expected to keep the
        // store's banner order.
        synchronized (server.store) { url = server.store.banners.get(at).url; }
        assertEquals(url, web.getIntent().getStringExtra("url"));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
        // Stops the cycling so the slider no longer posts moves on the main looper.
        slider.stopAutoCycle();
    }

    @Test
    public void newerServerVersionOffersTheDownloadOnStart() {
        // A server version above the app's is what brings up the "版本更新" dialog.
        server.setVersion("2.0");
        MainActivity home = home();
        waitUntil(() -> dialog("版本更新") != null);
        press(dialog("版本更新"), DialogInterface.BUTTON_POSITIVE);
        // Pressing the positive button starts UpdateService with the apk URL under the server's
        // base address.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals(server.baseUrl() + "download/houseworkhelper.apk", service.getStringExtra("apkUrl"));
    }

    @Test
    public void sameVersionAndTheStoredCityShowNoDialogOnStart() {
        // The stored city equals the city the location fix reports in the other tests, so no city
        // offer should appear.
        prefs().edit().putString("city", "郑州市").commit();
        MainActivity home = home();
        waitUntil(() -> slides(home) > 0);
        // The banners having loaded shows the start-up requests have answered; settle then gives
        // any late dialog the chance to appear before the list is checked.
        settle();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void firstFixOffersTheCityWhichIsKeptForTheNextStart() {
        MainActivity home = home();
        // With no stored city the offer is already showing right after start, so no wait is
        // needed.
        AlertDialog offer = dialog("城市定位");
        assertNotNull(offer);
        press(offer, DialogInterface.BUTTON_POSITIVE);
        assertEquals("郑州市", prefs().getString("city", ""));
        assertEquals("郑州市", area(home));
        // Clears the recorded dialogs so that dialog() on the second start only sees what that
        // start shows.
        ShadowDialog.reset();
        MainActivity next = home();
        settle();
        assertEquals("郑州市", area(next));
        assertNull(dialog("城市定位"));
    }

    @Test
    public void cityRowPopupPicksTheLocatedCityAndACancelledOfferIsNotRepeated() {
        // The stored city differs from the located one, which makes the offer appear; the neutral
        // button turns it down.
        prefs().edit().putString("city", "北京市").commit();
        MainActivity home = home();
        assertEquals("北京市", area(home));
        press(dialog("城市定位"), DialogInterface.BUTTON_NEUTRAL);
        click(home, R.id.arealine);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView city = popup.getContentView().findViewById(R.id.now_city);
        assertEquals("郑州市", city.getText().toString());
        // Tapping the located city in the popup sets the area text and closes the popup.
        city.performClick();
        assertEquals("郑州市", area(home));
        assertTrue(!popup.isShowing());
        ShadowDialog.reset();
        home();
        settle();
        // The turned-down offer is not shown again on the next start, even though the stored city
        // still differs from the located one.
        assertNull(dialog("城市定位"));
    }

    @Test
    public void shareTargetsOpenTheShareSheetWithTheAppNameAndDownloadAddress() {
        Activity share = LauncherTest.openTab(open(TabIndexActivity.class, null), "share");
        // Each of the five share views has to open a chooser wrapping an ACTION_SEND whose text
        // holds the app name and the download address.
        for (int id : new int[] {R.id.picsina, R.id.sinawbo_tv, R.id.picfriend, R.id.picweixin, R.id.weixin_tv}) {
            click(share, id);
            Intent chooser = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            String text = send.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(text, text.contains(share.getString(R.string.app_name))
                    && text.contains(server.baseUrl() + "download/houseworkhelper.apk"));
        }
    }

    @Test
    public void aClosedTabStopsLocating() {
        LocationApplication app = (LocationApplication) RuntimeEnvironment.getApplication();
        ActivityController<MyInfoActivity> tab = Robolectric.buildActivity(MyInfoActivity.class).setup();
        // A non-zero clat shows that the tab's location updates have begun.
        waitUntil(() -> app.clat != 0);
        tab.pause().stop().destroy();
        // After the tab is destroyed, clat is zeroed and the looper is advanced eleven seconds; it
        // must stay zero, which means no further fixes arrived.
        app.clat = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(0, app.clat, 0);
    }
}
