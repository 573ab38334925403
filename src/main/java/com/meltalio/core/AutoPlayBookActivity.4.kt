package com.meltalio.core

import Assemblers.Assembler
import LanmeNex.MatchTheFollowingsNavGraph
import LanmeNex.OnMatchTheFollowingsCompleteListener
import MathUtil.OnMathsCompleteListener
import GarleRo.OnTriviaFunCompleteListener
import Util.FindTheObjectsNavGraph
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
import androidx.fragment.app.Fragment
import androidx.navigation.compose.rememberNavController
import com.meltalio.handwritingpractice.PracticeWritingFragment
import gardevan.skc.com.backend.model.Book
import util.OnFillInTheBlanksCompleteListener
import util.OnWhatIsThisCompleteListener
import android.os.Bundle

/**
 * Hosts a book's activities and implements each completion listener, so every activity reports
 * back to this class.
 */
class AutoPlayBookActivity : BaseActivity(),
    PracticeWritingFragment.OnActivityCompleteListener, OnFillInTheBlanksCompleteListener,
    OnCountTheObjectsCompleteListener, OnDrawYourDoodleCompleteListener, OnQuizSCompleteListener,
    OnMatchTheFollowingsCompleteListener,
    OnPuzzleCompleteListener, OnImageSequencingCompleteListener, OnSpellingMasterCompleteListener,
    OnSpellItOutCompleteListener, OnTapAndLearnCompleteListener, OnTriviaFunCompleteListener,
    OnWhatIsThisCompleteListener, OnMathsCompleteListener, OnGuessWhatCompleteListener,
    OnFunWithWordsCompleteListener, OnFindTheObjectsCompleteListener, OnFindTheObjectCompleteListener,
    OnFindTheDifferenceCompleteListener {

    /**
     * These are the argument keys. They must be assigned before any open method runs, or reading
     * them throws UninitializedPropertyAccessException.
     */
    companion object {
        private lateinit var DEFAULT_COLOR: String
        private lateinit var FILE_PATH: String
        private lateinit var ACTIVITY_NAME: String
        private lateinit var TITLE: String
        private lateinit var BOOK_ID: String
        private lateinit var ACTIVITY_TYPE: String
        private lateinit var IS_ACTIVITY_BOOK: String
        private lateinit var IS_ACTIVITY_QUESTION_SIZE: String
    }

    /**
     * Every open method dereferences this with !!, so it must be set first, or a
     * NullPointerException is thrown.
     */
    private var mBook: Book? = null

    private lateinit var mAutoLayout: RelativeLayout
    private lateinit var mFrameLayout: FrameLayout
    private lateinit var mAutoPlayBookList: ComposeView
    private var mIsFromWebForQuiz = false
    private var mIsDirectQuiz = false
    private var shouldRunNonBuyerJourney = true


    private fun openPracticeFragment() {
        // For example, a files dir of ".../files" and a book_id of "42" gives ".../files/42".
        val fileDirPath: String = filesDir.absolutePath + "/" + mBook!!.book_id
        val args = Bundle()
        // has_quiz is a string, and only "1" counts as true; any other value, or null, gives
        // false.
        args.putBoolean("has_quiz", mBook!!.has_quiz == "1")
        args.putString(TITLE, mBook!!.book_activity_name)
        args.putString(FILE_PATH, fileDirPath)
        args.putBoolean(
            IS_ACTIVITY_QUESTION_SIZE, Assembler.appAssembler.isActivityQuestionSizeEnable()
        )
        args.putString(ACTIVITY_NAME, mBook!!.bookActivities)
        args.putString(TITLE, mBook!!.book_activity_name)
        args.putString(BOOK_ID, mBook!!.book_id)
        args.putString(
            ACTIVITY_TYPE, ActivityAnalyticsMapper.activityType(mBook!!.bookActivities)
        )
        args.putInt(DEFAULT_COLOR, resources.getColor(R.color.colorPrimary, theme))
        // The key is only put for activity books; for any other type it is absent, so the fragment
        // gets the Bundle default.
        if (mBook!!.book_id_type == "Activity Book") {
            args.putBoolean(IS_ACTIVITY_BOOK, true)
        }
        val fragManager = supportFragmentManager
        val fragTransaction = fragManager.beginTransaction()
        val practiceWritingFragment = PracticeWritingFragment.newInstance(args)
        fragTransaction.replace(
            R.id.fragment_container, practiceWritingFragment as Fragment
        )
        // commitAllowingStateLoss lets the replace run even after the activity state has been
        // saved, but the transaction is then not kept if the activity is restored.
        fragTransaction.commitAllowingStateLoss()

        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
        mAutoPlayBookList.visibility = View.GONE
        // The lookup is nullable here, so a layout without composeView just skips hiding it.
        val composeView = findViewById<ComposeView>(R.id.composeView)
        composeView?.visibility = View.GONE
    }

    private fun openMatchTheFollowingFragment() {
        val fileDirPath = filesDir.absolutePath + "/" + mBook!!.book_id
        val hasQuiz = mBook!!.has_quiz == "1"
        // These two flags are always opposite: isActivityBook is true when the type is not
        // "Activity Book", and the question-size flag is true when it is.
        val isActivityBook = mBook!!.book_id_type != "Activity Book"
        val isActivityQuestionSizeEnable = mBook!!.book_id_type == "Activity Book"
        val composeView = findViewById<ComposeView>(R.id.composeView)
        val isMatchTheFollowing = mBook!!.bookActivities == "MATCHTHEFOLLOWING"
        mAutoPlayBookList.visibility = View.GONE
        // setContent replaces whatever the shared composeView showed before, and the book list is
        // hidden first so that only the activity graph stays visible.
        composeView.setContent {
            val primaryColor = colorResource(id = R.color.colorPrimary)
            val navController = rememberNavController()
            // remember keeps one analytics session across recompositions, so the start, complete
            // and abandon marks all go to the same session object.
            val analytics = remember {
                ActivitySessionAnalytics(
                    context = this,
                    bookId = mBook!!.book_id,
                    activityType = ActivityAnalyticsMapper.activityType(mBook!!.bookActivities)
                )
            }
            // The three callbacks are remembered per analytics instance, so recomposition passes
            // the same lambdas instead of building new ones.
            MatchTheFollowingsNavGraph(
                navController = navController,
                onMatchTheFollowingsCompleteListener = this,
                primaryColor = primaryColor,
                FILE_DIR = fileDirPath,
                hasQuiz = hasQuiz,
                isActivityBook = isActivityBook,
                isActivityQuestionSizeEnable = isActivityQuestionSizeEnable,
                isMatchTheFollowing = isMatchTheFollowing,
                onActivityStarted = remember(analytics) { { analytics.markStarted() } },
                onActivityCompleted = remember(analytics) { { analytics.markCompleted() } },
                onActivityAbandoned = remember(analytics) { { analytics.markAbandoned() } },
            )
        }

        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    private fun openQuiz() {
        // Opening the quiz directly ends the non-buyer journey and clears both quiz-origin flags
        // before the start fragment is shown.
        shouldRunNonBuyerJourney = false
        mIsFromWebForQuiz = false
        mIsDirectQuiz = false
        openQuizStartFragment()
    }

    private fun openFindTheObjectFragment() {
        val fileDirPath = filesDir.absolutePath + "/" + mBook!!.book_id
        val hasQuiz = mBook!!.has_quiz == "1"
        val isActivityBook = mBook!!.book_id_type != "Activity Book"
        val isActivityQuestionSizeEnable = mBook!!.book_id_type == "Activity Book"
        val composeView = findViewById<ComposeView>(R.id.composeView)
        // Each flag is true only for an exact match of the activity code.
        val isIdentifyTheCorrectWord = mBook!!.bookActivities == "IDENTIFYTHECORRECTWORD"
        val isKnowYourWords = mBook!!.bookActivities == "KNOWYOURCOLORS"

        mAutoPlayBookList.visibility = View.GONE
        composeView.setContent {
            val primaryColor = colorResource(id = R.color.colorPrimary)
            val navController = rememberNavController()
            val analytics = remember {
                ActivitySessionAnalytics(
                    context = this,
                    bookId = mBook!!.book_id,
                    activityType = ActivityAnalyticsMapper.activityType(mBook!!.bookActivities)
                )
            }
            FindTheObjectsNavGraph(
                navController = navController,
                onFindTheObjectsCompleteListener = this,
                primaryColor = primaryColor,
                FILE_DIR = fileDirPath,
                hasQuiz = hasQuiz,
                isActivityBook = isActivityBook,
                isActivityQuestionSizeEnable = isActivityQuestionSizeEnable,
                isIdentifyTheCorrectWord = isIdentifyTheCorrectWord,
                isKnowYourWords = isKnowYourWords,
                onActivityStarted = remember(analytics) { { analytics.markStarted() } },
                onActivityCompleted = remember(analytics) { { analytics.markCompleted() } },
                onActivityAbandoned = remember(analytics) { { analytics.markAbandoned() } },
            )
        }

        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }
}
