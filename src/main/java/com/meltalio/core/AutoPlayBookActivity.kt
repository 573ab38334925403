/*
 * Builds the screen shown after a book is finished: a Compose list offering two suggested books
 * (one picked at random from the child's age group, one from the current book's reading level)
 * plus My List, quiz and activity buttons. Before that, onCreate checks the stored read count. It
 * may show the Play review prompt or a notification-permission dialog, and then it goes straight
 * to the quiz, the math game or the book's activity when the intent asked for it. Each activity
 * opener sets its nav graph into the shared composeView, hides the list, and swaps the auto layout
 * for the fragment container. Completion comes back through the listener interfaces, which write
 * points to the child's rewards node in Firebase. For subscribed users, three chained Firebase
 * listeners decide whether to show the subscription upgrade dialog.
 */
package com.meltalio.core

import Assemblers.Assembler
import LanmeNex.OnMatchTheFollowingsCompleteListener
import MathUtil.OnMathsCompleteListener
import GarleRo.OnTriviaFunCompleteListener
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
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import callbacks.RecyclerViewCallBack
import com.google.android.play.core.review.ReviewManagerFactory
import com.meltalio.handwritingpractice.PracticeWritingFragment
import fragments.JetPackCompose.AutoPlayBookActivityHelper
import fragments.NotificationPermissionListener
import fragments.PushNotificationDialogFragment
import io.realm.Realm
import java.util.Random
import maneger.DynamicLinkManager
import pref.UserPreference
import gardevan.skc.com.backend.model.Book
import util.OnFillInTheBlanksCompleteListener
import util.OnWhatIsThisCompleteListener
import utils.CheckAll
import utils.CommonUtil
import GarleRo.TriviaFunNavGraph
import LanmeNex.MatchTheFollowingsNavGraph
import MathUtil.MathNavGraph
import Util.CountTheObjectsNavGraph
import Util.DrawYourDoodleNavGraph
import Util.FindTheDifferenceNavGraph
import Util.FindTheObjectNavGraph
import Util.FindTheObjectsNavGraph
import Util.FunWithWordsNavGraph
import Util.GuessWhatNavGraph
import Util.ImageSequencingNavGraph
import Util.PuzzleNavGraph
import Util.QuizNavGraph
import Util.SpellItOutNavGraph
import Util.SpellingMasterNavGraph
import Util.TapAndLearnNavGraph
import analytics.ActivityAnalyticsMapper
import analytics.ActivitySessionAnalytics
import analytics.BookSessionAnalytics
import analytics.QuizSessionAnalytics
import android.content.pm.ActivityInfo
import android.os.Parcelable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.navigation.compose.rememberNavController
import app.SkcApplication
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meltalio.core.BookPlay.MyWebViewClient
import com.meltalio.memory.game.MemoryGameActivity
import fragments.FireBaseBookDetailsFragment
import fragments.SubscriptionUpGradeDialogFragment
import gardevan.skc.com.backend.model.InAppPurchase
import java.util.ArrayList
import java.util.HashMap
import maneger.FirebaseAnalyticsManager
import util.FillInTheBlanksNavGraph
import util.WhatIsThisNavGraph
import utils.DateUtil

/**
 * Shown after a book is read: offers follow-up books, the book's quiz and its play activity.
 */
