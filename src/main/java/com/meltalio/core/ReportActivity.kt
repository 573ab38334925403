/*
 * Shows the signed-in user's report. It asks ActivityFeedInfo for the activity feed, keyed by the
 * uid from UserPreference, and the result comes back through the ActivityFeedCallBack methods on
 * this activity. A success hands the list to a Compose screen tinted with the color from the
 * launching intent. A failure swaps the loading animation for a generic error panel, and that
 * panel's Try Again button restarts the fetch. Connectivity changes only toggle a no-internet
 * banner; they never start or stop a fetch.
 */
package com.meltalio.core

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import callbacks.ActivityFeedCallBack
import callbacks.InternetConnectivityListener
import com.airbnb.lottie.LottieAnimationView
import fragments.JetPackCompose.ReportScreenComposeEntryPoint
import maneger.ActivityFeedInfo
import maneger.InternetConnectivityMonitor
import model.UserPlayBookInfo
import pref.UserPreference

class ReportActivity : BaseActivity(), InternetConnectivityListener, View.OnClickListener,
    ActivityFeedCallBack {

    private lateinit var mErrorMsgTextView: TextView
    private lateinit var mErrorRelative: RelativeLayout
    private lateinit var mTryAgainButton: Button
    private lateinit var mAnimationView: LottieAnimationView
    private lateinit var mNoInternetBox: RelativeLayout
    /**
     * Each successful fetch replaces this list as a whole rather than adding to it.
     */
    private var mUserPlayBookInfos: MutableList<UserPlayBookInfo> = ArrayList()
    /**
     * Created in initView with this activity as its listener, and released in onDestroy.
     */
    private var internetMonitor: InternetConnectivityMonitor? = null
    private var mDefaultColor: Int = 0

    override fun getLayoutRes(): Int {
        return R.layout.activity_leader_board
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Falls back to the theme's colorPrimary when the launcher supplies no defaultColor extra;
        // the value is passed unchanged to the report screen.
        mDefaultColor =
            intent.getIntExtra("defaultColor", resources.getColor(R.color.colorPrimary,theme))

        initView()
        // Runs after initView because the callbacks write to the lateinit views, which must
        // already be bound.
        checkNetworkBeforeApiCall()
    }

    override fun onDestroy() {
        super.onDestroy()
        internetMonitor?.unregister()
    }

    private fun initView() {
        mErrorMsgTextView = findViewById(R.id.alert_message)
        mErrorRelative = findViewById(R.id.error_relative)
        mTryAgainButton = findViewById(R.id.try_again)
        mAnimationView = findViewById(R.id.animation_view)
        mNoInternetBox = findViewById(R.id.no_internet_box)
        // The animation shows from the start and stays up until either loadCardAdapter or
        // showErrorMessage hides it.
        mAnimationView.visibility = View.VISIBLE

        internetMonitor = InternetConnectivityMonitor(this, this)

        // Make status bar and navigation bar transparent
        val window: Window = window
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Set status bar and navigation bar colors to transparent
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val transparentColor = ContextCompat.getColor(this, R.color.transparent_color)
        window.statusBarColor = transparentColor
        window.navigationBarColor = transparentColor

        // Adjust system UI visibility for optimal layout
        val decorView = window.decorView
        decorView.systemUiVisibility =
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.systemUiVisibility =
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        mTryAgainButton.setOnClickListener(this)
    }



    /**
     * Only the Try Again button is registered, so every click resets to the loading state and
     * repeats the fetch.
     */
    override fun onClick(view: View) {
        mErrorRelative.visibility = View.GONE
        mAnimationView.visibility = View.VISIBLE
        checkNetworkBeforeApiCall()
    }

    /**
     * Only the banner changes here; the error panel and the loading animation keep their current
     * state.
     */
    override fun onConnectionChanged(isConnected: Boolean) {
        if (!isConnected) {
            mNoInternetBox.visibility = View.VISIBLE
        } else {
            mNoInternetBox.visibility = View.GONE
        }
    }

    private fun showErrorMessage(error: String) {
        mErrorMsgTextView.text = error
        mErrorRelative.visibility = View.VISIBLE
        mAnimationView.visibility = View.GONE
    }

    private fun checkNetworkBeforeApiCall() {
        // Goes straight to the database fetch; no connectivity test runs here.
        fetchActivityFeedFromDB()
    }

    private fun loadCardAdapter(userPlayBookInfos: List<UserPlayBookInfo>) {
        // The hide and pause calls sit inside the content lambda, so they run when the composition
        // runs, and again on any recomposition.
        findViewById<ComposeView>(R.id.compose_View).setContent {
            mAnimationView.visibility = View.GONE
            mAnimationView.pauseAnimation()
            ReportScreenComposeEntryPoint(userPlayBookInfos, mDefaultColor)
        }
    }

    private fun fetchActivityFeedFromDB() {
        val mActivityFeedInfo = ActivityFeedInfo()
        mActivityFeedInfo.fetchActivityFeedFromDB(this, UserPreference.getInstance(this).userUid)
    }

    override fun onActivityFeedBookSuccess(userPlayBookInfos: ArrayList<UserPlayBookInfo>) {
        mUserPlayBookInfos.clear()
        // clear empties the old list object before the field is pointed at the list passed to the
        // callback.
        mUserPlayBookInfos = userPlayBookInfos
        loadCardAdapter(mUserPlayBookInfos)
    }

    override fun onFailure(error: String) {
        // The callback's error text is not shown; the user always sees the localized generic
        // message.
        val somethingErrorMessage = resources.getString(R.string.something_went_wrong)
        showErrorMessage(somethingErrorMessage)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
