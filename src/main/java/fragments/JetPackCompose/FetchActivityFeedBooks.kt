/*
 * Turns the callback-based feed loader into a suspend call: the caller waits until either callback
 * fires, then gets a list. Success and failure both finish normally, so callers never see an
 * exception from a failed load.
 */
package fragments.JetPackCompose

import android.content.Context
import callbacks.ActivityFeedCallBack
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import maneger.ActivityFeedInfo
import model.Badge
import model.UserPlayBookInfo
import pref.UserPreference

/**
 * Loads the user's activity feed books:
 * - onActivityFeedBookSuccess: resumes with the received list
 * - onFailure: resumes with an empty ArrayList()
 *
 * AtomicBoolean makes sure the continuation is resumed only once.
 */
suspend fun fetchActivityFeedBooks(
    manager: ActivityFeedInfo,
    context: Context
): ArrayList<UserPlayBookInfo> {
    return suspendCancellableCoroutine<ArrayList<UserPlayBookInfo>> { continuation ->
        val resumed = AtomicBoolean(false)
        // The lookup key is the user id read from preferences for the given context.
        manager.fetchActivityFeedFromDB(
            object : ActivityFeedCallBack {
                override fun onActivityFeedBookSuccess(userPlayBookInfos: ArrayList<UserPlayBookInfo>) {
                    // The first callback to arrive wins; a late duplicate, or a resume after the
                    // caller was cancelled, is dropped.
                    if (resumed.compareAndSet(false, true) && continuation.isActive) {
                        continuation.resume(userPlayBookInfos, null)
                    }
                }
                // Badge results do not resume the coroutine, so only the feed or failure callbacks
                // end the wait.
                override fun onBadgeSuccess(badges: ArrayList<Badge>) {}
                override fun onFailure(error: String) {
                    if (resumed.compareAndSet(false, true) && continuation.isActive) {
                        // The error text is discarded, so a failure looks the same to callers as
                        // an empty feed.
                        continuation.resume(ArrayList(), null)
                    }
                }
            },
            UserPreference.getInstance(context).userUid
        )
    }
}
