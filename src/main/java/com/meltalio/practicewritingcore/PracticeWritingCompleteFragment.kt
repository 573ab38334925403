/*
 * Shows the completion screen after a handwriting practice session. When its view is built, it
 * reports a fixed coin award to the parent PracticeWritingFragment, cycles a set of Lottie
 * animations every two seconds, plays a sound, chooses the portrait or landscape layout and opens
 * an after-dialog showing the award. Button clicks are mapped to action strings and passed to the
 * parent's onUserSelect along with the coin count. The arguments "has_quiz" and "default_color",
 * read in onCreate, decide which animations join the loop and which colour the dialog gets. The
 * main-thread Handler loop and the MediaPlayer both live only as long as the view.
 */
package com.meltalio.practicewritingcore

import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.solver.widgets.Guideline
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.airbnb.lottie.LottieAnimationView
import com.meltalio.handwritingpractice.PracticeWritingFragment
import com.meltalio.handwritingpractice.R
import util.DrawingViewModel

class PracticeWritingCompleteFragment : Fragment(), View.OnClickListener {

    private lateinit var mQuizAgainBtn: Button
    private lateinit var mReadAgainBtn: Button
    private lateinit var mPlayAgainBtn: Button
    private lateinit var mAllDoneBtn: Button

    private lateinit var mQuizAgainBtn1: Button
    private lateinit var mPlayAgainBtn1: Button
    private lateinit var mAllDoneBtn1: Button

    private lateinit var mConstraintLayoutPortrait: ConstraintLayout
    private lateinit var mConstraintLayoutLand: ConstraintLayout

    private lateinit var lottieQuiz: LottieAnimationView
    private lateinit var lottiePlay: LottieAnimationView
    private lateinit var lottieDone: LottieAnimationView

    private var mediaPlayer: MediaPlayer? = null

    private var mOnUserSelectButtonListener: OnUserSelectButtonListener? = null
    private var mGuideline: Guideline? = null
    private var mGuideline1: Guideline? = null

    /**
     * Fixed award that goes with every onUserSelect call and into the dialog text.
     */
    private var mSmartCoins: Int = 500
    private var mHasQuiz: Boolean = false
    private var mDefaultColor = 0

    private val drawingViewModel: DrawingViewModel by activityViewModels()

    //lottie animation
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the animations in play order: play, then quiz (only when mHasQuiz is set), then done.
     * currentIndex points at the next one to show.
     */
    private val lottieViews = mutableListOf<LottieAnimationView>()
    private var currentIndex = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // A missing bundle or key both give false, so the quiz animation and quiz_wrap stay out.
        mHasQuiz = bundle?.getBoolean("has_quiz", false) ?: false
        // A missing key falls back to the theme's base colour, but a null arguments bundle yields
        // 0.
        mDefaultColor = bundle?.getInt(
            "default_color",
            resources.getColor(R.color.PracticeWriting_base_color, requireActivity().theme)
        ) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView =
            inflater.inflate(R.layout.fragment_practice_writing_complete, container, false)

        // This must run first, because it fills lottieViews for the loop and sets the lateinit
        // layouts used by the orientation switch below.
        init(rootView)
        // The parent is told about the points each time the view is created, not once per
        // fragment.
        addPoints()
        //lottie animation
        startLottieLoop()

