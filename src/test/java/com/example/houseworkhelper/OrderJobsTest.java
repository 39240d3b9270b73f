/*
 * Robolectric tests that place each kind of order by walking the screens from the home tab, then
 * check the order the in-process server stored. The helpers model user gestures. tap clicks and
 * follows the started activity. pick clicks one adapter row. back hands a finishing child's result
 * to its parent by hand. pickTime drives the time popup. submit finds the new order at the index
 * equal to the order count before submitting. Forms share the static draft UserInfoHelper.myOrder,
 * so a time picked in one form appears when another opens, and tests can also fill the draft
 * directly. The later tests check the rules behind ordering: the SMS guard for users who are not
 * logged in, missing fields, an incomplete time, a blank count, a refused order, a booked worker
 * with a coupon, the locating wait and worker-list paging.
 */
package com.example.houseworkhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.houseworkhelper.clean.CleanNormalOrderActivity;
import com.example.houseworkhelper.clean.CleanOneActivity;
import com.example.houseworkhelper.clean.DeepCleanOneActivity;
import com.example.houseworkhelper.movehome.ConfirmOrderActivity;
import com.example.houseworkhelper.movehome.MoveHomeTwoActivity;
import com.example.houseworkhelper.repair.RepairOrderActivity;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.util.UserInfoHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import stubs.server.Store;

public class OrderJobsTest extends JobTestBase {

    // ---------- helpers: the user's gestures ----------
    static Activity tap(Activity a, int id) {
        // Click, then return the activity the click started.
        click(a, id);
        return follow(a);
    }

    /** Taps row pos of a list or grid; returns the row's text. */
    static String pick(View root, int id, int pos) {
        AdapterView<?> list = root.findViewById(id);
        // Builds the row through the adapter and passes it to performItemClick with id equal to
        // pos. The listener sees the same row the text is read from.
        View row = list.getAdapter().getView(pos, null, list);
        list.performItemClick(row, pos, pos);
        settle();
        // Rows carry their label in R.id.content or R.id.name. Null is returned when a row has
        // neither.
        TextView t = row.findViewById(R.id.content) != null ? row.findViewById(R.id.content) : row.findViewById(R.id.name);
        return t == null ? null : t.getText().toString();
    }

    /** The child's result handed back to the activity that started it for a result. */
    static void back(Activity parent, Activity child) {
        // The child must already be finishing, or there would be no result to deliver.
        assertTrue(child.isFinishing());
        // The child's launch intent identifies the request it answers. Result code and data come
        // from what the child set before finishing.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    static Activity home() {
        // The home tab of the tab activity, settled so its initial loading has run.
        Activity main = LauncherTest.openTab(open(TabIndexActivity.class, null), "index");
        settle();
        return main;
    }

    /** Time popup: tomorrow's row, first hour, "30分"; returns the time as stored ("yyyy-MM-dd HH:mm:00"). */
    static String pickTime(Activity form, int id) {
        click(form, id);
        View p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Date row 1, hour row 0, minute row 3.
        String d = pick(p, R.id.cdate, 1), h = pick(p, R.id.ctime, 0), m = pick(p, R.id.cmin, 3);
        p.findViewById(R.id.ok).performClick();
        // Strips the hour and minute suffixes and adds zero seconds. For example, date d with
        // "10时" and "30分" gives d + " 10:30:00".
        String time = d + " " + h.replace("时", "") + ":" + m.replace("分", "") + ":00";
        // The form shows the chosen time without the seconds, so its text is a prefix of the
        // stored form.
        assertTrue(time.startsWith(text(form, R.id.subtime)));
        return time;
    }

    /** LocationActivity: a row of the nearby list, or of the keyword search when key is given. */
    static String place(Activity loc, String key) {
        if (key != null) {
            type(loc, R.id.inputloc, key);
            // Settling runs the keyword search so its results replace the nearby list.
            settle();
        }
        ListView areas = loc.findViewById(R.id.areas);
        // Nearby and search results both load asynchronously. The list counts only once it has
        // rows.
        waitUntil(() -> areas.getAdapter() != null && areas.getCount() > 0);
        String name = pick(loc.getWindow().getDecorView(), R.id.areas, 0);
        // Keyword results must contain the keyword, showing they come from the search and not from
        // the nearby list.
        if (key != null) assertTrue(name.contains(key));
        return name;
    }

