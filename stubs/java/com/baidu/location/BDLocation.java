// Stand-in for the Baidu Location SDK's BDLocation (the device's location service can't be had here):
// one position fix, filled by LocationClient from stubs/data/location.json.
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    String city;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    // null unless the client's option asked for addresses (setAddrType("all"))
    public String getCity() {
        return city;
    }
}
