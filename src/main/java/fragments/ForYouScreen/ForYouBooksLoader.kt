/*
 * Suspends until the activity feed for the stored user's uid is fetched, then turns its play
 * entries into the list of distinct books they refer to; a failure yields an empty list instead of
 * an error.
 */
package fragments.ForYouScreen

import android.content.Context
import callbacks.ActivityFeedCallBack
import kotlinx.coroutines.suspendCancellableCoroutine
import maneger.ActivityFeedInfo
import model.Badge
import model.UserPlayBookInfo
import pref.UserPreference
import gardevan.skc.com.backend.model.Book

internal suspend fun loadBooks(activityFeedInfo: ActivityFeedInfo, context: Context): ArrayList<Book> {
    return suspendCancellableCoroutine { continuation ->
        activityFeedInfo.fetchActivityFeedFromDB(object : ActivityFeedCallBack {
            override fun onActivityFeedBookSuccess(userPlayBookInfos: ArrayList<UserPlayBookInfo>) {
                // Keeps each non-null book_id once, in first-seen order, so ids a, null, b, a
                // become a, b; contains scans the whole list, so the cost grows with the square of
                // the entry count.
                val uniqueBookIds = ArrayList<String>()
                for (e in userPlayBookInfos) {
                    val bookId = e.book_id
                    if (bookId != null && !uniqueBookIds.contains(bookId)) {
                        uniqueBookIds.add(bookId)
                    }
                }
                val books = ActivityFeedInfo.getBooksById(uniqueBookIds)
                // Skips resuming if the coroutine was cancelled while the lookup ran.
                if (continuation.isActive) {
                    continuation.resume(books, onCancellation = null)
                }
            }

            override fun onBadgeSuccess(badges: ArrayList<Badge>) {
                // Not used here
            }

            override fun onFailure(error: String) {
                if (continuation.isActive) {
                    continuation.resume(ArrayList<Book>(), onCancellation = null)
                }
            }
        }, UserPreference.getInstance(context).userUid)
    }
}
