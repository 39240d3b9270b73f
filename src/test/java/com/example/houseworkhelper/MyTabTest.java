/*
 * Robolectric tests that drive the app's personal tab against an in-process server: SMS-code login
 * and logout, the balance, Alipay and WeChat recharge, the account statement, coupons, addresses,
 * feedback, the price picture, help screens and the update check. Tests usually log in, open or
 * follow a screen, act on it, and then poll with waitUntil, because server answers arrive
 * asynchronously. Every read or seed of server.store happens inside synchronized(server.store), so
 * the test never touches the store while the server is handling the app's request. Payment hooks
 * and the server version are global, so the @After method restores them after every test.
 */
package com.example.houseworkhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.houseworkhelper.custom.*;
import com.example.houseworkhelper.service.UpdateService;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import stubs.server.Store;

public class MyTabTest extends JobTestBase {

    /**
     * Runs after each test so that a payment answer or server version set by one test does not
     * reach the next. For example, "9000" set in the Alipay test or "2.0" set in the update test
     * would otherwise make later payments succeed or later version checks offer a download.
     */
    @After
    public void resetHooks() {
        PayTask.resetResultStatusForTest();
        WXAPIFactory.resetPayAnswerForTest();
        server.setVersion("1.0");
    }

    /**
     * getDeclaredField searches only the runtime class itself, not its superclasses, so the named
     * field must be declared there. Any reflection failure is rethrown as AssertionError, which
     * lets callers inside waitUntil lambdas avoid checked exceptions and fail the test directly.
     */
    static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String toast() {
        // String.valueOf turns a missing toast (null) into the text "null". Predicates such as
        // toast().equals(...) can then be polled before any toast exists without throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static <T extends Activity> ActivityController<T> followCtl(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call sees
        // the activity started after this one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // setup() runs create, start and resume. The controller is returned, not just the
        // activity, so tests can later drive pause/stop/restart or deliver a new intent.
        return Robolectric.buildActivity(cls, next).setup();
    }

    static String row(ListView lv, int i, int id) {
        // Asks the adapter for a fresh view with no convertView. This reads what position i binds
        // to now, whether or not the ListView has laid the row out.
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString();
    }

    static int rows(ListView lv) {
        // A list whose first load has not yet set an adapter counts as 0 rows. This lets waitUntil
        // poll it from the moment the screen opens.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    static Store.User user(long uid) {
        synchronized (server.store) { return server.store.user(uid); }
    }

    static MyInfoActivity myInfo() {
        // Opens the personal screen with no extras. The tests log in first where the screen's
        // content depends on a user.
        return open(MyInfoActivity.class, null);
    }

    /** The code the server sent by SMS to the phone. */
    static String awaitCode(RegisterActivity reg, String phone) {
        // The server records the code per phone once the app's request reaches it, so the wait
        // ends only after the get-code request has been handled.
        waitUntil(() -> { synchronized (server.store) { return server.store.smsCodes.containsKey(phone); } });
        String code;
        synchronized (server.store) { code = server.store.smsCodes.get(phone); }
        return code;
    }

