/*
 * Shows a child's Wall of Fame (badges, redeemed rewards and coin totals) in a Compose screen and
 * lets the user share a screenshot of it. onCreate reads the intent extras and leaves at once if
 * no uid was passed. Otherwise it sets up the window, binds the Compose content to the view
 * model's state and starts the connectivity monitor before loading data. Badges arrive through two
 * callbacks: the activity feed yields book ids, and those books are then used to fetch badges.
 * Redeems and rewards come from live Firebase listeners that re-sum points on every change and are
 * detached in onDestroy.
 */
package com.meltalio.core

import Assemblers.Assembler

import FensaRen.WallOfFameViewModel

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

import callbacks.ActivityFeedCallBack
import callbacks.InternetConnectivityListener
import callbacks.InviteDynamicLinkCallBack

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import fragments.JetPackCompose.WallOfFameScreen

import maneger.ActivityFeedInfo
import maneger.FirebaseAnalyticsManager
import maneger.InternetConnectivityMonitor

import model.Badge
import model.Buck
import model.Redeem
import model.UserPlayBookInfo

import pref.UserPreference

import utils.CommonUtil
import utils.ScreenShotUtil

open class WallOfFameActivity : BaseActivity(), ActivityFeedCallBack, InviteDynamicLinkCallBack,InternetConnectivityListener {

    private lateinit var mNoInternetBox : RelativeLayout
    private var mDefaultColor: Int = 0
    private lateinit var mFullScreen: LinearLayout
    private val mBadges: ArrayList<Badge> = ArrayList()
    private val myRedeems: ArrayList<Redeem> = ArrayList()
    private var mUid: String = ""
    private var mTotalSmartCoins: Int = 0
    private var mMyRedeemBucks: Int = 0
    private lateinit var mActivityFeedInfo: ActivityFeedInfo
    private var mUri: Uri? = null
    private var isFromProfile = false
    /**
     * Compose collects the badge, redeem and coin state from this view model, so each setter call
     * below redraws the screen.
     */
    private val viewModel: WallOfFameViewModel by viewModels()
    private lateinit var composeView: ComposeView
    private lateinit var internetMonitor: InternetConnectivityMonitor
    /**
     * Each Firebase reference is kept with its listener so onDestroy can detach exactly the
     * listeners added here.
     */
    private val mDbListeners = ArrayList<Pair<DatabaseReference, ValueEventListener>>()

    override fun getLayoutRes(): Int =
            R.layout.activity_wall_of_frame

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        intent.run {
            isFromProfile = getBooleanExtra("isFromProfile", false)
            mTotalSmartCoins = getIntExtra("smartCoins", 0)
            mUid = getStringExtra("uid") ?: ""
            // Falls back to colorPrimary when the caller passes no card colour.
            mDefaultColor = getIntExtra("defaultColor", resources.getColor(R.color.colorPrimary, theme))
        }

