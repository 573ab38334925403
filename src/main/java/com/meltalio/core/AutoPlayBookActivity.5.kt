package com.meltalio.core

import LanmeNex.OnMatchTheFollowingsCompleteListener
import MathUtil.OnMathsCompleteListener

import GarleRo.OnTriviaFunCompleteListener

import Util.CountTheObjectsNavGraph
import Util.GuessWhatNavGraph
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

import util.FillInTheBlanksNavGraph
import util.OnFillInTheBlanksCompleteListener
import util.OnWhatIsThisCompleteListener

/**
 * Each completion listener interface is implemented here so the activity itself can be passed as
 * onCompleted to the nav graphs below.
 */
class AutoPlayBookActivity : BaseActivity(),
    PracticeWritingFragment.OnActivityCompleteListener,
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

    /**
     * Stays null until a book is assigned; every open method dereferences it with !!, so calling
     * one earlier throws a NullPointerException.
     */
    private var mBook: Book? = null
    private lateinit var mAutoPlayBookList: ComposeView
    private lateinit var mAutoLayout: RelativeLayout
    private lateinit var mFrameLayout: FrameLayout

    private fun openFillInTheBlankFragment() {
        // Book content lives in a folder named by book_id under app-private storage, e.g. book_id
        // "42" gives "<filesDir>/42".
        val currentBookRoot = this.filesDir.absolutePath + "/" + mBook!!.book_id
        // Only the exact string "1" enables the quiz; "0", an empty string or null all give false.
        val hasQuiz: Boolean = mBook!!.has_quiz == "1"
        // The match on "Activity Book" is exact and case-sensitive, and showHeaderHint is always
        // the opposite of isCenterSingleItem.
        val showHeaderHint = mBook!!.book_id_type != "Activity Book"
        val isCenterSingleItem = mBook!!.book_id_type == "Activity Book"

        val composeView = this.findViewById<ComposeView>(R.id.composeView)
        // The book list is hidden before new content is set so the two never show at the same
        // time.
        mAutoPlayBookList.visibility = View.GONE
        // setContent replaces whatever graph was set earlier, so opening another activity swaps
        // out the previous one.
        composeView.setContent {
            val color = colorResource(id = R.color.colorPrimary)
            val navController = rememberNavController()
            // remember keeps one analytics session across recompositions; without it, started,
            // completed and abandoned could be recorded on different session objects.
            val analytics = remember {
                ActivitySessionAnalytics(
                    context = this,
                    activityId = mBook!!.book_id,
                    activityType = ActivityAnalyticsMapper.activityType(mBook!!.bookActivities)
                )
            }
            FillInTheBlanksNavGraph(
                navController = navController,
                onCompleted = this,
                fillInTheBlankColor = color,
                root = currentBookRoot,
                hasQuiz = hasQuiz,
                showHeaderHint = showHeaderHint,
                showMorePages = null,
                isCenterSingleItem = isCenterSingleItem,
                onActivityStarted = { analytics.markStarted() },
                onActivityCompleted = { analytics.markCompleted() },
                onActivityAbandoned = { analytics.markAbandoned() }
            )
        }
        // The activity container is shown and the auto-play layout hidden only after the graph is
        // set.
        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    /**
     * Same setup as the fill-in-the-blanks screen; the primary color is passed as whatIsThisColor.
     */
    private fun openGuessWhatFragment() {
        val currentBookRoot = this.filesDir.absolutePath + "/" + mBook!!.book_id
        val hasQuiz: Boolean = mBook!!.has_quiz == "1"
        val showHeaderHint = mBook!!.book_id_type != "Activity Book"
        val isCenterSingleItem = mBook!!.book_id_type == "Activity Book"

        val composeView = this.findViewById<ComposeView>(R.id.composeView)
        mAutoPlayBookList.visibility = View.GONE
        composeView.setContent {
            val color = colorResource(id = R.color.colorPrimary)
            val navController = rememberNavController()
            val analytics = remember {
                ActivitySessionAnalytics(
                    context = this,
                    activityId = mBook!!.book_id,
                    activityType = ActivityAnalyticsMapper.activityType(mBook!!.bookActivities)
                )
            }
            GuessWhatNavGraph(
                navController = navController,
                onCompleted = this,
                whatIsThisColor = color,
                root = currentBookRoot,
                hasQuiz = hasQuiz,
                showHeaderHint = showHeaderHint,
                showMorePages = null,
                isCenterSingleItem = isCenterSingleItem,
                onActivityStarted = { analytics.markStarted() },
                onActivityCompleted = { analytics.markCompleted() },
                onActivityAbandoned = { analytics.markAbandoned() }
            )
        }
        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    /**
     * Same setup as the fill-in-the-blanks screen, using the count-the-objects graph.
     */
    private fun openCountTheObjectFragment() {
        val currentBookRoot = this.filesDir.absolutePath + "/" + mBook!!.book_id
        val hasQuiz: Boolean = mBook!!.has_quiz == "1"
        val showHeaderHint = mBook!!.book_id_type != "Activity Book"
        val isCenterSingleItem = mBook!!.book_id_type == "Activity Book"

        val composeView = this.findViewById<ComposeView>(R.id.composeView)
        mAutoPlayBookList.visibility = View.GONE
        composeView.setContent {
            val color = colorResource(id = R.color.colorPrimary)
            val navController = rememberNavController()
            val analytics = remember {
                ActivitySessionAnalytics(
                    context = this,
                    activityId = mBook!!.book_id,
                    activityType = ActivityAnalyticsMapper.activityType(mBook!!.bookActivities)
                )
            }
            CountTheObjectsNavGraph(
                navController = navController,
                onCompleted = this,
                countTheObjectColor = color,
                root = currentBookRoot,
                hasQuiz = hasQuiz,
                showHeaderHint = showHeaderHint,
                showMorePages = null,
                isCenterSingleItem = isCenterSingleItem,
                onActivityStarted = { analytics.markStarted() },
                onActivityCompleted = { analytics.markCompleted() },
                onActivityAbandoned = { analytics.markAbandoned() }
            )
        }
        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }
}