    @Test
    public void logInBySmsCodeFromTheMyTab() {
        String phone = "13900070001";
        Activity tab = LauncherTest.openTab(open(TabIndexActivity.class, null), "myinfo");
        assertEquals("点击登陆", text(tab, R.id.user_phone));
        assertEquals(View.GONE, tab.findViewById(R.id.exit).getVisibility());
        // The login screen is reached through a touch-down event dispatched to the phone label,
        // not a click.
        tab.findViewById(R.id.user_phone).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        RegisterActivity reg = (RegisterActivity) follow(tab);
        type(reg, R.id.phone, phone);
        click(reg, R.id.getconfirm);
        String code = awaitCode(reg, phone);
        // Picks a code guaranteed to differ from the real one: "222222" when the sent code is
        // "111111", otherwise "111111".
        type(reg, R.id.confirm, code.equals("111111") ? "222222" : "111111");
        click(reg, R.id.ok);
        waitUntil(() -> "验证码输入不正确".equals(toast()));
        // A rejected code starts no activity, so the user stays on the login screen.
        assertNull(shadowOf(reg).peekNextStartedActivity());
        type(reg, R.id.phone, "13900070002"); // the code was sent to the other number
        type(reg, R.id.confirm, code);
        // Clears the first failure's toast. Without this, the next wait would succeed at once on
        // the same text without proving that the second attempt failed too.
        ShadowToast.reset();
        click(reg, R.id.ok);
        waitUntil(() -> "验证码输入不正确".equals(toast()));
        assertNull(shadowOf(reg).peekNextStartedActivity());
        // Two failed attempts leave no uid in preferences; the default 0 stands for nobody logged
        // in.
        assertEquals(0, prefs().getLong("uid", 0));
        // Only the phone changes back. The confirm field still holds the real code typed earlier,
        // so this attempt should succeed.
        type(reg, R.id.phone, phone);
        click(reg, R.id.ok);
        waitUntil(() -> shadowOf(reg).peekNextStartedActivity() != null);
        long uid;
        // The server created the user for this phone on first login. Its id must be the one the
        // app saved.
        synchronized (server.store) { uid = server.store.userByPhone(phone).userInfoID; }
        assertEquals(uid, prefs().getLong("uid", 0));
        assertEquals(phone, prefs().getString("uphone", null));
        assertTrue(reg.isFinishing());
        // A successful login finishes the register screen and opens the tab activity. On its
        // personal tab, the phone replaces the login prompt and the exit button appears.
        Activity home = LauncherTest.openTab((TabIndexActivity) follow(reg), "myinfo");
        assertEquals(phone, text(home, R.id.user_phone));
        assertEquals(View.VISIBLE, home.findViewById(R.id.exit).getVisibility());
    }

    /** Stops System.exit (Java 17 allows a SecurityManager; later JDKs need -Djava.security.manager=allow). */
    static class NoExit extends SecurityManager {
        /**
         * The status passed to System.exit, or null if exit was never attempted.
         */
        Integer status;
        /**
         * Every other permission check passes, so installing this manager only affects exiting.
         */
        @Override public void checkPermission(Permission p) { }
        @Override public void checkPermission(Permission p, Object context) { }
        @Override public void checkExit(int s) {
            status = s;
            // Throwing aborts the JVM exit. The SecurityException unwinds out of the click handler
            // into the test's catch block.
            throw new SecurityException("System.exit(" + s + ")");
        }
    }

