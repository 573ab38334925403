package com.meltalio.core

import Assemblers.Assembler
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.meltalio.core.BookPlay.JavaScriptInterface
import com.meltalio.core.BookPlay.MyWebViewClient
import com.meltalio.core.databinding.ActivityPlayBookBinding
import constants.Constants
import utils.Constant
import gardevan.skc.com.backend.model.Book
import java.io.File
import pref.UserPreference

/**
 * Plays a downloaded book: its pages (files/BookZips/<book_id>/index.html) run in the WebView with
 * [JavaScriptInterface] answering the page script; when the script reports the book's end
 * ([MyWebViewClient]) the read is counted and the book goes on to AutoPlayBookActivity with the
 * choice made there (its quiz or its activities). Started with the extras of the book's callers (book, book_id, bookActivities,
 * isQuizEnabledForBook, book_id_type, book_engine_type, isDirectQuiz, isDirectPlayActivity).
 */
class PlayBookActivity : ShowSmartCoinsActivity() {

    private lateinit var binding: ActivityPlayBookBinding
    private var book: Book? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayBookBinding.inflate(layoutInflater)
        setContentView(binding.root)
        book = intent.getParcelableExtra("book")
        val bookDir = File(filesDir, Constant.APP_BOOKS_DIRECTORY + intent.getStringExtra("book_id"))
        val profile = UserPreference.getInstance(this).userProfile
        val bridge = JavaScriptInterface(
            "file://" + bookDir.absolutePath + "/",
            intent.getIntExtra("isQuizEnabledForBook", 0).toString(),
            intent.getStringExtra("bookActivities"),
            profile?.user_id?.toIntOrNull() ?: 0,
            profile?.user_type,
            (intent.getStringExtra("book_id_type") == "Activity Book").toString(),
            book?.otherCategoryBooks,
            book?.otherReadingLevelBooks,
            book?.book_thumbnail_path,
            intent.getStringExtra("book_engine_type") == Constants.dbMathEngineType
        )
        binding.webPreview.settings.javaScriptEnabled = true
        binding.webPreview.settings.allowFileAccess = true
        binding.webPreview.addJavascriptInterface(bridge, "Android")
        binding.webPreview.webViewClient = MyWebViewClient(this)
        binding.webPreview.loadUrl("file://" + File(bookDir, "index.html").absolutePath)
    }

    /** The book's first page is showing: the loader goes. */
    fun onBookPageLoaded() {
        binding.imgLoader.visibility = View.GONE
    }

    /** The page script reached the book's end and chose what comes next ("quiz", "play_activity"). */
    fun onBookCompleted(choice: String?) {
        MyWebViewClient.updateUserReadingCount(this)
        val intent = Assembler.appAssembler.autoPlayBookActivity
        intent.putExtra("book", book)
        intent.putExtra("isFromWebForQuiz", choice == "quiz")
        intent.putExtra("isFromWebForPlayActivity", choice == "play_activity")
        intent.putExtra("is_direct_quiz", this.intent.getBooleanExtra("isDirectQuiz", false))
        intent.putExtra("is_direct_play_activity ", this.intent.getBooleanExtra("isDirectPlayActivity", false))
        intent.putExtra("isFromSignUp", this.intent.getBooleanExtra("isFromSignUp", false))
        startActivity(intent)
        finish()
    }
}
