// Stand-in for the Support Library's FragmentActivity (the Android Support Library v4 can't be had in the version the slider 1.1.5 needs):
// AreaChooseActivity only extends it and uses plain Activity members.
package android.support.v4.app;

import android.app.Activity;

/**
 * This stub has no fragment support, unlike the Support Library class.
 */
public class FragmentActivity extends Activity {
}
