/*
 * Plays an audiobook through the host activity's MediaControllerCompat and shows its progress and
 * state on screen. onCreate reads the arguments, and onViewCreated binds the views, tints the seek
 * bar, starts a runnable that polls position and duration once a second, and asks the controller
 * to play. controllerCallback is registered in onResume and unregistered in onPause. It swaps the
 * play/pause icon, drives the Lottie animation, shows toasts for changes the user asked for and
 * detects the end of the media. The host activity receives home and end-of-media notifications
 * through OnSubmitButton.
 */
package com.meltalio.hearablecore

import android.content.Context
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView

import de.hdodenhof.circleimageview.CircleImageView

import java.util.concurrent.TimeUnit

import util.IOnBackPressed

class HearablesPlayFragment : Fragment(R.layout.fragment_hearables_play), View.OnClickListener, IOnBackPressed {
    private lateinit var topLinearLayout: LinearLayout
    private lateinit var bottomLayout: LinearLayout
    private lateinit var parentLinearLayout: LinearLayout
    private lateinit var seekBar: SeekBar
    private lateinit var playBtn: CircleImageView
    private lateinit var backBtn: CircleImageView
    private lateinit var titleTv: TextView
    private lateinit var timePassTv: TextView
    private lateinit var timeDueTv: TextView
    private lateinit var timeRemainingTv: TextView
    private lateinit var lottieView: LottieAnimationView

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; the polling runnable runs there.
     */
    private val handler = Handler()
    private var mediaController: MediaControllerCompat? = null
    /**
     * Assigned only in initializeSeekBar, so each removeCallbacks call below relies on
     * onViewCreated having already run.
     */
    private lateinit var runnable: Runnable

    private var mPath: String? = null
    private var mTitle: String? = null
    private var mBookId: String? = null
    private var mBookImageUrl: String? = null
    private var mDefaultColor: Int = 0
    /**
     * Last playback state handled by controllerCallback, used to drop repeated reports of the same
     * state; onResume resets it to null.
     */
    private var lastState: Int? = null
    private var isSeeking = false
    /**
     * Set by a play button tap and cleared by the next PLAYING or PAUSED report, so only changes
     * the user asked for produce a toast.
     */
    private var isUserAction = false
    private var isConnected : Boolean = false
    private var hasStartedPlaying = false // Tracks whether playback has started

    /**
     * Stays null if the host activity does not implement the interface, and the safe calls on it
     * then do nothing.
     */
    private var mOnSubmitButton: OnSubmitButton? = null