        // The rest of setup, including the Firebase paths, is keyed by uid, so an empty uid ends
        // the screen before anything is registered.
        if (mUid.isEmpty()) {
            Toast.makeText(this, "User ID missing", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // init must run before the connectivity monitor is created, because onConnectionChanged
        // writes to mNoInternetBox, which init assigns.
        init()

        composeView = findViewById(R.id.wallOfFame_compose_View)
        composeView.setContent {
            WallOfFameScreen(
                badges = viewModel.badges.collectAsState().value,
                redeems = viewModel.redeems.collectAsState().value,
                totalSmartCoins = viewModel.totalSmartCoins.collectAsState().value,
                myRedeemBucks = viewModel.myRedeemBucks.collectAsState().value,
                isReadOnly = isFromProfile,
                cardColor = mDefaultColor
            )
        }

        internetMonitor = InternetConnectivityMonitor(this, this)
        // loadData assigns mActivityFeedInfo, which onActivityFeedBookSuccess needs when the feed
        // callback arrives.
        loadData()
    }

    override fun onFailure(error: String?) {
        CommonUtil.toastShow(this, error ?: "An error occurred")
    }

    override fun onActivityFeedBookSuccess(userPlayBookInfos: ArrayList<UserPlayBookInfo>?) {
        // Example: feed entries with book ids A, B, A and null give [A, B]. Null ids and repeats
        // are dropped while first-seen order is kept.
        if (!userPlayBookInfos.isNullOrEmpty()) {
            // Distinct book ids, in feed order
            val bookIds = ArrayList<String>()
            for (info in userPlayBookInfos) {
                val bookId = info.book_id
                if (bookId != null && bookId !in bookIds) {
                    bookIds.add(bookId)
                }
            }

            // No badge fetch is made when every entry lacks a book id.
            if (bookIds.isNotEmpty()) {
                mActivityFeedInfo.fetchBadgesFromDb(this, ActivityFeedInfo.getBooksById(bookIds))
            }
        }
    }

    override fun onInviteLinkSuccess(uri: Uri?) {
        this.mUri = uri
    }

    /**
     * A null list leaves the current badges unchanged, while an empty list clears them.
     */
    override fun onBadgeSuccess(badges: ArrayList<Badge>?) {
        badges?.let {
            mBadges.clear()
            mBadges.addAll(it)
            viewModel.setBadges(mBadges)
        }
    }

    override fun onConnectionChanged(isConnected: Boolean) {

        if (!isConnected) {
            mNoInternetBox.visibility= View.VISIBLE
        }else{
            mNoInternetBox.visibility= View.GONE
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The monitor is unset when onCreate returned early for a missing uid, so unregistering
        // without this check would throw.
        if (::internetMonitor.isInitialized) {
            internetMonitor.unregister()
        }
        for ((ref, listener) in mDbListeners) {
            ref.removeEventListener(listener)
        }
        mDbListeners.clear()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    fun init() {
        mNoInternetBox = findViewById(R.id.no_internet_box)
        mFullScreen = findViewById(R.id.fullScreen)
        // The screenshot taken in shareLeaderBoard is of this view, and the tag is set on it
        // before that capture.
        mFullScreen.setTag("crop_middle")
        val window = window
        // Lays content behind the system bars, which are made transparent below so the screen
        // shows through them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val color = ContextCompat.getColor(this, R.color.transparent_color)
        window.statusBarColor = color
        window.navigationBarColor = color
        with (window.decorView) {
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        with (window.decorView) {
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }

    fun shareLeaderBoard() {
        FirebaseAnalyticsManager.updateWallOfFameShareButtonTapped(this)
        // The capture is stored as a file; a null file means storing failed, and the user then
        // only sees an error toast.
        val screenShotBitmap = ScreenShotUtil.getScreenShot(mFullScreen)
        val file =
            ScreenShotUtil.storeScreenShot(this, screenShotBitmap, "wall_of_fame.jpg")

        val childName = UserPreference.getInstance(this).childDetail?.child_name ?: "friend"
        // Only the first word of the child's name is used, e.g. "Ana Maria" gives "Ana"; with no
        // child detail the text says "friend".
        val name = childName.split(" ")[0]
        val appName = getString(R.string.app_name)

        val title = "\uD83C\uDF89 See $name's Wall of Fame \u2014Proud Moments Start Here"
        val description = "Look at $name\u2019s Wall of Fame! \uD83C\uDF89 They\u2019re earning badges and rewards just for reading and learning with the Bright Owl Learning $appName app. It\u2019s such a fun and easy way to keep kids engaged\u2014worth checking out and sharing with other parents with young kids! App links for Google Play and Apple App Store are below."

        if (file != null) {
            // If no invite link has arrived through onInviteLinkSuccess, the Android and iOS share
            // links are joined with a newline and used instead.
            if (mUri == null) {
                mUri = Uri.parse(
                    "${Assembler.appAssembler.androidShareLink}\n${Assembler.appAssembler.iosShareLink}"
                )
            }

            FirebaseAnalyticsManager.updateShare(this, "wall_of_fame")
            FirebaseAnalyticsManager.updateWallOfFameShareCompleted(this)

            // The link is appended straight after the description text.
            ScreenShotUtil.shareScreenShot(this, file, title, description + mUri)
        } else {
            CommonUtil.toastShow(this, resources.getString(R.string.something_went_wrong))
        }
    }

    private fun loadData() {
        mActivityFeedInfo = ActivityFeedInfo()
        // The feed is requested only when a child key is also stored, and the two listeners below
        // check the same condition.
        if (mUid.isNotEmpty() && UserPreference.getInstance(this).childUniqueKey.isNotEmpty()) {
            mActivityFeedInfo.fetchActivityFeedFromDB(this, mUid)
        }
        fetchMyRewardsFromDB()
        fetchBrainBucksFromDB()
    }

    private fun fetchMyRewardsFromDB() {
        if (mUid.isEmpty() || UserPreference.getInstance(this).childUniqueKey.isEmpty()) {
            CommonUtil.toastShow(this, "User data not available")
            return
        }

        val database = FirebaseDatabase.getInstance()
        val dbRef = database.reference.child("users").child(mUid)
            .child("children")
            .child(UserPreference.getInstance(this).childUniqueKey)
            .child("redeems")

        // addValueEventListener returns the listener it registered, so the same object is stored
        // for later removal. The callback fires with the current data and again on every change.
        mDbListeners.add(dbRef to dbRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // The totals are rebuilt from zero on each snapshot, so repeated callbacks replace
                // the earlier sums rather than adding to them.
                mMyRedeemBucks = 0
                myRedeems.clear()

                if (snapshot.exists()) {
                    for (rewardSnapshot in snapshot.children) {
                        val redeem = rewardSnapshot.getValue(Redeem::class.java)

                        redeem?.let {
                            // Example: redeems with points "50", "" and "20" give 70 bucks. Empty
                            // or null points add nothing, but that redeem is still listed.
                            it.points?.takeIf { points -> points.isNotEmpty() }?.let { points ->
                                try {
                                    mMyRedeemBucks += points.toInt()
                                } catch (e: NumberFormatException) {
                                    CommonUtil.toastShow(
                                        this@WallOfFameActivity,
                                        "Invalid points format"
                                    )
                                }
                            }
                            myRedeems.add(it)
                        }
                    }
                }

                // Both setters run even when the node is missing, so the screen then shows an
                // empty list and zero bucks.
                viewModel.setRedeems(myRedeems)
                viewModel.setMyRedeemBucks(mMyRedeemBucks)
            }

            override fun onCancelled(error: DatabaseError) {
                CommonUtil.toastShow(this@WallOfFameActivity, error.message)
            }
        }))
    }

    private fun fetchBrainBucksFromDB() {
        if (mUid.isEmpty() || UserPreference.getInstance(this).childUniqueKey.isEmpty()) {
            CommonUtil.toastShow(this, "User data not available")
            return
        }

        val database = FirebaseDatabase.getInstance()
        val dbRef = database.reference.child("users").child(mUid)
            .child("children")
            .child(UserPreference.getInstance(this).childUniqueKey)
            .child("rewards")

        mDbListeners.add(dbRef to dbRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Resets the coin total before every sum, so this database total replaces any
                // earlier total, including the smartCoins extra read in onCreate.
                mTotalSmartCoins = 0
                for (rewardSnapshot in snapshot.children) {
                    val reward = rewardSnapshot.getValue(Buck::class.java)
                    reward?.let {
                        // Empty points strings are skipped, and a non-numeric value shows a toast
                        // and adds nothing.
                        if (it.points.isNotEmpty()) {
                            try {
                                mTotalSmartCoins += it.points.toInt()
                            } catch (e: NumberFormatException) {
                                CommonUtil.toastShow(
                                    this@WallOfFameActivity,
                                    "Invalid points format"
                                )
                            }
                        }
                    }
                }
                // Pushed to the view model after each full pass, so the screen shows the sum of
                // all rewards with valid points.
                viewModel.setTotalSmartCoins(mTotalSmartCoins)
            }

            override fun onCancelled(error: DatabaseError) {
            }
        }))
    }
}
