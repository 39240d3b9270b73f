/*
 * End-to-end tests of a user's orders. They cover the category list with pull-to-refresh paging
 * and timeout retries, the order detail and its call buttons, the pay screens for member balance,
 * cash, Alipay and WeChat, and the feedback screen. Orders are created directly in the server's
 * store under its lock, using the same actions the app calls, and the screens are then driven with
 * Robolectric and checked both on screen and in the store. The pay SDKs' answers are static test
 * switches, so they are reset after every test.
 */
package com.example.houseworkhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.houseworkhelper.order.AccountOneActivity;
import com.example.houseworkhelper.order.AccountTwoActivity;
import com.example.houseworkhelper.order.FeedbackActivity;
import com.example.houseworkhelper.order.OrderDetailActivity;
import com.example.houseworkhelper.order.OrderListActivity;
import com.example.houseworkhelper.order.OrderTypeActivity;
import com.example.houseworkhelper.order.OrdersActivity;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.widget.PullToRefreshListView;
import com.example.houseworkhelper.wxapi.WXPayEntryActivity;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;

public class MyOrdersTest extends JobTestBase {
    /**
     * Every order made by order() is assigned to this worker, whose phone the call tests expect.
     */
    private static final long LIU_WEI = 5; // 维修师傅刘伟 13607710005, creditLevel 1200

    @After
    public void resetPayAnswers() {
        // Without these resets, a success answer set by one test would make the default failures
        // in later tests pass as payments.
        PayTask.resetResultStatusForTest();
        WXAPIFactory.resetPayAnswerForTest();
    }

    private static void op(String action, String method, String json) {
        synchronized (server.store) {
            // Runs one server action straight on the store, passing the server's base URL, while
            // holding the store's lock.
            server.store.call(action, method, JsonParser.parseString(json).getAsJsonObject(), server.baseUrl());
        }
    }

    /** An order placed as the ordering screens place it (createOrder); serving: the operator starts it (→ "2"). */
    private static long order(String phone, String busType, boolean coupon, boolean serving) {
        // A cash value of 0 means the order uses no coupon.
        long id, cash = 0;
        synchronized (server.store) {
            long uid = server.store.userByPhone(phone).userInfoID;
            // Picks an unused coupon of the same user whose code has the same first character as
            // the order type. With busType "3200" any coupon code starting with '3' qualifies, and
            // when several match the last one wins.
            if (coupon) for (Store.Coupon c : server.store.coupons)
                if (c.userInfoID == uid && c.busTypeCode.charAt(0) == busType.charAt(0) && "未使用".equals(c.cashState)) cash = c.cashID;
            op("orderPhone", "createOrder", "{userInfoID:" + uid + ",busType:'" + busType + "',subTime:'2025-06-01 10:30:00',"
                    + "myLocation:'金水区花园路1号',phone:'" + phone + "',workerID:" + LIU_WEI + ",cashID:" + cash + "}");
            // Read under the same lock as the create call, so the last order in the list is the
            // one just created.
            id = server.store.orders.get(server.store.orders.size() - 1).orderID;
        }
        // Starting the service moves the order into the state in which the detail screen offers
        // payment.
        if (serving) op("workerPhone", "startService", "{orderID:" + id + "}");
        return id;
    }

    private static Store.Order stored(long id) {
        synchronized (server.store) { return server.store.order(id); }
    }

    private static ListView lv(Activity list) {
        return ((PullToRefreshListView) list.findViewById(R.id.orderslv)).getRefreshableView();
    }