        //super sound
        mediaPlayer = MediaPlayer.create(context, R.raw.superaudio)
        mediaPlayer?.start()

        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mConstraintLayoutLand.visibility = View.GONE
            mConstraintLayoutPortrait.visibility = View.VISIBLE
        } else {
            mConstraintLayoutLand.visibility = View.VISIBLE
            mConstraintLayoutPortrait.visibility = View.GONE
        }

        // With the default award, the dialog text reads "You have earned 500 Smart Coins".
        val result = Bundle()
        result.putString("pointsTitle", "WOW!")
        result.putString("points", "You have earned $mSmartCoins Smart Coins")
        result.putInt("default_color", mDefaultColor)
        val dialog = PracticeWritingAfterDialogFragment.getInstance(result)
        dialog.show(childFragmentManager, PracticeWritingAfterDialogFragment::class.simpleName)
        return rootView
    }

    private fun startLottieLoop() {
        // Dropping any pending post first keeps a single loop running, so a restart from
        // onConfigurationChanged does not double the switching speed.
        handler.removeCallbacks(lottieRunnable)
        currentIndex = 0
        handler.post(lottieRunnable)
    }

    private val lottieRunnable: Runnable = object : Runnable {
        override fun run() {
            // Without this guard, the modulo below would divide by zero on an empty list.
            if (lottieViews.isEmpty()) return

            // Hides and stops every view so that only the current one is visible and animating.
            for (view in lottieViews) {
                view.visibility = View.INVISIBLE
                view.cancelAnimation()
            }

            val currentView = lottieViews[currentIndex]
            currentView.visibility = View.VISIBLE
            currentView.playAnimation()

            // With a quiz the list holds 3 views, so the index runs 0, 1, 2, 0. Without one it
            // alternates between play and done.
            currentIndex = (currentIndex + 1) % lottieViews.size

            // The runnable reposts itself indefinitely and stops only when onDestroyView or
            // startLottieLoop removes it.
            handler.postDelayed(this, 2000)  // 每 2 秒切換一次
        }
    }


    private fun init(v: View) {


        mQuizAgainBtn = v.findViewById(R.id.quiz_again_button)
        mReadAgainBtn = v.findViewById(R.id.read_again_button)
        mPlayAgainBtn = v.findViewById(R.id.play_again_button)
        mAllDoneBtn = v.findViewById(R.id.all_done_btn)
        mConstraintLayoutPortrait = v.findViewById(R.id.portrait)

        mQuizAgainBtn1 = v.findViewById(R.id.quiz_again_button1)
        mPlayAgainBtn1 = v.findViewById(R.id.play_again_button1)
        mAllDoneBtn1 = v.findViewById(R.id.all_done_btn1)
        mConstraintLayoutLand = v.findViewById(R.id.land)

        lottiePlay = v.findViewById(R.id.lottie_play)
        lottieQuiz = v.findViewById(R.id.lottie_quiz)
        lottieDone = v.findViewById(R.id.lottie_done)

        // The list is a field that outlives the view, so a recreated view would otherwise append
        // duplicate, stale animation views.
        lottieViews.clear()
        lottieViews.add(lottiePlay)
        val wrap = v.findViewById<ConstraintLayout>(R.id.quiz_wrap)

        if (mHasQuiz) {
            lottieViews.add(lottieQuiz)
        } else {
            wrap.visibility = View.GONE
        }
        lottieViews.add(lottieDone)

        mQuizAgainBtn.setOnClickListener(this)
        mReadAgainBtn.setOnClickListener(this)
        mPlayAgainBtn.setOnClickListener(this)
        mAllDoneBtn.setOnClickListener(this)
        mQuizAgainBtn1.setOnClickListener(this)
        mPlayAgainBtn1.setOnClickListener(this)
        mAllDoneBtn1.setOnClickListener(this)

    }

    /**
     * Clicks reach only a parent of type PracticeWritingFragment and are silently ignored under
     * any other host. Reading again has a portrait button only.
     */
    override fun onClick(v: View) {
        val fragment = parentFragment
        if (fragment is PracticeWritingFragment) {

            when (v.id) {
                R.id.quiz_again_button, R.id.quiz_again_button1 -> {
                    fragment.onUserSelect("quiz_again", mSmartCoins)
                }

                R.id.read_again_button -> {
                    fragment.onUserSelect("read_again", mSmartCoins)
                }

                R.id.play_again_button, R.id.play_again_button1 -> {
                    fragment.onUserSelect("play_again", mSmartCoins)
                    // Drawing and erasing state in the activity-scoped view model is cleared right
                    // after the parent is notified, only for play again.
                    drawingViewModel.resetAllDrawingAndErasingStates()
                }

                R.id.all_done_btn, R.id.all_done_btn1 -> {
                    fragment.onUserSelect("all_done", mSmartCoins)
                }
            }

        }
    }

    fun setOnUserSelectedListener(onUserSelectedListener: OnUserSelectButtonListener?) {
        this.mOnUserSelectButtonListener = onUserSelectedListener
    }

    /**
     * Android calls this only when the activity handles the change itself. Otherwise the view is
     * rebuilt and onCreateView picks the layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)


        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mConstraintLayoutLand.visibility = View.GONE
            mConstraintLayoutPortrait.visibility = View.VISIBLE

        } else {
            mConstraintLayoutLand.visibility = View.VISIBLE
            mConstraintLayoutPortrait.visibility = View.GONE
        }
        // Restarts the cycle from the first animation after the layout swap.
        startLottieLoop()

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Holds the host activity only if it implements the interface, otherwise null, so a plain
        // activity leaves the listener empty.
        mOnUserSelectButtonListener = if (activity is OnUserSelectButtonListener) {
            activity as? OnUserSelectButtonListener
        } else {
            null
        }
    }



    /**
     * Receives an action string such as "quiz_again" or "all_done" together with the coin count.
     */
    interface OnUserSelectButtonListener {
        fun onUserSelect(selectedButton: String, points: Int)
    }

    companion object {
        /**
         * The bundle becomes the arguments that onCreate reads for "has_quiz" and "default_color".
         */
        fun newInstance(bundle: Bundle) = PracticeWritingCompleteFragment().apply {
            arguments = bundle
        }
    }

    private fun addPoints() {
        val fragment = parentFragment
        if (fragment is PracticeWritingFragment) {
            fragment.onUserSelect("add_points", mSmartCoins)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The loop and the sound start in onCreateView, so they stop with the view.
        handler.removeCallbacks(lottieRunnable)
        // Releasing here and nulling the field keeps a later view from touching a released player.
        mediaPlayer?.release()
        mediaPlayer = null
    }

}
