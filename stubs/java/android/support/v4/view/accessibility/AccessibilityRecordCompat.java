// Stand-in for the Support Library's AccessibilityRecordCompat (the Android Support Library v4 can't be had in the version the slider 1.1.5 needs):
// wraps a framework AccessibilityRecord.
package android.support.v4.view.accessibility;

import android.view.accessibility.AccessibilityRecord;

public class AccessibilityRecordCompat {
    private final AccessibilityRecord record;

    private AccessibilityRecordCompat(AccessibilityRecord record) {
        this.record = record;
    }

    @SuppressWarnings("deprecation")
    public static AccessibilityRecordCompat obtain() {
        return new AccessibilityRecordCompat(AccessibilityRecord.obtain());
    }

    public void setScrollable(boolean scrollable) {
        record.setScrollable(scrollable);
    }

    public void setItemCount(int itemCount) {
        record.setItemCount(itemCount);
    }

    public void setFromIndex(int fromIndex) {
        record.setFromIndex(fromIndex);
    }

    public void setToIndex(int toIndex) {
        record.setToIndex(toIndex);
    }
}
