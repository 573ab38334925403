/*
 * Connects the ActivityFeedCallBack interface to a suspending continuation: success resumes with
 * the feed list, failure resumes with an empty list, and badges are ignored.
 */
package fragments.JetPackCompose

import callbacks.ActivityFeedCallBack
import kotlinx.coroutines.CancellableContinuation
import model.Badge
import model.UserPlayBookInfo

class ContinuationActivityFeedCallBack(
    private val cont: CancellableContinuation<ArrayList<UserPlayBookInfo>>
) : ActivityFeedCallBack {
    override fun onActivityFeedBookSuccess(userPlayBookInfos: ArrayList<UserPlayBookInfo>) {
        // The isActive check skips the resume after cancellation or an earlier resume.
        if (cont.isActive) cont.resume(userPlayBookInfos, null)
    }

    override fun onFailure(error: String) {
        if (cont.isActive) cont.resume(arrayListOf(), null)
    }

    override fun onBadgeSuccess(badges: ArrayList<Badge>) {
        // Not interested in badges here
    }
}
