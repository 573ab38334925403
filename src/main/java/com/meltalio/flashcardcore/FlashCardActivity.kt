/*
 * Loads a flashcard deck from an XML file found under a directory path in the launching intent,
 * maps it onto a model and hands it to a session that drives the Compose screens; if no valid deck
 * is found it finishes at once as not completed. The tracking fields are written to the
 * instance-state bundle and read back in initialize, and the whole intent is saved too, so a
 * recreated activity reads the same extras. The action classes in this package call
 * finishWithResult and change the tracking fields. Every teardown path marks the session released
 * and frees its media player. onNewIntent reuses the activity for another deck by resetting state
 * and running initialize again without a bundle.
 */
package com.meltalio.flashcardcore

import app.AppServices

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsControllerCompat

import com.google.gson.Gson
import com.meltalio.readtome.R

import flashcards.FlashcardSession

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

import model.FlashcardModel

import tracking.TrackingUtils

import fr.arnaudguyon.xmltojsonlib.XmlToJson.Builder as XmlJsonBuilder

class FlashCardActivity : ComponentActivity() {

    var flashcardModel: FlashcardModel? = null
    var filePath: String? = null
    /**
     * An empty value turns off every analytics call in this activity and in the start and next
     * actions.
     */
    var bookId: String = ""
    /**
     * Used for the status bar and passed to the session; falls back to the base color resource
     * when the extra is missing.
     */
    var defaultColor = 0

    // Session tracking
    var sessionStarted = false
    /**
     * Set by the next action when the last card is passed, so that later exits do not also log
     * partial progress.
     */
    var sessionCompleted = false
    /**
     * Guards the one screen-view log per deck in onResume; it does not concern the activity
     * result.
     */
    var resultLogged = false
    /**
     * Milliseconds of SystemClock.elapsedRealtime at the first start, 0 until the start action
     * runs.
     */
    var sessionStartTime = 0L
    var currentCard = 1

