// Stand-in for the Baidu Map SDK's MKSearch (the Baidu map service can't be had here):
// POI search over the places in stubs/data/poi.json. Results arrive on the main thread through
// onGetPoiResult(result, type, 0); a search without hits answers (null, type, ERROR_NOT_FOUND).
package com.baidu.mapapi.search;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.google.gson.Gson;

/**
 * Filters the places in the bundled poi.json resource, by city prefix or by key and haversine
 * distance, and posts the hits to the listener on the main looper. The real Baidu SDK class
 * instead sends these searches to Baidu's online service and answers when the server replies.
 */
public class MKSearch {
    private static final int TYPE_POI_LIST = 11;
    private static final int ERROR_NOT_FOUND = 100;

    private MKSearchListener listener;

    // one row of poi.json
    private static class Place {
        String name;
        String address;
        String city;
        double latitude;
        double longitude;
    }

    // poi.json: {"places": [Place...]}
    private static class PlaceFile {
        List<Place> places;
    }

    public boolean init(BMapManager manager, MKSearchListener listener) {
        if (manager == null || listener == null) {
            return false;
        }
        this.listener = listener;
        return true;
    }

    public int poiSearchInCity(String city, String key) {
        if (listener == null) {
            return -1;
        }
        ArrayList<MKPoiInfo> hits = new ArrayList<MKPoiInfo>();
        for (Place p : places()) {
            if (city != null && p.city != null && (p.city.startsWith(city) || city.startsWith(p.city))
                    && matches(p, key)) {
                hits.add(toInfo(p));
            }
        }
        answer(hits);
        return 0;
    }

    public int poiSearchNearBy(String key, final GeoPoint pt, int radius) {
        if (listener == null || pt == null) {
            return -1;
        }
        ArrayList<MKPoiInfo> hits = new ArrayList<MKPoiInfo>();
        for (Place p : places()) {
            if (matches(p, key) && distance(pt, p.latitude, p.longitude) <= radius) {
                hits.add(toInfo(p));
            }
        }
        Collections.sort(hits, new Comparator<MKPoiInfo>() {
            public int compare(MKPoiInfo a, MKPoiInfo b) {
                return Double.compare(distance(pt, a.pt.getLatitudeE6() / 1e6, a.pt.getLongitudeE6() / 1e6),
                        distance(pt, b.pt.getLatitudeE6() / 1e6, b.pt.getLongitudeE6() / 1e6));
            }
        });
        answer(hits);
        return 0;
    }

    private static boolean matches(Place p, String key) {
        if (key == null || key.trim().length() == 0) {
            return false;
        }
        key = key.trim();
        return (p.name != null && p.name.contains(key)) || (p.address != null && p.address.contains(key));
    }

    // haversine distance in metres
    private static double distance(GeoPoint from, double lat, double lon) {
        double lat1 = Math.toRadians(from.getLatitudeE6() / 1e6), lat2 = Math.toRadians(lat);
        double dLat = lat2 - lat1, dLon = Math.toRadians(lon - from.getLongitudeE6() / 1e6);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static MKPoiInfo toInfo(Place p) {
        MKPoiInfo info = new MKPoiInfo();
        info.name = p.name;
        info.address = p.address;
        info.city = p.city;
        info.pt = new GeoPoint((int) Math.round(p.latitude * 1e6), (int) Math.round(p.longitude * 1e6));
        return info;
    }

    private void answer(final ArrayList<MKPoiInfo> hits) {
        final MKSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (hits.isEmpty()) {
                    l.onGetPoiResult(null, TYPE_POI_LIST, ERROR_NOT_FOUND);
                } else {
                    l.onGetPoiResult(new MKPoiResult(hits), TYPE_POI_LIST, 0);
                }
            }
        });
    }

    private List<Place> places() {
        try (Reader in = new InputStreamReader(getClass().getResourceAsStream("/poi.json"), "UTF-8")) {
            return new Gson().fromJson(in, PlaceFile.class).places;
        } catch (Exception e) {
            throw new IllegalStateException("poi.json unreadable", e);
        }
    }
}
