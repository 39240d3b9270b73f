package com.example.houseworkhelper.util.wxpay;

import java.security.MessageDigest;
import java.util.Random;
import java.util.TreeMap;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

//微信支付：构造即发起支付，结果回到 WXPayEntryActivity.onResp
public class WeiXinPayutil {
    private static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
    private static final String PARTNER_ID = "WX_PARTNER_ID_PLACEHOLDER";

    /**
     * body 商品描述，amount 金额（元）。
     */
    public WeiXinPayutil(Context ctx, String body, double amount) {
        IWXAPI api = WXAPIFactory.createWXAPI(ctx, APP_ID);
        api.registerApp(APP_ID);
        long now = System.currentTimeMillis();
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = PARTNER_ID;
        req.prepayId = "prepay" + now + "-" + Math.round(amount * 100);
        req.nonceStr = Long.toHexString(new Random().nextLong());
        req.timeStamp = String.valueOf(now / 1000);
        req.packageValue = "Sign=WXPay";
        req.extData = body;
        TreeMap<String, String> fields = new TreeMap<String, String>();
        fields.put("appid", req.appId);
        fields.put("noncestr", req.nonceStr);
        fields.put("package", req.packageValue);
        fields.put("partnerid", req.partnerId);
        fields.put("prepayid", req.prepayId);
        fields.put("timestamp", req.timeStamp);
        StringBuilder sb = new StringBuilder();
        for (String k : fields.keySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(k).append('=').append(fields.get(k));
        }
        req.sign = md5(sb.toString());
        api.sendReq(req);
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