    @Test
    public void logOutClearsTheUserAndExits() {
        logIn("13900070002");
        MyInfoActivity my = myInfo();
        click(my, R.id.exit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你确实要退出登陆吗", shadowOf(dialog).getMessage().toString());
        NoExit guard = new NoExit();
        // Installed just before the click because confirming logout calls System.exit. Without the
        // guard, the test JVM would stop.
        System.setSecurityManager(guard);
        try {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Inside the try, because the exit may run from a task that only executes when the
            // looper is settled.
            settle();
        } catch (SecurityException expected) {
        } finally {
            // Always removed, so later tests run without this manager.
            System.setSecurityManager(null);
        }
        // Status 0 shows that logout ended with System.exit(0), not merely by finishing screens.
        assertEquals(Integer.valueOf(0), guard.status);
        // Logout clears every stored preference, including uid and phone.
        assertTrue(prefs().getAll().isEmpty());
    }

    @Test
    public void balanceShowsTheServerAccount() {
        long uid = logIn("13900070003");
        // The balance is seeded on the server before the balance screen opens, so the screen must
        // show the fetched value (12.5 followed by the yuan sign).
        synchronized (server.store) { server.store.user(uid).balance = 12.5; }
        MyInfoActivity my = myInfo();
        click(my, R.id.tv_yue);
        Activity money = follow(my);
        waitUntil(() -> text(money, R.id.tv_yue_vv).equals("12.5元"));
    }

    @Test
    public void alipayRechargeUnpaidThenPaid() {
        long uid = logIn("13900070004");
        MyMoneyActivity money = open(MyMoneyActivity.class, null);
        click(money, R.id.tv_chongzhi);
        Activity add = follow(money);
        type(add, R.id.tv_mmnum, "50");
        // With the hook's default result, payment fails. The toast appears and the server balance
        // stays 0.
        click(add, R.id.but_zhifu);
        waitUntil(() -> toast().equals("支付失败"));
        assertEquals(0, user(uid).balance, 0);
        // Result status "9000" makes the PayTask hook report success on the next payment.
        PayTask.setResultStatusForTest("9000");
        click(add, R.id.but_zhifu);
        // The success screen is started only after the server has credited the account, so the
        // balance can be checked right after this wait.
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        assertEquals(50, user(uid).balance, 0);
        Activity done = follow(add);
        assertTrue(done instanceof ChongZiSuccessActivity);
        // The success page shows both the amount paid and the new balance. Starting from 0, a 50
        // recharge gives 50.0 for each.
        assertEquals("50.0", text(done, R.id.tv_zhifumm));
        assertEquals("50.0", text(done, R.id.tv_yue));
    }

    /** Pays by WeChat from the recharge screen; WeChat's answer goes to the open entry activity. */
    static ActivityController<WXPayEntryActivity> payByWeChat(Activity add) {
        // Clicking pay with WeChat selected starts WXPayEntryActivity. followCtl keeps its
        // controller so a new intent can be delivered later.
        click(add, R.id.but_zhifu);
        ActivityController<WXPayEntryActivity> wx = followCtl(add, WXPayEntryActivity.class);
        settle();
        // Settling lets the entry activity start the payment request. That intent is handed back
        // to the same open activity through newIntent, the way WeChat returns its answer.
        wx.newIntent(shadowOf(wx.get()).getNextStartedActivity());
        return wx;
    }

    @Test
    public void weChatRechargeUnpaidThenPaid() {
        long uid = logIn("13900070005");
        Activity add = open(AddMoneyToAccountActivity.class, null);
        ((RadioButton) add.findViewById(R.id.rad_weixin)).setChecked(true);
        type(add, R.id.tv_mmnum, "30");
        payByWeChat(add);
        settle();
        // A WeChat failure is reported in an alert dialog rather than a toast. The balance stays
        // 0.
        assertEquals("支付失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, user(uid).balance, 0);
        // With pay answer 0, the hook reports success on the next payment.
        WXAPIFactory.setPayAnswerForTest(0);
        WXPayEntryActivity wx = payByWeChat(add).get();
        waitUntil(() -> shadowOf(wx).peekNextStartedActivity() != null);
        // The entry activity starts the success page only after the server has credited the 30.
        assertEquals(30, user(uid).balance, 0);
        Activity done = follow(wx);
        assertTrue(done instanceof ChongZiSuccessActivity);
        assertEquals("30.0", text(done, R.id.tv_zhifumm));
        assertEquals("30.0", text(done, R.id.tv_yue));
    }

    @Test
    public void statementListsTheTradesNewestFirst() {
        long uid = logIn("13900070006");
        synchronized (server.store) {
            // Each row is dealType, business type and amount. Deal type "1" is a recharge, "2" a
            // payment.
            String[][] t = {{"1", "会员充值", "80.0"}, {"2", "日常保洁", "20.0"}};
            for (String[] r : t) {
                Store.Trade tr = new Store.Trade();
                tr.userInfoID = uid;
                tr.dealType = r[0];
                tr.bussType = r[1];
                tr.userInfoAmount = Double.valueOf(r[2]);
                // Both trades are stamped with the current time. The test expects the second added
                // trade first in the list.
                tr.createTime = new Date();
                server.store.trades.add(tr);
            }
        }
        MyMoneyActivity money = open(MyMoneyActivity.class, null);
        click(money, R.id.tv_yue);
        Activity details = follow(money);
        ListView lv = details.findViewById(R.id.accountlv);
        waitUntil(() -> rows(lv) == 2);
        // Deal type "2" shows as 订单支付 with a minus sign (-20.0). Deal type "1" shows as 在线充值 with
        // a plus sign (+80.0).
        assertEquals("订单支付", row(lv, 0, R.id.acc_type));
        assertEquals("-20.0", row(lv, 0, R.id.num_money));
        assertEquals("在线充值", row(lv, 1, R.id.acc_type));
        assertEquals("+80.0", row(lv, 1, R.id.num_money));
    }

    @Test
    public void couponRowListsAllMyCoupons() {
        long uid = logIn("13900070007");
        List<String> mine;
        synchronized (server.store) {
            mine = server.store.coupons.stream().filter(c -> c.userInfoID == uid).map(c -> c.busTypeCode)
                    .collect(Collectors.toList());
        }
        // Precondition on the seeded data: this user's coupons cover more than one business-type
        // first digit. Matching their full count shows the screen lists every category, not just
        // one.
        assertTrue(mine.stream().map(c -> c.charAt(0)).distinct().count() > 1);
        MyInfoActivity my = myInfo();
        click(my, R.id.tv_daijinquan);
        Activity cash = follow(my);
        assertTrue(cash instanceof MyCashActivity);
        ListView lv = cash.findViewById(R.id.cashlv);
        waitUntil(() -> rows(lv) == mine.size());
    }

    @Test
    public void balanceAndCouponsCloseTheLoadingDialogOnATimeoutAndNoCouponsSaysSo() {
        long uid = logIn("13900070012");
        // Removes all of this user's coupons so the coupon screen's empty view must appear.
        synchronized (server.store) { server.store.coupons.removeIf(c -> c.userInfoID == uid); }
        // Opens the coupon screen with typecode "000", the same extras used when it is opened for
        // every category.
        Intent all = new Intent().putExtra("typecode", "000");
        MyCashActivity cash = open(MyCashActivity.class, all);
        waitUntil(() -> cash.findViewById(R.id.nulltv).getVisibility() == View.VISIBLE);
        // Even an empty result must close the loading dialog, read through the private
        // progressDialog field.
        assertFalse(((ProgressDialog) field(cash, "progressDialog")).isShowing());
        // Points the app at port 1 on localhost, where nothing listens. Both screens' requests
        // then fail, and each loading dialog must still close.
        TimeHelperParam.location = "http://127.0.0.1:1/";
        for (Activity a : new Activity[] {open(MyMoneyActivity.class, null), open(MyCashActivity.class, all)})
            waitUntil(() -> !((ProgressDialog) field(a, "progressDialog")).isShowing());
    }

    @Test
    public void rechargeOfALoneDecimalPointAsksForAnAmount() {
        Activity add = open(AddMoneyToAccountActivity.class, null);
        // A lone decimal point is not an amount. The prompt toast appears at once, without any
        // server round trip.
        type(add, R.id.tv_mmnum, ".");
        click(add, R.id.but_zhifu);
        assertEquals("请输入充值金额", toast());
    }

    static List<String> addresses(long uid) {
        synchronized (server.store) {
            // Formats each address as "content:defaultType" in store order. One comparison then
            // checks the texts, their order and which one is the default (1).
            return server.store.addresses.stream().filter(a -> a.userInfoID == uid)
                    .map(a -> a.adressContent + ":" + a.defaultType).collect(Collectors.toList());
        }
    }

    static void addAddress(ActivityController<MyAddressActivity> c, String text, long uid, int count) {
        // The list is paused and stopped while the add screen covers it. After the server holds
        // count addresses, restart and resume bring it back to the foreground, where the list then
        // shows the new rows.
        click(c.get(), R.id.add_img);
        c.pause().stop();
        Activity add = follow(c.get());
        type(add, R.id.address_f, text);
        click(add, R.id.ok);
        // Confirming finishes the add screen right away. The server write is awaited separately.
        assertTrue(add.isFinishing());
        waitUntil(() -> addresses(uid).size() == count);
        c.restart().resume();
    }

    static void longPress(ListView lv, int position, int item) {
        // Calls the long-click listener directly, with a null view and the position as id. It then
        // clicks item 'item' of the menu dialog. In these tests, item 0 opens the editor, 1
        // deletes and 2 makes the address default.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, position);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        settle();
    }

    @Test
    public void addressAddedMadeDefaultAndDeleted() {
        long uid = logIn("13900070008");
        MyInfoActivity my = myInfo();
        click(my, R.id.tv_changyongdizhi);
        ActivityController<MyAddressActivity> c = followCtl(my, MyAddressActivity.class);
        ListView lv = c.get().findViewById(R.id.lv_address);
        View none = c.get().findViewById(R.id.nulltv);
        // A new user has no addresses, so the empty-view label shows once loading ends.
        waitUntil(() -> none.getVisibility() == View.VISIBLE);
        addAddress(c, "金水路1号", uid, 1);
        waitUntil(() -> rows(lv) == 1);
        assertEquals(View.GONE, none.getVisibility());
        addAddress(c, "花园路2号", uid, 2);
        waitUntil(() -> rows(lv) == 2);
        // The first address added becomes the default (1); the second does not (0).
        assertEquals(List.of("金水路1号:1", "花园路2号:0"), addresses(uid));
        longPress(lv, 1, 2);
        // Making the second address default clears the first. Only one default remains.
        waitUntil(() -> addresses(uid).equals(List.of("金水路1号:0", "花园路2号:1")));
        longPress(lv, 0, 1);
        // Deleting row 0 removes the first address. The default stays on the one that remains.
        waitUntil(() -> addresses(uid).equals(List.of("花园路2号:1")));
        waitUntil(() -> rows(lv) == 1);
        assertEquals("花园路2号", row(lv, 0, R.id.address));
    }

    @Test
    public void addressEditedAndTheLastOneDeletedEmptiesTheList() {
        long uid = logIn("13900070009");
        // Built directly rather than through the personal tab, so the list screen is the only
        // activity in use.
        ActivityController<MyAddressActivity> c = Robolectric.buildActivity(MyAddressActivity.class).setup();
        ListView lv = c.get().findViewById(R.id.lv_address);
        addAddress(c, "金水路1号", uid, 1);
        waitUntil(() -> rows(lv) == 1);
        // Item 0 opens the editor. The list is paused and stopped as it would be when covered.
        longPress(lv, 0, 0);
        c.pause().stop();
        Activity edit = follow(c.get());
        // The editor opens prefilled with the current address text.
        assertEquals("金水路1号", text(edit, R.id.address_f));
        type(edit, R.id.address_f, "金水路9号");
        click(edit, R.id.ok);
        // Editing changes only the text. The address keeps its default flag 1.
        waitUntil(() -> addresses(uid).equals(List.of("金水路9号:1")));
        c.restart().resume();
        waitUntil(() -> rows(lv) == 1 && row(lv, 0, R.id.address).equals("金水路9号"));
        longPress(lv, 0, 1);
        // Deleting the last address empties both the server store and the list, and the empty view
        // shows again.
        waitUntil(() -> addresses(uid).isEmpty() && rows(lv) == 0);
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.nulltv).getVisibility());
    }

