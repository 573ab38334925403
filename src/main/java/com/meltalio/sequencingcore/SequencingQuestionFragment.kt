/*
 * Shows the questions of a sequencing quiz one at a time, each as a shuffled grid of options the
 * user reorders by dragging. onCreate reads the arguments, and onViewCreated then binds the views
 * and builds the adapter for the first question. The next button accepts a question only when
 * every option reports isCorrected. It then either loads the next question into the same adapter
 * or, after the last one, hands off to a parent SequencingFragment. mQuestionCount is the shared
 * index that setAdapter, updateQuestion, checkOrientation and onClick all read.
 */
package com.meltalio.sequencingcore

import adapter.RecyclerViewAdapter

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import callback.ItemMoveCallback

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Collections

import model.SequencingOptionBean
import model.SequencingQuestionsBean

class SequencingQuestionFragment : Fragment(R.layout.fragment_sequencing_question), View.OnClickListener {

    private lateinit var mRecyclerView: RecyclerView
    private var mAdapter: RecyclerViewAdapter? = null
    private lateinit var mRecyclerParentLayout: LinearLayout

    /**
     * Fills the header, title and bottom bars in init; it comes from the "default_color" argument
     * or the sequencing_base_color resource.
     */
    private var mDefaultColor: Int = 0// default color

    private lateinit var mHomeIv: ImageView
    private lateinit var mBookThumbnailIv: CircleImageView
    /**
     * Zero-based index into mQuestionsBean.question; it only ever increases, in validAndLoadData.
     */
    private var mQuestionCount: Int = 0
    private var mOriginalOrderOptions: ArrayList<SequencingOptionBean>? = null

    private var mOnSubmitButton: OnSubmitButton? = null
    private lateinit var mNextButtonTv: TextView
    private lateinit var mQuestionsBean: SequencingQuestionsBean
    private lateinit var mToolbarTitleTv: TextView
    private lateinit var mNextRelative: RelativeLayout
    private lateinit var mTitleTv: TextView
    private lateinit var mHeaderRelative: RelativeLayout
    private lateinit var mTitleRelative: RelativeLayout
    private lateinit var mPath: String
    private lateinit var mActivityName: String