    // Deck state and audio playback
    var session: FlashcardSession? = null

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        enableEdgeToEdge()
        // The intent saved in onSaveInstanceState is put back before initialize reads its extras.
        bundle?.getParcelable<Intent>("flashcard.intent")?.let(::setIntent)
        initialize(bundle)
    }

    fun initialize(bundle: Bundle?) {
        filePath = intent.getStringExtra("flashcard_file_path")
        bookId = extractBookId(intent)
        defaultColor = intent.getIntExtra("flashcard_default_color", resources.getColor(R.color.flashcard_base_color, theme))

        val window = window
        val statusBarColor = defaultColor
        val navBarColor = ContextCompat.getColor(this, R.color.transparent_color)

        window.statusBarColor = statusBarColor
        window.navigationBarColor = navBarColor

        val decorView = window.decorView
        val windowInsetsController = WindowInsetsControllerCompat(window, decorView)
        // A bright color (luminance above 0.5, e.g. white at 1.0) turns on light-bar appearance,
        // which gives dark icons.
        windowInsetsController.isAppearanceLightStatusBars = ColorUtils.calculateLuminance(statusBarColor) > 0.5
        windowInsetsController.isAppearanceLightNavigationBars = ColorUtils.calculateLuminance(navBarColor) > 0.5

        // Cleared because onNewIntent runs this again for another deck.
        flashcardModel = null
        var fileFound = false
        val xmlPath = filePath
        if (!xmlPath.isNullOrEmpty()) {
            val file = File("$xmlPath/assets/flashcard.xml")
            val stringBuilder = StringBuilder()
            try {
                val bufferedReader = BufferedReader(FileReader(file))
                try {
                    while (true) {
                        val readLine = bufferedReader.readLine() ?: break
                        stringBuilder.append(readLine).append('\n')
                    }
                } finally {
                    bufferedReader.close()
                }
            } catch (e: IOException) {
                // A read failure is only logged; an empty result then fails the blank check below
                // and the activity finishes.
                Log.e("FlashCard", "Failed to read XML file: ${file.path}", e)
            }
            val xmlString = stringBuilder.toString()
            if (xmlString.trim().isNotEmpty()) {
                var parsedModel: FlashcardModel? = null
                // The deck XML is converted to JSON and then mapped onto the model
                try {
                    val flattenToJsonObject = XmlJsonBuilder(xmlString).build()
                    // Any RuntimeException from conversion or mapping is swallowed, leaving the
                    // model null, so the deck counts as not found.
                    parsedModel = Gson().fromJson(flattenToJsonObject.toString(), FlashcardModel::class.java)
                    flashcardModel = parsedModel
                } catch (_: RuntimeException) {
                }
                val cards = parsedModel?.flashCards?.deck?.cards?.card
                if (!cards.isNullOrEmpty()) {
                    // The deck is accepted only when the list is non-empty and has no null
                    // entries, e.g. [card, null] keeps fileFound false.
                    fileFound = !cards.contains(null)
                }
            }
        }

        if (fileFound) {
            if (bundle != null) {
                // Tracking is restored only from a saved bundle; onNewIntent passes null after
                // resetting these fields.
                sessionStarted = bundle.getBoolean("flashcard.session_started")
                sessionCompleted = bundle.getBoolean("flashcard.session_completed")
                sessionStartTime = bundle.getLong("flashcard.session_time")
                currentCard = bundle.getInt("flashcard.current_card", 1)
            }

            // The same bundle is passed on, and it carries the playback, position and order keys
            // written in onSaveInstanceState.
            session = FlashcardSession(this, flashcardModel, filePath, defaultColor, bundle)
            val sessionValue = session!!

            setContent {
                FlashcardNavGraph(sessionValue, this@FlashCardActivity)
            }
        } else {
            // This also runs logSessionProgress, which logs only if a restored state marks a
            // started session.
            finishWithResult(false)
        }
    }

    /**
     * Only incomplete exits log progress here, because the next action logs completion itself. The
     * result code is always RESULT_OK, and the extra carries whether the deck was finished.
     * released is set before the player is freed so that the actions stop working on the session.
     */
    fun finishWithResult(completed: Boolean) {
        if (!completed) {
            logSessionProgress()
        }
        session?.released = true
        session?.mediaPlayer?.release()
        session?.mediaPlayer = null
        val intent = Intent().apply { putExtra("flashcard_card_complete", completed) }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Returns the title with its HTML markup removed, or an empty string if any part of the model
     * chain is missing.
     */
    fun getDeckTitle(): String {
        val content = flashcardModel?.flashCards?.title?.text?.content ?: return ""
        return Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT).toString()
    }

    fun getCardCount(): Int {
        return flashcardModel?.flashCards?.deck?.cards?.card?.size ?: 0
    }

    /**
     * Logs partial progress only between start and completion and only with a book id, reporting
     * currentCard out of getCardCount.
     */
    fun logSessionProgress() {
        if (sessionStarted && !sessionCompleted && bookId.isNotEmpty()) {
            AppServices.analyticsBridge?.let { TrackingUtils.logCardProgress(it.context, bookId, getDeckTitle(), currentCard, getCardCount(), "card") }
        }
    }

    public override fun onResume() {
        super.onResume()
        // resultLogged is set only when the analytics bridge exists, so a later resume tries again
        // if it was missing.
        if (resultLogged || flashcardModel?.flashCards?.deck == null || isFinishing || bookId.isEmpty()) return
        AppServices.analyticsBridge?.let {
            TrackingUtils.logScreenView(this, "flash_cards", bookId)
            resultLogged = true
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("flashcard.intent", intent)
        outState.putBoolean("flashcard.session_started", sessionStarted)
        outState.putBoolean("flashcard.session_completed", sessionCompleted)
        outState.putLong("flashcard.session_time", sessionStartTime)
        outState.putInt("flashcard.current_card", currentCard)

        session?.let { s ->
            outState.putBoolean("flashcard.playing", s.playing.value)
            outState.putBoolean("flashcard.all_cards", s.showAllCards.value)
            // Saves the position, the side shown and the order mode, then the card ids in their
            // present shuffled or sorted order.
            outState.putInt("flashcard.index", s.currentState().index)
            outState.putBoolean("flashcard.back", s.currentState().showingBack)
            outState.putBoolean("flashcard.random", s.currentState().randomOrder)
            outState.putStringArrayList("flashcard.order", ArrayList(s.cards.map { it.id }))
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Does the same release steps as finishWithResult, with no result or logging.
     */
    public override fun onDestroy() {
        session?.released = true
        session?.mediaPlayer?.release()
        session?.mediaPlayer = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The same deck means the same book id and the same file path; with a live session only
        // the intent is replaced.
        val sameCard = bookId == extractBookId(intent) && filePath == intent.getStringExtra("flashcard_file_path")
        setIntent(intent)
        if (sameCard && session != null) return
        // For another deck the old deck's progress is logged first, then all state is reset and
        // initialize runs with no bundle, so nothing old is restored.
        logSessionProgress()
        session?.released = true
        session?.mediaPlayer?.release()
        session?.mediaPlayer = null
        session = null
        sessionStarted = false
        sessionCompleted = false
        sessionStartTime = 0L
        currentCard = 1
        resultLogged = false
        initialize(null)
    }

    companion object {
        @JvmStatic
        fun extractBookId(intent: Intent): String {
            var bookId = intent.getStringExtra("book_id") ?: ""
            if (bookId.isEmpty()) {
                intent.getStringExtra("flashcard_file_path")?.let { path ->
                    if (path.isNotEmpty()) bookId = File(path).name
                }
            }
            return bookId
        }
    }
}
