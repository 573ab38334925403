/*
 * Wraps the callback-based badge fetch for a list of books in a suspending call, so a coroutine
 * can simply await the resulting badges.
 */
package fragments.ForYouScreen

import callbacks.ActivityFeedCallBack
import kotlinx.coroutines.suspendCancellableCoroutine
import maneger.ActivityFeedInfo
import model.Badge
import model.UserPlayBookInfo
import gardevan.skc.com.backend.model.Book

internal suspend fun loadBadges(
    activityFeedInfo: ActivityFeedInfo,
    books: ArrayList<Book>
): ArrayList<Badge> {
    // The isActive checks skip resuming once the coroutine is cancelled or already resumed,
    // because a second resume would throw.
    return suspendCancellableCoroutine { continuation ->
        activityFeedInfo.fetchBadgesFromDb(object : ActivityFeedCallBack {
            override fun onBadgeSuccess(badges: ArrayList<Badge>) {
                if (continuation.isActive) {
                    continuation.resume(badges, onCancellation = null)
                }
            }

            // On failure the error text is dropped and an empty list is returned, so callers
            // cannot tell an error apart from having no badges.
            override fun onFailure(error: String) {
                if (continuation.isActive) {
                    continuation.resume(ArrayList<Badge>(), onCancellation = null)
                }
            }

            override fun onActivityFeedBookSuccess(userPlayBookInfos: ArrayList<UserPlayBookInfo>) {
                // Not used here
            }
        }, books)
    }
}
