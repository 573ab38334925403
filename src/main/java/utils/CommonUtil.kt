package utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar

/** Toasts, snackbars, dialogs, keyboard and app-info helpers shared by the screens. */
object CommonUtil {

    @JvmStatic
    fun toastShow(context: Context?, message: String?) {
        if (context == null) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** Shows the message at the bottom of the activity's content view. */
    @JvmStatic
    fun showSnackbar(context: Context?, message: String?) {
        val view = (context as? Activity)?.findViewById<View>(android.R.id.content) ?: return
        Snackbar.make(view, message ?: "", Snackbar.LENGTH_SHORT).show()
    }

    /** Opens the app's store page, in the store app when there is one, else in the browser. */
    @JvmStatic
    fun redirectForAppRating(activity: Activity?) {
        if (activity == null) return
        val packageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    /** The installed version code, or 0 when it can't be read. */
    @JvmStatic
    fun getAppVersionCode(context: Context): Int = try {
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
    } catch (e: Exception) {
        0
    }

    /** A titled message with one button; when [finishOnOk] the button also closes the activity. */
    @JvmStatic
    fun showErrorDialog(
        fragmentManager: FragmentManager, context: Context, message: String, title: String,
        buttonText: String, finishOnOk: Boolean
    ) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(buttonText) { dialog, _ ->
                dialog.dismiss()
                if (finishOnOk) (context as? Activity)?.finish()
            }
            .show()
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: View(activity)
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideSoftKeyBoardOnTabClicked(activity: Activity?, view: View?) {
        if (activity == null || view == null) return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The asset file's text, or null when it can't be read. */
    @JvmStatic
    fun loadJSONFromAsset(context: Context, fileName: String): String? = try {
        context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (e: java.io.IOException) {
        null
    }
}
