/*
 * Stand-in for the SpotsDialog library's dmax.dialog.SpotsDialog (not served), a progress dialog
 * with moving spots: here a plain AlertDialog in the given theme (the app only creates it).
 */
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class SpotsDialog extends AlertDialog {
    public SpotsDialog(Context context, int theme) {
        super(context, theme);
    }
}
