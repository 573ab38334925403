/*
 * Shows a start screen whose controls hand control back to a host through the OnStartButton
 * callback. The is_resume argument is read once in onCreate. onViewCreated then uses it to label
 * the main button Start or Restart and to show or hide the resume button. The layout's two parts
 * sit side by side in landscape and are stacked in portrait, both when the view is built and on
 * each configuration change. The callback comes from the hosting activity on attach, and
 * setOnStartButton can replace it.
 */
package com.meltalio.hearablecore

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment

class HearablesStartFragment : Fragment(R.layout.fragment_hearables_start), View.OnClickListener {

    /**
     * Each method matches one control: the start/restart button, the resume button and the back
     * image.
     */
    interface OnStartButton {
        fun onStartHearable()
        fun onResumeHearable()
        fun onBackToHome()
    }

    private lateinit var llStart: LinearLayout
    private lateinit var llTop: LinearLayout
    private lateinit var llBottom: LinearLayout
    private lateinit var backIv: ImageView
    private lateinit var restartBtn: Button
    private lateinit var resumeBtn: Button

    private var mOnStartButton: OnStartButton? = null
    /**
     * Stays false when the argument is missing, so a first start shows only the Start button.
     */
    private var mIsResumeVisible: Boolean = false

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle) = HearablesStartFragment().apply {
            arguments = bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mIsResumeVisible = it.getBoolean("is_resume", false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        llStart = view.findViewById(R.id.ll_start)
        llTop = view.findViewById(R.id.ll_top)
        llBottom = view.findViewById(R.id.ll_bottom)
        backIv = view.findViewById(R.id.iv_back)
        restartBtn = view.findViewById(R.id.btn_restart)
        resumeBtn = view.findViewById(R.id.btn_resume)

        if (mIsResumeVisible)
            restartBtn.text = "Restart"
        else
            restartBtn.text = "Start"

        resumeBtn.visibility = if (mIsResumeVisible) View.VISIBLE else View.GONE

        // The current orientation is applied once here; later rotations that reach the fragment go
        // through onConfigurationChanged.
        val orientation: Int = requireActivity().resources.configuration.orientation
        checkOrientation(orientation)

        resumeBtn.setOnClickListener(this)
        restartBtn.setOnClickListener(this)
        backIv.setOnClickListener(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        checkOrientation(newConfig.orientation)
    }


    /**
     * Both parts get zero size along the layout axis, so the weights alone split the space. In
     * landscape the top part gets 40% of the width and the bottom 60%; in portrait they get 25%
     * and 75% of the height. The views must already be bound in onViewCreated.
     */
    private fun checkOrientation(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            llStart.orientation = LinearLayout.HORIZONTAL

            val params1 = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT, 0.4f
            )
            val params2 = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT, 0.6f
            )

            params1.gravity = Gravity.CENTER

            llTop.layoutParams = params1
            llBottom.layoutParams = params2
        } else {
            llStart.orientation = LinearLayout.VERTICAL

            val params1 = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0, 0.25f
            )
            val params2 = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0, 0.75f
            )
            params1.gravity = Gravity.CENTER

            llTop.layoutParams = params1
            llBottom.layoutParams = params2
        }
    }

    fun setOnStartButton(onStartButton: OnStartButton?) {
        mOnStartButton = onStartButton
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity doesn't implement OnStartButton, the cast throws, the error is only
            // logged, and any listener set earlier stays.
            mOnStartButton = activity as OnStartButton?
        } catch (e: ClassCastException) {
            Log.d("", "" + e)
        }
    }

    /**
     * Taps on other views, or with no listener set, do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_restart -> mOnStartButton?.onStartHearable()
            R.id.btn_resume -> mOnStartButton?.onResumeHearable()
            R.id.iv_back -> mOnStartButton?.onBackToHome()
        }
    }
}
