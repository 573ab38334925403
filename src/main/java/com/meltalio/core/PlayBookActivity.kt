package com.meltalio.core

import Assemblers.Assembler
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.meltalio.core.BookPlay.JavaScriptInterface
import com.meltalio.core.BookPlay.MyWebViewClient
import com.meltalio.core.databinding.ActivityPlayBookBinding
import constants.Constants
import utils.CheckAll
import worker.ScheduleDownloadWorker
import gardevan.skc.com.backend.model.Book
import java.io.File
import maneger.ActivityFeedInfo
import maneger.PlayBookInfo
import callbacks.ActivityFeedCallBack
import model.Badge
import model.UserPlayBookInfo
import utils.DateUtil
import pref.UserPreference

/**
 * Plays a book, downloading it first (ScheduleDownloadWorker) when it is not on the device yet:
 * its pages (files/<book_id>/index.html) run in the WebView with [JavaScriptInterface]
 * answering the page script; when the script reports the book's end ([MyWebViewClient]) the read
 * is counted (where the app counts reads) and rewarded through maneger.PlayBookInfo, whose dialog
 * goes on to AutoPlayBookActivity with the choice made there (its quiz or its activities). Started with the extras of the book's callers
 * (book, book_id, bookActivities, isQuizEnabledForBook, book_id_type, book_engine_type,
 * isDirectQuiz, isDirectPlayActivity); where a caller sends only the book (its details screen,
 * the auto-play card) the quiz, type and engine are the book's own.
 */
class PlayBookActivity : ShowSmartCoinsActivity() {

    private lateinit var binding: ActivityPlayBookBinding
    private var book: Book? = null
    private lateinit var bookDir: File
    private var awaitingDownload = false
    private val startDate = DateUtil.getDateFromatedCureentDate("yyyy-MM-dd HH:mm:ss")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayBookBinding.inflate(layoutInflater)
        setContentView(binding.root)
        book = intent.getParcelableExtra("book")
        // A downloaded book is unzipped (unzip.DecompressZip) into files/<book_id>/.
        val bookId = intent.getStringExtra("book_id") ?: book?.book_id?.toString()
        bookDir = File(filesDir, bookId!!)
        if (CheckAll.checkDownLoadBookS(this, bookId)) {
            loadBook()
        } else {
            // Not downloaded yet: the download workers report back to this screen by broadcast.
            val filter = IntentFilter("DOWNLOAD_FINISHED_IN_BOOKS_ACTIVITY")
            filter.addAction("DOWNLOAD_FAILED")
            ContextCompat.registerReceiver(this, downloadReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            awaitingDownload = true
            val data = Data.Builder()
                .putString("bookId", bookId)
                .putString("bookName", book?.book_title ?: "")
                .putString("parentclass_type", "PlayBookActivity")
                .build()
            WorkManager.getInstance(this)
                .enqueue(OneTimeWorkRequest.Builder(ScheduleDownloadWorker::class.java).setInputData(data).build())
        }
    }

    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            unregisterReceiver(this)
            awaitingDownload = false
            if (intent.action == "DOWNLOAD_FAILED") {
                Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
                finish()
            } else {
                loadBook()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadBook() {
        val profile = UserPreference.getInstance(this).userProfile
        val bridge = JavaScriptInterface(
            "file://" + bookDir.absolutePath + "/",
            intent.getIntExtra("isQuizEnabledForBook", book?.isQuizEnabledForBook ?: 0).toString(),
            intent.getStringExtra("bookActivities"),
            profile?.user_id?.toIntOrNull() ?: 0,
            profile?.user_type,
            ((intent.getStringExtra("book_id_type") ?: book?.book_id_type) == "Activity Book").toString(),
            book?.otherCategoryBooks,
            book?.otherReadingLevelBooks,
            book?.book_thumbnail_path,
            (intent.getStringExtra("book_engine_type") ?: book?.book_engine_type) == Constants.dbMathEngineType
        )
        binding.webPreview.settings.javaScriptEnabled = true
        binding.webPreview.settings.allowFileAccess = true
        binding.webPreview.addJavascriptInterface(bridge, "Android")
        binding.webPreview.webViewClient = MyWebViewClient(this)
        binding.webPreview.loadUrl("file://" + File(bookDir, "index.html").absolutePath)
    }

    override fun onDestroy() {
        if (awaitingDownload) unregisterReceiver(downloadReceiver)
        super.onDestroy()
    }

    /** The book's first page is showing: the loader goes. */
    fun onBookPageLoaded() {
        binding.imgLoader.visibility = View.GONE
    }

    /** The page script reached the book's end and chose what comes next ("quiz", "play_activity"). */
    fun onBookCompleted(choice: String?) {
        if (intent.getBooleanExtra("isFromSignUp", false)) {
            // Sign-up's ChooseBookActivity started the book for a result: it counts the read and
            // shows the coins itself (500, CollectCoinsActivity); the read it rewards (and that
            // sign-up writes under the new child, FirebaseLoginManager) is left in the preferences.
            UserPreference.getInstance(this).userPlayBookInfo = UserPlayBookInfo().apply {
                book_id = intent.getStringExtra("book_id"); type = "reading"; points = "500"
                start_date = startDate; date = DateUtil.getDateFromatedCureentDate("yyyy-MM-dd HH:mm:ss")
            }
            setResult(RESULT_OK)
            finish()
            return
        }
        if (Assembler.appAssembler.isReadCountEnable) {
            MyWebViewClient.updateUserReadingCount(this)
        }
        // The read is rewarded (maneger.PlayBookInfo) with the badges it newly achieves: its dialog
        // goes on to AutoPlayBookActivity, straight to the quiz or the activities when the page
        // script chose them.
        fetchNewBadges { badges ->
            PlayBookInfo(
                book, this, badges, startDate, false, "reading", 0, null,
                this.intent.getBooleanExtra("isDirectPlayActivity", false) || choice == "play_activity",
                this.intent.getBooleanExtra("isDirectQuiz", false) || choice == "quiz", false
            ).fetchLevelRewardsFromDB()
        }
    }

    /**
     * The badges that the child's finished books (its feed) achieve with this book and did not
     * achieve before it; none where the feed or the badges can't be read.
     */
    private fun fetchNewBadges(then: (ArrayList<Badge>) -> Unit) {
        val feedInfo = ActivityFeedInfo()
        feedInfo.fetchActivityFeedFromDB(object : ActivityFeedCallBack {
            override fun onActivityFeedBookSuccess(userPlayBookInfos: ArrayList<UserPlayBookInfo>) {
                val finished = ActivityFeedInfo.getBooksById(ArrayList(userPlayBookInfos.mapNotNull { it.book_id }.distinct()))
                feedInfo.fetchBadgesFromDb(object : ActivityFeedCallBack {
                    override fun onActivityFeedBookSuccess(userPlayBookInfos: ArrayList<UserPlayBookInfo>) {}

                    override fun onBadgeSuccess(badges: ArrayList<Badge>) {
                        val before = badges.filter { it.achieved }.map { it.id }
                        book?.takeIf { b -> finished.none { it.book_id == b.book_id } }?.let { finished.add(it) }
                        then(ArrayList(feedInfo.getPossibleBadgesAfterReading(badges, finished).filter { it.id !in before }))
                    }

                    override fun onFailure(error: String?) = then(ArrayList())
                }, finished)
            }

            override fun onFailure(error: String?) = then(ArrayList())
        }, UserPreference.getInstance(this).userUid)
    }
}
