// Stand-in for the WeChat SDK's BaseReq (the WeChat payment service can't be had here):
// a request sent to WeChat through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
