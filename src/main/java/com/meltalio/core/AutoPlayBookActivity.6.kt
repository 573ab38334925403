package com.meltalio.core

import LanmeNex.OnMatchTheFollowingsCompleteListener
import MathUtil.OnMathsCompleteListener
import GarleRo.OnTriviaFunCompleteListener
import Util.FindTheObjectNavGraph
import Util.FunWithWordsNavGraph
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
import Util.SpellItOutNavGraph
import analytics.ActivityAnalyticsMapper
import analytics.ActivitySessionAnalytics
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.navigation.compose.rememberNavController
import com.meltalio.handwritingpractice.PracticeWritingFragment
import gardevan.skc.com.backend.model.Book
import util.OnFillInTheBlanksCompleteListener
import util.OnWhatIsThisCompleteListener

/**
 * Hosts the book's activity screens and implements each screen's completion listener, so the
 * screens can report completion back to this activity.
 */
class AutoPlayBookActivity : BaseActivity() , PracticeWritingFragment.OnActivityCompleteListener, OnFillInTheBlanksCompleteListener,
    OnCountTheObjectsCompleteListener, OnDrawYourDoodleCompleteListener,
    OnQuizSCompleteListener, OnMatchTheFollowingsCompleteListener, OnPuzzleCompleteListener,
    OnImageSequencingCompleteListener, OnSpellingMasterCompleteListener, OnSpellItOutCompleteListener,
    OnTapAndLearnCompleteListener, OnTriviaFunCompleteListener, OnWhatIsThisCompleteListener,
    OnMathsCompleteListener, OnGuessWhatCompleteListener, OnFunWithWordsCompleteListener,
    OnFindTheObjectsCompleteListener, OnFindTheObjectCompleteListener, OnFindTheDifferenceCompleteListener {

    private lateinit var mFrameLayout: FrameLayout
    private lateinit var mAutoLayout: RelativeLayout
    private lateinit var mAutoPlayBookList: ComposeView
    /**
     * Must be set before any open method runs, because every open method dereferences it with !!
     * and throws if it is null.
     */
    private var mBook: Book? = null

    private fun openFunWithWordsFragment() {
        val absolutePath = filesDir.absolutePath
        // The book's files are read from a folder named by its id under filesDir, so book_id 42
        // gives "<filesDir>/42".
        val bookPath = "$absolutePath/${mBook!!.book_id}"
        // A quiz is on only when has_quiz is exactly "1"; any other value, including null, turns
        // it off.
        val hasQuiz = (mBook!!.has_quiz == "1")
        // These two flags are always opposite. "Activity Book" turns sizing on and the post-game
        // off, while any other type or a null type keeps the post-game and turns sizing off.
        val shouldDoPostGame = (mBook!!.book_id_type?.equals("Activity Book")) != true
        val isSizeEnabled = (mBook!!.book_id_type?.equals("Activity Book")) == true

        val composeView = findViewById<ComposeView>(R.id.composeView)

        mAutoPlayBookList.visibility = View.GONE
        composeView.setContent {
            val skcColor = colorResource(id = R.color.colorPrimary)
            val navController = rememberNavController()
            // The session is remembered, so recomposition reuses one tracker instead of creating a
            // new one and splitting start, complete and abandon across sessions.
            val analytics = remember { ActivitySessionAnalytics(this@AutoPlayBookActivity, mBook!!.book_id, ActivityAnalyticsMapper.activityType(mBook!!.getBookActivities())) }
            FunWithWordsNavGraph(
                navController,
                this@AutoPlayBookActivity,
                skcColor,
                bookPath,
                hasQuiz,
                shouldDoPostGame,
                isSizeEnabled = isSizeEnabled,
                onStart = remember(analytics) { { analytics.markStarted() } },
                onComplete = remember(analytics) { { analytics.markCompleted() } },
                onAbandon = remember(analytics) { { analytics.markAbandoned() } },
            )
        }

        // The compose host is shown and the auto-play layout is hidden, so only the activity
        // screen stays visible.
        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    private fun openSpellItOutFragment() {
        val composeView = findViewById<ComposeView>(R.id.composeView)

        mAutoPlayBookList.visibility = View.GONE
        composeView.setContent {
            val skcColor = colorResource(id = R.color.colorPrimary)
            val navController = rememberNavController()
            val analytics = remember { ActivitySessionAnalytics(this@AutoPlayBookActivity, mBook!!.book_id, ActivityAnalyticsMapper.activityType(mBook!!.getBookActivities())) }
            val bookPath = "${filesDir.absolutePath}/${mBook!!.book_id}"
            val isSizeEnabled = (mBook!!.book_id_type?.equals("Activity Book")) == true
            val shouldDoPostGame = (mBook!!.book_id_type?.equals("Activity Book")) != true

            mAutoPlayBookList.visibility = View.GONE
            SpellItOutNavGraph(
                navController,
                this@AutoPlayBookActivity,
                skcColor,
                bookPath,
                false,
                shouldDoPostGame,
                Modifier.fillMaxSize(),
                isSizeEnabled = isSizeEnabled,
                onStart = remember(analytics) { { analytics.markStarted() } },
                onComplete = remember(analytics) { { analytics.markCompleted() } },
                onAbandon = remember(analytics) { { analytics.markAbandoned() } },
            )
        }

        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    private fun openFindTheObjectsFragment() {
        val absolutePath = filesDir.absolutePath
        val bookPath = "$absolutePath/${mBook!!.book_id}"
        val hasQuiz = (mBook!!.has_quiz == "1")
        val shouldDoPostGame = (mBook!!.book_id_type?.equals("Activity Book")) != true
        val isSizeEnabled = (mBook!!.book_id_type?.equals("Activity Book")) == true

        val composeView = findViewById<ComposeView>(R.id.composeView)

        mAutoPlayBookList.visibility = View.GONE
        composeView.setContent {
            val skcColor = colorResource(id = R.color.colorPrimary)
            val navController = rememberNavController()
            val analytics = remember { ActivitySessionAnalytics(this@AutoPlayBookActivity, mBook!!.book_id, ActivityAnalyticsMapper.activityType(mBook!!.getBookActivities())) }
            FindTheObjectNavGraph(
                navController,
                this@AutoPlayBookActivity,
                skcColor,
                bookPath,
                hasQuiz,
                shouldDoPostGame,
                isSizeEnabled = isSizeEnabled,
                onStart = remember(analytics) { { analytics.markStarted() } },
                onComplete = remember(analytics) { { analytics.markCompleted() } },
                onAbandon = remember(analytics) { { analytics.markAbandoned() } },
            )
        }

        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }
}
