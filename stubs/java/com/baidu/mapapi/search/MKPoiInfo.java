// Stand-in for the Baidu Map SDK's MKPoiInfo (the Baidu map service can't be had here):
// one place of a POI search result.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
    public String name;
    public String address;
    public String city;
    public GeoPoint pt;
}