    /** Cleaning address: CleanLocation → LocationActivity (nearby) → door number → OK. */
    static String cleanAddress(Activity form, String key) {
        Activity cl = tap(form, R.id.location);
        Activity loc = tap(cl, R.id.lin1);
        String name = place(loc, key);
        back(cl, loc);
        // The door number is typed after the place is chosen. The form then shows the place name
        // followed by "3号楼101".
        type(cl, R.id.editText1, "3号楼101");
        click(cl, R.id.ok);
        back(form, cl);
        assertEquals(name + "3号楼101", text(form, R.id.location));
        return name + "3号楼101";
    }

    static int orders() {
        synchronized (server.store) {
            return server.store.orders.size();
        }
    }

    /** Submits; ConfirmOrder opens showing the time; returns the order the server stored. */
    static Store.Order submit(Activity form, int button, String time) {
        // Order count before submitting. The new order must land at exactly this index.
        int before = orders();
        click(form, button);
        // Submitting goes through the server, so the confirm screen is started only after the
        // answer.
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        Activity confirm = follow(form);
        assertTrue(confirm instanceof ConfirmOrderActivity);
        assertEquals(time, text(confirm, R.id.serv_time));
        synchronized (server.store) {
            assertEquals(before + 1, server.store.orders.size());
            // Exactly one order was added, and it is the one at index before.
            return server.store.orders.get(before);
        }
    }

    static void check(Store.Order o, String busType, String time, String loc, String phone) {
        assertEquals(busType, o.busType);
        // subTime is formatted with seconds so it matches pickTime's string exactly.
        assertEquals(time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(o.subTime));
        assertEquals(loc, o.myLocation);
        assertEquals(phone, o.phone);
    }

    /** A cleaning form from the home tab through CleanOne's row, ordered with time, address and phone. */
    static Store.Order cleaning(Activity form, String busType, String phone) {
        // The steps run in this order: time, then address, then phone, and finally submit with the
        // chosen time.
        String time = pickTime(form, R.id.subtime);
        String loc = cleanAddress(form, null);
        type(form, R.id.phone, phone);
        Store.Order o = submit(form, R.id.but_order, time);
        check(o, busType, time, loc, phone);
        return o;
    }

    // ---------- the six jobs ----------
    @Test
    public void dailyCleaning() {
        logIn("13955550001");
        Activity form = tap(tap(home(), R.id.clean), R.id.row1);
        assertEquals("日常保洁", text(form, R.id.headtext));
        // The checkbox starts checked on the daily form.
        assertTrue(((android.widget.CheckBox) form.findViewById(R.id.needs)).isChecked());
        assertEquals("1", cleaning(form, "2100", "13955550001").order_Request_type);
    }

    @Test
    public void deepCleaningWithRoomTypeAndCount() {
        logIn("13955550002");
        Activity deep = tap(tap(home(), R.id.clean), R.id.row2);
        // Third room type in the grid; the form later shows it as 三居室.
        pick(deep.getWindow().getDecorView(), R.id.clean_type, 2);
        // One tap on this image raises the count; the stored order_Request_number is 2.
        click(deep, R.id.ImageView01);
        Activity form = tap(deep, R.id.button1);
        assertEquals("三居室", text(form, R.id.jushi));
        assertEquals(2, cleaning(form, "2203", "13955550002").order_Request_number);
    }

    @Test
    public void homeCare() {
        logIn("13955550003");
        // Cleaning, then row 3 and row 2 open the leather-sofa care description. Its next button
        // opens the form with the same heading.
        Activity des = tap(tap(tap(home(), R.id.clean), R.id.row3), R.id.row2);
        assertEquals("皮沙发护理", text(des, R.id.headtext));
        Activity form = tap(des, R.id.but_next);
        assertEquals("皮沙发护理", text(form, R.id.headtext));
        cleaning(form, "2301", "13955550003");
    }

