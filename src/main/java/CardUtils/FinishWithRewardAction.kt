/*
 * Ends the hosting activity after a reward: persists the completed flag, then returns RESULT_OK.
 */
package CardUtils

import android.app.Activity
import android.content.Context
import pref.UserPreference

/** Finish with reward action. */
internal class FinishWithRewardAction(private val context: Context) : () -> Unit {

    override fun invoke() {
        // Context must be an Activity; otherwise the cast throws ClassCastException.
        val activity = context as Activity
        UserPreference.getInstance(context).setShopForRewardsDone(true)
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
