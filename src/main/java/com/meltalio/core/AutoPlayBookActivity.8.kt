package com.meltalio.core

import Assemblers.Assembler
import LanmeNex.OnMatchTheFollowingsCompleteListener
import MathUtil.MathNavGraph
import MathUtil.OnMathsCompleteListener
import GarleRo.OnTriviaFunCompleteListener
import GarleRo.TriviaFunNavGraph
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
import analytics.BookSessionAnalytics
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.navigation.compose.rememberNavController
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.meltalio.core.BookPlay.MyWebViewClient
import com.meltalio.handwritingpractice.PracticeWritingFragment
import com.meltalio.memory.game.MemoryGameActivity
import fragments.FireBaseBookDetailsFragment
import maneger.FirebaseAnalyticsManager
import gardevan.skc.com.backend.model.Book
import util.OnFillInTheBlanksCompleteListener
import util.OnWhatIsThisCompleteListener

class AutoPlayBookActivity : BaseActivity()
    , PracticeWritingFragment.OnActivityCompleteListener
    , OnFillInTheBlanksCompleteListener
    , OnCountTheObjectsCompleteListener
    , OnDrawYourDoodleCompleteListener
    , OnQuizSCompleteListener
    , OnMatchTheFollowingsCompleteListener
    , OnPuzzleCompleteListener
    , OnImageSequencingCompleteListener
    , OnSpellingMasterCompleteListener
    , OnSpellItOutCompleteListener
    , OnTapAndLearnCompleteListener
    , OnTriviaFunCompleteListener
    , OnWhatIsThisCompleteListener
    , OnMathsCompleteListener
    , OnGuessWhatCompleteListener
    , OnFunWithWordsCompleteListener
    , OnFindTheObjectsCompleteListener
    , OnFindTheObjectCompleteListener
    , OnFindTheDifferenceCompleteListener {

    private lateinit var mAutoLayout: RelativeLayout
    private lateinit var mFrameLayout: FrameLayout
    private lateinit var mAutoPlayBookList: ComposeView
    // Null until a book is set. Every open and play path asserts it non-null.
    private var mBook : Book? = null

    private var mIsDirectActivityPlay = false
    private var mIsDirectQuiz = false
    private var mIsFromWebForQuiz = false
    private var mIsFromWebPlayActivity = false

    private var memoryGameActivityLauncher: ActivityResultLauncher<Intent>? = null
    private var isFromSignUp = false

    @Suppress("DEPRECATION")
    private fun openMath() {
        // Book content lives under the app files directory, for example "<filesDir>/123" for
        // book_id 123.
        val filePath = filesDir.absolutePath + "/" + mBook!!.book_id

        val composeView = findViewById<ComposeView>(R.id.composeView)
        mAutoPlayBookList.visibility = View.GONE
        composeView.setContent {
            val primaryColor = colorResource(id = R.color.colorPrimary)
            val navController = rememberNavController()
            // remember keeps one analytics session across recompositions, so the start, complete
            // and abandon events all go to the same session. Keying the callbacks on it keeps the
            // lambdas stable.
            val analytics = remember {
                BookSessionAnalytics(this, mBook!!.book_id)
            }
            MathNavGraph(
                navController,
                this@AutoPlayBookActivity,
                primaryColor,
                filePath,
                true,
                isAssetsBook = true,
                onStarted = remember(analytics) {{ analytics.markStarted() }},
                onCompleted = remember(analytics) {{ analytics.markCompleted() }},
                onAbandoned = remember(analytics) {{ analytics.markAbandoned() }})
        }
        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    @Suppress("DEPRECATION")
    private fun openTriviaFragment() {
        val filePath = filesDir.absolutePath + "/" + mBook!!.book_id

        // Trivia treats the book as assets only for the "Activity Book" type, while math always
        // passes true.
        val isFromActivityBook = mBook!!.book_id_type == "Activity Book"

        val composeView = findViewById<ComposeView>(R.id.composeView)
        mAutoPlayBookList.visibility = View.GONE
        composeView.setContent {
            val primaryColor = colorResource(id = R.color.colorPrimary)
            val navController = rememberNavController()
            val analytics = remember {
                ActivitySessionAnalytics(this, mBook!!.book_id, ActivityAnalyticsMapper.activityType(mBook!!.bookActivities))
            }
            TriviaFunNavGraph(
                navController,
                this@AutoPlayBookActivity,
                primaryColor,
                filePath,
                true,
                isAssetsBook = isFromActivityBook,
                onStarted = remember(analytics) {{ analytics.markStarted() }},
                onCompleted = remember(analytics) {{ analytics.markCompleted() }},
                onAbandoned = remember(analytics) {{ analytics.markAbandoned() }})
        }
        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    private fun openMemoryGameActivity() {
        val intent = Intent(this, MemoryGameActivity::class.java)

        val filePath = filesDir.absolutePath + "/" + mBook!!.book_id
        intent.putExtra("flashcard_file_path", filePath)

        intent.putExtra("flashcard_default_color", this.resources.getColor(R.color.colorPrimary, theme))

        // Memory game is launched as a single standalone activity, not as part of a flashcard run.
        intent.putExtra("total_activities", 1)
        intent.putExtra("is_from_flashcard", false)
        intent.putExtra("grade", getGradeData(mBook!!))
        intent.putExtra("book_id", mBook!!.book_id)
        intent.putExtra("activity_type", ActivityAnalyticsMapper.activityType(mBook!!.bookActivities))

        // The launcher must be registered before this call, or the non-null assertion throws.
        memoryGameActivityLauncher!!.launch(intent)
    }

    private fun getGradeData(book: Book): String {
        // Returns the data of the first "Resource Grade" attribute, or an empty string if there is
        // none.
        for(bean in book.dynemic_attributes) {
            if(bean.title == "Resource Grade") {
                return bean.data
            }
        }
        return ""
    }

    private fun startPlayBookActivity(book: Book?, playType: String?) {
        FireBaseBookDetailsFragment.addBookToMyResources(this, book!!.book_id)
        val playBookActivity = Assembler.appAssembler.playBookActivity
        playBookActivity.putExtra("book_id", book.book_id)
        playBookActivity.putExtra("bookActivities", book.bookActivities)
        playBookActivity.putExtra("book", book as Parcelable)
        playBookActivity.putExtra("playType", playType)
        playBookActivity.putExtra("isQuizEnabledForBook", book.getIsQuizEnabledForBook())
        playBookActivity.putExtra("has_quiz", book.has_quiz)
        playBookActivity.putExtra("book_id_type", book.book_id_type)
        playBookActivity.putExtra("book_price", book.book_price)
        playBookActivity.putExtra("book_engine_type", book.book_engine_type)
        // Finishing first keeps this screen off the back stack. The following startActivity still
        // runs, because finish only schedules teardown.
        finish()
        startActivity(playBookActivity)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onAllDone() {
        finish()
    }

    override fun onQuizAgain() {
        openQuiz()
    }

    override fun onPlayActivity() {
        playActivity()
    }

    override fun onComplete(points : Int, startDate : String, type : String, isCorrectKeyExist : Boolean, correctAnswer : String) {
        // Points are stored for every activity type before any math-specific tracking.
        addPlayBookPointsToDb(points.toString(), type, startDate, isCorrectKeyExist, correctAnswer)

        if (type == "math") {
            FirebaseAnalyticsManager.updateUserTutorialComplete(this)
            // Tutorial completion is recorded for every math result. The reading count and the
            // virtual-currency event are recorded only when read counting is enabled.
            if (Assembler.appAssembler.isReadCountEnable) {
                MyWebViewClient.updateUserReadingCount(this)
                FirebaseAnalyticsManager.updateEarnVirtualCurrency(this, points)
            }
        }

        // Only a session that began from sign-up moves on to the main tabs after completion.
        // Otherwise this screen stays open.
        if (isFromSignUp) {
            val intent = Assembler.appAssembler.mainTabActivity

            // NEW_TASK with CLEAR_TASK empties the task, so the main tab screen is left alone and
            // back does not return to the sign-up flow.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
    }

    private fun getReview(manager:ReviewManager, reviewInfo :ReviewInfo?){
        // reviewInfo must be non-null here; the assertion throws otherwise.
        val flow = manager.launchReviewFlow(this, reviewInfo!!)

        // The listener runs whether the review flow succeeds or fails, so play always continues
        // after the prompt. Quiz flags are checked first, then math books (engine type "2", but
        // not Flash Cards), then activity play; if none match, nothing opens.
        flow.addOnCompleteListener {
            if(mIsFromWebForQuiz || mIsDirectQuiz) {
                openQuiz()
            } else {
                if (mBook!!.book_engine_type == "2" && mBook!!.book_id_type != "Flash Cards") {
                    openMath()
                } else if(mIsFromWebPlayActivity || mIsDirectActivityPlay) {
                    playActivity()
                }
            }
        }
    }

    override fun onReadAgain() {
        playBook(mBook, null)
    }

}
