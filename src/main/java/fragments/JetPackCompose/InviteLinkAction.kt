/*
 * Builds a referral invite link and hands it to a share flow, keeping a Compose loading flag in
 * step with the request. The action checks connectivity, raises the flag and asks
 * DynamicLinkManager for a link. On success it logs an analytics event, composes the message and
 * shares it through ScreenShotUtil. On failure it shows a sign-in toast. The two public functions
 * create the flag and run the action.
 */
package fragments.JetPackCompose

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.SkcApplication
import callbacks.InviteDynamicLinkCallBack
import com.meltalio.core.R
import maneger.DynamicLinkManager
import maneger.FirebaseAnalyticsManager
import pref.UserPreference
import utils.CheckAll
import utils.CommonUtil
import utils.ScreenShotUtil

private class InviteLinkAction(
    private val context: Context,
    private val isLoading: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // With no network, no link request is made and isLoading stays untouched.
        if (CheckAll.isNetWorkStatusAvailable(context)) {
            // Raised before the asynchronous request; both callbacks lower it again.
            isLoading.value = true
            DynamicLinkManager.generateInviteDynamicLink(object : InviteDynamicLinkCallBack {
                override fun onInviteLinkSuccess(uri: Uri) {
                    isLoading.value = false
                    FirebaseAnalyticsManager.updateInviteEvent(context)

                    val appName = context.getString(R.string.app_name)
                    // Falls back to "child" when either childDetail or its child_name is null.
                    val childName = UserPreference.getInstance(SkcApplication.applicationContext)
                        .childDetail?.child_name ?: "child"

                    val message =
                        "We’ve been using the Bright Pages Circle " + appName + " app and loving it — " +
                            "especially how it makes reading fun, easy, and meaningful for " +
                            childName + ". 🧠💡 You can track progress, build healthy reading habits, " +
                            "and explore a world of stories together.\n" +
                            "If you’re looking for a screen-time option you can feel good about, give it a try! " +
                            "Come join the Bright Pages Circle family — we think you’ll love it too.\n" +
                            uri + "\n\n"

                    // Sharing needs an Activity, so a non-Activity context such as the application
                    // context ends in a toast instead.
                    val activity = context as? Activity
                    if (activity != null) {
                        ScreenShotUtil.shareScreenShot(
                            activity,
                            null,
                            " 📚 Join Us on Bright Pages Circle — A Reading App We Love!",
                            message
                        )
                    } else {
                        Toast.makeText(context, "Unable to share right now", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onInviteLinkFailure(error: String) {
                    isLoading.value = false
                    // Every failure, whatever its error string, shows the same sign-in message.
                    Toast.makeText(context, "Please, Signin to Invite your friends", Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            CommonUtil.toastShow(context, context.resources.getString(R.string.no_internet_connection))
        }
    }

}

/**
 * Makes the invite link and shares it; isLoading is raised while the link is being made.
 */
fun shareReferralFactory(context: Context, isLoading: MutableState<Boolean>) {
    // Each call builds a new action and runs it at once. It holds no state between calls.
    InviteLinkAction(context, isLoading).invoke()
}

/**
 * A fresh loading flag for one referral share request.
 */
fun getAutoRefer(): MutableState<Boolean> = androidx.compose.runtime.mutableStateOf(false)
