/*
 * Runs a handwriting practice activity inside a fragment by loading a JSON file from a folder
 * under the path given in the arguments and showing one child screen at a time in a single
 * container. onAttach binds the host activity as the completion listener, onCreate reads the
 * arguments, and onCreateView parses the JSON into mPracticeWriting, which the question and
 * all-pages screens receive serialized in their arguments. Child screens call back through the
 * three implemented interfaces, and each callback either opens the next screen or hands control to
 * the host. Start, completion and abandon events go to an analytics listener, and session flags
 * keep start and completion to one event each.
 */
package com.meltalio.handwritingpractice

import Model.Model_2

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.meltalio.handwritingpractice.analytics.PracticeWritingLifecycleAnalytics
import com.meltalio.practicewritingcore.PracticeWritingCompleteFragment
import com.meltalio.practicewritingcore.PracticeWritingStartFragment

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PracticeWritingFragment : Fragment(), PracticeWritingStartFragment.OnStartButton, PracticeWritingQuestion.PracticeWriting, PracticeWritingCompleteFragment.OnUserSelectButtonListener {

    /**
     * Root content folder. The JSON is read from
     * "<mPath>/handwritingpractice/handwritingpractice.json", and the folder's last path segment
     * is the fallback book id.
     */
    private var mPath: String = ""
    /**
     * Any screen opener that serializes this before a successful parse throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPracticeWriting: Model_2
    private var mDefaultColor: Int = 0
    private var mTitle: String = ""
    private var mIsActivityBook: Boolean = false
    private var mHasQuiz: Boolean = false
    /**
     * Taken when the start screen opens and passed to onComplete as the start date; it stays empty
     * if the content has no images.
     */
    private var mStartDateString: String = ""
    private var mIsActivityQuestionSize: Boolean = true
    private var mOnActivityCompleteListener: OnActivityCompleteListener? = null

    // Analytics tracking
    private var mBookId: String = ""
    private var mActivityType: String = "handwritingpractice"
    /**
     * These flags are set only by markActivityStarted and markActivityCompleted, and neither is
     * ever reset, so "play_again" sends no second start event.
     */
    private var sessionStarted: Boolean = false
    private var sessionCompleted: Boolean = false

override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
): View {
    val fragmentView = inflater.inflate(R.layout.fragment_practice_writing, container, false)

    // This opens the start screen only when no child screen is present yet. The child
    // transaction commits asynchronously, after the inflated view that holds
    // fragment_container is in place.
    if (childFragmentManager.findFragmentById(R.id.fragment_container) == null) {
        startPracticeWriting()
    } else if (!::mPracticeWriting.isInitialized) {
        try {
            mPracticeWriting = parseJsonToFindTheObject(readJsonFile())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    return fragmentView
}

    private fun startPracticeWriting(){
        // The file is read only while a context is attached; otherwise jsonString is null and only
        // an error is logged.
        val jsonString = context?.let { readJsonFile() }
        try {
            if (jsonString != null) {
                mPracticeWriting = parseJsonToFindTheObject(jsonString)
                // The start screen opens only when the parsed content has at least one image;
                // otherwise nothing is shown in the container.
                if(mPracticeWriting.images.isNotEmpty()) {
                    openPracticeWritingStartFragment()
                    mStartDateString = getCurrentDate("yyyy-MM-dd HH:mm:ss")
                }
            } else {
                Log.e("startPracticeWriting", "JSON string is null")
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Gson maps the text onto Model_2 and throws on malformed JSON, which both callers catch.
     */
    fun parseJsonToFindTheObject(jsonString: String?): Model_2 {
        val gson = Gson()
        return gson.fromJson(jsonString, Model_2::class.java)
    }

/**
 * For example, mPath "/data/books/b1" resolves to
 * "/data/books/b1/handwritingpractice/handwritingpractice.json". Each line gets a '\n' appended,
 * so the text ends with a newline. A missing file yields "", and a read error part way through
 * yields the text read so far.
 */
private fun readJsonFile(): String {

    val dir = File(mPath+"/handwritingpractice")

    val jsonFile = File(dir, "handwritingpractice.json")

    val sb = StringBuilder()
    try {
        BufferedReader(FileReader(jsonFile)).use { br ->
            var line: String?
            while (br.readLine().also { line = it } != null) {
                sb.append(line)
                sb.append('\n')
            }
        }
    } catch (e: IOException) {
        Log.e("PracticeWriting", "Failed to read JSON file: ${jsonFile.path}", e)
        // Whatever was read before the failure is returned
    }
    return sb.toString()
}

    /**
     * A host that does not implement the listener makes attach throw ClassCastException, so the
     * listener is non-null once attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mOnActivityCompleteListener = if (context is OnActivityCompleteListener) {
            context
        } else {
            throw ClassCastException("$context must implement OnActivityCompleteListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Forces landscape on the host activity each time this fragment is created.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        arguments?.let {
            mPath = it.getString("file_path", "")
            mDefaultColor = it.getInt("default_color", resources.getColor(R.color.PracticeWriting_base_color, requireActivity().theme))
            mHasQuiz = it.getBoolean("has_quiz", false)
            // The elvis only covers a null stored explicitly under the key; a missing key already
            // gets the default.
            mTitle = it.getString("title", "Handwriting Practice") ?: ""
            mIsActivityBook = it.getBoolean("is_activity_book", false)
            mIsActivityQuestionSize = it.getBoolean("is_activity_question_size", true)

            // Analytics parameters
            mBookId = it.getString("book_id", "") ?: ""
            // An empty value also falls back to "handwritingpractice", so the analytics type is
            // never empty.
            mActivityType = (it.getString("activity_type", "handwritingpractice") ?: "").ifEmpty { "handwritingpractice" }

            // If book_id not provided, extract from file_path
            if (mBookId.isEmpty() && mPath.isNotEmpty()) {
                // For example, file_path "/storage/books/abc123" gives book id "abc123".
                mBookId = File(mPath).name
            }
        }


    }

    /**
     * Open PracticeWritingStartFragment for activity
     */
    private fun openPracticeWritingStartFragment() {
        // The start screen gets only the title and the activity-book flag. Its start button comes
        // back through onStartPracticeWriting.
        val args = Bundle().apply {
            putString("title", mTitle)
            putBoolean("is_activity_book", mIsActivityBook)
        }

        val fragmentTransaction = childFragmentManager.beginTransaction()
        val startFragment = PracticeWritingStartFragment.newInstance(args)
        fragmentTransaction.replace(R.id.fragment_container, startFragment)
        // Every screen is pushed onto the child back stack, so Back returns to the screen shown
        // before it.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * The resource id and dialog flag come from the start screen. The model goes in as a
     * Serializable, so the question screen gets its own copy of the parsed content.
     */
    fun openPracticeWritingScreen(resourceId: String, shouldShowDialog: Boolean) {
        val fragmentTransaction = childFragmentManager.beginTransaction()

        val args = Bundle().apply {
            putString("title", mTitle)
            putString("file_path", mPath)
            putInt("default_color", mDefaultColor)
            putString("selectedResourceId", resourceId)
            putBoolean("shouldShowDialog", shouldShowDialog)
            putSerializable("PracticeWriting_questions", mPracticeWriting)
        }
        val questionFragment = PracticeWritingQuestion.newInstance(args)
        fragmentTransaction.replace(R.id.fragment_container, questionFragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * Same arguments as the question screen but without a selected resource or dialog flag.
     */
    private fun openPracticeWritingAllPageScreen() {
        val fragmentTransaction = childFragmentManager.beginTransaction()

        val args = Bundle().apply {
            putString("title", mTitle)
            putString("file_path", mPath)
            putInt("default_color", mDefaultColor)
            putSerializable("PracticeWriting_questions", mPracticeWriting)
        }

        val allPageFragment = PracticeWritingAllPageScreen.newInstance(args)
        fragmentTransaction.replace(R.id.fragment_container, allPageFragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * The title is passed under the key "data4", and the quiz and activity-book flags decide what
     * the completion screen offers.
     */
    private fun openPracticeWritingCompleteFragment() {
        val args = Bundle().apply {
            putInt("default_color", mDefaultColor)
            putString("data4", mTitle)
            putBoolean("is_activity_book", mIsActivityBook)
            putBoolean("has_quiz", mHasQuiz)
        }

        val fragmentTransaction = childFragmentManager.beginTransaction()
        val completeFragment = PracticeWritingCompleteFragment.newInstance(args)
        fragmentTransaction.replace(R.id.fragment_container, completeFragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * Maps the completion screen's button id to a host action. Any id not listed counts as
     * leaving: it reports abandon, then calls onAllDone.
     */
    override fun onUserSelect(selectedButton: String, points: Int) {
        when (selectedButton) {
            "read_again" -> {
                mOnActivityCompleteListener?.onReadAgain()
            }
            "quiz_again" -> {
                mOnActivityCompleteListener?.onQuizAgain()
            }
            "play_again" -> {
                startPracticeWriting()
            }
            "add_points" -> {
                // Completion is marked before the host is told, so any later abandon check sees
                // sessionCompleted and sends nothing.
                markActivityCompleted()
                mOnActivityCompleteListener?.onComplete(
                    points,
                    mStartDateString,
                    "play_activity",
                    false,
                    ""
                )
            }
            else -> {
                markActivityAbandoned()
                mOnActivityCompleteListener?.onAllDone()
            }
        }
    }

    override fun onStartPracticeWriting(resourceId: String, shouldShowDialog: Boolean) {
        // The start event goes out before the question screen opens, and only once per fragment
        // instance.
        markActivityStarted()
        openPracticeWritingScreen(resourceId, shouldShowDialog)
    }

    /**
     * Reports abandon only if the session started and did not complete, then returns to the host.
     */
    override fun onBackToHome() {
        markActivityAbandoned()
        mOnActivityCompleteListener?.onAllDone()
    }

    /**
     * Called from the question screen to move on to the completion screen.
     */
    override fun onButtonClickActivity() {
        openPracticeWritingCompleteFragment()
    }

    override fun onBackToClick() {
        markActivityAbandoned()
        mOnActivityCompleteListener?.onAllDone()
    }

    override fun onButtonClickScreen() {
        openPracticeWritingAllPageScreen()
    }

    /**
     * Contract the host activity must implement. From this fragment, onComplete always receives
     * the type "play_activity", false and an empty string after the points and start date.
     */
    interface OnActivityCompleteListener {
        fun onComplete(
            points: Int,
            startDate: String,
            type: String,
            isCorrectKeyExist: Boolean,
            correctAnswer: String
        )

        fun onQuizAgain()

        fun onReadAgain()

        fun onAllDone()
    }

    /**
     * Mark activity as started (only once per session)
     */
    private fun markActivityStarted() {
        // An empty book id turns off all three analytics events.
        if (!sessionStarted && mBookId.isNotEmpty()) {
            sessionStarted = true
            PracticeWritingLifecycleAnalytics.listener?.onActivityStarted(mBookId, mActivityType)
        }
    }

    /**
     * Mark activity as completed (only once per session)
     */
    private fun markActivityCompleted() {
        if (!sessionCompleted && mBookId.isNotEmpty()) {
            sessionCompleted = true
            PracticeWritingLifecycleAnalytics.listener?.onActivityCompleted(mBookId, mActivityType)
        }
    }

    /**
     * Mark activity as abandoned if started but not completed
     */
    private fun markActivityAbandoned() {
        // No flag is set here, so each exit after a start without completion sends another abandon
        // event.
        if (sessionStarted && !sessionCompleted && mBookId.isNotEmpty()) {
            PracticeWritingLifecycleAnalytics.listener?.onActivityAbandoned(mBookId, mActivityType)
        }
    }

    companion object {
        fun newInstance(bundle: Bundle): PracticeWritingFragment {
            val fragment = PracticeWritingFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The English locale keeps digits and names independent of the device language, while
         * Calendar uses the device's default time zone.
         */
        fun getCurrentDate(format: String): String {
            val calendar = Calendar.getInstance()
            val formattedDate = SimpleDateFormat(format, Locale.ENGLISH)
            return formattedDate.format(calendar.time)
        }
    }
}
