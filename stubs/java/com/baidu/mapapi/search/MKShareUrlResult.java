// Stand-in for the Baidu Map SDK's MKShareUrlResult (the Baidu map service can't be had here):
// only the type is needed (a MKSearchListener callback parameter the app leaves empty).
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