class AutoPlayBookActivity:BaseActivity(),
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
     * Keys for the Bundle that openPracticeFragment hands to PracticeWritingFragment. They are
     * private, so only that method uses them here, and the fragment must read the same strings.
     */
    companion object {
        private const val DEFAULT_COLOR = "default_color"
        private const val FILE_PATH = "file_path"
        private const val ACTIVITY_NAME = "activity_name"
        private const val TITLE = "title"
        private const val BOOK_ID = "book_id"
        private const val ACTIVITY_TYPE = "activity_type"
        private const val IS_ACTIVITY_BOOK = "is_activity_book"
        private const val IS_ACTIVITY_QUESTION_SIZE = "is_activity_question_size"
    }

    /**
     * The area holding the suggestions. initView shows it, and every opener hides it while the
     * fragment container is shown in its place.
     */
    private lateinit var mAutoLayout: RelativeLayout
    /**
     * The same view as R.id.Auto_Play_Book_list, which onCreate fills with the suggestion UI. The
     * openers hide it before they set their own content into R.id.composeView.
     */
    private lateinit var mAutoPlayBookList: ComposeView
    /**
     * The container for PracticeWritingFragment. initView sets it GONE, and each opener makes it
     * VISIBLE; openQuizStartFragment also removes whatever fragment it holds.
     */
    private lateinit var mFrameLayout: FrameLayout
    /**
     * Built in initView. Its CallBackRecyclerView reads the tapped position as an Int from
     * objects[1] and indexes mBooks with it, so the sender must put a valid index in that slot.
     */
    private var mRecyclerViewCallBack: RecyclerViewCallBack? = null
    /**
     * The book just read, from the "book" extra. Nearly every method dereferences it with !!, and
     * onCreate reaches getReadingLevelBook unconditionally, so the extra must be present when the
     * activity starts.
     */
    private var mBook: Book? = null
    /**
     * The suggestions: the age-group book first, then the reading-level book. Either may be
     * missing, so the list holds zero, one or two entries, and UI positions index straight into
     * it.
     */
    private val mBooks = ArrayList<Book>()
    /**
     * Filled from the number_of_read_count_for_subscription_upgrade node. It stays 0 until loaded,
     * and 0 never opens the upgrade dialog.
     */
    private var mNumberBookReadForSubscriptionUpgrade: Long = 0
    /**
     * The upgrade product id from Firebase. The read-count lookup starts only when it equals
     * mSubscribedProductId and both are non-null.
     */
    private var mProductId: String? = null
    private var mSubscribedProductId: String? = null
    /**
     * The normalised age group used as the Realm filter in getAgeBook. For example, a stored
     * "3to5years" becomes "3 to 5 years".
     */
    private var mAgeGroup: String? = null
    /**
     * These four flags ask for the quiz or the activity to open on entry. openQuiz clears the quiz
     * pair and playActivity clears the activity pair once each acts, so later routing does not
     * reopen them.
     */
    private var mIsFromWebForQuiz = false
    private var mIsFromWebPlayActivity = false
    private var mIsDirectQuiz = false
    private var mIsDirectActivityPlay = false
    /**
     * Comes from the "defaultColor" extra, or colorPrimary when the extra is absent. Only the
     * suggestion UI receives it; the activity screens read colorPrimary themselves.
     */
    private var mDefaultColor = 0
    /**
     * When true, onComplete sends the user to the main tab screen in a fresh task after the points
     * are saved.
     */
    private var isFromSignUp = false
    private var fromNonBuyerChooseTopic = false
    /**
     * Starts true. The list-button wrappers, openQuiz and playActivity set it false.
     */
    private var shouldRunNonBuyerJourney = true

    /**
     * Registered in onCreate through initMemoryGameActivityLauncher. openMemoryGameActivity
     * launches MemoryGameActivity through it, including on "play again".
     */
    private lateinit var memoryGameActivityLauncher: ActivityResultLauncher<Intent>



    /**
     * The layout resource id for this screen, handed to BaseActivity.
     */
    override fun getLayoutRes(): Int {
        return R.layout.activity_auto_play_book
    }

    /**
     * Reads the extras, builds the suggestions, and then chooses among the review prompt, the
     * notification prompt and immediate routing by booksReadCount. After that it starts the
     * subscription checks and composes the suggestion UI. The order matters: initView must run
     * before any routing, because the openers touch its lateinit views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        fromNonBuyerChooseTopic = intent?.getBooleanExtra("fromNonBuyerChooseTopic", false) ?: false
        // registerForActivityResult has to be called before the activity reaches STARTED, so the
        // launcher is set up here rather than when the memory game is opened.
        initMemoryGameActivityLauncher()
        mBook = intent.getParcelableExtra("book")
        mIsFromWebForQuiz = intent.getBooleanExtra("isFromWebForQuiz", false)
        mIsFromWebPlayActivity = intent.getBooleanExtra("isFromWebForPlayActivity", false)
        // With no stored child or no age, the age group falls back to "1-3 years", which maps to
        // "1 to 3 years". Any stored age outside the known forms makes getChildAgeGroup throw
        // during onCreate.
        if (UserPreference.getInstance(this).childDetail == null || UserPreference.getInstance(this)
                .childDetail.child_age == null
        ) {
            mAgeGroup = getChildAgeGroup("1-3 years")
        } else {
            mAgeGroup =
                getChildAgeGroup(UserPreference.getInstance(this).childDetail.child_age)
        }

        isFromSignUp = intent.getBooleanExtra("isFromSignUp", false)
        mIsDirectQuiz = intent.getBooleanExtra("is_direct_quiz", mIsDirectQuiz)
        mIsDirectActivityPlay =
            intent.getBooleanExtra("is_direct_play_activity ", mIsDirectActivityPlay)
        // Must precede the routing below. openQuiz, openMath and playActivity all set visibility
        // on mAutoPlayBookList, mFrameLayout and mAutoLayout, which initView assigns.
        initView()

        // Each lookup picks a random Realm match or returns null, and nulls are skipped. Both
        // picks may be the same book when it matches the age group and the reading level.
        getAgeBook()?.let { mBooks.add(it) }
        getReadingLevelBook()?.let { mBooks.add(it) }




        // The read count picks the entry path. A count of 2 shows the Play review flow first.
        // Counts of 1, 6 and 10 show the notification dialog when permission is missing. Any other
        // count routes at once. For example, a count of 6 on a device below API 33 counts as
        // granted and routes immediately.
        if (UserPreference.getInstance(this).booksReadCount == 2) {

            // requestReviewFlow is asynchronous, so the routing below waits for its task to finish
            // instead of running in line.
            val reviewManager = ReviewManagerFactory.create(this)
            val request = reviewManager.requestReviewFlow()

            // On success, getReview shows the flow and routes when it ends. On failure the same
            // routing runs without a prompt, so the quiz, math or activity still opens.
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    getReview(reviewManager, reviewInfo)
                } else {
                    // Routing order, repeated in every branch: a quiz request wins; otherwise
                    // engine type "2" books that are not Flash Cards open the math game; otherwise
                    // the activity opens only when the intent asked for it.
                    if (mIsFromWebForQuiz || mIsDirectQuiz) {
                        openQuiz()
                    } else {
                        if (mBook!!.book_engine_type == "2" && mBook!!.book_id_type != "Flash Cards") {
                            openMath()
                        } else {
                            if (mIsFromWebPlayActivity || mIsDirectActivityPlay) {
                             playActivity()
                            }
                        }
                    }
                }
            }

        } else if (UserPreference.getInstance(this).booksReadCount == 1 || UserPreference.getInstance(
                this
            ).booksReadCount == 6 || UserPreference.getInstance(
                this
            ).booksReadCount == 10
        ) {
            if (!isNotificationPermissionGranted(this)) {
                // The dialog is told this prompt is not part of sign-up.
                val bundle = Bundle()
                bundle.putBoolean("isFromSignUp", false)
                val dialog = PushNotificationDialogFragment.getInstance(bundle)
                dialog.setPermissionListener(object : NotificationPermissionListener {
                    // The routing runs whatever isGranted holds, so refusing permission still
                    // continues into the quiz or activity.
                    override fun isNotificationPermissionGranted(isGranted: Boolean) {
                        // Handle the permission result
                        if (mIsFromWebForQuiz || mIsDirectQuiz) {
                            openQuiz()
                        } else {
                            if (mBook!!.book_engine_type == "2" && mBook!!.book_id_type != "Flash Cards") {
                                openMath()
                            } else {
                                if (mIsFromWebPlayActivity || mIsDirectActivityPlay) {
                                playActivity()
                                }
                            }
                        }
                    }
                })
                dialog.show(supportFragmentManager, "PushNotificationDialogFragment")
            } else {
                // Permission is already granted, so no dialog is needed and routing happens at
                // once.
                if (mIsFromWebForQuiz || mIsDirectQuiz) {
                    openQuiz()
                } else {
                    if (mBook!!.book_engine_type == "2" && mBook!!.book_id_type != "Flash Cards") {
                        openMath()
                    } else {
                        if (mIsFromWebPlayActivity || mIsDirectActivityPlay) {
                           playActivity()
                        }
                    }
                }
            }

        } else {

            // Read counts other than 1, 2, 6 and 10 skip both prompts.
            if (mIsFromWebForQuiz || mIsDirectQuiz) {
                openQuiz()
            } else {
                if (mBook!!.book_engine_type == "2" && mBook!!.book_id_type != "Flash Cards") {
                    openMath()
                } else {
                    if (mIsFromWebPlayActivity || mIsDirectActivityPlay) {
                      playActivity()
                    }
                }
            }

        }

        // Starts a chain: the user's subscription node, then the upgrade product id, then the
        // read-count threshold. Each step adds a value listener that stays attached, so a later
        // change in Firebase runs the next step again.
        if (UserPreference.getInstance(this).isSubscribed) {
            getSubscriptionFromDB()
        }

        // Read after routing. Only the suggestion UI below uses it.
        mDefaultColor = intent.getIntExtra("defaultColor", resources.getColor(R.color.colorPrimary, theme))

        // This is the same view as mAutoPlayBookList, found again here. The safe call skips the UI
        // if the id is not in the layout.
        findViewById<ComposeView>(R.id.Auto_Play_Book_list)?.apply {
            val defaultColor = mDefaultColor
            // These wrappers clear shouldRunNonBuyerJourney before they delegate, so tapping a
            // button and the direct-entry routing leave the same state.
            val playActivity = {
                shouldRunNonBuyerJourney = false
                this@AutoPlayBookActivity.playActivity()
            }
            val openQuiz = {
                shouldRunNonBuyerJourney = false
                this@AutoPlayBookActivity.openQuiz()
            }
            val openMyList = {
                this@AutoPlayBookActivity.openMyList()
            }
            // A button appears only when the app-wide switch is on and the book flag is exactly
            // "1". For example, has_quiz "0" or null hides the quiz button, and a disabled switch
            // hides both.
            val showPlayActivity = if (Assembler.appAssembler.isPlayAndQuizActivityEnable()) {
                mBook?.has_activity == "1"
            } else {
                false
            }
            val showQuiz = if (Assembler.appAssembler.isPlayAndQuizActivityEnable()) {
                mBook?.has_quiz == "1"
            } else {
                false
            }

            // The helper receives a copy of mBooks. Later changes to the list would not reach the
            // UI without composing again.
            AutoPlayBookActivityHelper.AutoPlayBookActivityContent(
                composeView = this,
                mDefaultColor = defaultColor,
                onMyListClick = openMyList,
                onQuizClick = openQuiz,
                onActivityClick = playActivity,
                hasActivity = showPlayActivity,
                hasQuiz = showQuiz,
                books = mBooks.filterNotNull()
            )
        }
    }

    /**
     * Brings up the main tab screen with target "MYLIST". CLEAR_TOP with SINGLE_TOP reuses an
     * existing instance and drops the screens above it, and onBackPressed then closes this one.
     */
    private fun openMyList() {
        val intent = Assembler.appAssembler.getMainTabActivity()
        intent.action = "view_my_list"
        intent.putExtra("target_dest", "MYLIST")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        onBackPressed()
    }

    /**
     * Public and context-based, so it can test any context. Below API 33 there is no runtime
     * notification permission, so it returns true there.
     */
    fun isNotificationPermissionGranted(context: Context): Boolean {
        // For Android versions below 13 (Tiramisu), notifications are allowed by default
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true
        }

        // For Android 13+ (API 33), check the permission status
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Sets the starting visibility (list and auto layout shown, fragment container hidden), which
     * each opener later reverses. It also sets edge-to-edge drawing with transparent system bars
     * and builds the list callback.
     */
    private fun initView() {
        mAutoPlayBookList = findViewById(R.id.Auto_Play_Book_list)
        mFrameLayout = findViewById(R.id.fragment_container)
        mAutoLayout = findViewById(R.id.auto_layout)
        mFrameLayout.visibility = View.GONE
        mAutoLayout.visibility = View.VISIBLE
        mAutoPlayBookList.visibility = View.VISIBLE

        val window = window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        // Both updates OR into the current flags, so bits already set on the decor view are kept.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR

        // For a tap, a user who is not subscribed and whose read count has reached
        // numberOfReadCountToBlockFreeTrial goes to the subscription screen, provided
        // subscriptions are enabled. For example, with a threshold of 5, a count of 5 and no
        // subscription, the paywall opens; at count 4 the tapped book plays.
        mRecyclerViewCallBack = object : RecyclerViewCallBack {
            override fun positionSelected(position: Int) {}

            override fun CallBackRecyclerView(vararg objects: Any?) {
                val position = objects[1] as Int
                if (!UserPreference.getInstance(this@AutoPlayBookActivity).isSubscribed && UserPreference.getInstance(
                        this@AutoPlayBookActivity
                    ).booksReadCount.toInt() >= UserPreference.getInstance(this@AutoPlayBookActivity)
                        .numberOfReadCountToBlockFreeTrial && Assembler.appAssembler.isSubscriptionEnable()
                ) {
                    startActivity(Assembler.appAssembler.getNewSubscriptionActivity())
                } else {
                    playBook(mBooks[position], null)
                }
            }

            // A dynamic link needs the network, so offline users get a toast instead.
            override fun shareBook(bookId: String) {
                if (CheckAll.isNetWorkStatusAvailable(this@AutoPlayBookActivity)) {
                    DynamicLinkManager.generateDynamicLinkForBook(
                        this@AutoPlayBookActivity,
                        bookId
                    )
                } else CommonUtil.toastShow(
                    this@AutoPlayBookActivity,
                    resources.getString(R.string.no_internet_connection)
                )
            }
        }
    }

    /**
     * Only RESULT_OK is handled; any other result code leaves this activity open. A completed game
     * that carries start_date_string scores a fixed 500 points as "play_activity" with no correct
     * answer, then either relaunches the game through the same launcher or finishes. Every other
     * OK outcome finishes.
     */
    private fun initMemoryGameActivityLauncher() {
        memoryGameActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                val data: Intent? = result.data
                if (data != null) {
                    val memoryGameComplete = data.getBooleanExtra("memory_game_complete", false)
                    val showAllActivities = data.getBooleanExtra("show_all_activities", false)
                    val playAgain = data.getBooleanExtra("play_again", false)
                    if (memoryGameComplete) {
                        if (data.hasExtra("start_date_string")) {
                            addPlayBookPointsToDb(
                                "500",
                                "play_activity",
                                data.getStringExtra("start_date_string"),
                                false,
                                ""
                            )
                            // Relaunching through this activity keeps it as the host, so the next
                            // result comes back to this callback.
                            if (playAgain) {
                                openMemoryGameActivity()
                            } else {
                                finish()
                            }
                        } else {
                            finish()
                        }
                    } else {
                        // If memory game not complete, finish this activity
                        finish()
                    }
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Picks a random book with engine type "1" at the current book's reading level, or null when
     * none matches. Realm's contains is a substring match, so stored values that merely include
     * these strings also count.
     */
    private fun getReadingLevelBook(): Book? {
        val realm = Realm.getDefaultInstance()

        val mBooks = realm.where(Book::class.java)
            .contains("book_engine_type", "1")
            .contains("readinglevel_id", mBook!!.readinglevel_id)
            .findAll()

        val result = if (mBooks.isEmpty()) {
            null
        } else {
            // nextInt(size) yields an index from 0 to size-1 with equal chance. copyFromRealm
            // detaches the object, so it stays usable after realm.close() on the next line.
            realm.copyFromRealm(mBooks[Random().nextInt(mBooks.size)])
        }
        realm.close()
        return result
    }

    /**
     * Like getReadingLevelBook, but filters on the normalised mAgeGroup, which must already be set
     * by onCreate.
     */
    private fun getAgeBook(): Book? {
        val realm = Realm.getDefaultInstance()
        val mBooks = realm.where(Book::class.java)
            .contains("book_engine_type", "1")
            .contains("age_group",mAgeGroup)
            .findAll()

        // An empty result gives null, which onCreate skips rather than adding to mBooks.
        val result = if (mBooks.isEmpty()) {
            null
        } else {
            realm.copyFromRealm(mBooks[Random().nextInt(mBooks.size)])
        }
        realm.close()
        return result
    }


    /**
     * Maps both the dashed and the compact age spellings to the "N to M years" form that
     * getAgeBook filters on. For example, "7to9years" and "7-9 years" both give "7 to 9 years".
     * Any other value, null included, throws IllegalStateException.
     */
    private fun getChildAgeGroup(childAge: String?): String {
        var ageGroup: String? = ""
        when (childAge) {
            "1-3 years", "1to3years" -> ageGroup = "1 to 3 years"
            "3-5 years", "3to5years" -> ageGroup = "3 to 5 years"
            "5-7 years", "5to7years" -> ageGroup = "5 to 7 years"
            "7-9 years", "7to9years" -> ageGroup = "7 to 9 years"
            "9-11 years", "9to11years" -> ageGroup = "9 to 11 years"
            else -> throw IllegalStateException("Unexpected value: $childAge")
        }
        return ageGroup!!
    }

    /**
     * Round-trips the book through Gson, from object to JSON and back to a map, and wraps that map
     * in a one-element list. Gson reads untyped JSON numbers as Double, so numeric fields come
     * back as Double values.
     */
    private fun getDataInHashMap(book: Book): ArrayList<HashMap<String, Any>> {
        val hashMapList         = ArrayList<HashMap<String, Any>>()
        val jsonString          = Gson().toJson(book)
        val jsonElement         = Gson().fromJson(jsonString, object : TypeToken<HashMap<String, Any>>() {}.type) as Map<*, *>?

        if(hashMapList.size > 0) hashMapList.clear()

        hashMapList.add(jsonElement as HashMap<String, Any>)

        return hashMapList;
    }

    /**
     * Plays when the device is online, or when the book is already downloaded. Because ||
     * short-circuits, the download check and book!! are reached only when offline; offline with no
     * download shows a toast.
     */
    private fun playBook(book: Book?, playType: String?) {
        if (CheckAll.isNetWorkStatusAvailable(this) || CheckAll.checkDownLoadBookS(this, book!!.book_id)) {
            startPlayBookActivity(book, playType)
        } else {
            CommonUtil.toastShow(this, resources.getString(R.string.no_internet_connection))
        }
    }

    /**
     * Hosts the quiz nav graph in composeView, reading quiz data from filesDir/book_id. mSize is
     * true only for Activity Books. It then swaps the layouts and removes any leftover fragment in
     * the container.
     */
    private fun openQuizStartFragment() {
        val tempDir         = filesDir.absolutePath
        val jsonFilePath    = "$tempDir/${mBook!!.book_id}"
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
            // remember keeps one QuizSessionAnalytics for the life of this composition, so
            // recomposition does not start a new session. The callbacks keyed on it keep the same
            // instances.
            val quizAnalytics: QuizSessionAnalytics = remember {
                QuizSessionAnalytics(context, mBook!!.book_id)
            }

            QuizNavGraph(
                navController   = navController,
                onQuizCompleteListener = this@AutoPlayBookActivity,
                mDefaultColor = colorPrimary,
                mPath = jsonFilePath,
                mHasQuiz = hasQuiz,
                mSize = isActivityBook,
                onAnalyticsStarted = remember(quizAnalytics) { { quizAnalytics.markStarted() } },
                onAnalyticsCompleted = remember(quizAnalytics) { { quizAnalytics.markCompleted() } },
                onAnalyticsAbandoned = remember(quizAnalytics) { { quizAnalytics.markAbandoned() } }
            )
        }

        // Each opener flips the layouts the same way: the fragment container becomes visible and
        // the suggestion layout is hidden.
        mFrameLayout.visibility         = View.VISIBLE
        mAutoLayout.visibility          = View.GONE
        // Handwriting practice (Quiz again) hid the Compose host and lies over it: it is shown, the practice taken off.
        composeView.visibility          = View.VISIBLE
        // commitAllowingStateLoss lets the removal run even after the activity's state has been
        // saved, at the cost of losing it if the activity is later restored.
        supportFragmentManager.findFragmentById(R.id.fragment_container)?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
    }


    /**
     * Opens the doodle graph for "DOODLE" books. mHasQuiz is always false here, and mReadAgain is
     * true for any book whose type is not "Activity Book".
     */
    private fun openDrawPadFragment() {
        val tempDir         = filesDir.absolutePath
        val jsonFilePath    = "$tempDir/${mBook!!.book_id}"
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
            val drawPadAnalytics = remember {
                ActivitySessionAnalytics(
                    context = context,
                    bookId = mBook!!.book_id,
                    activityType = ActivityAnalyticsMapper.activityType(mBook!!.bookActivities)
                )
            }

            // This activity is passed as the completion listener, so finishing the doodle reaches
            // onComplete, onAllDone and the other callbacks below.
            DrawYourDoodleNavGraph(
                navController   = navController,
                onDrawYourDoodleCompleteListener = this@AutoPlayBookActivity,
                mDefaultColor = colorPrimary,
                mPath = jsonFilePath,
                mHasQuiz = false,
                mReadAgain = isDown,
                mSize = isActivityBook,
                onAnalyticsStarted = remember(drawPadAnalytics) { { drawPadAnalytics.markStarted() } },
                onAnalyticsCompleted = remember(drawPadAnalytics) { { drawPadAnalytics.markCompleted() } },
                onAnalyticsAbandoned = remember(drawPadAnalytics) { { drawPadAnalytics.markAbandoned() } },
            )
        }

        mFrameLayout.visibility         = View.VISIBLE
        mAutoLayout.visibility          = View.GONE
    }

    /**
     * Opens the "WHATISTHIS" graph. This graph takes the colour as an ARGB Long, converted from
     * the Compose colour; most other graphs get the Color itself.
     */
    private fun openWhatIsThisFragment() {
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
                    activityType = ActivityAnalyticsMapper.activityType(mBook!!.bookActivities),
                )
            }

            // Positional arguments in order: nav controller, listener, colour, book path, whether
            // the book has a quiz, and whether it is not an Activity Book.
            WhatIsThisNavGraph(
                navCtrl,
                this@AutoPlayBookActivity,
                colorPrimary.toArgb().toLong(),
                completed_path,
                is_dynamic_book,
                is_chapter_book,
                mSize = isActivityBook,
                onAnalyticsStarted = remember(analytics) {
                    { analytics.markStarted() }
                },
                onAnalyticsCompleted = remember(analytics) {
                    { analytics.markCompleted() }
                },
                onAnalyticsAbandoned = remember(analytics) {
                    { analytics.markAbandoned() }
                },
            )
        }
        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }
    /**
     * Serves both "SEQUENCINGIMAGE" and "SEQUENCING". mSequencing is true only for the first, so
     * the graph can tell the two apart.
     */
    private fun openSequencingFragment() {
        val file = filesDir
        val completed_path = file.absolutePath + "/" + mBook!!.book_id
        val is_dynamic_book = mBook!!.has_quiz == "1"
        val is_chapter_book = mBook!!.book_id_type != "Activity Book"
        val isActivityBook = mBook!!.book_id_type == "Activity Book"

        var mComposeView = findViewById<ComposeView>(R.id.composeView)
        mAutoPlayBookList.visibility = View.GONE
        var isSequencingActivity =  mBook!!.bookActivities == "SEQUENCINGIMAGE"
        mComposeView.setContent {
            val colorPrimary = colorResource(R.color.colorPrimary)
            val navCtrl = rememberNavController()


            val context = this@AutoPlayBookActivity
            val analytics = remember {
                ActivitySessionAnalytics(
                    context = context,
                    bookId = mBook!!.book_id,
                    activityType = ActivityAnalyticsMapper.activityType(mBook!!.bookActivities),
                )
            }

            ImageSequencingNavGraph(
                navCtrl,
                this@AutoPlayBookActivity,
                colorPrimary,
                completed_path,
                is_dynamic_book,
                is_chapter_book,
                mSize = isActivityBook,
                mSequencing = isSequencingActivity,
                onAnalyticsStarted = remember(analytics) {
                    { analytics.markStarted() }
                },
                onAnalyticsCompleted = remember(analytics) {
                    { analytics.markCompleted() }
                },
                onAnalyticsAbandoned = remember(analytics) {
                    { analytics.markAbandoned() }
                },
            )
        }
        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    /**
     * Opens the "PUZZLE" graph. It is the only opener here that passes the Activity Book flag
     * under the name isActivityBook instead of mSize.
     */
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
                    activityType = ActivityAnalyticsMapper.activityType(mBook!!.bookActivities),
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
                onAnalyticsStarted = remember(analytics) {
                    { analytics.markStarted() }
                },
                onAnalyticsCompleted = remember(analytics) {
                    { analytics.markCompleted() }
                },
                onAnalyticsAbandoned = remember(analytics) {
                    { analytics.markAbandoned() }
                },
            )
        }
        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    /**
     * Unlike the Compose openers, this shows PracticeWritingFragment in fragment_container and
     * hides composeView so the fragment is visible. IS_ACTIVITY_BOOK is put only for Activity
     * Books and is absent otherwise. The question-size flag comes from the app-wide setting, not
     * from the book.
     */
    private fun openPracticeFragment() {
        val fileDirPath: String = filesDir.absolutePath + "/" + mBook!!.book_id
        val args = Bundle()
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
        if (mBook!!.book_id_type == "Activity Book") {
            args.putBoolean(IS_ACTIVITY_BOOK, true)
        }
        val fragManager = supportFragmentManager
        val fragTransaction = fragManager.beginTransaction()
        val practiceWritingFragment = PracticeWritingFragment.newInstance(args)
        // replace drops any fragment already in the container, so opening practice twice leaves a
        // single instance.
        fragTransaction.replace(
            R.id.fragment_container, practiceWritingFragment
        )
        fragTransaction.commitAllowingStateLoss()

        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
        mAutoPlayBookList.visibility = View.GONE
        val composeView = findViewById<ComposeView>(R.id.composeView)
        composeView?.visibility = View.GONE
    }

    /**
     * Serves "MATCHTHEFOLLOWING" and "MATCHTHEFOLLOWING2". By value, isActivityBook is true for
     * books that are not Activity Books and feeds mReadAgain, while isActivityQuestionSizeEnable
     * holds the Activity Book test. mMatchTheFollowing is true only for the first activity name.
     */
    private fun openMatchTheFollowingFragment() {
        val fileDirPath = filesDir.absolutePath + "/" + mBook!!.book_id
        val hasQuiz = mBook!!.has_quiz == "1"
        val isActivityBook = mBook!!.book_id_type != "Activity Book"
        val isActivityQuestionSizeEnable = mBook!!.book_id_type == "Activity Book"
        val composeView = findViewById<ComposeView>(R.id.composeView)
        val isMatchTheFollowing = mBook!!.bookActivities == "MATCHTHEFOLLOWING"
        mAutoPlayBookList.visibility = View.GONE
        composeView.setContent {
            val primaryColor = colorResource(id = R.color.colorPrimary)
            val navController = rememberNavController()
            // Inside setContent there is no receiver, so `this` is the activity and serves as both
            // the analytics context and the listener.
            val analytics = remember {
                ActivitySessionAnalytics(
                    context = this,
                    bookId = mBook!!.book_id,
                    activityType = ActivityAnalyticsMapper.activityType(mBook!!.bookActivities)
                )
            }
            MatchTheFollowingsNavGraph(
                navController = navController,
                onMatchTheFollowingCompleteListener = this,
                mDefaultColor = primaryColor,
                mPath = fileDirPath,
                mHasQuiz = hasQuiz,
                mReadAgain = isActivityBook,
                mSize = isActivityQuestionSizeEnable,
                mMatchTheFollowing = isMatchTheFollowing,
                onAnalyticsStarted = remember(analytics) { { analytics.markStarted() } },
                onAnalyticsCompleted = remember(analytics) { { analytics.markCompleted() } },
                onAnalyticsAbandoned = remember(analytics) { { analytics.markAbandoned() } },
            )
        }

        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    /**
     * Clears both quiz-request flags before opening, so a later pass through the routing, such as
     * the review flow ending, does not open the quiz again.
     */
    private fun openQuiz() {
        shouldRunNonBuyerJourney = false
        mIsFromWebForQuiz = false
        mIsDirectQuiz = false
        openQuizStartFragment()
    }

    /**
     * Serves "IDENTIFYTHECORRECTWORD", "FINDTHEOBJECTS" and "KNOWYOURCOLORS". The first and last
     * set their own flags; "FINDTHEOBJECTS" leaves both flags false. As in the match graph,
     * isActivityBook holds the not-Activity-Book value.
     */
    private fun openFindTheObjectFragment() {
        val fileDirPath = filesDir.absolutePath + "/" + mBook!!.book_id
        val hasQuiz = mBook!!.has_quiz == "1"
        val isActivityBook = mBook!!.book_id_type != "Activity Book"
        val isActivityQuestionSizeEnable = mBook!!.book_id_type == "Activity Book"
        val composeView = findViewById<ComposeView>(R.id.composeView)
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
                mDefaultColor = primaryColor,
                mPath = fileDirPath,
                mHasQuiz = hasQuiz,
                mReadAgain = isActivityBook,
                mSize = isActivityQuestionSizeEnable,
                mIdentifyTheCorrectWord = isIdentifyTheCorrectWord,
                mKnowYourWords = isKnowYourWords,
                onAnalyticsStarted = remember(analytics) { { analytics.markStarted() } },
                onAnalyticsCompleted = remember(analytics) { { analytics.markCompleted() } },
                onAnalyticsAbandoned = remember(analytics) { { analytics.markAbandoned() } },
            )
        }

        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    /**
     * Opens "FILLINTHEBLANKS". The analytics object is remembered, but the three callbacks are
     * plain lambdas, so each recomposition passes new instances that still call the same session.
     */
    private fun openFillInTheBlankFragment() {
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
                    bookId = mBook!!.book_id,
                    activityType = ActivityAnalyticsMapper.activityType(mBook!!.bookActivities)
                )
            }
            FillInTheBlanksNavGraph(
                navController = navController,
                onActivityCompleteListener = this,
                mDefaultColor = color,
                mPath = currentBookRoot,
                mHasQuiz = hasQuiz,
                mReadAgain = showHeaderHint,
                mSize = isCenterSingleItem,
                onAnalyticsStarted = { analytics.markStarted() },
                onAnalyticsCompleted = { analytics.markCompleted() },
                onAnalyticsAbandoned = { analytics.markAbandoned() }
            )
        }
        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    /**
     * Serves the "SNOWMAN" activity, with the same flags and analytics setup as the
     * fill-in-the-blanks opener.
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
                    bookId = mBook!!.book_id,
                    activityType = ActivityAnalyticsMapper.activityType(mBook!!.bookActivities)
                )
            }
            GuessWhatNavGraph(
                navController = navController,
                onGuessWhatCompleteListener = this,
                mDefaultColor = color,
                mPath = currentBookRoot,
                mHasQuiz = hasQuiz,
                mReadAgain = showHeaderHint,
                mSize = isCenterSingleItem,
                onAnalyticsStarted = { analytics.markStarted() },
                onAnalyticsCompleted = { analytics.markCompleted() },
                onAnalyticsAbandoned = { analytics.markAbandoned() }
            )
        }
        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    /**
     * Serves "COUNTTHEOBJECTS" the same way: the quiz flag from has_quiz, and mReadAgain and mSize
     * split on the Activity Book type.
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
                    bookId = mBook!!.book_id,
                    activityType = ActivityAnalyticsMapper.activityType(mBook!!.bookActivities)
                )
            }
            CountTheObjectsNavGraph(
                navController = navController,
                onCountTheObjectsCompleteListener = this,
                mDefaultColor = color,
                mPath = currentBookRoot,
                mHasQuiz = hasQuiz,
                mReadAgain = showHeaderHint,
                mSize = isCenterSingleItem,
                onAnalyticsStarted = { analytics.markStarted() },
                onAnalyticsCompleted = { analytics.markCompleted() },
                onAnalyticsAbandoned = { analytics.markAbandoned() }
            )
        }
        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    /**
     * Serves "SORTING". The safe call with == true makes a null book_id_type count as not an
     * Activity Book, so shouldDoPostGame is then true and isSizeEnabled false.
     */
    private fun openFunWithWordsFragment() {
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
            FunWithWordsNavGraph(
                navController,
                this@AutoPlayBookActivity,
                skcColor,
                bookPath,
                hasQuiz,
                shouldDoPostGame,
                mSize = isSizeEnabled,
                onAnalyticsStarted = remember(analytics) { { analytics.markStarted() } },
                onAnalyticsCompleted = remember(analytics) { { analytics.markCompleted() } },
                onAnalyticsAbandoned = remember(analytics) { { analytics.markAbandoned() } },
            )
        }

        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    /**
     * Serves "SPELLITOUT". The path and flags are worked out inside the composition, so they are
     * recomputed on every recomposition. The quiz flag is always false, and the list is hidden
     * again from inside the composition.
     */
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
                mSize = isSizeEnabled,
                onAnalyticsStarted = remember(analytics) { { analytics.markStarted() } },
                onAnalyticsCompleted = remember(analytics) { { analytics.markCompleted() } },
                onAnalyticsAbandoned = remember(analytics) { { analytics.markAbandoned() } },
            )
        }

        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    /**
     * Serves the singular "FINDTHEOBJECT" activity through FindTheObjectNavGraph; the plural forms
     * go to openFindTheObjectFragment.
     */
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
                mSize = isSizeEnabled,
                onAnalyticsStarted = remember(analytics) { { analytics.markStarted() } },
                onAnalyticsCompleted = remember(analytics) { { analytics.markCompleted() } },
                onAnalyticsAbandoned = remember(analytics) { { analytics.markAbandoned() } },
            )
        }

        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    /**
     * Serves "FINDTHEDIFFERENCE". hasWorksheet is true for books that are not Activity Books and
     * feeds mReadAgain.
     */
    private fun openFindTheDifferenceFragment() {

        val filesDir = filesDir.absolutePath
        val bookPath = filesDir + "/" + mBook!!.book_id
        val hasQuiz = mBook!!.has_quiz == "1"
        val hasWorksheet = mBook!!.book_id_type != "Activity Book"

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
            FindTheDifferenceNavGraph(
                navController = navController,
                onFindTheDifferenceCompleteListener = this@AutoPlayBookActivity,
                mDefaultColor = colorPrimary,
                mPath = bookPath,
                mHasQuiz = hasQuiz,
                mReadAgain = hasWorksheet,
                mSize = isActivityBook,
                onAnalyticsStarted = {
                    analytics.markStarted()
                },
                onAnalyticsCompleted = {
                    analytics.markCompleted()
                },
                onAnalyticsAbandoned = {
                    analytics.markAbandoned()
                },
            )
        }
        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    /**
     * Serves "SPELLINGMASTER" with the same path, quiz and Activity Book handling as the
     * find-the-difference opener.
     */
    private fun openSpellingMasterFragment() {

        val filesDir = filesDir.absolutePath
        val bookPath = filesDir + "/" + mBook!!.book_id
        val hasQuiz = mBook!!.has_quiz == "1"
        val hasWorksheet = mBook!!.book_id_type != "Activity Book"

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
                onSpellingMasterCompleteListener = this,
                mDefaultColor = colorPrimary,
                mPath = bookPath,
                mHasQuiz = hasQuiz,
                mReadAgain = hasWorksheet,
                mSize = isActivityBook,
                onAnalyticsStarted = {
                    analytics.markStarted()
                },
                onAnalyticsCompleted = {
                    analytics.markCompleted()
                },
                onAnalyticsAbandoned = {
                    analytics.markAbandoned()
                },
            )
        }
        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    /**
     * Serves "TAPANDLEARN", set up the same way as the two openers above.
     */
    private fun openTapAndLearnFragment() {

        val filesDir = filesDir.absolutePath
        val bookPath = filesDir + "/" + mBook!!.book_id
        val hasQuiz = mBook!!.has_quiz == "1"
        val hasWorksheet = mBook!!.book_id_type != "Activity Book"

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
                onTapAndLearnCompleteListener = this,
                mDefaultColor = colorPrimary,
                mPath = bookPath,
                mHasQuiz = hasQuiz,
                mReadAgain = hasWorksheet,
                mSize = isActivityBook,
                onAnalyticsStarted = {
                    analytics.markStarted()
                },
                onAnalyticsCompleted = {
                    analytics.markCompleted()
                },
                onAnalyticsAbandoned = {
                    analytics.markAbandoned()
                },
            )
        }
        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    /**
     * Reached from onCreate's routing for engine type "2" books that are not Flash Cards, not from
     * playActivity. It tracks the game with BookSessionAnalytics, not an activity session, and
     * passes true both positionally and as isAssetsBook.
     */
    @Suppress("DEPRECATION")
    private fun openMath() {
        val filePath = filesDir.absolutePath + "/" + mBook!!.book_id

        val composeView = findViewById<ComposeView>(R.id.composeView)
        mAutoPlayBookList.visibility = View.GONE
        composeView.setContent {
            val primaryColor = colorResource(id = R.color.colorPrimary)
            val navController = rememberNavController()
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

    /**
     * Serves "TRIVIAFUN". Like the What Is This graph, it takes the colour as an ARGB Long.
     */
    @Suppress("DEPRECATION")
    private fun openTriviaFragment() {
        val filePath = filesDir.absolutePath + "/" + mBook!!.book_id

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
                primaryColor.toArgb().toLong(),
                filePath,
                true,
                mSize = isFromActivityBook,
                onAnalyticsStarted = remember(analytics) {{ analytics.markStarted() }},
                onAnalyticsCompleted = remember(analytics) {{ analytics.markCompleted() }},
                onAnalyticsAbandoned = remember(analytics) {{ analytics.markAbandoned() }})
        }
        mFrameLayout.visibility = View.VISIBLE
        mAutoLayout.visibility = View.GONE
    }

    /**
     * Launches the memory game for one activity, with the book's files path, colorPrimary, the
     * grade and the analytics type. The result comes back to the launcher registered in onCreate.
     */
    private fun openMemoryGameActivity() {
        val intent = Intent(this, MemoryGameActivity::class.java)

        val filePath = filesDir.absolutePath + "/" + mBook!!.book_id
        intent.putExtra("flashcard_file_path", filePath)

        intent.putExtra("flashcard_default_color", this.resources.getColor(R.color.colorPrimary, theme))

        intent.putExtra("total_activities", 1)
        intent.putExtra("is_from_flashcard", false)
        intent.putExtra("grade", getGradeData(mBook!!))
        intent.putExtra("book_id", mBook!!.book_id)
        intent.putExtra("activity_type", ActivityAnalyticsMapper.activityType(mBook!!.bookActivities))

        memoryGameActivityLauncher!!.launch(intent)
    }

    /**
     * Returns the data of the first dynamic attribute titled "Resource Grade", or an empty string
     * when there is none.
     */
    private fun getGradeData(book: Book): String {
        for(bean in book.dynemic_attributes) {
            if(bean.title == "Resource Grade") {
                return bean.data
            }
        }
        return ""
    }

    /**
     * Adds the book to the user's resources, then opens the player with the book both as a
     * Parcelable and as separate extras. finish() only marks this activity to close, so
     * startActivity on the next line still runs.
     */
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
        finish()
        startActivity(playBookActivity)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Called when a completed activity is dismissed; this screen simply closes.
     */
    override fun onAllDone() {
        finish()
    }

    /**
     * Reruns the quiz through openQuiz, which shows the Compose host again and removes any
     * practice fragment.
     */
    override fun onQuizAgain() {
        openQuiz()
    }

    /**
     * Restarts the activity by routing again on the book's activity type.
     */
    override fun onPlayActivity() {
        playActivity()
    }

    /**
     * Saves the points first. Then, for type "math", it marks the tutorial complete and, when read
     * counting is on, bumps the read count and logs the points as earned currency. Finally, a user
     * coming from sign-up is sent to the main tab with the back stack cleared.
     */
    override fun onComplete(points : Int, startDate : String, type : String, isCorrectKeyExist : Boolean, correctAnswer : String) {
        addPlayBookPointsToDb(points.toString(), type, startDate, isCorrectKeyExist, correctAnswer)

        if (type == "math") {
            FirebaseAnalyticsManager.updateUserTutorialComplete(this)
            if (Assembler.appAssembler.isReadCountEnable) {
                MyWebViewClient.updateUserReadingCount(this)
                FirebaseAnalyticsManager.updateEarnVirtualCurrency(this, points.toDouble())
            }
        }

        if (isFromSignUp) {
            val intent = Assembler.appAssembler.mainTabActivity

            // CLEAR_TASK together with NEW_TASK empties the task, so Back cannot return here or to
            // the sign-up screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Called only after a successful review request, which is why reviewInfo is dereferenced with
     * !!. Once the review flow finishes, it applies the same quiz, math, activity routing as
     * onCreate.
     */
    private fun getReview(manager:ReviewManager, reviewInfo :ReviewInfo?){
        val flow = manager.launchReviewFlow(this, reviewInfo!!)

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

    /**
     * Replays the current book, and is subject to playBook's network-or-downloaded check.
     */
    override fun onReadAgain() {
        playBook(mBook, null)
    }

    /**
     * Clears the direct-activity flags and then matches bookActivities exactly against known
     * names. "HANDWRITINGPRACTICE" first locks the screen to sensor landscape. Any name not
     * listed, null included, falls through to the book player with playType "play_activity".
     */
    private fun playActivity() {
        shouldRunNonBuyerJourney = false
        mIsDirectActivityPlay = false
        mIsFromWebPlayActivity = false

        /**
         * Opens the screen that matches the book's activity type.
         */
        if (mBook!!.bookActivities == "MATCHTHEFOLLOWING" ||
            mBook!!.bookActivities == "MATCHTHEFOLLOWING2"
        ) {
            openMatchTheFollowingFragment()
        } else if (mBook!!.bookActivities == "IDENTIFYTHECORRECTWORD"
            || mBook!!.bookActivities == "FINDTHEOBJECTS"
            || mBook!!.bookActivities == "KNOWYOURCOLORS"
        ) {
            openFindTheObjectFragment()
        } else if (mBook!!.bookActivities == "FILLINTHEBLANKS") {
            openFillInTheBlankFragment()
        } else if (mBook!!.bookActivities == "DOODLE") {
            openDrawPadFragment()
        } else if (mBook!!.bookActivities == "WHATISTHIS") {
            openWhatIsThisFragment()
        } else if (mBook!!.bookActivities == "SNOWMAN") {
            openGuessWhatFragment()
        } else if (mBook!!.bookActivities == "COUNTTHEOBJECTS") {
            openCountTheObjectFragment()
        } else if (mBook!!.bookActivities == "SORTING") {
            openFunWithWordsFragment()
        } else if (mBook!!.bookActivities == "SPELLITOUT") {
            openSpellItOutFragment()
        } else if (mBook!!.bookActivities == "FINDTHEOBJECT") {
            openFindTheObjectsFragment()
        } else if (mBook!!.bookActivities == "FINDTHEDIFFERENCE") {
            openFindTheDifferenceFragment()
        } else if (mBook!!.bookActivities == "SPELLINGMASTER") {
            openSpellingMasterFragment()
        } else if (mBook!!.bookActivities == "TRIVIAFUN") {
            openTriviaFragment()
        } else if (mBook!!.bookActivities == "SEQUENCINGIMAGE" ||
            mBook!!.bookActivities == "SEQUENCING"
        ) {
            openSequencingFragment()
        } else if (mBook!!.bookActivities == "PUZZLE") {
            openPuzzleFragment()
        } else if (mBook!!.bookActivities == "TAPANDLEARN") {
            openTapAndLearnFragment()
        } else if (mBook!!.bookActivities == "MEMORYBLOCKSGAME") {
            openMemoryGameActivity()
        } else if (mBook!!.bookActivities == "HANDWRITINGPRACTICE") {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            openPracticeFragment()
        } else {
            playBook(mBook, "play_activity")
        }
    }


    /**
     * Adds one entry under users/<uid>/children/<childKey>/rewards with a key from push(), which
     * is generated on the device, then marks today's mission when the book has an id. Points are
     * stored as a string. "correct" is written only when isCorrectKeyExist is true. The write has
     * no completion listener, so its outcome is not checked here.
     */
    private fun addPlayBookPointsToDb(points: String, type: String, startDate: String, isCorrectKeyExist: Boolean, correctAnswer: String) {
        val database = FirebaseDatabase.getInstance()
        val firebaseRef = database.reference
        val rewardsReference = firebaseRef.child("users").child(UserPreference.getInstance(SkcApplication.applicationContext).userUid).child("children").child(UserPreference.getInstance(SkcApplication.applicationContext).childUniqueKey).child("rewards")
        val key = rewardsReference.push().key
        val childUpdates: MutableMap<String?, Any> = HashMap()
        val postValues: MutableMap<String, Any?> = HashMap()
        postValues["date"] = DateUtil.getDateFromatedCureentDate("yyyy-MM-dd HH:mm:ss")
        postValues["points"] = points
        postValues["type"] = type
        postValues["start_date"] = startDate
        postValues["book_id"] = mBook!!.book_id
        if (isCorrectKeyExist) {
            postValues["correct"] = correctAnswer
        }
        childUpdates[key] = postValues
        rewardsReference.updateChildren(childUpdates)

        mBook?.book_id?.let { FirebaseAnalyticsManager.maybeMarkTodaysMissionAccomplished(this, it) }
    }

    /**
     * Second step of the upgrade chain. The value listener stays attached, so every change to the
     * product id compares it again with the subscribed id, and a match starts the read-count
     * lookup.
     */
    private fun getSubscriptionUpgradeProductIdFromDB() {
        val database = FirebaseDatabase.getInstance()
        val firebaseRef = database.reference
        val subscriptionRef = firebaseRef.child("subscription_upgrade_product_id")
        subscriptionRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    // The node is expected to hold a string; the cast fails on any other stored
                    // type.
                    mProductId = dataSnapshot.value as String?
                    if (mSubscribedProductId != null && mProductId != null
                        && mSubscribedProductId == mProductId) {
                        getNumberOfReadCountForSubscriptionUpgradeFromDB()
                    }
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }

    /**
     * Last step of the upgrade chain. Firebase returns whole numbers as Long, which the cast
     * relies on. For example, a stored 3 with booksReadCount 3 shows the dialog, and each later
     * change to the node checks again.
     */
    private fun getNumberOfReadCountForSubscriptionUpgradeFromDB() {
        val database = FirebaseDatabase.getInstance()
        val firebaseRef = database.reference
        val numberOfReadCountRef = firebaseRef.child("number_of_read_count_for_subscription_upgrade")
        numberOfReadCountRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    mNumberBookReadForSubscriptionUpgrade = dataSnapshot.value as Long
                    // Offer the upgrade once the child has read exactly the configured number of books
                    if (mNumberBookReadForSubscriptionUpgrade != 0L &&
                        mNumberBookReadForSubscriptionUpgrade == UserPreference.getInstance(this@AutoPlayBookActivity).booksReadCount.toLong()) {
                        SubscriptionUpGradeDialogFragment.getInstance().show(supportFragmentManager, "SubscriptionUpGradeDialogFragment")
                    }
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }

    /**
     * First step of the upgrade chain. It maps the user's subscription node to InAppPurchase,
     * keeps its productId, and then looks up the upgrade product id. Nothing happens while the
     * node is absent.
     */
    private fun getSubscriptionFromDB() {
        val database = FirebaseDatabase.getInstance()
        val firebaseRef = database.reference
        val subscriptionRef = firebaseRef.child("users")
                .child(UserPreference.getInstance(SkcApplication.applicationContext).userUid).child("subscription")
        subscriptionRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    val inAppPurchase = dataSnapshot.getValue(InAppPurchase::class.java)
                    mSubscribedProductId = inAppPurchase!!.productId
                    getSubscriptionUpgradeProductIdFromDB()
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }
}
