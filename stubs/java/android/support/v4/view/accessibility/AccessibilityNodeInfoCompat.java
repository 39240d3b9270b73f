// Stand-in for the Support Library's AccessibilityNodeInfoCompat (the Android Support Library v4 can't be had in the version the slider 1.1.5 needs):
// wraps a framework AccessibilityNodeInfo.
package android.support.v4.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo info;

    public AccessibilityNodeInfoCompat(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public void setClassName(CharSequence className) {
        info.setClassName(className);
    }

    public void setScrollable(boolean scrollable) {
        info.setScrollable(scrollable);
    }

    @SuppressWarnings("deprecation")
    public void addAction(int action) {
        info.addAction(action);
    }
}
