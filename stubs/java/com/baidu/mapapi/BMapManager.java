// Stand-in for the Baidu Map SDK's BMapManager (the Baidu map service can't be had here):
// the engine handle MKSearch is bound to; init() reports key permission 0 (granted) on the main thread.
package com.baidu.mapapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BMapManager {
    public BMapManager(Context context) {
    }

    /**
     * Never calls onGetNetworkState; permission is always granted.
     */
    public boolean init(final MKGeneralListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    listener.onGetPermissionState(0);
                }
            });
        }
        return true;
    }

    public void destroy() {
    }
}
