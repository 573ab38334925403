/*
 * Turns an activity feed result into the shown badge list: it collects the played book ids, loads
 * those books, then asks the manager to fetch badges for them and writes the result into Compose
 * state. Only the success paths act; failures at either step are ignored.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import callbacks.ActivityFeedCallBack
import maneger.ActivityFeedInfo
import model.Badge
import model.UserPlayBookInfo
import gardevan.skc.com.backend.model.Book

class WallOfFameFeedCallback(
    private val manager: ActivityFeedInfo,
    private val mMyBadges: SnapshotStateList<Badge>,
    private val hasAchievedBadges: MutableState<Boolean>,
) : ActivityFeedCallBack {
    override fun onActivityFeedBookSuccess(userPlayBookInfos: java.util.ArrayList<UserPlayBookInfo>) {
        // The LinkedHashSet drops null, empty and repeated ids while keeping first-seen order, so
        // ids a, b, a and an empty one give [a, b].
        val bookIds: ArrayList<String> =
            userPlayBookInfos.mapNotNullTo(LinkedHashSet()) { book: UserPlayBookInfo ->
                book.book_id.takeIf { id: String? -> !id.isNullOrEmpty() }
            }.toCollection(ArrayList())

        val books: ArrayList<Book> = ActivityFeedInfo.getBooksById(bookIds)

        manager.fetchBadgesFromDb(object : ActivityFeedCallBack {
            override fun onActivityFeedBookSuccess(userPlayBookInfos: java.util.ArrayList<UserPlayBookInfo>) {}

            override fun onBadgeSuccess(badges: java.util.ArrayList<Badge>) {
                // An empty badge result leaves the previous list and the achieved flag unchanged.
                if (badges.isNotEmpty()) {
                    mMyBadges.clear()
                    mMyBadges.addAll(badges)
                    hasAchievedBadges.value = mMyBadges.any { it.isAchieved() }
                }
            }

            override fun onFailure(error: String) {}
        }, books)
    }

    override fun onFailure(error: String) {}
}