    private static int rows(Activity list) {
        ListView lv = lv(list);
        // The refresh header is subtracted so only orders are counted; an adapter of 11 items with
        // one header gives 10.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Orders tab → a category row → OrderListActivity with its first page. */
    private static OrderListActivity list(int row) {
        Activity tab = open(OrderTypeActivity.class, null);
        click(tab, row);
        OrderListActivity l = (OrderListActivity) follow(tab);
        // Waits for the first page to arrive, so callers can rely on at least one row being
        // present.
        waitUntil(() -> rows(l) > 0);
        return l;
    }

    /** ... → the newest order of the category (row 1 under the refresh header) → its detail, loaded. */
    private static OrderDetailActivity detail(int row) {
        OrderListActivity l = list(row);
        ListView lv = lv(l);
        // Position 1 because the header is at 0, and the list shows the newest order first.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 0);
        OrderDetailActivity d = (OrderDetailActivity) follow(l);
        // A non-empty state text is the sign that the detail request has answered.
        waitUntil(() -> text(d.getWindow().getDecorView(), R.id.orderState).length() > 0);
        return d;
    }

    /** Detail → 支付 → AccountOneActivity (amount typed) → WXPayEntryActivity, kept as a controller (singleTop). */
    private static ActivityController<WXPayEntryActivity> payScreen(OrderDetailActivity d, String amount, String couponText) {
        click(d, R.id.zhifu);
        Activity one = follow(d);
        assertTrue(one instanceof AccountOneActivity);
        // The coupon text on the amount screen shows whether order() attached a coupon.
        assertEquals(couponText, text(one.getWindow().getDecorView(), R.id.cashtv));
        ((EditText) one.findViewById(R.id.pricetv)).setText(amount);
        click(one, R.id.button1);
        // The amount screen must close once it hands over to the pay screen.
        assertTrue(one.isFinishing());
        // A controller is returned instead of the activity so that answerFromWeChat can deliver a
        // new intent to the same instance.
        return Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(one).getNextStartedActivity()).setup();
    }

    private static void waitForButton(Activity w) {
        // The button text coming back to "确定支付" marks the end of a payment attempt, and the button
        // must be clickable again.
        waitUntil(() -> "确定支付".equals(((Button) w.findViewById(R.id.qzhifu)).getText().toString()));
        assertTrue(w.findViewById(R.id.qzhifu).isClickable());
    }

