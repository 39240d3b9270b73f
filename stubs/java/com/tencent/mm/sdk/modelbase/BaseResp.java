// Stand-in for the WeChat SDK's BaseResp (the WeChat payment service can't be had here):
// WeChat's answer, delivered to IWXAPIEventHandler.onResp (errCode 0 ok, -1 failed/unpaid, -2 cancelled).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
