/*
 * Creates a fragment whose whole view is a bare FrameLayout, into which its child fragment manager
 * places the pad on first creation. The two forwarding methods reach the activity only when it
 * implements the callback interface; otherwise they do nothing.
 */
package com.meltalio.drawpadcore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * Host of the drawing pad: shows DrawingPadFragment (with this fragment's arguments) and passes
 * the pad's home and submit taps to the activity, which implements DrawingPadFragment.OnSubmitButton.
 */
class DrawingInitialFragment : Fragment() {

    companion object {
        /**
         * The bundle is stored as the arguments; a null bundle is swapped for an empty one only
         * when the pad is created.
         */
        fun newInstance(bundle: Bundle?): DrawingInitialFragment {
            val fragment = DrawingInitialFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context)
        // The id has to be set before the transaction runs, because replace finds its container by
        // this id.
        frame.id = R.id.drawing_pad_container
        // Skipped on recreation because the child fragment manager restores the pad itself; adding
        // it again would put a second pad in the same container.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.drawing_pad_container, DrawingPadFragment.newInstance(arguments ?: Bundle()))
                .commit()
        }
        return frame
    }

    fun onClickHome() {
        (activity as? DrawingPadFragment.OnSubmitButton)?.onClickHome()
    }

    fun onSubmitActivity() {
        (activity as? DrawingPadFragment.OnSubmitButton)?.onSubmitActivity()
    }
}