    @Test
    public void feedbackIsStoredOnTheServer() {
        long uid = logIn("13900070010");
        MyInfoActivity my = myInfo();
        click(my, R.id.tv_yijianfankui);
        Activity sug = follow(my);
        type(sug, R.id.suggestion, "阿姨很准时");
        click(sug, R.id.but_sub);
        // Submitting finishes the feedback screen. The server must then hold the text under this
        // user's id.
        waitUntil(sug::isFinishing);
        synchronized (server.store) {
            assertTrue(server.store.feedbacks.stream()
                    .anyMatch(f -> f.userInfoID == uid && f.descrContent.equals("阿姨很准时")));
        }
    }

    @Test
    public void priceListShowsTheServersPicture() throws Exception {
        MyInfoActivity my = myInfo();
        click(my, R.id.tv_jiagebiao);
        Activity menu = follow(my);
        // Goes from the price menu through row 4 and then row 2 to the deep-cleaning price detail.
        click(menu, R.id.row4);
        Activity baojie = follow(menu);
        click(baojie, R.id.row2);
        Activity detail = follow(baojie);
        assertEquals("深度保洁", text(detail, R.id.headtext));
        ImageView img = detail.findViewById(R.id.priceImg);
        // Waits for the server picture, 320 pixels wide, rather than the 64-wide placeholder shown
        // while it loads.
        waitUntil(() -> img.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 320); // loading.png is 64 wide
        assertEquals(200, ((BitmapDrawable) img.getDrawable()).getBitmap().getHeight());
        String url = TimeHelperParam.picture + "2200.png";
        // The image cache stores each picture under the images cache directory, named by the
        // decimal hashCode of its URL. Its bytes must equal the served file.
        File cached = new File(new File(detail.getCacheDir(), "images"), String.valueOf(url.hashCode()));
        assertArrayEquals(getClass().getResourceAsStream("/files/picture/2200.png").readAllBytes(),
                Files.readAllBytes(cached.toPath()));
    }

