package com.example.houseworkhelper.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

//支付宝支付：组装订单信息，后台调用 PayTask，结果以 what=SDK_PAY_FLAG 发回 handler
public class AlipayUtil {
    public static final int SDK_PAY_FLAG = 1;
    private Activity activity;

    public AlipayUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * outTradeNo 订单号，subject 订单类型-用户ID（或标题），body 备注，price 金额（元）。msg.obj 为支付结果字符串。
     */
    public void pay3(final Handler handler, String outTradeNo, String subject, String body, String price) {
        final String orderInfo = "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject + "\"&body=\"" + body
                + "\"&total_fee=\"" + price + "\"";
        new Thread() {
            public void run() {
                String result = new PayTask(activity).pay(orderInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }.start();
    }
}