    companion object {
        /**
         * The bundle becomes the fragment's arguments, so it must carry the keys read in onCreate.
         */
        fun newInstance(bundle: Bundle?): SequencingQuestionFragment {
            val fragment = SequencingQuestionFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are required, and "quiz_questions" must be present, or the !! throws; the
        // other keys fall back to an empty path, "Image Sequencing" and the theme color.
        arguments!!.let {
            mQuestionsBean = it.getParcelable("quiz_questions")!!
            mPath = it.getString("file_path", "")
            mActivityName = it.getString("activity_name", "Image Sequencing")
            mDefaultColor = it.getInt(
                "default_color",
                resources.getColor(R.color.sequencing_base_color, requireActivity().theme)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
    }

    interface OnSubmitButton {
        fun onSubmitActivity()
        fun onClickHome()
    }

    fun init(v: View) {
        mHomeIv = v.findViewById(R.id.home_back_iv)

        mBookThumbnailIv = v.findViewById(R.id.book_thumbnail_iv)
        mNextButtonTv = v.findViewById(R.id.next_btn)
        mTitleTv = v.findViewById(R.id.heater_title_tv)
        mRecyclerView = v.findViewById(R.id.recycler_view)
        mRecyclerParentLayout = v.findViewById(R.id.linear_layout)
        mToolbarTitleTv = v.findViewById(R.id.book_title_tv)
        mNextRelative = v.findViewById(R.id.bottom_relative)
        mHeaderRelative = v.findViewById(R.id.header_relative)
        mTitleRelative = v.findViewById(R.id.title_relative)

        mHeaderRelative.setBackgroundColor(mDefaultColor)
        mNextRelative.setBackgroundColor(mDefaultColor)
        mTitleRelative.setBackgroundColor(mDefaultColor)

        mHomeIv.setOnClickListener(this)
        mNextButtonTv.setOnClickListener(this)

        updateQuestionTitle()
        setAdapter()
    }

    private fun setAdapter() {
        // Only the exact name "Sequencing" selects the first folder, and the default "Image
        // Sequencing" selects the second; for example, a path of "/book" gives
        // "/book/sequencingimage/assets/".
        var imagePath: String?
        if (mActivityName == "Sequencing") {
            imagePath = "/sequencing/assets/"
        } else {
            imagePath = "/sequencingimage/assets/"
        }

        // Shuffles the bean's own option list in place, so the adapter receives the same list in
        // its new order.
        Collections.shuffle(mQuestionsBean.question[mQuestionCount].choices!!.option)
        // The layout manager is set before the adapter is created and attached.
        checkOrientation(resources.configuration.orientation)
        mAdapter = RecyclerViewAdapter(
            requireContext(),
            mQuestionsBean.question[mQuestionCount].choices!!.option!!,
            mPath + imagePath,
            mRecyclerView
        )
        // The touch helper routes drag gestures through ItemMoveCallback to the adapter, so the
        // user reorders the shared option list.
        val callback = ItemMoveCallback(mAdapter!!)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(mRecyclerView)
        mRecyclerView.adapter = mAdapter
    }

    private fun updateQuestionTitle() {
        // From API 24 the compact HTML mode is passed; older versions use the single-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTitleTv.text =
                Html.fromHtml(mQuestionsBean.book_title.`_$Cdatasection12`, Html.FROM_HTML_MODE_COMPACT)
        } else {
            mTitleTv.text = Html.fromHtml(mQuestionsBean.book_title.`_$Cdatasection12`)
        }
    }

    private fun updateUI() {
        // With questions 0..2, index 0 or 1 advances, while index 2, or an empty list, falls
        // through to submission.
        if (mQuestionsBean.question.isNotEmpty()) {
            if (mQuestionCount < mQuestionsBean.question.size - 1) {
                validAndLoadData()
                return
            }
        }
        val f: Fragment? = parentFragment
        // Submission reaches the parent only when this fragment is nested inside a
        // SequencingFragment; otherwise the tap does nothing further.
        if (f is SequencingFragment) {
            f.onSubmitActivity()
        }
    }

    /**
     * Moves on to the next question.
     */
    private fun validAndLoadData() {
            // The index must be incremented first, because updateQuestion reads the question at
            // mQuestionCount.
            mQuestionCount++
            updateQuestion()
    }

    private fun updateQuestion() {
        Collections.shuffle(mQuestionsBean.question[mQuestionCount].choices!!.option!!)
        updateQuestionTitle();
        mAdapter!!.update (mQuestionsBean.question[mQuestionCount].choices!!.option!!)
        mAdapter!!.update(mQuestionsBean.question[mQuestionCount].choices!!.option!!)
        // The label changes only here, so it reads "Submit" once advancing reaches the last index.
        if (mQuestionCount == mQuestionsBean.question.size - 1) {
            mNextButtonTv.text = "Submit"
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.next_btn) {
            var count = 0;
            // Counts the options flagged isCorrected; for example, 3 of 4 shows the toast and
            // stays on the question, and an empty list passes because 0 equals 0.
            for (i in 0 until mQuestionsBean.question[mQuestionCount].choices!!.option!!.size) {
                if (mQuestionsBean.question[mQuestionCount].choices!!.option!![i].isCorrected) {
                    count+=1
                }
            }

            if (count != mQuestionsBean.question[mQuestionCount].choices!!.option!!.size) {
                Toast.makeText(getActivity(), "Select correct answer", Toast.LENGTH_SHORT).show();
                return
            }
            updateUI()
        } else if (view.id == R.id.home_back_iv) {
            val f: Fragment? = parentFragment
            if (f is SequencingFragment) {
                f.onClickHome()
            }
        }
    }

    /**
     * Runs only when the host handles configuration changes itself, and it re-applies the grid
     * layout for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        checkOrientation(newConfig.orientation)
    }

    /**
     * Checks orientation.
     *
     * @param orientation the orientation
     */
    private fun checkOrientation(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Uses one column per option, so all options of the current question sit in one row;
            // for example, 5 options give 5 columns.
            mRecyclerView.layoutManager = GridLayoutManager(
                requireContext(),
                mQuestionsBean.question[mQuestionCount].choices!!.option!!.size
            )
            // mAdapter is null during the first call from setAdapter, so the flag is set only on
            // later calls.
            mAdapter?.setLandScapeValue(true)
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mAdapter?.setLandScapeValue(false)
            // Any orientation other than landscape or portrait leaves the layout manager
            // unchanged.
            mRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        }
    }

    /**
     * Sets on submit quiz button.
     *
     * @param onSubmitQuizButton the on submit quiz button
     */
    fun setOnSubmitQuizButton(onSubmitQuizButton: OnSubmitButton) {
        // Replaces the listener that onAttach took from the host activity, so a call after
        // attaching wins.
        this.mOnSubmitButton = onSubmitQuizButton
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // When the activity does not implement OnSubmitButton, the cast throws, the exception
            // is logged, and the field keeps its previous value.
            this.mOnSubmitButton = activity as OnSubmitButton?
        } catch (e: ClassCastException) {
            Log.d("", "" + e)
        }
    }
}
