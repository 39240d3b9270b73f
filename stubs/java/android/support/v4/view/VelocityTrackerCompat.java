// Stand-in for the Support Library's VelocityTrackerCompat (the Android Support Library v4 can't be had in the version the slider 1.1.5 needs):
// forwards to the framework VelocityTracker.
package android.support.v4.view;

import android.view.VelocityTracker;

public class VelocityTrackerCompat {
    public static float getXVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getXVelocity(pointerId);
    }
}
