/*
 * Handles broadcasts with action "DOWNLOAD_FINISHED" by moving the "bookId" extra from the
 * downloading set into the completed set and incrementing a version counter. The work runs in the
 * given coroutine scope. It then calls setDownloadStatus(false) on the matching Book in books and
 * invokes the optional callback with the id. Intents with any other action, or with no "bookId"
 * extra, are ignored.
 */
package fragments.JetPackCompose

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import gardevan.skc.com.backend.model.Book

class DownloadReceiver(
    private val coroutineScope: CoroutineScope,
    private val books: ArrayList<Book>,
    private val onDownloadComplete: ((String) -> Unit)?,
    private val completedDownloads: MutableState<Set<String>>,
    private val downloadingBooks: MutableState<Set<String>>,
    private val downloadStateVersion: MutableState<Int>
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == "DOWNLOAD_FINISHED") {
            val bookId = intent.getStringExtra("bookId")
            val bookName = intent.getStringExtra("bookName")

            if (bookId != null) {
                coroutineScope.launch {
                    // Adding an id that is already present leaves the set unchanged, and removing
                    // one that is absent does the same.
                    completedDownloads.value = (completedDownloads.value + bookId).toSet()
                    downloadingBooks.value = (downloadingBooks.value - bookId).toSet()
                    // The sets and the version change before the Book is marked and the callback
                    // runs. If no book matches, nothing is marked, but the callback still receives
                    // the id.
                    downloadStateVersion.value++

                    // Update book download status
                    books.find { it.book_id == bookId }?.apply {
                        setDownloadStatus(false)
                    }

                    // Notify parent that download is complete
                    onDownloadComplete?.invoke(bookId)
                }
            }
        }
    }
}
