/*
 * A start screen fragment for handwriting practice that shows a title, an image, a start button
 * and a back icon. onCreate reads the title and the activity-book flag from the arguments, then
 * onCreateView inflates the layout, binds the views through init and sets the title. Then it lays
 * out the start views as a row in landscape or as a column otherwise, and onConfigurationChanged
 * repeats that when the orientation changes. Start and back clicks are forwarded to the parent
 * fragment, but only when that parent is a PracticeWritingFragment.
 */
package com.meltalio.practicewritingcore

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.meltalio.handwritingpractice.PracticeWritingFragment
import com.meltalio.handwritingpractice.R

class PracticeWritingStartFragment : Fragment(), View.OnClickListener {
    private lateinit var mStartButton: Button
    private lateinit var mBackIv: ImageView
    private lateinit var mTitleTv: TextView
    private lateinit var mImageView: ImageView
    private lateinit var mStartLinear: LinearLayout
    private lateinit var mBottomLinear: LinearLayout
    private var mOnStartButton: OnStartButton? = null
    private var mTitle = ""
    private var mIsActivityBook = false
    private var selectedResourceId = ""

    companion object {
        /**
         * The bundle becomes the fragment's arguments, which onCreate reads back under the keys
         * "title" and "is_activity_book".
         */
        fun newInstance(bundle: Bundle): PracticeWritingStartFragment {
            return PracticeWritingStartFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default title is used only when the key is missing, while a fragment with no
        // arguments at all gets an empty title.
        mTitle = arguments?.getString("title", "Handwriting\nPractice") ?: ""
        mIsActivityBook = arguments?.getBoolean("is_activity_book", false) ?: false
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View =  inflater.inflate(R.layout.fragment_practice_writing_start, container, false)
        // Must run before the next two lines, because the lateinit views are unset until init
        // binds them and any earlier access throws.
        init(view)
        mTitleTv.text = mTitle
        checkOrientation(resources.configuration.orientation)
        return view
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val color = resources.getColor(R.color.PracticeWriting_background_color, null)
        requireActivity().window.statusBarColor = color
        // Pads the left and top edges by the status bar insets and the right and bottom edges by
        // the navigation bar insets. It returns the insets unconsumed so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(systemBars.left, systemBars.top, navigationBars.right, navigationBars.bottom)
            insets
        }
    }

    /**
     * Clicks are ignored unless the parent is a PracticeWritingFragment, and the start button
     * always passes true as shouldShowDialog.
     */
    override fun onClick(view: View) {
        val parent = parentFragment
        if(parent is PracticeWritingFragment){
            when (view.id) {
                R.id.start_btn -> parent.onStartPracticeWriting(selectedResourceId,true)
                R.id.back_iv -> parent.onBackToHome()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null instead of throwing when the manager does not implement
        // OnStartButton.
        mOnStartButton = parentFragmentManager as? OnStartButton
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the row or column arrangement for the new orientation to the views already
        // bound.
        checkOrientation(newConfig.orientation)
    }
    private fun init(v: View){
        mStartButton = v.findViewById(R.id.start_btn)
        mBackIv = v.findViewById(R.id.back_iv)
        mTitleTv = v.findViewById(R.id.start_tv)
        mImageView = v.findViewById(R.id.start_iv)
        mStartLinear = v.findViewById(R.id.start_linear_layout)
        mBottomLinear = v.findViewById(R.id.bottom_linear_layout)
        // This fragment is the single listener for both views, and onClick tells them apart by
        // view id.
        mStartButton.setOnClickListener(this)
        mBackIv.setOnClickListener(this)
    }
    /**
     * Only ORIENTATION_LANDSCAPE gives a horizontal row, so portrait and undefined orientations
     * both stack the views vertically.
     */
    private fun checkOrientation(oritentation: Int) {
        if (oritentation == Configuration.ORIENTATION_LANDSCAPE) {
            mStartLinear.orientation = LinearLayout.HORIZONTAL
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).setMargins(
                0,
                0,
                0,
                resources.getDimension(com.intuit.sdp.R.dimen._5sdp).toInt()
            )

        } else {
            mStartLinear.orientation = LinearLayout.VERTICAL
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).setMargins(
                0,
                0,
                0,
                0
            )

        }
        // Set after the branch so the bottom row is centered in either orientation.
        mBottomLinear.gravity = Gravity.CENTER
    }

    /**
     * Callbacks for starting practice with a resource id and for returning home.
     */
    interface OnStartButton {
        fun onStartPracticeWriting(resourceId: String,shouldShowDialog:Boolean)
        fun onBackToHome()
    }

}
