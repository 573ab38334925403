package com.meltalio.core

import LanmeNex.OnMatchTheFollowingsCompleteListener
import MathUtil.OnMathsCompleteListener
import GarleRo.OnTriviaFunCompleteListener
import Util.FindTheDifferenceNavGraph
import Util.OnCountTheObjectsCompleteListener
import Util.OnDrawYourDoodleCompleteListener
import Util.OnFindTheDifferenceCompleteListener
import Util.OnFindTheObjectCompleteListener
import Util.OnFindTheObjectsCompleteListener
import Util.OnFunWithWordsCompleteListener
import Util.OnGuessWhatCompleteListener
import Util.OnImageSequencingCompleteListener
import Util.OnPuzzleCompleteListener
import Util.OnQuizSCompleteListener
import Util.OnSpellItOutCompleteListener
import Util.OnSpellingMasterCompleteListener
import Util.OnTapAndLearnCompleteListener
import Util.SpellingMasterNavGraph
import Util.TapAndLearnNavGraph
import analytics.ActivityAnalyticsMapper
import analytics.ActivitySessionAnalytics
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.navigation.compose.rememberNavController
import com.meltalio.handwritingpractice.PracticeWritingFragment
import gardevan.skc.com.backend.model.Book
import util.OnFillInTheBlanksCompleteListener
import util.OnWhatIsThisCompleteListener

/**
 * One activity implements every game's completion listener, so it can be handed to whichever game
 * screen it opens as that screen's callback.
 */