    @Test
    public void movingWithStartAndDestination() {
        logIn("13955550004");
        Activity form = tap(tap(home(), R.id.movehome), R.id.row2);
        assertEquals("金杯搬家", text(form, R.id.headtext));
        // Gives the phone field focus as the layout's requestFocus would, before typing into it.
        shadowOf(form).setCurrentFocus(form.findViewById(R.id.phone)); // the layout's <requestFocus/>
        type(form, R.id.phone, "13955550004");
        String time = pickTime(form, R.id.timeline);
        Activity loc = tap(form, R.id.mylocline);
        String start = place(loc, null);
        back(form, loc);
        Activity target = tap(form, R.id.tarlocline);
        // The destination is found by keyword, the start address from the nearby list.
        String goal = place(target, "紫荆山");
        back(form, target);
        assertEquals(start, text(form, R.id.location));
        assertEquals(goal, text(form, R.id.taddress));
        Store.Order o = submit(form, R.id.but_order, time);
        check(o, "1200", time, start, "13955550004");
        // Moving orders also store the destination separately from the start address.
        assertEquals(goal, o.goalLocation);
    }

    /** Repair or unlock form: time, an address found by keyword, phone. */
    static void repairForm(Activity form, String busType, String phone) {
        String time = pickTime(form, R.id.timeline);
        // Repair and unlock forms open the location screen directly, without the cleaning address
        // screen.
        Activity loc = tap(form, R.id.mylocline);
        String where = place(loc, "政通路");
        back(form, loc);
        assertEquals(where, text(form, R.id.location));
        type(form, R.id.phone, phone);
        check(submit(form, R.id.but_order, time), busType, time, where, phone);
    }

    @Test
    public void repair() {
        logIn("13955550005");
        Activity form = tap(tap(tap(home(), R.id.repair), R.id.row1), R.id.row2);
        assertTrue(form instanceof RepairOrderActivity);
        repairForm(form, "3102", "13955550005");
    }

    @Test
    public void unlocking() {
        logIn("13955550006");
        Activity form = tap(tap(home(), R.id.unlock), R.id.row3);
        assertTrue(form instanceof RepairOrderActivity);
        repairForm(form, "4300", "13955550006");
    }

    // ---------- the rules they rest on ----------
    static Activity dailyForm() {
        // Opens the cleaning menu directly, skipping the home tab.
        return tap(open(CleanOneActivity.class, null), R.id.row1);
    }

