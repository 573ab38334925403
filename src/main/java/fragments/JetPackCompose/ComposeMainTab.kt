/*
 * Draws the main navigation bar and, once per app version, a dialog for logged-in users after an
 * app update. A launched effect compares the installed version code with the one stored in private
 * preferences. For users who signed up now or today, it stores the version without showing
 * anything. Otherwise it sets a saveable flag. Closing the dialog stores the current version, so
 * the dialog does not return until the version code changes.
 */
package fragments.JetPackCompose

import CardUtils.AndroidCarPlayNotConnectedDialog
import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import java.util.ArrayList
import model.MenuSection
import pref.UserPreference
import utils.CommonUtil
import utils.DateUtil

@Composable
fun ComposeMainTab(
    color : Int,
    list: ArrayList<MenuSection>?,
    section: MenuSection?,
    destinations: AppDestinations?,
    isFromSignUp: Boolean,
    onNavigate: (AppDestinations, Bundle?, Int) -> Unit,
) {
    val context = LocalContext.current

    // The flag survives recreation, so an open dialog stays open. The effect only ever sets it to
    // true.
    val showUpdatedInstallDialog = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        // A version code of 0 or less counts as unknown: it is never stored and never shown.
        val versionCode = CommonUtil.getAppVersionCode(context)
        val prefs = context.getSharedPreferences(ANDROID_AUTO_UPDATE_DIALOG_PREFS, Context.MODE_PRIVATE)
        val shownVersionCode = prefs.getInt(ANDROID_AUTO_UPDATE_DIALOG_SHOWN_VERSION_CODE, 0)
        val userPreference = UserPreference.getInstance(context)
        val isUserLoggedIn = userPreference.isLoggedIn()
        // Today's date as yyyy-MM-dd text, compared with the stored sign-up date by string
        // equality.
        val todayDate = DateUtil.getDateFromatedCureentDate("yyyy-MM-dd")

        // Freshly signed-up users never see the dialog for the current version
        if (isFromSignUp || userPreference.getSignUpDate() == todayDate) {
            // With a version code of 0 or less, this falls through to the next check, which also
            // fails, so nothing happens.
            if (versionCode > 0) {
                prefs.edit()
                    .putInt(ANDROID_AUTO_UPDATE_DIALOG_SHOWN_VERSION_CODE, versionCode)
                    .apply()
                return@LaunchedEffect
            }
        }

        // Shows only for an unrecorded version. A stored 0 means nothing was ever recorded;
        // in every case the app must have been updated rather than freshly installed.
        if (isUserLoggedIn &&
            versionCode > 0 &&
            shownVersionCode != versionCode &&
            isUpdatedInstall(context)
        ) {
            showUpdatedInstallDialog.value = true
        }
    }

    // The dialog is placed after the navigation bar, so it draws on top of it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        ComposeNavigationBar(
            mDefaultColor = Color(color),
            fbLeftMenuSections = list,
            fbLeftMenuSection = section,
            startDestination = destinations,
            onNavigate = onNavigate
        )

        if (showUpdatedInstallDialog.value) {
            // Both dialog buttons run this. It reads the version code again, stores it so this
            // version never shows the dialog again, then hides the dialog.
            val dismiss: () -> Unit = {
                context.getSharedPreferences(ANDROID_AUTO_UPDATE_DIALOG_PREFS, Context.MODE_PRIVATE)
                    .edit()
                    .putInt(
                        ANDROID_AUTO_UPDATE_DIALOG_SHOWN_VERSION_CODE,
                        CommonUtil.getAppVersionCode(context)
                    )
                    .apply()
                showUpdatedInstallDialog.value = false
            }
            AndroidCarPlayNotConnectedDialog(
                onListenInCar = dismiss,
                onDismiss = dismiss
            )
        }
    }
}

/**
 * A first-install to last-update gap above 10 s counts as an update. For example, install at 1000
 * ms and update at 5000 ms gives 4000, which counts as a fresh install.
 */
private const val INSTALL_UPDATE_TIME_THRESHOLD_MS = 10_000L
private const val ANDROID_AUTO_UPDATE_DIALOG_PREFS = "android_auto_update_dialog_prefs"
private const val ANDROID_AUTO_UPDATE_DIALOG_SHOWN_VERSION_CODE = "android_auto_update_dialog_shown_version_code"

/**
 * Any exception, such as a failed package lookup, gives false, which keeps the dialog hidden.
 */
private fun isUpdatedInstall(context: Context): Boolean {
    return try {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val lastUpdateTime = packageInfo.lastUpdateTime
        val firstInstallTime = packageInfo.firstInstallTime
        lastUpdateTime - firstInstallTime > INSTALL_UPDATE_TIME_THRESHOLD_MS
    } catch (e: Exception) {
        false
    }
}
