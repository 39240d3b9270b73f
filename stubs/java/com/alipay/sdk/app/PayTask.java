// Stand-in for the Alipay SDK's PayTask (the Alipay payment service can't be had here):
// pay(orderInfo) answers in Alipay's "resultStatus={..};result={..};memo={..}" form. Nobody pays here, so the
// status is 4000 (not paid) unless a test sets another with setResultStatusForTest.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String UNPAID = "4000";
    private static volatile String resultStatus = UNPAID;

    /** Test-only: the resultStatus every pay() answers with (e.g. "9000" paid, "8000" pending, "6001" cancelled). */
    public static void setResultStatusForTest(String status) {
        resultStatus = status == null ? UNPAID : status;
    }

    /** Test-only: back to the default answer, "4000" (not paid). */
    public static void resetResultStatusForTest() {
        resultStatus = UNPAID;
    }

    /**
     * The activity is ignored; the real PayTask opens its payment screens from it.
     */
    public PayTask(Activity activity) {
    }

    // called off the main thread (the real one blocks while the user pays)
    public String pay(String orderInfo) {
        String status = resultStatus;
        if ("9000".equals(status)) {
            return "resultStatus={9000};result={" + orderInfo + "&success=\"true\"};memo={}";
        }
        String memo = "8000".equals(status) ? "支付结果确认中" : "6001".equals(status) ? "用户取消" : "未支付";
        return "resultStatus={" + status + "};result={};memo={" + memo + "}";
    }
}
