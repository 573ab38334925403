/*
 * Sets the status bar color of the given activity's window.
 */
package util;

import android.app.Activity;

public class StatusBarColorUtil {

    public static void statusBar(Activity mActivity, int color) {
        mActivity.getWindow().setStatusBarColor(color);
    }
}
