/*
 * Shows one book's details in a Compose screen. Callers build the launch intent with buildIntent,
 * which packs a book id, a title and an optional serializable list of books. onCreate reads these
 * extras back with fallbacks and makes the window draw edge-to-edge behind transparent system
 * bars. It then logs one select-content analytics event and hands everything to
 * FireBaseBookInfoScreen.
 */
package com.meltalio.core

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.res.colorResource
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import fragments.JetPackCompose.FireBaseBookInfoScreen
import maneger.FirebaseAnalyticsManager
import gardevan.skc.com.backend.model.Book

class FireBaseBookDetailsActivity : ComponentActivity() {
    companion object {
        const val EXTRA_BOOK_ID = "extra_book_id"
        const val EXTRA_BOOK_TITLE = "extra_book_title"
        const val EXTRA_BOOKS = "extra_books"
        fun buildIntent(
            activity: ComponentActivity,
            bookId: String,
            bookTitle: String,
            books: ArrayList<Book>? = null
        ) = Intent(activity, FireBaseBookDetailsActivity::class.java).apply {
            putExtra(EXTRA_BOOK_ID, bookId); putExtra(EXTRA_BOOK_TITLE, bookTitle)
            // The list is put only when given; otherwise the receiver finds no extra and falls
            // back to an empty list.
            if (books != null) putExtra(EXTRA_BOOKS, books)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Transparent system bars drawn behind the content
        val tc = ContextCompat.getColor(this, R.color.transparent_color)
        window.statusBarColor = tc; window.navigationBarColor = tc
        window.decorView.apply {
            systemUiVisibility = systemUiVisibility or android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            systemUiVisibility = systemUiVisibility or android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }

        // A missing id becomes an empty string, which also skips the analytics call below; a
        // missing title becomes "Book".
        val bookId = intent.getStringExtra(EXTRA_BOOK_ID) ?: ""
        val bookTitle = intent.getStringExtra(EXTRA_BOOK_TITLE) ?: "Book"

        // Skipped when the activity is recreated, such as after rotation, so each launch logs the
        // event once, and skipped for a blank id.
        if (savedInstanceState == null && bookId.isNotBlank()) {
            FirebaseAnalyticsManager.updateSelectContent(this, bookId)
        }

        // The as? cast turns a missing extra, or one of another type, into null, so the screen
        // then gets an empty list.
        val books = (intent.getSerializableExtra(EXTRA_BOOKS) as? ArrayList<Book>) ?: arrayListOf()

        setContent {
            FireBaseBookInfoScreen(
                bookId,
                books,
                bookTitle,
                null,
                colorResource(R.color.colorPrimary)
            )
        }
    }
}
