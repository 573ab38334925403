/*
 * Turns a callback-based feed fetch into a suspend call, and wraps a dialog toggle and a pager
 * scroll as suspend functions. The fetch reads the current user's uid from preferences.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import callbacks.ActivityFeedCallBack
import java.util.ArrayList
import kotlinx.coroutines.suspendCancellableCoroutine
import maneger.ActivityFeedInfo
import model.Badge
import model.UserPlayBookInfo
import pref.UserPreference

internal suspend fun loadPlayBookInfos(
    manager: ActivityFeedInfo,
    context: Context
): ArrayList<UserPlayBookInfo> = suspendCancellableCoroutine { cont ->
    val callback = object : ActivityFeedCallBack {
        override fun onActivityFeedBookSuccess(userPlayBookInfos: ArrayList<UserPlayBookInfo>) {
            // The isActive check stops a cancelled or already-resumed continuation from being
            // resumed again.
            if (cont.isActive) cont.resume(userPlayBookInfos, null)
        }
        override fun onFailure(error: String) {
            // A failure resumes with an empty list, so a caller cannot tell a failed fetch from an
            // empty feed.
            if (cont.isActive) cont.resume(ArrayList(), null)
        }
        override fun onBadgeSuccess(badges: ArrayList<Badge>) {}
    }
    manager.fetchActivityFeedFromDB(callback, UserPreference.getInstance(context).userUid)
}

private suspend fun showFilterDialog(setShowFilterDialog: ((Boolean) -> Unit)?) {
    setShowFilterDialog?.invoke(true)
}
internal suspend fun animatePagerToTab(pagerState: PagerState, index: Int) {
    pagerState.animateScrollToPage(index)
}
