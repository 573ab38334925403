/*
 * Renders a Compose settings screen whose list of actions is built from app-wide feature switches
 * and the stored subscription flag. Each tapped label logs an analytics event and then either
 * fires an external intent or opens a confirmation dialog. Three remembered states drive the
 * dialogs: two booleans for the delete and sign-out confirmations, and a nullable message for the
 * failure notice. Confirming deletion or sign-out calls Firebase Auth first and only then runs
 * clearAllData, which resets stored preferences and restarts the entry activity on a fresh task.
 */
package fragments.JetPackCompose

import Assemblers.Assembler
import CardUtils.CustomDeleteConfirmDialog
import CardUtils.CustomSignOutDialog
import CardUtils.SettingsLoadCard
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.meltalio.core.R
import java.time.LocalDate
import java.time.LocalDateTime
import maneger.FirebaseAnalyticsManager
import pref.UserPreference
import utils.CommonUtil

@Composable
fun SettingsScreen(
    mDefaultColor: Color
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp.dp
    val screenHeightDp = configuration.screenHeightDp.dp
    // True only when both dimensions are at least 600dp; for example, a 411x891dp phone gives
    // false because its width is under 600.
    val isDeviceType = screenHeightDp >= 600.dp && screenWidthDp >= 600.dp
    val showSubscriptionSettings: Boolean = Assembler.appAssembler.isSubscriptionEnable
    val showSignOut: Boolean = Assembler.appAssembler.isSignOutEnable
    // Read straight from preferences on each composition rather than observed as state, so a value
    // written elsewhere shows only after something else triggers recomposition.
    val isUserSubscribed =
        UserPreference.getInstance(context).isSubscribed
    // remember keeps the dialog flags across recompositions; without it every recomposition would
    // reset them to false and close any open dialog.
    val showDeleteConfirmDialog = remember { mutableStateOf(false) }
    val showSignOutConfirmDialog = remember { mutableStateOf(false) }
    // Null means no failure notice is shown; a non-null string both opens the notice and supplies
    // its text.
    val showSuccessDeleteAccountDialog = remember { mutableStateOf<String?>(null) }
    // Insertion order is row order. With subscriptions enabled, the user subscribed and sign-out
    // enabled, the rows are Manage Subscription, Rate this App, Contact Support, Sign Out. With
    // subscriptions disabled, only Rate this App remains, plus Sign Out if that is enabled. Delete
    // My Account appears only for users who are not subscribed.
    val settingsOptions = buildList {
        if (showSubscriptionSettings) add("Manage Subscription")
        add("Rate this App")
        if (showSubscriptionSettings) {
            if (!isUserSubscribed) add("Delete My Account")
            add("Contact Support")
        }
        if (showSignOut) add("Sign Out")
    }
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.colorPrimary))
            .windowInsetsPadding(WindowInsets.systemBars),
        topBar = {
            ComposeToolBar(
                mDefaultColor,
                AppDestinations.HOME,
                "Settings",
                false,
                true,
                false,
                false,
            )
        },
        bottomBar = {
        },
        content = { padding ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .background(colorResource(id = R.color.filter_white)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Each label is both the card text and the key matched in the when below, so a
                // renamed label needs its branch renamed too, or its tap does nothing.
                items(settingsOptions.size) { index ->
                    val action = settingsOptions[index]
                    SettingsLoadCard(action, mDefaultColor, onClick = {
                        when (action) {
                            "Manage Subscription" -> openPlayStoreAccount(context)
                            "Rate this App" -> {
                                FirebaseAnalyticsManager.updateRateAppButtonTapped(
                                    context
                                )
                                CommonUtil.redirectForAppRating(context as Activity?)
                            }

                            "Contact Support" -> {
                                FirebaseAnalyticsManager.updateContactSupportButtonTapped(
                                    context
                                )
                                openMail(context)
                            }

                            "Sign Out" -> {
                                FirebaseAnalyticsManager.updateSignOutButtonTapped(
                                    context
                                )
                                // Tapping only opens the confirmation; the actual sign-out waits
                                // for the dialog's confirm button.
                                showSignOutConfirmDialog.value = true
                            }

                            "Delete My Account" -> {
                                FirebaseAnalyticsManager.updateDeleteAccountButtonTapped(
                                    context
                                )
                                // As with sign-out, deletion itself runs only from the dialog's
                                // confirm handler.
                                showDeleteConfirmDialog.value = true
                            }
                        }
                    })
                }
            }
            if (showDeleteConfirmDialog.value) {
                // The sign-out dialog composable is reused with deletion text. On confirm it
                // closes itself, logs the event and calls deleteUser. Only the failure callback
                // sets a message, because on success clearAllData relaunches the entry activity.
                CustomSignOutDialog(
                    title = "Confirm Account Deletion",
                    message = "This will remove all your data and history",
                    onDismiss = {
                        showDeleteConfirmDialog.value = false
                    },
                    onConfirm = {
                        showDeleteConfirmDialog.value = false
                        FirebaseAnalyticsManager.updateDeleteAccountConfirmed(context)
                        deleteUser(context, onSuccess = {
                        }, onFailure = {
                            showSuccessDeleteAccountDialog.value =
                                context.resources.getString(R.string.something_went_wrong)
                        })
                    },
                    confirmButtonText = "Delete",
                    dismissButtonText = "Cancel"
                )
            }
            if (showSignOutConfirmDialog.value) {
                // On confirm the dialog closes itself, logs the event and signs out, which then
                // clears local data and relaunches the app.
                CustomSignOutDialog(
                    title = "Confirm Account Sign Out",
                    message = "Are you sure you want to sign out",
                    onDismiss = {
                        showSignOutConfirmDialog.value = false
                    },
                    onConfirm = {
                        showSignOutConfirmDialog.value = false
                        FirebaseAnalyticsManager.updateSignOutConfirmed(context)
                        signOut(context)
                    }
                )
            }
            // Info dialog shown when account deletion fails
            showSuccessDeleteAccountDialog.value?.let { message ->
                CustomDeleteConfirmDialog(
                    message = message,
                    onDismiss = {
                        showSuccessDeleteAccountDialog.value = null
                    },
                    onConfirm = {
                        showSuccessDeleteAccountDialog.value = null
                    },
                    confirmButtonText = "Ok"
                )
            }
        }
    )
}

