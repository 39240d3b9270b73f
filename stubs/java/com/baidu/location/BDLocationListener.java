// Stand-in for the Baidu Location SDK's BDLocationListener (the device's location service can't be had here):
// receives the fixes a LocationClient reports.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poiLocation);
}