class AutoPlayBookActivity : BaseActivity(), PracticeWritingFragment.OnActivityCompleteListener,
    OnFillInTheBlanksCompleteListener,
    OnCountTheObjectsCompleteListener,
    OnDrawYourDoodleCompleteListener,
    OnQuizSCompleteListener,
    OnMatchTheFollowingsCompleteListener,
    OnPuzzleCompleteListener,
    OnImageSequencingCompleteListener,
    OnSpellingMasterCompleteListener,
    OnSpellItOutCompleteListener,
    OnTapAndLearnCompleteListener,
    OnTriviaFunCompleteListener,
    OnWhatIsThisCompleteListener,
    OnMathsCompleteListener,
    OnGuessWhatCompleteListener,
    OnFunWithWordsCompleteListener,
    OnFindTheObjectsCompleteListener,
    OnFindTheObjectCompleteListener,
    OnFindTheDifferenceCompleteListener {

    private var mBook: Book? = null


    private lateinit var mAutoPlayBookList: ComposeView
    private lateinit var mFrameLayout: FrameLayout
    private lateinit var mAutoLayout: RelativeLayout

    /**
     * Replaces the book list with the Find the Difference game. mBook and the three layout fields
     * must already be set, or this throws.
     */
    private fun openFindTheDifferenceFragment() {

        val filesDir = filesDir.absolutePath
        // The game reads its assets from a folder named after the book id inside app-private
        // storage. For book id "42" the path is "<filesDir>/42".
        val bookPath = filesDir + "/" + mBook!!.book_id
        // The quiz is on only when has_quiz is exactly the string "1". Any other value, including
        // null, turns it off.
        val hasQuiz = mBook!!.has_quiz == "1"
        // The worksheet and size flags are always opposites. An "Activity Book" gets size but no
        // worksheet, and every other type, including null, gets a worksheet. The match is exact
        // and case-sensitive.
        val hasWoorksheet = mBook!!.book_id_type != "Activity Book"

        val isActivityBook = mBook!!.book_id_type == "Activity Book"

        // Each call sets new content on the same ComposeView, so opening another game replaces the
        // one shown before.
        val composeView = findViewById<ComposeView>(R.id.composeView)
        mAutoPlayBookList.visibility = View.GONE
        composeView.setContent {
            val colorPrimary = colorResource(id = R.color.colorPrimary)

            // Navigation Controller
            val navController = rememberNavController()

            // Analytics session for this book, kept across recompositions
            val analytics = remember {
                // The book id and activity type are read once, when the session is first
                // remembered. A later change to mBook does not reach this session.
                ActivitySessionAnalytics(
                    this@AutoPlayBookActivity,
                    mBook!!.book_id,
                    ActivityAnalyticsMapper.activityType(mBook!!.bookActivities)
                )
            }

            // Play Game Screen
            FindTheDifferenceNavGraph(
                navController = navController,
                onActivityCompleteListener = this@AutoPlayBookActivity,
                colorPrimary = colorPrimary,
                assetFilePath = bookPath,
                isQuizEnabled = hasQuiz,
                isWorksheetEnabled = hasWoorksheet,
                sizeEnabled = isActivityBook,
                onGameStarted = {
                    analytics.markStarted()
                },
                onGameCompleted = {
                    analytics.markCompleted()
                },
                onGameAbandoned = {
                    analytics.markAbandoned()
                },
            )
        }
        // The game only shows once the frame is visible and the auto-play layout is hidden. The
        // book list was hidden before the content was set.
        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    /**
     * Same flow as the Find the Difference screen, using the Spelling Master game. It has the same
     * requirements on mBook and the layout fields.
     */
    private fun openSpellingMasterFragment() {

        val filesDir = filesDir.absolutePath
        val bookPath = filesDir + "/" + mBook!!.book_id
        val hasQuiz = mBook!!.has_quiz == "1"
        val hasWoorksheet = mBook!!.book_id_type != "Activity Book"

        val isActivityBook = mBook!!.book_id_type == "Activity Book"

        val composeView = findViewById<ComposeView>(R.id.composeView)
        mAutoPlayBookList.visibility = View.GONE
        composeView.setContent {
            val colorPrimary = colorResource(id = R.color.colorPrimary)

            // Navigation Controller
            val navController = rememberNavController()

            // Analytics session for this book, kept across recompositions
            val analytics = remember {
                ActivitySessionAnalytics(
                    this@AutoPlayBookActivity,
                    mBook!!.book_id,
                    ActivityAnalyticsMapper.activityType(mBook!!.bookActivities)
                )
            }

            // Play Game Screen
            SpellingMasterNavGraph(
                navController = navController,
                onActivityCompleteListener = this,
                colorPrimary = colorPrimary,
                assetFilePath = bookPath,
                isQuizEnabled = hasQuiz,
                isWorksheetEnabled = hasWoorksheet,
                sizeEnabled = isActivityBook,
                onGameStarted = {
                    analytics.markStarted()
                },
                onGameCompleted = {
                    analytics.markCompleted()
                },
                onGameAbandoned = {
                    analytics.markAbandoned()
                },
            )
        }
        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    /**
     * Same flow as the Find the Difference screen, using the Tap and Learn game. It has the same
     * requirements on mBook and the layout fields.
     */
    private fun openTapAndLearnFragment() {

        val filesDir = filesDir.absolutePath
        val bookPath = filesDir + "/" + mBook!!.book_id
        val hasQuiz = mBook!!.has_quiz == "1"
        val hasWoorksheet = mBook!!.book_id_type != "Activity Book"

        val isActivityBook = mBook!!.book_id_type == "Activity Book"

        val composeView = findViewById<ComposeView>(R.id.composeView)
        mAutoPlayBookList.visibility = View.GONE
        composeView.setContent {
            val colorPrimary = colorResource(id = R.color.colorPrimary)

            // Navigation Controller
            val navController = rememberNavController()

            // Analytics session for this book, kept across recompositions
            val analytics = remember {
                ActivitySessionAnalytics(
                    this@AutoPlayBookActivity,
                    mBook!!.book_id,
                    ActivityAnalyticsMapper.activityType(mBook!!.bookActivities)
                )
            }

            // Play Game Screen
            TapAndLearnNavGraph(
                navController = navController,
                onActivityCompleteListener = this,
                colorPrimary = colorPrimary,
                assetFilePath = bookPath,
                isQuizEnabled = hasQuiz,
                isWorksheetEnabled = hasWoorksheet,
                sizeEnabled = isActivityBook,
                onGameStarted = {
                    analytics.markStarted()
                },
                onGameCompleted = {
                    analytics.markCompleted()
                },
                onGameAbandoned = {
                    analytics.markAbandoned()
                },
            )
        }
        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

}
