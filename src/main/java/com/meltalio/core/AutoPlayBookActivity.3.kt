package com.meltalio.core

import LanmeNex.OnMatchTheFollowingsCompleteListener
import MathUtil.OnMathsCompleteListener
import GarleRo.OnTriviaFunCompleteListener
import Util.ImageSequencingNavGraph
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
import Util.PuzzleNavGraph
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
import util.WhatIsThisNavGraph

/**
 * Hosts the auto-play activity screens. It implements the completion listener of every activity
 * type and passes itself to each nav graph it opens.
 */
class AutoPlayBookActivity : BaseActivity(),
    PracticeWritingFragment.OnActivityCompleteListener, OnFillInTheBlanksCompleteListener,
    OnCountTheObjectsCompleteListener, OnDrawYourDoodleCompleteListener, OnQuizSCompleteListener,
    OnMatchTheFollowingsCompleteListener, OnPuzzleCompleteListener,
    OnImageSequencingCompleteListener, OnSpellingMasterCompleteListener,
    OnSpellItOutCompleteListener, OnTapAndLearnCompleteListener, OnTriviaFunCompleteListener,
    OnWhatIsThisCompleteListener, OnMathsCompleteListener, OnGuessWhatCompleteListener,
    OnFunWithWordsCompleteListener, OnFindTheObjectsCompleteListener,
    OnFindTheObjectCompleteListener, OnFindTheDifferenceCompleteListener{

    private lateinit var mAutoPlayBookList: ComposeView
    private lateinit var mFrameLayout: FrameLayout
    private lateinit var mAutoLayout: RelativeLayout
    /**
     * Must be set before any open method runs. Each of them dereferences it with !! and throws if
     * it is null.
     */
    private var mBook: Book? = null
    private fun openWhatIsThisFragment() {
        val file = filesDir
        // Per-book directory under app-private storage. For example, book_id "42" gives
        // "<filesDir>/42".
        val completed_path = file.absolutePath + "/" + mBook!!.book_id
        // True only for the exact string "1". Null or any other value gives false.
        val is_dynamic_book = mBook!!.has_quiz == "1"
        // Exact string match, so is_chapter_book and isActivityBook are always opposites. Any
        // other type, including a differently cased one, counts as a chapter book.
        val is_chapter_book = mBook!!.book_id_type != "Activity Book"
        val isActivityBook = mBook!!.book_id_type == "Activity Book"
        // Each open method replaces this view's content, so only the most recently opened graph
        // stays shown.
        var mComposeView = findViewById<ComposeView>(R.id.composeView)
        mAutoPlayBookList.visibility = View.GONE
        mComposeView.setContent {
            val colorPrimary = colorResource(R.color.colorPrimary)
            val navCtrl = rememberNavController()

            val context = this@AutoPlayBookActivity
            // Created once per composition, so recompositions share one session. Each new
            // setContent call starts a fresh composition and therefore a new session. It reads
            // mBook when first composed, not when this method runs.
            val analytics = remember {
                ActivitySessionAnalytics(
                    context = context,
                    bookId = mBook!!.book_id,
                    type = ActivityAnalyticsMapper.activityType(mBook!!.bookActivities),
                )
            }

            // The callbacks are remembered against analytics, so the graph gets the same lambda
            // instances across recompositions, each bound to this composition's session.
            WhatIsThisNavGraph(
                navCtrl,
                this@AutoPlayBookActivity,
                colorPrimary,
                completed_path,
                is_dynamic_book,
                is_chapter_book,
                isActivityBook = isActivityBook,
                onStarted = remember(analytics) {
                    { analytics.markStarted() }
                },
                onCompleted = remember(analytics) {
                    { analytics.markCompleted() }
                },
                onAbandoned = remember(analytics) {
                    { analytics.markAbandoned() }
                },
            )
        }
        // Shows the activity container and hides the book list and auto layout, after the graph
        // content has been set.
        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }
    private fun openSequencingFragment() {
        val file = filesDir
        val completed_path = file.absolutePath + "/" + mBook!!.book_id
        val is_dynamic_book = mBook!!.has_quiz == "1"
        val is_chapter_book = mBook!!.book_id_type != "Activity Book"
        val isActivityBook = mBook!!.book_id_type == "Activity Book"

        var mComposeView = findViewById<ComposeView>(R.id.composeView)
        mAutoPlayBookList.visibility = View.GONE
        // Exact match on "SEQUENCINGIMAGE". Other activity types reach the same graph with
        // isSequencing false.
        var isSequencingActivity =  mBook!!.bookActivities == "SEQUENCINGIMAGE"
        mComposeView.setContent {
            val colorPrimary = colorResource(R.color.colorPrimary)
            val navCtrl = rememberNavController()


            val context = this@AutoPlayBookActivity
            val analytics = remember {
                ActivitySessionAnalytics(
                    context = context,
                    bookId = mBook!!.book_id,
                    type = ActivityAnalyticsMapper.activityType(mBook!!.bookActivities),
                )
            }

            ImageSequencingNavGraph(
                navCtrl,
                this@AutoPlayBookActivity,
                colorPrimary,
                completed_path,
                is_dynamic_book,
                is_chapter_book,
                isActivityBook = isActivityBook,
                isSequencing = isSequencingActivity,
                onStarted = remember(analytics) {
                    { analytics.markStarted() }
                },
                onCompleted = remember(analytics) {
                    { analytics.markCompleted() }
                },
                onAbandoned = remember(analytics) {
                    { analytics.markAbandoned() }
                },
            )
        }
        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    private fun openPuzzleFragment() {
        val file = filesDir
        val completed_path = file.absolutePath + "/" + mBook!!.book_id
        val is_dynamic_book = mBook!!.has_quiz == "1"
        val is_chapter_book = mBook!!.book_id_type != "Activity Book"
        val isActivityBook = mBook!!.book_id_type == "Activity Book"

        var mComposeView = findViewById<ComposeView>(R.id.composeView)
        mAutoPlayBookList.visibility = View.GONE
        mComposeView.setContent {
            val colorPrimary = colorResource(R.color.colorPrimary)
            val navCtrl = rememberNavController()

            val context = this@AutoPlayBookActivity
            val analytics = remember {
                ActivitySessionAnalytics(
                    context = context,
                    bookId = mBook!!.book_id,
                    type = ActivityAnalyticsMapper.activityType(mBook!!.bookActivities),
                )
            }

            PuzzleNavGraph(
                navCtrl,
                this@AutoPlayBookActivity,
                colorPrimary,
                completed_path,
                is_dynamic_book,
                is_chapter_book,
                isActivityBook = isActivityBook,
                onStarted = remember(analytics) {
                    { analytics.markStarted() }
                },
                onCompleted = remember(analytics) {
                    { analytics.markCompleted() }
                },
                onAbandoned = remember(analytics) {
                    { analytics.markAbandoned() }
                },
            )
        }
        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

}
