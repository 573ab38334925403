package com.meltalio.core

import LanmeNex.OnMatchTheFollowingsCompleteListener
import MathUtil.OnMathsCompleteListener

import GarleRo.OnTriviaFunCompleteListener
import Util.DrawYourDoodleNavGraph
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
import Util.QuizNavGraph

import analytics.ActivityAnalyticsMapper
import analytics.ActivitySessionAnalytics
import analytics.QuizSessionAnalytics
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meltalio.handwritingpractice.PracticeWritingFragment

import java.util.ArrayList
import java.util.HashMap

import gardevan.skc.com.backend.model.Book
import util.OnFillInTheBlanksCompleteListener
import util.OnWhatIsThisCompleteListener

import utils.CheckAll
import utils.CommonUtil

class AutoPlayBookActivity : BaseActivity(), PracticeWritingFragment.OnActivityCompleteListener,
    OnFillInTheBlanksCompleteListener, OnCountTheObjectsCompleteListener, OnDrawYourDoodleCompleteListener,
    OnQuizSCompleteListener, OnMatchTheFollowingsCompleteListener, OnPuzzleCompleteListener,
    OnImageSequencingCompleteListener, OnSpellingMasterCompleteListener, OnSpellItOutCompleteListener,
    OnTapAndLearnCompleteListener, OnTriviaFunCompleteListener, OnWhatIsThisCompleteListener, OnMathsCompleteListener,
    OnGuessWhatCompleteListener, OnFunWithWordsCompleteListener, OnFindTheObjectsCompleteListener,
    OnFindTheObjectCompleteListener, OnFindTheDifferenceCompleteListener {

    /**
     * Both open methods below dereference this with !!, so it must be set before either runs.
     */
    private var mBook: Book?                     = null
    private lateinit var mAutoLayout             : RelativeLayout
    private lateinit var mFrameLayout            : FrameLayout
    private lateinit var mAutoPlayBookList       : ComposeView

    /**
     * Returns a one-element list holding the book's fields as a map. Gson's untyped Map decoding
     * turns JSON numbers into Double, so numeric fields come back as Double, not Int.
     */
    private fun getDataInHashMap(book: Book): ArrayList<HashMap<String, Any>> {
        val hashMapList         = ArrayList<HashMap<String, Any>>()
        val jsonString          = Gson().toJson(book)
        val jsonElement         = Gson().fromJson(jsonString, object : TypeToken<HashMap<String, Any>>() {}.type) as Map<*, *>?

        if(hashMapList.size > 0) hashMapList.clear()

        // The cast assumes Gson built a HashMap. A non-null Book always serializes to a JSON
        // object, so the result is not null here.
        hashMapList.add(jsonElement as HashMap<String, Any>)

        return hashMapList;
    }

    private fun playBook(book: Book?, playType: String) {
        // Thanks to short-circuiting, a null book is tolerated only while the network is up.
        // Offline, book!! throws on null before the download check runs.
        if (CheckAll.isNetWorkStatusAvailable(this) || CheckAll.checkDownLoadBookS(this, book!!.book_id)) {
            startPlayBookActivity(book, playType)
        } else {
            CommonUtil.toastShow(this, resources.getString(R.string.no_internet_connection))
        }
    }

    private fun openQuizStartFragment() {
        val tempDir         = filesDir.absolutePath
        // For example, a files directory of "/files" and a book_id of "42" give "/files/42".
        val jsonFilePath    = "$tempDir/${mBook!!.book_id}"
        // has_quiz is stored as a string, so only the exact value "1" counts as true.
        val hasQuiz         = mBook!!.has_quiz == "1"
        val isDown          = mBook!!.book_id_type == "Activity Book"
        val isActivityBook  = mBook!!.book_id_type == "Activity Book"

        // Look up the ComposeView
        val composeView = findViewById<androidx.compose.ui.platform.ComposeView>(R.id.composeView)

        mAutoPlayBookList.visibility    = View.GONE

        // Set up Compose content with NavHost
        composeView.setContent {
            val colorPrimary    = colorResource(id = R.color.colorPrimary)
            val navController   = rememberNavController()
            val context = this@AutoPlayBookActivity
            // Created without keys, so recompositions reuse one analytics session for the whole
            // quiz instead of starting a new one.
            val quizAnalytics: QuizSessionAnalytics = remember {
                QuizSessionAnalytics(context, mBook!!.book_id)
            }

            QuizNavGraph(
                navController   = navController,
                listener        = this@AutoPlayBookActivity,
                colorPrimary    = colorPrimary,
                jsonFilePath    = jsonFilePath,
                hasQuiz         = hasQuiz,
                isActivityBook  = isActivityBook,
                onStart         = remember(quizAnalytics)    { { quizAnalytics.markStarted() } },
                onComplete      = remember(quizAnalytics)  { { quizAnalytics.markCompleted() } },
                onExit          = remember(quizAnalytics)      { { quizAnalytics.markAbandoned() } }
            )
        }

        // The Compose host is shown only after its content is set, and the book list and auto
        // layout are hidden so they do not draw over it.
        mFrameLayout.visibility         = View.VISIBLE
        mAutoLayout.visibility          = View.GONE
    }


    private fun openDrawPadFragment() {
        val tempDir         = filesDir.absolutePath
        val jsonFilePath    = "$tempDir/${mBook!!.book_id}"
        // This is always the opposite of isActivityBook.
        val isDown          = mBook!!.book_id_type != "Activity Book"
        val isActivityBook  = mBook!!.book_id_type == "Activity Book"
        // Look up the ComposeView
        val composeView = findViewById<androidx.compose.ui.platform.ComposeView>(R.id.composeView)

        mAutoPlayBookList.visibility    = View.GONE

        // Set up Compose content with NavHost
        composeView.setContent {
            val colorPrimary    = colorResource(id = R.color.colorPrimary)
            val navController   = rememberNavController()
            val context = this@AutoPlayBookActivity
            // Remembered once, so start, complete and abandon events all go to the same session.
            val drawPadAnalytics = remember {
                ActivitySessionAnalytics(
                    context = context,
                    bookId = mBook!!.book_id,
                    activityType = ActivityAnalyticsMapper.activityType(mBook!!.bookActivities)
                )
            }

            DrawYourDoodleNavGraph(
                navController   = navController,
                listener        = this@AutoPlayBookActivity,
                colorPrimary    = colorPrimary,
                jsonFilePath    = jsonFilePath,
                hasQuiz         = false,
                isDown          = isDown,
                isActivityBook  = isActivityBook,
                onStart = remember(drawPadAnalytics) { { drawPadAnalytics.markStarted() } },
                onComplete = remember(drawPadAnalytics) { { drawPadAnalytics.markCompleted() } },
                onExit = remember(drawPadAnalytics) { { drawPadAnalytics.markAbandoned() } },
            )
        }

        mFrameLayout.visibility         = View.VISIBLE
        mAutoLayout.visibility          = View.GONE
    }

}