    @Test
    public void aboutUsPage() {
        MyInfoActivity my = myInfo();
        click(my, R.id.tv_aboutus);
        Activity about = follow(my);
        assertTrue(about instanceof AboutUsActivity);
        assertEquals("关于我们", text(about, R.id.headtext));
    }

    @Test
    public void customerServiceIsCalledFromTheTab() {
        MyInfoActivity my = myInfo();
        click(my, R.id.tv_lianxikefu);
        // The customer-service row starts a direct call intent with a tel: URI, not a dialer.
        Intent call = shadowOf(my).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000371234", call.getDataString());
    }

    @Test
    public void newerServerVersionDownloadsTheApk() throws Exception {
        // A server version of 2.0 is newer than the app's, so the check must offer an update
        // dialog.
        server.setVersion("2.0");
        MyInfoActivity my = myInfo();
        click(my, R.id.tv_gengxin);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // Accepting the update changes the row's label while the download runs.
        assertEquals("正在更新", text(my, R.id.tv_gengxin));
        Intent start = shadowOf(my).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records started services. The test builds UpdateService itself and
        // calls onStartCommand so the download actually runs.
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        waitUntil(() -> shadowOf(my).peekNextStartedActivity() != null);
        Intent install = shadowOf(my).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // When the download finishes, a VIEW intent is started on the saved file. Its bytes must
        // match the served APK.
        File apk = new File(install.getData().getPath());
        assertArrayEquals(getClass().getResourceAsStream("/files/houseworkhelper.apk").readAllBytes(),
                Files.readAllBytes(apk.toPath()));
        NotificationManager nm = (NotificationManager) my.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download leaves exactly one notification.
        assertTrue(shadowOf(nm).getAllNotifications().size() == 1);
    }