    /** Paid: the screen says so, opens FeedbackActivity for the order and its worker, and closes. */
    private static void assertPaid(Activity w, long oid, String payType, double price) {
        // Payment finishes asynchronously; peek waits without consuming the intent, and the
        // following get then takes it.
        waitUntil(() -> shadowOf(w).peekNextStartedActivity() != null);
        Intent fb = shadowOf(w).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), fb.getComponent().getClassName());
        assertEquals(oid, fb.getLongExtra("oid", 0));
        assertEquals(LIU_WEI, fb.getLongExtra("wid", 0));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(w.isFinishing());
        Store.Order o = stored(oid);
        // "3" is the paid state, the same one that shows as "已付款" in the comment test.
        assertEquals("3", o.orderState);
        assertEquals(payType, o.payType);
        assertEquals(price, o.orderPrice, 0.001);
    }

    @Test
    public void listsTheUsersOrdersOfACategoryPageByPageAndCallsTheWorker() {
        Activity tab = open(OrderTypeActivity.class, null);
        // Without a logged-in user, the category row sends the user to RegisterActivity.
        click(tab, R.id.row3);
        assertEquals(RegisterActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        logIn("13900000601");
        long newest = 0;
        // Twelve repair orders, one order of another category and one order of another user. Only
        // the twelve may appear in this list, and `newest` keeps the last id created.
        for (int i = 0; i < 12; i++) newest = order("13900000601", "3200", false, false);
        order("13900000601", "1100", false, false);
        order("13900000602", "3200", false, false);

        OrderListActivity l = list(R.id.row3);
        assertEquals("维修订单", text(l.getWindow().getDecorView(), R.id.headtext));
        // The first page holds 10 orders, and the next pull brings the total to 12.
        assertEquals(10, rows(l));
        ListView lv = lv(l);
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("家电维修", text(row, R.id.orderText));
        assertEquals(String.valueOf(newest), text(row, R.id.ordernum));
        assertEquals("已受理", text(row, R.id.orderstateText));
        // The list shows the service time without its seconds.
        assertEquals("2025-06-01 10:30", text(row, R.id.ordertime));
        assertEquals("金水区花园路1号", text(row, R.id.orderlocation));

        // A pull adds the next page to the list instead of reloading it, so the count grows from
        // 10 to 12.
        pull(lv);
        waitUntil(() -> rows(l) == 12);
        pull(lv);
        // A pull after the last page adds nothing and shows the "已加载全部订单" toast.
        waitUntil(() -> "已加载全部订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(l));

        // The row view taken from getView earlier still handles the tap on its call area.
        row.findViewById(R.id.lin4).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("13607710005", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent call = shadowOf(l).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13607710005", call.getDataString());

        OrderListActivity moving = list(R.id.row1);
        // The other category's list holds only the single "1100" order.
        assertEquals(1, rows(moving));
        assertEquals("小型面包", text(lv(moving).getAdapter().getView(1, null, lv(moving)), R.id.orderText));
    }

    @Test
    public void aPullThatTimesOutCanBePulledAgainForTheSamePage() {
        logIn("13900000671");
        for (int i = 0; i < 12; i++) order("13900000671", "3200", false, false);
        OrderListActivity l = list(R.id.row3);
        // The timed-out pull must not advance the page, so the next pull still fetches page two
        // and the list reaches 12.
        timeOut(lv(l));
        pull(lv(l));
        waitUntil(() -> rows(l) == 12);
    }

    @Test
    public void allOrdersScreenRetriesATimedOutPageShowsEachPageAndOpensTheTappedOrder() {
        logIn("13900000681");
        long newest = 0;
        for (int i = 0; i < 12; i++) newest = order("13900000681", "3200", false, false);
        // An unreachable address makes the screen's first load time out before anything is shown.
        TimeHelperParam.location = "http://127.0.0.1:1/";
        OrdersActivity o = open(OrdersActivity.class, null);
        ListView lv = lv(o);
        waitUntil(() -> "访问超时，请重试".equals(ShadowToast.getTextOfLatestToast()));
        TimeHelperParam.location = server.baseUrl();
        pull(lv);
        // getCount includes the header: 11 is the first page of 10 plus the header, and 13 is all
        // 12 orders plus the header.
        waitUntil(() -> lv.getCount() == 11);
        timeOut(lv);
        pull(lv);
        waitUntil(() -> lv.getCount() == 13);
        // Item 1, the first order under the header, must open the newest order.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 0);
        assertEquals(newest, shadowOf(o).getNextStartedActivity().getLongExtra("oid", 0));
    }

    @Test
    public void detailShowsStateWorkerAndCallButtonsAndOffersPaymentWhenServing() {
        logIn("13900000611");
        long oid = order("13900000611", "3200", false, false);
        OrderDetailActivity d = detail(R.id.row3);
        // Before the service starts, the detail shows "已受理" and hides the pay button.
        assertEquals("已受理", text(d.getWindow().getDecorView(), R.id.orderState));
        assertEquals(View.GONE, d.findViewById(R.id.zhifu).getVisibility());

        op("workerPhone", "startService", "{orderID:" + oid + "}");
        // A fresh detail screen is opened to see the state that startService changed.
        d = detail(R.id.row3);
        View v = d.getWindow().getDecorView();
        assertEquals("服务中", text(v, R.id.orderState));
        assertEquals("2025-06-01 10:30", text(v, R.id.orderTime));
        assertEquals("金水区花园路1号", text(v, R.id.orderAddress));
        assertEquals("3200", text(v, R.id.orderType));
        assertEquals("刘伟", text(v, R.id.wname));
        assertEquals("男  郑州市管城回族区   36岁", text(v, R.id.baseinfo));
        RatingBar credit = d.findViewById(R.id.xinyubar3);
        assertEquals(View.VISIBLE, credit.getVisibility());
        // The worker's credit level from the store appears as a credit bar with progress 1.
        assertEquals(1, credit.getProgress());
        assertEquals(View.VISIBLE, d.findViewById(R.id.zhifu).getVisibility());
        // While the order is being served the feedback button stays hidden.
        assertEquals(View.GONE, d.findViewById(R.id.pingjia).getVisibility());

        click(d, R.id.callphone);
        // callphone dials the service line directly, while xinyuphone first asks before calling
        // the worker.
        assertEquals("tel:4000371234", shadowOf(d).getNextStartedActivity().getDataString());
        click(d, R.id.xinyuphone);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("13607710005", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("tel:13607710005", shadowOf(d).getNextStartedActivity().getDataString());
    }

    @Test
    public void detailOpenedWithoutAnOrderIdLoadsNothingAndDoesNotCrash() {
        // Without an oid extra, the screen only has to close its loading dialog and keep the pay
        // button hidden.
        OrderDetailActivity d = open(OrderDetailActivity.class, null);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, d.findViewById(R.id.zhifu).getVisibility());
    }

    @Test
    public void aLoneDecimalPointAsAmountAsksForTheAmount() {
        Activity one = open(AccountOneActivity.class, null);
        // A lone "." counts as no amount: the toast asks for one and the screen stays open.
        type(one, R.id.pricetv, ".");
        click(one, R.id.button1);
        assertEquals("请输入支付金额", ShadowToast.getTextOfLatestToast());
        assertFalse(one.isFinishing());
    }

    @Test
    public void alipayFailureOnTheOlderPayScreenLetsTheUserPayAgain() {
        // Alipay's default test answer is a failure, after which the pay button becomes usable
        // again.
        Activity two = open(AccountTwoActivity.class, new Intent().putExtra("price", "60").putExtra("oidNum", "1"));
        click(two, R.id.rad_zhifubao);
        click(two, R.id.qzhifu);
        waitForButton(two);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paysWithTheMemberBalanceAndRefusesWhenItIsShort() {
        long uid = logIn("13900000621");
        // The balance is recharged to 100 first. The coupon is worth 10, so an amount of 80 leaves
        // 70 to pay, which brings the balance down to 30.
        op("userPhone", "cardRecharge", "{userInfoID:" + uid + ",rechargeAmount:100,tradeNumber:'t621'}");
        long oid = order("13900000621", "3200", true, true); // 维修券 10 元
        ActivityController<WXPayEntryActivity> c = payScreen(detail(R.id.row3), "80", "代金券10.0元");
        WXPayEntryActivity w = c.get();
        assertEquals("80元(代金券抵10.0)", text(w.getWindow().getDecorView(), R.id.ordermoney));
        assertEquals("70.0元", text(w.getWindow().getDecorView(), R.id.usemoney));
        click(w, R.id.rad_huiyuan);
        click(w, R.id.qzhifu);
        assertPaid(w, oid, "4", 70);
        // The store keeps 70 as orderPrice and the full 80 as OrderPriceTotal.
        assertEquals(80, stored(oid).OrderPriceTotal, 0.001);
        synchronized (server.store) { assertEquals(30, server.store.user(uid).balance, 0.001); }

        long short_ = order("13900000621", "3200", false, true);
        // A second order without a coupon costs 50, which is more than the remaining 30, so the
        // payment fails. The screen stays open, the order stays in state "2" and the balance is
        // unchanged.
        w = payScreen(detail(R.id.row3), "50", "没有使用代金券").get();
        click(w, R.id.qzhifu);
        waitForButton(w);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(w.isFinishing());
        assertEquals("2", stored(short_).orderState);
        synchronized (server.store) { assertEquals(30, server.store.user(uid).balance, 0.001); }
    }

    @Test
    public void paysInCash() {
        long uid = logIn("13900000631");
        long oid = order("13900000631", "3200", false, true);
        WXPayEntryActivity w = payScreen(detail(R.id.row3), "60", "没有使用代金券").get();
        click(w, R.id.rad_xianjin);
        click(w, R.id.qzhifu);
        // Paying in cash records payType "0" and leaves the untouched balance at 0.
        assertPaid(w, oid, "0", 60);
        synchronized (server.store) { assertEquals(0, server.store.user(uid).balance, 0.001); }
    }

    @Test
    public void alipayUnpaidLetsTheUserChooseAgainThenPays() {
        logIn("13900000641");
        long oid = order("13900000641", "3200", false, true);
        WXPayEntryActivity w = payScreen(detail(R.id.row3), "60", "没有使用代金券").get();
        click(w, R.id.rad_zhifubao);
        click(w, R.id.qzhifu);
        waitForButton(w);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("2", stored(oid).orderState);

        // "9000" is the result status that makes the next Alipay attempt succeed; the order is
        // then stored with payType "1".
        PayTask.setResultStatusForTest("9000");
        click(w, R.id.qzhifu);
        assertPaid(w, oid, "1", 60);
    }

    @Test
    public void weChatUnpaidLetsTheUserChooseAgainThenPays() {
        logIn("13900000651");
        long oid = order("13900000651", "3200", false, true);
        ActivityController<WXPayEntryActivity> c = payScreen(detail(R.id.row3), "60", "没有使用代金券");
        WXPayEntryActivity w = c.get();
        click(w, R.id.rad_weixin);
        click(w, R.id.qzhifu);
        answerFromWeChat(c);
        // WeChat's default answer is a failure, and the screen reports it in an alert dialog
        // instead of a toast.
        assertEquals("支付失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        waitForButton(w);
        assertEquals("2", stored(oid).orderState);

        // An answer of 0 makes the next WeChat attempt succeed, and the order is recorded with
        // payType "2".
        WXAPIFactory.setPayAnswerForTest(0);
        click(w, R.id.qzhifu);
        answerFromWeChat(c);
        assertPaid(w, oid, "2", 60);
    }

    /** WeChat's answer is an intent for WXPayEntryActivity; singleTop hands it to the open one. */
    private static void answerFromWeChat(ActivityController<WXPayEntryActivity> c) {
        // The answer only reaches the open pay screen through newIntent; building a new activity
        // would leave the waiting screen without a result.
        Intent answer = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        c.newIntent(answer);
        settle();
    }

    @Test
    public void commentsOnAPaidOrderAndGoesHome() {
        long uid = logIn("13900000661");
        long oid = order("13900000661", "3200", false, true);
        // Marking the order paid directly gives the detail "已付款", a hidden pay button and an
        // enabled feedback button.
        op("orderPhone", "paySuccess", "{orderID:" + oid + ",userInfoID:" + uid + ",payType:'0',orderPrice:60}");
        OrderDetailActivity d = detail(R.id.row3);
        assertEquals("已付款", text(d.getWindow().getDecorView(), R.id.orderState));
        assertEquals(View.GONE, d.findViewById(R.id.zhifu).getVisibility());
        click(d, R.id.pingjia);
        Activity f = follow(d);
        assertTrue(f instanceof FeedbackActivity);
        click(f, R.id.radio_ok);
        ((RatingBar) f.findViewById(R.id.workerbar)).setRating(4);
        ((RatingBar) f.findViewById(R.id.cusserv)).setRating(5);
        // The checks run in order: the missing content is reported first, then the missing speed
        // rating.
        click(f, R.id.but_sub);
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.ping_content)).setText("师傅很准时");
        click(f, R.id.but_sub);
        assertEquals("请对上门速度评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) f.findViewById(R.id.timebegin)).setRating(3);
        click(f, R.id.but_sub);
        waitUntil(() -> shadowOf(f).peekNextStartedActivity() != null);
        // A successful submit goes back to the launcher and closes the feedback screen.
        assertEquals(TabIndexActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
        assertTrue(f.isFinishing());
        synchronized (server.store) {
            Store.Discuss s = server.store.discussions.get(server.store.discussions.size() - 1);
            assertEquals(oid, (long) s.OrdersId);
            assertEquals(uid, (long) s.userInfoId);
            assertEquals(LIU_WEI, (long) s.workerId);
            assertEquals("师傅很准时", s.discussContent);
            // The radio_ok choice is stored as orderLevel 2, the ratings are stored as given, and
            // the order moves to state "4".
            assertEquals(2, s.orderLevel);
            assertEquals(4, s.workerLevel);
            assertEquals(5, s.customerServiceLevel);
            assertEquals(3, s.speedDoorLevel);
            assertEquals("4", server.store.order(oid).orderState);
        }
    }
}
