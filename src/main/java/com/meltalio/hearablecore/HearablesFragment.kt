/*
 * Runs a three-screen flow (start, playback, completion) inside a child container, swapping each
 * screen in with replace. Arguments read in onCreate, along with a saved playback offset looked up
 * in PrefHelper's book map, are forwarded to the child screens. Child callbacks drive the flow,
 * and results reach the host activity through OnActivityCompleteListener, which is bound in
 * onAttach. The start time string survives recreation through the saved-state bundle.
 */
package com.meltalio.hearablecore

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import util.PrefHelper

class HearablesFragment : Fragment(R.layout.fragment_hearables),
    HearablesStartFragment.OnStartButton, HearablesCompleteFragment.OnUserSelectButtonListener,
    HearablesPlayFragment.OnSubmitButton {

    /**
     * Implemented by the host activity: onComplete carries the points and start time, and
     * onAllDone signals leaving the flow.
     */
    interface OnActivityCompleteListener {
        fun onComplete(
            points: Int,
            startDate: String?,
            type: String,
            isCorrectKeyExist: Boolean,
            correctAnswer: String
        )

        fun onAllDone()
    }

    private var mStartDateString: String? = null

    private var mOnActivityCompleteListener: OnActivityCompleteListener? = null
    /**
     * Playback offset passed to the play screen as "time_interval"; 0 means start from the
     * beginning, and any other value makes the start screen offer resume.
     */
    private var mInterval: Int = 0
    private var mDefaultColor: Int = 0
    private var mPath: String? = null
    private var mTitle: String? = null
    private var mBookId: String? = null

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): HearablesFragment {
            val fragment = HearablesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mPath = it.getString("file_path", "")
            mBookId = it.getString("book_id")
            // Falls back to base_color, resolved against the activity theme, when no color
            // argument is given.
            mDefaultColor =
                it.getInt("default_color", resources.getColor(R.color.base_color, requireActivity().theme))
            mTitle = it.getString("title", "")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setTimeInterval, which reads the book map through PrefHelper.
        PrefHelper.init(requireActivity())
        setTimeInterval()
        // Reusing the saved value keeps recreation, such as rotation, from resetting the start
        // time later reported in onComplete.
        mStartDateString = savedInstanceState?.getString("start_date")
            ?: getCurrentDate("yyyy-MM-dd HH:mm:ss")
        // Only on first creation; after recreation the child fragment manager restores whichever
        // screen was showing, and replacing it here would discard that screen.
        if (savedInstanceState == null) {
            openHearableStartFragment()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("start_date", mStartDateString)
    }

    override fun onStartHearable() {
        // Starting fresh drops any restored offset, while onResumeHearable keeps it.
        mInterval = 0
        openHearablePlayFragment()
    }

    override fun onResumeHearable() {
        openHearablePlayFragment()
    }

    override fun onBackToHome() {
        mOnActivityCompleteListener?.onAllDone()
    }

    override fun onUserSelect(selectedButton: String, points: Int) {
        // "play_again" resets the offset so the start screen shows no resume option, "add_points"
        // reports the given points, and any other value exits the flow.
        when(selectedButton){
            "play_again" -> {
                mInterval = 0
                openHearableStartFragment()
            }
            "add_points" -> {
                mOnActivityCompleteListener?.onComplete(
                    points, mStartDateString, "reading", false, ""
                )
            }
            else -> {
                mOnActivityCompleteListener?.onAllDone()
            }
        }
    }

    private fun openHearablePlayFragment() {
        val ft = childFragmentManager.beginTransaction()
        val bundle = Bundle()
        bundle.putString("file_path", mPath)
        bundle.putString("book_id", mBookId)
        bundle.putString("title", mTitle)
        bundle.putInt("time_interval", mInterval)
        bundle.putInt("default_color", mDefaultColor)
        val mHearablePlayFragment = HearablesPlayFragment.newInstance(bundle)
        ft.replace(R.id.fragment_container, mHearablePlayFragment)
        ft.commit()
    }


    private fun openHearableStartFragment() {
        val bundle = Bundle()
        // For example, an offset of 0 gives is_resume false, while a restored offset of 4500 gives
        // true.
        if (mInterval == 0){
            bundle.putBoolean("is_resume", false)
        }else{
            bundle.putBoolean("is_resume", true)

        }
        val ft = childFragmentManager.beginTransaction()
        val mHearableStartFragment = HearablesStartFragment.newInstance(bundle)
        ft.replace(R.id.fragment_container, mHearableStartFragment)
        ft.commit()
    }


    private fun openHearableCompleteFragment() {
        val ft = childFragmentManager.beginTransaction()
        val bundle = Bundle()
        bundle.putInt("default_color", mDefaultColor)
        val mHearableCompleteFragment = HearablesCompleteFragment.newInstance(bundle)
        ft.replace(R.id.fragment_container, mHearableCompleteFragment)
        ft.commit()
    }

    private fun getCurrentDate(timeFormat: String): String {
        // Locale.ENGLISH keeps digits and formatting independent of the device locale.
        val format = SimpleDateFormat(timeFormat, Locale.ENGLISH)

        val date = Calendar.getInstance()
        return format.format(date.time)
    }

    override fun onSubmitActivity() {
        // Dropping this book's entry and saving the map means the next visit starts at offset 0
        // instead of resuming.
        val bookMap = PrefHelper.getBookMap() as MutableMap<String, Int>
        bookMap.remove(mBookId.toString())
        PrefHelper.saveBookMap(bookMap)
        // Submitting reports 0 points; only the "add_points" choice reports a score.
        mOnActivityCompleteListener?.onComplete(
            0, mStartDateString, "reading", false, ""
        )
    }

    override fun onClickHome() {
        mOnActivityCompleteListener?.onAllDone()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement the interface, the cast exception is swallowed
            // and the listener stays null, so every callback to it does nothing.
            mOnActivityCompleteListener = activity as OnActivityCompleteListener?
        } catch (e: ClassCastException) {}
    }

    // Restores the saved playback position for this book, if any
    private fun setTimeInterval() {
        val bookMap = PrefHelper.getBookMap() as MutableMap<String, Long>
        if (bookMap.containsKey(mBookId.toString())) {
            // Stored values are read as Long and narrowed to Int for the bundle.
            mInterval = (bookMap[mBookId.toString()])!!.toInt()
        }

    }

}
