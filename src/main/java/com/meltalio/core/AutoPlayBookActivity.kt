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

    private lateinit var mAutoLayout: RelativeLayout
    private lateinit var mAutoPlayBookList: ComposeView
    private lateinit var mFrameLayout: FrameLayout
    private var mRecyclerViewCallBack: RecyclerViewCallBack? = null
    private var mBook: Book? = null
    /**
     * Holds the suggested books in display order. The tap callback indexes it directly by
     * position.
     */
    private val mBooks = ArrayList<Book>()
    private var mNumberBookReadForSubscriptionUpgrade: Long = 0
    private var mProductId: String? = null
    private var mSubscribedProductId: String? = null
    private var mAgeGroup: String? = null
    private var mIsFromWebForQuiz = false
    private var mIsFromWebPlayActivity = false
    private var mIsDirectQuiz = false
    private var mIsDirectActivityPlay = false
    private var mDefaultColor = 0
    private var isFromSignUp = false
    private var fromNonBuyerChooseTopic = false
    private var shouldRunNonBuyerJourney = true

    private lateinit var memoryGameActivityLauncher: ActivityResultLauncher<Intent>



    override fun getLayoutRes(): Int {
        return R.layout.activity_auto_play_book
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        fromNonBuyerChooseTopic = intent?.getBooleanExtra("fromNonBuyerChooseTopic", false) ?: false
        // Results must be registered before the activity reaches STARTED, so this stays in
        // onCreate ahead of any launch.
        initMemoryGameActivityLauncher()
        mBook = intent.getParcelableExtra("book")
        mIsFromWebForQuiz = intent.getBooleanExtra("isFromWebForQuiz", false)
        mIsFromWebPlayActivity = intent.getBooleanExtra("isFromWebForPlayActivity", false)
        // With no child detail or age, this falls back to the youngest group, "1 to 3 years".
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
        initView()

        // Order matters: the age book goes in first, then the reading-level book, so list
        // positions in the tap callback map to this order. Either may be missing, leaving 0 to 2
        // entries, and both may be the same book.
        getAgeBook()?.let { mBooks.add(it) }
        getReadingLevelBook()?.let { mBooks.add(it) }




        // On the second book read, the in-app review flow is requested. Only when that request
        // fails is the quiz, math or play activity opened here. On success, control passes to
        // getReview.
        if (UserPreference.getInstance(this).booksReadCount == 2) {

            val reviewManager = ReviewManagerFactory.create(this)
            val request = reviewManager.requestReviewFlow()

            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    getReview(reviewManager, reviewInfo)
                } else {
                    // Priority is quiz first, then math, then play activity. Nothing opens
                    // automatically when none of these apply.
                    if (mIsFromWebForQuiz || mIsDirectQuiz) {
                        openQuiz()
                    } else {
                        // mBook must be non-null here. The "book" extra is required, and this
                        // throws without it.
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
                val bundle = Bundle()
                bundle.putBoolean("isFromSignUp", false)
                val dialog = PushNotificationDialogFragment.getInstance(bundle)
                dialog.setPermissionListener(object : NotificationPermissionListener {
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

        if (UserPreference.getInstance(this).isSubscribed) {
            getSubscriptionFromDB()
        }

        // Falls back to the theme's primary color when the caller passes none.
        mDefaultColor = intent.getIntExtra("defaultColor", resources.getColor(R.color.colorPrimary, theme))

        findViewById<ComposeView>(R.id.Auto_Play_Book_list)?.apply {
            val defaultColor = mDefaultColor
            // Choosing quiz or activity from the list clears shouldRunNonBuyerJourney. The
            // automatic opens in onCreate leave it unchanged.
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
            // Buttons appear only when the feature is enabled and the book's flag is exactly "1".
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

            AutoPlayBookActivityHelper.AutoPlayBookActivityContent(
                layoutInView = this,
                defaultColor = defaultColor,
                openMyList = openMyList,
                openQuiz = openQuiz,
                playActivity = playActivity,
                showActivity = showPlayActivity,
                showQuiz = showQuiz,
                bookList = mBooks.filterNotNull()
            )
        }
    }

    private fun openMyList() {
        val intent = Assembler.appAssembler.getMainTabActivity()
        intent.action = "view_my_list"
        intent.putExtra("target_dest", "MYLIST")
        // CLEAR_TOP with SINGLE_TOP reuses an existing main tab screen instead of stacking a new
        // one. This screen is then closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        onBackPressed()
    }

    /**
     * Below API 33 no runtime permission exists for notifications, so this treats them as granted.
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

    private fun initView() {
        mAutoPlayBookList = findViewById(R.id.Auto_Play_Book_list)
        mFrameLayout = findViewById(R.id.fragment_container)
        mAutoLayout = findViewById(R.id.auto_layout)
        mFrameLayout.visibility = View.GONE
        mAutoLayout.visibility = View.VISIBLE
        mAutoPlayBookList.visibility = View.VISIBLE

        val window = window
        // Content is laid out behind the system bars. The bars are made transparent below so the
        // page colour shows through.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Light navigation bar icons suit a light background drawn behind the bar.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR

        mRecyclerViewCallBack = object : RecyclerViewCallBack() {
            override fun CallBackRecyclerView(vararg objects: Any?) {
                // The second argument is the tapped position. It must be an Int within mBooks.
                val position = objects[1] as Int
                // Unsubscribed users who have read at least the free-trial limit go to the
                // subscription screen instead, but only when subscriptions are enabled.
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

            override fun shareBook(bookId: String) {
                // A share link is generated only with a network connection. Otherwise a toast is
                // shown and nothing is shared.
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
                            // 500 points are recorded only when the game reports completion and
                            // carries a start date. Without a start date, the activity finishes
                            // with no points.
                            addPlayBookPointsToDb(
                                "500",
                                "play_activity",
                                data.getStringExtra("start_date_string"),
                                false,
                                ""
                            )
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

    private fun getReadingLevelBook(): Book? {
        val realm = Realm.getDefaultInstance()

        // contains() matches substrings, so any engine type or level containing the given text
        // qualifies. mBook must be non-null.
        val mBooks = realm.where(Book::class.java)
            .contains("book_engine_type", "1")
            .contains("readinglevel_id", mBook!!.readinglevel_id)
            .findAll()

        return if (mBooks.isEmpty()) {
            null
        } else {
            // The empty case is handled first because nextInt(0) throws. copyFromRealm returns a
            // detached copy, so the book can be used after the query's results change.
            realm.copyFromRealm(mBooks[Random().nextInt(mBooks.size)])
        }
    }

    private fun getAgeBook(): Book? {
        val realm = Realm.getDefaultInstance()
        // mAgeGroup must be set before this runs, which is why the age lookup precedes the call in
        // onCreate.
        val mBooks = realm.where(Book::class.java)
            .contains("book_engine_type", "1")
            .contains("age_group",mAgeGroup)
            .findAll()

        return if (mBooks.isEmpty()) {
            null
        } else {
            realm.copyFromRealm(mBooks[Random().nextInt(mBooks.size)])
        }
    }


    /**
     * Accepts both spellings of each range, e.g. "5to7years" and "5-7 years" both give "5 to 7
     * years". Any other value, including null, throws.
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
        // Every branch that returns has assigned a non-null value, so this cannot fail.
        return ageGroup!!
    }
}
