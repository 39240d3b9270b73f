// Stand-in for the Baidu Location SDK's LocationClient (the device's location service can't be had here):
// a simulated device. After start() it reports the fix held in stubs/data/location.json to the registered
// listeners on the main thread (posted, shortly after start) and again every scan span (>= 1000 ms) until stop().
package com.baidu.location;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        public void run() {
            if (!started) {
                return;
            }
            // Each report re-reads the same file, so all fixes match; the real client measures the
            // device each time.
            BDLocation fix = readFix();
            for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                l.onReceiveLocation(fix);
            }
            if (started && option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation readFix() {
        try (Reader in = new InputStreamReader(getClass().getResourceAsStream("/location.json"), "UTF-8")) {
            BDLocation fix = new Gson().fromJson(in, BDLocation.class);
            if (!"all".equals(option.getAddrType())) {
                fix.city = null;
            }
            return fix;
        } catch (Exception e) {
            throw new IllegalStateException("location.json unreadable", e);
        }
    }
}
