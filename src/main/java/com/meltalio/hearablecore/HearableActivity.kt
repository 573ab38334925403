/*
 * Runs one hearable session: it reads the launch extras, keeps a media browser connection to
 * HearableMediaService while the activity is started, and swaps the start, play and complete
 * fragments in fragment_container. The hosted fragments call back through the overridden interface
 * methods, which start playback through the media controller and eventually finish the activity
 * with a hearable_complete result. A saved playback interval from PrefHelper's book map decides
 * whether the start fragment opens in resume mode. Analytics events for started, completed and
 * abandoned go through HearableLifecycleAnalytics and are guarded by per-instance flags, so each
 * event is sent at most once.
 */
package com.meltalio.hearablecore

import Service.HearableMediaService
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.meltalio.hearablecore.analytics.HearableLifecycleAnalytics
import util.IOnBackPressed
import util.PrefHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * The overridden callbacks below are the entry points the hosted fragments use to drive the
 * session.
 */
class HearableActivity : AppCompatActivity(),
    HearablesStartFragment.OnStartButton,
    HearablesPlayFragment.OnSubmitButton,
    HearablesCompleteFragment.OnUserSelectButtonListener {

    private var mPath: String? = null
    private var mChildAge: String? = null
    private var mBookImageUrl: String? = null
    private var mDefaultColor: Int = 0
    /**
     * Loaded from the book map in setTimeInterval and sent to the play fragment as time_interval;
     * zero means a fresh start, and any other value makes the start fragment open with is_resume
     * true.
     */
    private var mInterval: Int = 0
    /**
     * Set once in onCreate and carried across recreation under start_date, so the session keeps
     * its first start time.
     */
    private lateinit var mStartDateString: String
    private var mBookId: String? = null
    private var isUserLoggedIn: Boolean = false
    private var isConnected: Boolean = true
    /**
     * These two flags make markBookStarted and markBookCompleted report only once, and they let
     * markBookAbandoned know whether the book is still open.
     */
    private var bookSessionStarted: Boolean = false
    private var bookSessionCompleted: Boolean = false
    private var autoStartHearable: Boolean = false
    /**
     * onConnected runs again after every reconnect in onStart, so this flag limits the auto start
     * to the first connection.
     */
    private var hasAutoStartedHearable: Boolean = false

    companion object {
        private const val EXTRA_AUTO_START_HEARABLE = "AUTO_START_HEARABLE"
    }

    private var mTitle: String? = null
    private lateinit var mediaBrowser: MediaBrowserCompat
    private var mediaController: MediaControllerCompat? = null

    /**
     * Set before connect() and cleared in every connection callback and in onStop, so a pending
     * connection is not requested twice.
     */
    private var isConnecting = false

    interface OnActivityCompleteListener {
        fun onComplete(
            points: Int,
            startDate: String,
            type: String,
            isCorrectKeyExist: Boolean,
            correctAnswer: String
        )

        fun onAllDone()

    }

    /**
     * Builds the controller from the service's session token, installs it as the activity's media
     * controller and registers controllerCallback. playFromMediaIdWithExtras depends on this
     * controller.
     */
    private val connectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            isConnecting = false
            mediaController = MediaControllerCompat(
                this@HearableActivity,
                mediaBrowser.sessionToken
            ).also { controller ->
                MediaControllerCompat.setMediaController(
                    this@HearableActivity,
                    controller
                )
                controller.registerCallback(controllerCallback)
            }

            if (autoStartHearable && !hasAutoStartedHearable) {
                hasAutoStartedHearable = true
                onStartHearable()
            }
        }

        override fun onConnectionSuspended() {
            isConnecting = false
        }

        override fun onConnectionFailed() {
            isConnecting = false
        }
    }

    /**
     * Registered on each connection and unregistered in onStop.
     */
    private val controllerCallback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {

        }
    }

    private var mOnActivityCompleteListener: OnActivityCompleteListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hearable)

        // Initialize properties using intent extras
        PrefHelper.init(this@HearableActivity)

        mPath = intent.getStringExtra("file_path")
        mBookId = intent.getStringExtra("book_id")
        // Falls back to the base_color resource when the launcher gives no colour.
        mDefaultColor = intent.getIntExtra(
            "default_color",
            resources.getColor(R.color.base_color, theme)
        )
        mTitle = intent.getStringExtra("title")
        mChildAge = intent.getStringExtra("CHILD_AGE")
        mBookImageUrl = intent.getStringExtra("BOOK_IMAGE_URL")
        isUserLoggedIn = intent.getBooleanExtra("IS_USER_LOGGED_IN", false)
        // A missing extra counts as connected.
        isConnected = intent.getBooleanExtra("IS_CONNECTED", true)
        autoStartHearable = intent.getBooleanExtra(EXTRA_AUTO_START_HEARABLE, false)

        PrefHelper.saveUserLoggedIn(isUserLoggedIn)

        // Pass CHILD_AGE as a bundle
        val mediaBundle = Bundle()
        // Passed as the root hints of the browser, so the service receives the child age when it
        // connects.
        mediaBundle.putString("CHILD_AGE", mChildAge)

        // Initialize MediaBrowser service connection
        mediaBrowser = MediaBrowserCompat(
            this,
            ComponentName(this, HearableMediaService::class.java),
            connectionCallback,
            mediaBundle
        )

        // Initialize PrefHelper
        PrefHelper.init(this@HearableActivity)
        PrefHelper.saveChildAge(mChildAge)

        // Must run before openHearableStartFragment, because mInterval decides the is_resume
        // argument.
        setTimeInterval()
        mStartDateString = savedInstanceState?.getString("start_date")
            ?: getCurrentDate("yyyy-MM-dd HH:mm:ss")
        // On recreation the fragment manager restores the current fragment, so the start fragment
        // is added only on a fresh launch.
        if (savedInstanceState == null) {
            openHearableStartFragment()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("start_date", mStartDateString)
    }

    override fun onStart() {
        super.onStart()
        if (!mediaBrowser.isConnected && !isConnecting) {
            isConnecting = true
            mediaBrowser.connect()
        }
    }

    override fun onStop() {
        super.onStop()
        mediaController?.unregisterCallback(controllerCallback)
        // Disconnects even while a connect is still pending, so a late onConnected does not arrive
        // after the activity has stopped.
        if (mediaBrowser.isConnected || isConnecting) {
            mediaBrowser.disconnect()
        }
        isConnecting = false
    }

    override fun onStartHearable() {
        // Starting over resets the interval to zero, whereas onResumeHearable keeps the stored
        // value.
        mInterval = 0
        markBookStarted()
        playFromMediaIdWithExtras()
        openHearablePlayFragment()
    }

    override fun onResumeHearable() {
        markBookStarted()
        playFromMediaIdWithExtras()
        openHearablePlayFragment()
    }

    override fun onBackToHome() {
        bookPlayComplete(false)
    }

    private fun playFromMediaIdWithExtras() {
        // A null or empty id becomes "unknown". For id 42 the media id is book_42 and PATH is
        // mPath followed by /assets/42.mp3.
        val bookId = mBookId.takeIf { !it.isNullOrEmpty() } ?: "unknown"
        val mediaId = "book_$bookId"
        val extras = Bundle().apply {
            putString("CHILD_AGE", mChildAge)
            putString("BOOK_IMAGE_URL", mBookImageUrl)
            putString("BOOK_ID", bookId)
            putString("PATH", "$mPath/assets/$bookId.mp3")
            putBoolean("IS_CONNECTED", isConnected)
            if (!mTitle.isNullOrEmpty()) {
                putString("TITLE", mTitle)
            }
        }
        // Before the browser has connected, mediaController is null and nothing is sent.
        mediaController?.transportControls?.playFromMediaId(mediaId, extras)
    }

    /**
     * play_again restarts from zero, add_points reports the points as a "reading" completion with
     * the session start date, and any other value reports onAllDone.
     */
    override fun onUserSelect(selectedButton: String, points: Int) {
        if (selectedButton == "play_again") {
            mInterval = 0
            openHearableStartFragment()
        } else if (selectedButton == "add_points") {
            mOnActivityCompleteListener?.onComplete(
                points,
                mStartDateString,
                "reading",
                false,
                ""
            )
        } else {
            mOnActivityCompleteListener?.onAllDone()
        }
    }

    /**
     * Both a finished book and a left book return RESULT_OK, so the caller tells them apart by the
     * hearable_complete extra.
     */
    private fun bookPlayComplete(status: Boolean) {
        if (status) {
            markBookCompleted()
        } else {
            markBookAbandoned()
        }
        val intent = Intent().apply {
            putExtra("hearable_complete", status)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun openHearablePlayFragment() {
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        val args = Bundle()
        args.putString("file_path", mPath)
        args.putString("book_id", mBookId)
        args.putString("title", mTitle)
        args.putInt("time_interval", mInterval)
        args.putInt("default_color", mDefaultColor)
        mBookImageUrl?.let { args.putString("BOOK_IMAGE_URL", it) }
        args.putBoolean("IS_CONNECTED", isConnected)
        val fragment = HearablesPlayFragment.newInstance(args)
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        fragmentTransaction.commit()
    }

    private fun openHearableStartFragment() {
        val args = Bundle()
        // A stored interval other than zero shows the resume variant of the start screen.
        if (mInterval == 0) {
            args.putBoolean("is_resume", false)
        } else {
            args.putBoolean("is_resume", true)
        }
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        val fragment = HearablesStartFragment.newInstance(args)
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        fragmentTransaction.commit()
    }

    private fun openHearableCompleteFragment() {
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        val args = Bundle()
        args.putInt("default_color", mDefaultColor)
        val fragment = HearablesCompleteFragment.newInstance(args)
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        fragmentTransaction.commit()
    }

    private fun getCurrentDate(myFormat: String): String {
        // Locale.ENGLISH keeps the formatted digits and text the same whatever the device locale
        // is.
        val format = SimpleDateFormat(myFormat, Locale.ENGLISH)
        return format.format(Calendar.getInstance().time)
    }

    override fun onSubmitActivity() {
        val newEntry: MutableMap<String, Long> = HashMap()
        // Removing this book's entry means a later launch finds no stored interval and starts at
        // zero.
        val bookList = PrefHelper.getBookMap() as MutableMap<String, Int>
        bookList.remove(mBookId.toString())
        PrefHelper.saveBookMap(bookList)
        bookPlayComplete(true)
    }

    override fun onClickHome() {
        bookPlayComplete(false)
    }

    private fun setTimeInterval() {
        val newEntry: MutableMap<String, Long> = HashMap()
        // The stored Long is narrowed to an Int, and a book with no entry keeps mInterval at zero.
        val bookList = PrefHelper.getBookMap() as MutableMap<String, Long>
        if (bookList.containsKey(mBookId.toString())) {
            val newValue: Long = bookList.get(mBookId.toString())!!
            mInterval = newValue.toInt()
        }
    }

    /**
     * Only a fragment that implements IOnBackPressed gets the press, after which the session ends
     * as not completed; for any other fragment the press causes no action.
     */
    override fun onBackPressed() {
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)
        var backPressed = fragment as? IOnBackPressed
        if (backPressed != null) {
            backPressed.onBackPressed()
            bookPlayComplete(false)
        }
    }

    private fun markBookStarted() {
        // Does nothing if the event was already sent or there is no book id.
        if (bookSessionStarted) return
        val bookId = mBookId
        if (bookId.isNullOrEmpty()) return
        bookSessionStarted = true
        HearableLifecycleAnalytics.listener?.onBookStarted(bookId)
    }

    private fun markBookCompleted() {
        // The flag is set before the event, so a repeated completion path does not report twice.
        if (bookSessionCompleted) return
        val bookId = mBookId
        if (bookId.isNullOrEmpty()) return
        bookSessionCompleted = true
        HearableLifecycleAnalytics.listener?.onBookCompleted(bookId)
    }

    private fun markBookAbandoned() {
        // An abandon is reported only for a book that was started and not completed. For example,
        // leaving from the start screen before playing sends nothing.
        if (!bookSessionStarted || bookSessionCompleted) return
        val bookId = mBookId
        if (bookId.isNullOrEmpty()) return
        HearableLifecycleAnalytics.listener?.onBookAbandoned(bookId)
    }

}