/**
 * Opens the store's subscription page with a view intent. NEW_TASK lets startActivity run from a
 * context that may not be an Activity. Any exception, such as no app handling the link, is printed
 * and swallowed, so the tap then does nothing visible.
 */
private fun openPlayStoreAccount(context: Context) {
    try {
        val uri = Uri.parse("https://play.google.com/store/account/subscriptions")
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace() // Handle exception if Play Store isn't available
    }
}

private fun openMail(context: Context) {
    // Builds a send intent carrying the recipient and a subject that includes the app name, pins
    // it to a single mail app package with setPackage, and wraps it in a chooser started on a new
    // task.
    val intent = Intent(Intent.ACTION_SEND)
    val emailAddress = "support@mail.example"
    val appName = context.resources.getString(R.string.app_name)
    // EXTRA_EMAIL expects a String array, hence arrayOf even for a single address.
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
    intent.putExtra(Intent.EXTRA_SUBJECT, "Please state your issue here $appName")
    intent.setType("text/html")
    intent.setPackage("com.google.android.gm")
    context.startActivity(
        Intent.createChooser(intent, "Send mail")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

/**
 * Deletes the signed-in Firebase user. On a successful task it logs, clears local data (which
 * relaunches the app) and then calls onSuccess. An unsuccessful completion or the failure listener
 * calls onFailure. With no signed-in user it shows a snackbar on the hosting activity instead, and
 * neither callback runs.
 */
private fun deleteUser(
    context: Context,
    onSuccess: () -> Unit,
    onFailure: () -> Unit
) {
    val user: FirebaseUser? = Firebase.auth.currentUser
    user?.let {
        it.delete()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    FirebaseAnalyticsManager.updateAccountDeletionSucceeded(context)
                    clearAllData(context)
                    onSuccess()
                } else {
                    onFailure()
                }
            }
            .addOnFailureListener {
                onFailure()
            }
    } ?: run {
        val activity = context as Activity
        CommonUtil.showSnackbar(
            activity,
            activity.resources.getString(R.string.something_went_wrong)
        )
    }
}

/**
 * Firebase signOut clears the current user immediately, so the clearAllData call that follows sees
 * a null current user.
 */
private fun signOut(context: Context) {
    val auth = FirebaseAuth.getInstance()
    auth.signOut()
    FirebaseAnalyticsManager.updateSignOutSucceeded(context)
    clearAllData(context)
}

/**
 * Unsubscribes from the messaging topic and possibly stamps a streak reset. It then bulk-clears
 * preferences, restores onboarding and explore flags, and starts the entry activity with
 * CLEAR_TASK and NEW_TASK so the old back stack is discarded.
 */
private fun clearAllData(context: Context) {
    // Unsubscribe from FCM topic
    FirebaseMessaging.getInstance().unsubscribeFromTopic("tester")
    val userPreference = UserPreference.getInstance(context)
    // Clear shared preferences & related data
    val currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    val currentUserUid: String? = currentUser?.uid
    // Read before clearWhenUserLogout runs below, so it still holds the stored uid of the last
    // user.
    val previousUserUid: String? = userPreference.userUid

    // Reset the streak when the user changed or no previous user is stored
    if ((currentUserUid != null && previousUserUid != null && currentUserUid != previousUserUid)
        || previousUserUid == null
    ) {
        val date: String = LocalDate.now().toString() // Get current date in yyyy-MM-dd format
        val time: String =
            LocalDateTime.now().toString() // Get current date-time in ISO-8601 format
        // Both values are stored as ISO strings, not as date objects.
        userPreference.streakResetDate = date
        userPreference.streakResetTime = time
    }

    // The streak dates are written before this bulk clear, and the explicit values below are set
    // after it, so those fields end up as assigned here.
    userPreference.clearWhenUserLogout()

    userPreference.isFirstTimeLaunch(false)
    userPreference.booksReadCount = 0 // Reset book progress counter

    userPreference.setExploreCardAgeDone(false)
    userPreference.setExploreCardTypeDone(false)
    userPreference.setExploreCardCategoryDone(false)
    userPreference.exploreLastEntrySource = null

    // Relaunch the app's Firebase entry activity on a fresh task
    val intent = Assembler.appAssembler.customFireBaseActivity
    // CLEAR_TASK only takes effect together with NEW_TASK. The flags are added to the intent
    // object held by the assembler, so repeated calls add them to the same instance.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