    @Test
    public void equalVersionSaysLatest() {
        MyInfoActivity my = myInfo();
        click(my, R.id.tv_gengxin);
        // The server version stays at 1.0 (restored after each test), equal to the app's. The row
        // says it is the latest version and no dialog appears.
        waitUntil(() -> text(my, R.id.tv_gengxin).equals("当前版本为最新"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void codeCountsDownBySecondsAndEmptyCodeOrRefusedLoginKeepsTheUserOut() {
        String phone = "13900070011";
        RegisterActivity reg = open(RegisterActivity.class, null);
        TextView get = reg.findViewById(R.id.getconfirm);
        type(reg, R.id.phone, phone);
        click(reg, R.id.getconfirm);
        // Tapping get-code starts a 120-second countdown on the button and disables it, so no
        // second code can be requested.
        assertEquals("请等待120秒", get.getText().toString());
        assertFalse(get.isEnabled());
        // Advancing the main looper by one second moves the countdown from 120 to 119, one step
        // per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("请等待119秒", get.getText().toString());
        click(reg, R.id.ok);
        // Pressing OK with no code typed gives the confirmmsg toast at once, before the code has
        // even arrived.
        assertEquals(reg.getString(R.string.confirmmsg), toast());
        String code = awaitCode(reg, phone);
        click(reg, R.id.imageButton1);
        type(reg, R.id.confirm, code);
        click(reg, R.id.ok);
        waitUntil(() -> "验证码输入不正确".equals(toast()));
        // The refused login starts nothing, keeps the screen open and stores no uid.
        assertNull(shadowOf(reg).peekNextStartedActivity());
        assertFalse(reg.isFinishing());
        assertEquals(0, prefs().getLong("uid", 0));
        // After 120 more seconds, the countdown has ended. The button shows its original label and
        // can be tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals("获取验证码", get.getText().toString());
        assertTrue(get.isEnabled());
    }

    @Test
    public void balanceWithoutLogInOpensTheLogInScreen() {
        MyMoneyActivity money = open(MyMoneyActivity.class, null);
        // Without a login, the balance screen opens the login screen. It shows its not-logged-in
        // view instead of the balance line.
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(money).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, money.findViewById(R.id.nolog).getVisibility());
        assertEquals(View.GONE, money.findViewById(R.id.moneyline).getVisibility());
    }
}
