// Stand-in for the Baidu Map SDK's MKGeneralListener (the Baidu map service can't be had here):
// engine-level network and key-permission events.
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int iError);

    void onGetPermissionState(int iError);
}
