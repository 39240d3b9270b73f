// Stand-in for the Support Library's ViewConfigurationCompat (the Android Support Library v4 can't be had in the version the slider 1.1.5 needs):
// forwards to the framework ViewConfiguration.
package android.support.v4.view;

import android.view.ViewConfiguration;

public class ViewConfigurationCompat {
    public static int getScaledPagingTouchSlop(ViewConfiguration config) {
        return config.getScaledPagingTouchSlop();
    }
}