    @Test
    public void notLoggedInTheSmsCodeGuardsTheOrderAndLogsIn() {
        String phone = "13955550007";
        // No logIn call here, so submitting must first go through phone confirmation.
        Activity form = dailyForm();
        String time = pickTime(form, R.id.subtime);
        String loc = cleanAddress(form, "人民路");
        type(form, R.id.phone, phone);
        int before = orders();
        // Without a login, the order button opens the confirmation screen with the form's phone
        // filled in, and nothing is sent to the server yet.
        Activity pc = tap(form, R.id.but_order);
        assertTrue(pc instanceof PhoneConfirmActivity);
        assertEquals(phone, text(pc, R.id.phone));
        // Runs AsyncTasks inline, so the get-code request has finished when click returns. The
        // code can then be read without waiting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            click(pc, R.id.getconfirm);
        } finally {
            // Restored in finally, so other tests keep the default executor.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        String code;
        synchronized (server.store) {
            code = server.store.smsCodes.get(phone);
        }
        click(pc, R.id.ok);
        // OK with an empty code fails locally with its own toast.
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        // A code guaranteed to differ from the real one: "222222" if the real one is "111111",
        // otherwise "111111".
        type(pc, R.id.confirm, code.equals("111111") ? "222222" : "111111");
        click(pc, R.id.ok);
        waitUntil(() -> "验证码输入不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(pc).peekNextStartedActivity());
        // A wrong code stores no order.
        assertEquals(before, orders());
        type(pc, R.id.confirm, code);
        // The right code both places the order and logs the user in: preferences get the phone and
        // the server's uid.
        Store.Order o = submit(pc, R.id.ok, time);
        check(o, "2100", time, loc, phone);
        SharedPreferences sp = pc.getSharedPreferences("timehelper_userinfo", Context.MODE_PRIVATE);
        assertEquals(phone, sp.getString("uphone", ""));
        assertEquals((long) o.userInfoID, sp.getLong("uid", 0));
        synchronized (server.store) {
            assertEquals(o.userInfoID, server.store.userByPhone(phone).userInfoID);
        }
    }

    @Test
    public void aMissingFieldIsNamedAndNothingIsSent() {
        logIn("13955550008");
        int before = orders();
        Activity form = dailyForm();
        type(form, R.id.phone, "13955550008");
        click(form, R.id.but_order);
        // Missing fields are named one at a time, the time first.
        assertEquals("请选择保洁时间", ShadowToast.getTextOfLatestToast());
        pickTime(form, R.id.subtime);
        // A freshly opened daily form shows this form's time. Both read the same shared draft.
        assertTrue(text(dailyForm(), R.id.subtime).startsWith(text(form, R.id.subtime))); // the draft's time reopens
        click(form, R.id.but_order);
        assertEquals("请选择保洁地点", ShadowToast.getTextOfLatestToast());
        // The worker chooser refuses to open until an address is chosen.
        click(form, R.id.chooseman);
        assertEquals("请先选择保洁地点", ShadowToast.getTextOfLatestToast());
        settle();
        // None of the refused steps started an activity or stored an order.
        assertNull(shadowOf(form).peekNextStartedActivity());
        assertEquals(before, orders());
    }

    @Test
    public void aTimeWithoutItsMinuteIsNotTaken() {
        Activity form = dailyForm();
        // Only the date and hour are picked here, the minute is left out.
        click(form, R.id.subtime);
        View p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick(p, R.id.cdate, 1);
        pick(p, R.id.ctime, 0);
        p.findViewById(R.id.ok).performClick();
        // OK without a minute is rejected. Neither the form nor the draft takes the time.
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form, R.id.subtime));
        assertNull(UserInfoHelper.myOrder.getSubTime());
    }

    @Test
    public void deepCleaningAsksAgainForABlankCount() {
        Activity deep = open(DeepCleanOneActivity.class, null);
        // An empty count is refused on the screen itself, and no form opens.
        type(deep, R.id.editText1, "");
        click(deep, R.id.button1);
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(deep).peekNextStartedActivity());
    }

    /** The draft carries no business type, so the server answers state "0" to each form. */
    @Test
    public void aRefusedOrderIsToldAndTheFormStays() {
        logIn("13955550010");
        Activity[] forms = {open(CleanNormalOrderActivity.class, new Intent().putExtra("typecode", "2100")),
                open(MoveHomeTwoActivity.class, null), open(RepairOrderActivity.class, null)};
        // The draft is filled directly so every form passes its own checks and reaches the server.
        UserInfoHelper.myOrder.setSubTime("2030-01-07 10:30:00");
        UserInfoHelper.myOrder.setMyLocation("人民路");
        UserInfoHelper.myOrder.setGoalLocation("紫荆山");
        UserInfoHelper.myOrder.setPhone("13955550010");
        int before = orders();
        for (Activity form : forms) {
            // Cleared for each form, so the wait sees that form's own failure toast.
            ShadowToast.reset();
            click(form, R.id.but_order);
            waitUntil(() -> "下单失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(form).peekNextStartedActivity());
            assertFalse(form.isFinishing());
            // After a failure the form stays open and its order button can be pressed again.
            assertTrue(form.findViewById(R.id.but_order).isClickable());
        }
        assertEquals(before, orders());
    }

    @Test
    public void aBookedWorkerAndACouponGoWithTheOrder() {
        String phone = "13955550009";
        long uid = logIn(phone);
        List<Store.Worker> extra = new java.util.ArrayList<>();
        // Adds 9 workers for category "2" and area "1", enough for the worker list to span several
        // pages.
        for (int i = 0; i < 9; i++) {
            Store.Worker w = new Store.Worker();
            w.id = 900L + i;
            w.userName = "保洁员" + i;
            w.sex = "女";
            w.face = "face1.png";
            w.categories = Arrays.asList("2");
            w.areas = Arrays.asList("1");
            extra.add(w);
        }
        synchronized (server.store) {
            server.store.workers.addAll(extra);
        }
        try {
            Activity form = dailyForm();
            String time = pickTime(form, R.id.subtime);
            String loc = cleanAddress(form, "人民路");
            Activity men = tap(form, R.id.chooseman);
            ListView lv = men.findViewById(android.R.id.list);
            // The first page gives 11 rows, the next pull 13. A third pull loads nothing and only
            // says that all workers are loaded.
            waitUntil(() -> lv.getAdapter() != null && lv.getCount() == 1 + 10);
            pull(lv);
            waitUntil(() -> lv.getCount() == 1 + 12);
            pull(lv);
            waitUntil(() -> "已加载全部工人".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(13, lv.getCount());
            // Row 1 opens the worker whose id (1) the order later carries.
            pick(men.getWindow().getDecorView(), android.R.id.list, 1);
            Activity detail = follow(men);
            assertEquals("张丽", text(detail, R.id.wname));
            ListView comments = detail.findViewById(R.id.listView1);
            waitUntil(() -> comments.getAdapter() != null && comments.getCount() == 2);
            assertEquals(" 用户评价(2人评价)", text(detail, R.id.pinglunnum));
            click(detail, R.id.yuyue);
            // Booking finishes the detail screen. Its result goes to the chooser, and the
            // chooser's result goes to the form.
            back(men, detail);
            back(form, men);
            assertEquals("张丽", text(form, R.id.wname));

            Activity cash = tap(form, R.id.usecash);
            ListView cl = cash.findViewById(R.id.cashlv);
            waitUntil(() -> cl.getAdapter() != null && cl.getCount() == 1);
            pick(cash.getWindow().getDecorView(), R.id.cashlv, 0);
            back(form, cash);
            // The form shows the chosen coupon's value, 15.0.
            assertEquals("使用15.0保洁券", text(form, R.id.usecash));
            type(form, R.id.phone, phone);
            Store.Order o = submit(form, R.id.but_order, time);
            check(o, "2100", time, loc, phone);
            assertEquals(Long.valueOf(1), o.workerID);
            synchronized (server.store) {
                // The coupon named by the order belongs to this user, has business type 2000, and
                // is now marked as used.
                Store.Coupon c = server.store.coupons.stream().filter(x -> x.cashID.equals(o.cashID)).findFirst().get();
                assertEquals(uid, (long) c.userInfoID);
                assertEquals("2000", c.busTypeCode);
                assertEquals("已使用", c.cashState);
            }
        } finally {
            // Removes the added workers even if an assertion failed, so other tests see the
            // original list.
            synchronized (server.store) {
                server.store.workers.removeAll(extra);
            }
        }
    }

    @Test
    public void nothingNearbyStillEndsTheLocatingWait() {
        // With no location yet, the nearby search around 0,0 finds nothing. The progress dialog
        // must still close.
        open(LocationActivity.class, null); // no fix yet: nothing lies around 0,0
        settle();
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
    }

    @Test
    public void workerListAsksAgainForAFailedPageAndKeepsItsRowsWhenNoRoadIsChosen() {
        // Port 1 on localhost does not answer, so the first page load times out and toasts a retry
        // message.
        TimeHelperParam.location = "http://127.0.0.1:1/";
        Activity men = open(ChooseManActivity.class, new Intent().putExtra("typecode", 2000));
        ListView lv = men.findViewById(android.R.id.list);
        waitUntil(() -> "访问超时，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // With the server restored, pulling again asks for the failed page once more.
        TimeHelperParam.location = server.baseUrl();
        pull(lv);
        waitUntil(() -> lv.getAdapter() != null && lv.getCount() > 1);
        int rows = lv.getCount();
        timeOut(lv);
        pull(lv);
        waitUntil(() -> "已加载全部工人".equals(ShadowToast.getTextOfLatestToast()));
        click(men, R.id.areaxx);
        // Dismissing the road popup without a choice leaves the loaded rows as they were.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        settle();
        assertEquals(rows, lv.getCount());
        pick(men.getWindow().getDecorView(), android.R.id.list, 1);
        assertTrue(follow(men) instanceof WorkerManDetailActivity);
        // Choosing a road reloads the list from its first page under a new adapter.
        click(men, R.id.areaxx); // a road reloads the list from its first page
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView roads = pop.findViewById(R.id.roadlv);
        waitUntil(() -> roads.getAdapter() != null && roads.getCount() > 0);
        Object before = lv.getAdapter();
        pick(pop, R.id.roadlv, 0);
        waitUntil(() -> lv.getAdapter() != before);
        // The heading names the chosen road, and the reloaded first page has as many rows as
        // before.
        assertEquals("选择地区-花园路", text(men, R.id.areaxx));
        assertEquals(rows, lv.getCount());
    }
}
