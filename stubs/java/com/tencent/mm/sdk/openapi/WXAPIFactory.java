// Stand-in for the WeChat SDK's WXAPIFactory (the WeChat payment service can't be had here):
// makes an IWXAPI that plays WeChat's side of a payment. sendReq(PayReq) answers as WeChat would, by
// starting <package>.wxapi.WXPayEntryActivity with the answer in the intent's extras; handleIntent turns
// such an intent back into a PayResp. Nobody pays here, so the answer is "unpaid" (errCode -1) unless a
// test sets another with setPayAnswerForTest.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    static final String TYPE = "_wxapi_command_type";
    static final String ERR_CODE = "_wxapi_baseresp_errcode";
    static final String ERR_STR = "_wxapi_baseresp_errstr";
    static final String PREPAY_ID = "_wxapi_payresp_prepayid";
    static final String EXT_DATA = "_wxapi_payresp_extdata";

    private static volatile int payAnswer = -1;

    /** Test-only: the errCode WeChat answers every PayReq with (0 paid, -1 unpaid, -2 cancelled). */
    public static void setPayAnswerForTest(int errCode) {
        payAnswer = errCode;
    }

    /** Test-only: back to the default answer, -1 (unpaid). */
    public static void resetPayAnswerForTest() {
        payAnswer = -1;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context, appId);
    }

    private static class Api implements IWXAPI {
        private final Context context;
        private String appId;
        private boolean registered;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        public boolean registerApp(String appId) {
            if (appId == null || appId.length() == 0) {
                return false;
            }
            this.appId = appId;
            registered = true;
            return true;
        }

        public boolean sendReq(BaseReq req) {
            if (!registered || !(req instanceof PayReq)) {
                return false;
            }
            PayReq pay = (PayReq) req;
            // Unlike the WeChat SDK, whose sendReq returns false when a PayReq lacks appId,
            // partnerId, prepayId, nonceStr, timeStamp, packageValue or sign, this stub only
            // rejects an appId that differs from the registered one.
            if (pay.appId != null && !pay.appId.equals(appId)) {
                return false;
            }
            int code = payAnswer;
            final Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra(TYPE, pay.getType())
                    .putExtra(ERR_CODE, code)
                    .putExtra(ERR_STR, code == 0 ? "" : code == -2 ? "用户取消" : "未支付")
                    .putExtra(PREPAY_ID, pay.prepayId)
                    .putExtra(EXT_DATA, pay.extData);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    context.startActivity(answer);
                }
            });
            return true;
        }

        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || intent.getIntExtra(TYPE, 0) != 5 || !intent.hasExtra(ERR_CODE)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(ERR_CODE, -1);
            resp.errStr = intent.getStringExtra(ERR_STR);
            resp.prepayId = intent.getStringExtra(PREPAY_ID);
            resp.extData = intent.getStringExtra(EXT_DATA);
            handler.onResp(resp);
            return true;
        }
    }
}
