// Stand-in for the Support Library's KeyEventCompat (the Android Support Library v4 can't be had in the version the slider 1.1.5 needs):
// forwards to the framework KeyEvent.
package android.support.v4.view;

import android.view.KeyEvent;

public class KeyEventCompat {
    public static boolean hasModifiers(KeyEvent event, int modifiers) {
        return event.hasModifiers(modifiers);
    }

    public static boolean hasNoModifiers(KeyEvent event) {
        return event.hasNoModifiers();
    }
}
