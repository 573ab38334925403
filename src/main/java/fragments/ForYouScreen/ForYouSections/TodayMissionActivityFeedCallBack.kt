/*
 * Turns the activity-feed callback into a coroutine result. Book results resume the waiting
 * continuation with their list, failures resume it with an empty list, and badge results are
 * ignored.
 */
package fragments.ForYouScreen.ForYouSections

import callbacks.ActivityFeedCallBack
import kotlinx.coroutines.CancellableContinuation
import model.Badge
import model.UserPlayBookInfo
import kotlin.coroutines.resume

class TodayMissionActivityFeedCallBack(
    private val cont: CancellableContinuation<ArrayList<UserPlayBookInfo>>,
) : ActivityFeedCallBack {
    override fun onActivityFeedBookSuccess(userPlayBookInfos: ArrayList<UserPlayBookInfo>) {
        // The isActive check skips resuming a cancelled continuation.
        if (cont.isActive) cont.resume(userPlayBookInfos)
    }
    override fun onBadgeSuccess(badges: ArrayList<Badge>) {
    }
    override fun onFailure(error: String) {
        if (cont.isActive) cont.resume(arrayListOf())
    }
}
