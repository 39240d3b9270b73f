package com.example.houseworkhelper.util.alipay;

//从支付宝返回的 resultStatus={..};result={..};memo={..} 中取 resultStatus
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            }
        }
    }

    //取 key={value} 中的 value
    private static String value(String part, String key) {
        String v = part.substring(Math.min(part.length(), key.length() + 1));
        if (v.startsWith("{") && v.endsWith("}")) {
            v = v.substring(1, v.length() - 1);
        }
        return v;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
