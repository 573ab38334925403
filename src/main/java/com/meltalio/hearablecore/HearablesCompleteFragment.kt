/*
 * Shows the end-of-book screen: on its first view it reports 500 points to a parent
 * HearablesFragment and shows AfterCompleteDialogFragment, then routes the button clicks to that
 * parent. A saved flag and a tag lookup keep the points report and the dialog from repeating when
 * the fragment or its view is recreated. The layout switches two panels between a side-by-side row
 * in landscape and a stacked column in portrait.
 */
package com.meltalio.hearablecore

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment

class HearablesCompleteFragment : Fragment(R.layout.fragment_hearables_complete), View.OnClickListener {

    private var mDefaultColor: Int = 0

    private lateinit var llComplete: LinearLayout
    private lateinit var llTop: LinearLayout
    private lateinit var llBottom: LinearLayout

    /**
     * Sent as the points value with every selection. The dialog text states the amount separately,
     * so changing one does not change the other.
     */
    private val mSmartCoins = 500

    /**
     * Saved under points_added, so a recreated fragment does not report the points again.
     */
    private var mPointsAdded = false

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("points_added", mPointsAdded)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // False on first creation, restored afterwards.
        mPointsAdded = savedInstanceState?.getBoolean("points_added") ?: false
        arguments?.let {
            // Without arguments the colour stays zero; with arguments but no key it falls back to
            // base_color.
            mDefaultColor = it.getInt(
                "default_color",
                resources.getColor(R.color.base_color, requireActivity().theme)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        llComplete = view.findViewById(R.id.ll_complete)
        llTop = view.findViewById(R.id.ll_top)
        llBottom = view.findViewById(R.id.ll_bottom)

        // Applied on every view creation, because onConfigurationChanged runs only for changes
        // handled without recreating the activity.
        checkOrientation(requireActivity().resources.configuration.orientation)
        // The points are reported once; a recreated view does not report them again.
        if (!mPointsAdded) {
            // Set even when addPoints finds no HearablesFragment parent, so no report is attempted
            // again.
            mPointsAdded = true
            addPoints()
        }

        val fm = childFragmentManager
        val args = Bundle().apply {
            putString("pointsTitle", "WOW!")
            putString("points", "You Earned 500 Smart Coins")
            putInt("default_color", mDefaultColor)
        }

        // After recreation the child fragment manager restores the dialog itself, and this lookup
        // keeps a second copy from being shown.
        if (fm.findFragmentByTag("AfterCompleteDialogFragment") == null) {
            AfterCompleteDialogFragment.getInstance(args)
                .show(fm, "AfterCompleteDialogFragment")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        checkOrientation(newConfig.orientation)
    }

    private fun checkOrientation(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            llComplete.orientation = LinearLayout.HORIZONTAL

            // Landscape splits the row 30/70. Zero width plus weight lets the weights divide the
            // space.
            val topParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0.3f
            )

            val bottomParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0.7f
            )

            llTop.layoutParams = topParams
            llBottom.layoutParams = bottomParams

        } else {
            llComplete.orientation = LinearLayout.VERTICAL

            // Portrait stacks the panels, and equal weights give each one half of the height.
            val topParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0.5f
            )

            val bottomParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0.5f
            )

            llTop.layoutParams = topParams
            llBottom.layoutParams = bottomParams
        }
    }

    interface OnUserSelectButtonListener {
        fun onUserSelect(selectedButton: String, points: Int)
    }

    private var mOnUserSelectButtonListener: OnUserSelectButtonListener? = null

    /**
     * Takes the hosting activity as the listener; if the cast fails the error is logged and the
     * listener stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mOnUserSelectButtonListener = activity as OnUserSelectButtonListener?
        } catch (e: ClassCastException) {
            Log.d("", "" + e)
        }
    }

    /**
     * Replaces whatever listener onAttach set.
     */
    fun setOnUserSelectedListener(onUserSelectedListener: OnUserSelectButtonListener?) {
        this.mOnUserSelectButtonListener = onUserSelectedListener
    }

    /**
     * Only the two button ids are handled, each sending its own key with mSmartCoins to the parent
     * HearablesFragment; other ids are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_all_done -> {
                (parentFragment as HearablesFragment)
                    .onUserSelect("all_done", mSmartCoins)
            }

            R.id.btn_here_again -> {
                (parentFragment as HearablesFragment)
                    .onUserSelect("play_again", mSmartCoins)
            }
        }
    }

    /**
     * Reports only when the parent is a HearablesFragment; otherwise nothing is sent.
     */
    private fun addPoints() {
        if (parentFragment is HearablesFragment) {
            (parentFragment as HearablesFragment)
                .onUserSelect("add_points", mSmartCoins)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(args: Bundle): HearablesCompleteFragment {
            return HearablesCompleteFragment().apply {
                arguments = args
            }
        }
    }
}