    /**
     * onClickHome is called from the back button; onSubmitActivity is called at media end, and
     * only in local (not connected) mode.
     */
    interface OnSubmitButton {
        fun onClickHome()
        fun onSubmitActivity()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A host that does not implement OnSubmitButton throws ClassCastException here; it is
            // caught and printed, so attaching still completes.
            mOnSubmitButton = this.activity as OnSubmitButton
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): HearablesPlayFragment {
            val fragment = HearablesPlayFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing path or title becomes an empty string, while book_id and the image URL can
            // stay null. A missing colour becomes 0, which as an ARGB int is fully transparent.
            mPath = it.getString("file_path", "")
            mBookId = it.getString("book_id")
            mTitle = it.getString("title", "")
            mDefaultColor = it.getInt("default_color", 0)
            mBookImageUrl = it.getString("BOOK_IMAGE_URL")
            isConnected = it.getBoolean("IS_CONNECTED", false)
        }
    }

    private fun initView(v: View) {
        topLinearLayout = v.findViewById(R.id.ll_top)
        bottomLayout = v.findViewById(R.id.ll_bottom)
        parentLinearLayout = v.findViewById(R.id.ll_parent)
        seekBar = v.findViewById(R.id.seek_bar)
        playBtn = v.findViewById(R.id.btn_play)
        backBtn = v.findViewById(R.id.iv_back)
        titleTv = v.findViewById(R.id.tv_title)
        timePassTv = v.findViewById(R.id.tv_pass)
        timeDueTv = v.findViewById(R.id.tv_due)
        timeRemainingTv = v.findViewById(R.id.tv_remaining)
        lottieView = v.findViewById(R.id.lottieAnimView)
        backBtn.setOnClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // When the activity has no controller this stays null, and every later transport, metadata
        // and callback call becomes a no-op.
        mediaController = MediaControllerCompat.getMediaController(requireActivity())
        titleTv.text = mTitle

        // SRC_IN repaints the drawable in the argument colour, so the track and thumb both take
        // the book colour.
        seekBar.progressDrawable.setColorFilter(
            PorterDuffColorFilter(mDefaultColor, PorterDuff.Mode.SRC_IN)
        )
        seekBar.thumb.setColorFilter(
            PorterDuffColorFilter(mDefaultColor, PorterDuff.Mode.SRC_IN)
        )

        // Set initial orientation
        val currentOrientation = requireActivity().resources.configuration.orientation
        // The same check runs again from onConfigurationChanged when the device rotates.
        checkOrientation(currentOrientation)

        playBtn.setOnClickListener { playPauseAudio() }

        setupSeekBar()
        initializeSeekBar()

        // State updates only reach the screen once onResume registers controllerCallback, and
        // onResume then replays the current state.
        startAudio()
    }

    private fun startAudio() {
        // For example, book id "42" gives "book_42", while a null or empty id gives
        // "book_unknown".
        val mediaId = "book_${if (mBookId.isNullOrEmpty()) "unknown" else mBookId}"
        val extras = Bundle().apply {
            // For example, mPath "/files" and id "42" give "/files/assets/42.mp3".
            putString("PATH", "$mPath/assets/$mBookId.mp3")
            putString("BOOK_ID", mBookId)
            putString("TITLE", mTitle)
            putBoolean("IS_CONNECTED", isConnected)
            // These conditional puts repeat keys set above; for a non-null id or a non-empty title
            // they store the same value, so the bundle comes out the same.
            mBookId?.let { putString("BOOK_ID", it) }
            mBookImageUrl?.let { putString("BOOK_IMAGE_URL", it) }
            mTitle?.let { if (it.isNotEmpty()) putString("TITLE", it) }
        }
        
        // Local mode sends the fixed id "LOCAL_AUDIO" with the file PATH. Connected mode sends the
        // book media id and drops PATH, leaving the id, title, image URL and flag.
        if (!(isConnected)){
            mediaController?.transportControls?.playFromMediaId("LOCAL_AUDIO", extras)
        } else{
            extras.remove("PATH")
            mediaController?.transportControls?.playFromMediaId(mediaId, extras)
        }
    }

    private fun playPauseAudio() {
        isUserAction = true
        // Any state other than PLAYING, including a null state, paused, buffering or stopped,
        // sends play.
        if (mediaController?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING) {
            mediaController?.transportControls?.pause()
        } else {
            mediaController?.transportControls?.play()
        }
    }

    private fun setupSeekBar() {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Seek bar units are seconds because max is the duration divided by 1000, so
                    // progress 75 seeks to 75000 ms.
                    val newPosition = progress * 1000L
                    // A seek is sent on every step of a drag, not only when the thumb is released.
                    mediaController?.transportControls?.seekTo(newPosition)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // While the thumb is held, state changes show no toast.
                isSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isSeeking = false
            }
        })
    }

    private fun initializeSeekBar() {
        // Reposts itself every 1000 ms until removeCallbacks is called on back navigation, at
        // media end or when the view is destroyed. While the duration is unknown (0), max is 0.
        runnable = Runnable {
            val currentPos = mediaController?.playbackState?.position ?: 0L
            val totalDuration = mediaController?.metadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L

            // Example: duration 185000 ms and position 62500 ms give max 185, progress 62, "01:02"
            // passed, "03:05" due and 122500 ms left, shown as "2 min 2 sec remaining".
            seekBar.max = (totalDuration / 1000).toInt()
            seekBar.progress = (currentPos / 1000).toInt()
            timePassTv.text = formatTime(currentPos)
            timeDueTv.text = formatTime(totalDuration)

            val remaining = totalDuration - currentPos
            timeRemainingTv.text =
                "${TimeUnit.MILLISECONDS.toMinutes(remaining)} min ${
                    TimeUnit.MILLISECONDS.toSeconds(remaining).rem(60)
                } sec remaining"

            handler.postDelayed(runnable, 1000)
        }
        handler.post(runnable)
    }

    /**
     * Minutes do not wrap at 60, so 3725000 ms formats as "62:05".
     */
    private fun formatTime(ms: Long): String {
        return String.format(
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(ms),
            TimeUnit.MILLISECONDS.toSeconds(ms) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ms))
        )
    }

    private val controllerCallback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            state?.let {
                val newState = it.state
                // Position-only updates repeat the same state, and this check lets icons,
                // animation and toasts react once per transition.
                if (newState == lastState) return
                lastState = newState

                when (newState) {
                    PlaybackStateCompat.STATE_PLAYING -> {
                        hasStartedPlaying = true
                        playBtn.setImageDrawable(
                            ContextCompat.getDrawable(requireActivity(), R.drawable.ic_pause)
                        )
                        // The isAnimating check keeps a repeated PLAYING report from restarting
                        // the animation from its first frame.
                        if (!lottieView.isAnimating) {
                            lottieView.playAnimation()
                        }

                        // The toast shows only when the change came from playPauseAudio and no
                        // drag is in progress; the flag is then cleared so later transitions stay
                        // silent.
                        if (isUserAction && !isSeeking) {
                            Toast.makeText(requireContext(), "Media Playing", Toast.LENGTH_SHORT)
                                .show()
                            isUserAction = false
                        }
                    }

                    PlaybackStateCompat.STATE_PAUSED -> {
                        playBtn.setImageDrawable(
                            ContextCompat.getDrawable(requireActivity(), R.drawable.ic_play)
                        )
                        lottieView.pauseAnimation()

                        if (isUserAction && !isSeeking) {
                            Toast.makeText(requireContext(), "Media Paused", Toast.LENGTH_SHORT)
                                .show()
                            isUserAction = false
                        }
                    }

                    // A stop counts as the end only near the end of a known duration. Stops before
                    // the first PLAYING, and stops earlier in the track, leave the screen as it
                    // is.
                    PlaybackStateCompat.STATE_NONE,
                    PlaybackStateCompat.STATE_STOPPED -> {
                        // Ignore if playback never started
                        if (!hasStartedPlaying) return

                        val currentPos = mediaController?.playbackState?.position ?: 0L
                        val totalDuration = mediaController?.metadata
                            ?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L

                        // With a duration of 185000 ms, any position from 184000 ms on counts as
                        // the end. Polling then stops, and in local mode the host is told to
                        // submit.
                        if (totalDuration > 0 && currentPos >= totalDuration - 1000) {
                            handler.removeCallbacks(runnable)
                            lottieView.pauseAnimation()
                            Toast.makeText(requireContext(), "Media End", Toast.LENGTH_SHORT).show()

                            if (!isConnected) {
                                mOnSubmitButton?.onSubmitActivity()
                            }
                        }
                    }

                    else -> {
                        // Buffering, connecting, error and other states show the play icon and
                        // freeze the animation.
                        playBtn.setImageDrawable(
                            ContextCompat.getDrawable(requireActivity(), R.drawable.ic_play)
                        )
                        lottieView.pauseAnimation()
                    }
                }
            }
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            metadata?.let {
                // The title shows as "title - artist" when both are present. An empty title keeps
                // the current text, which starts as the title from the arguments.
                val title = it.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
                val artist = it.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
                if (!title.isNullOrEmpty()) {
                    titleTv.text =
                        if (!artist.isNullOrEmpty()) "$title - $artist" else title
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Cleared so that the state replayed below is not dropped as a duplicate of the last state
        // seen before onPause.
        lastState = null
        mediaController?.registerCallback(controllerCallback)
        // Calling the callback by hand brings the views up to date with anything that changed
        // while it was unregistered.
        mediaController?.metadata?.let { controllerCallback.onMetadataChanged(it) }
        mediaController?.playbackState?.let { controllerCallback.onPlaybackStateChanged(it) }
    }

    override fun onPause() {
        super.onPause()
        // Only callbacks stop here; the polling runnable keeps running until back navigation,
        // media end or onDestroyView.
        mediaController?.unregisterCallback(controllerCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops polling so the runnable no longer writes to views after the view hierarchy is
        // gone.
        handler.removeCallbacks(runnable)
    }

    override fun onClick(v: View?) {
        onGoBack()
    }

    private fun onGoBack() {
        // Polling stops before the host navigates home.
        handler.removeCallbacks(runnable)
        mOnSubmitButton?.onClickHome()
    }

    override fun onBackPressed(): Boolean {
        handler.removeCallbacks(runnable)
        return true
    }

    /**
     * This rearranges the parent layout in place rather than building a new view.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        checkOrientation(newConfig.orientation)
    }

    /**
     * Landscape lays the parent out horizontally; portrait and any other value lay it out
     * vertically.
     */
    private fun checkOrientation(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            parentLinearLayout.orientation = LinearLayout.HORIZONTAL
        } else {
            parentLinearLayout.orientation = LinearLayout.VERTICAL
        }
    }
}
