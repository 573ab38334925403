/*
 * getInstance attaches a bundle built by the caller as the fragment's arguments. Each time the
 * view is created, onCreateView inflates the dialog layout and fills its two text views from that
 * bundle.
 */
package com.meltalio.practicewritingcore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.meltalio.handwritingpractice.R

/** The points dialog the handwriting complete screen shows: "pointsTitle" and "points" in "default_color". */
class PracticeWritingAfterDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_practice_writing_after_dialog, container, false)
        val title = view.findViewById<TextView>(R.id.title_tv)
        // requireArguments throws when no bundle was attached, so the fragment must be made
        // through getInstance. A missing string key gives null text.
        title.text = requireArguments().getString("pointsTitle")
        // The colour is read as an int; a missing key gives 0.
        title.setTextColor(requireArguments().getInt("default_color"))
        // The "points" value goes into the view with the id points_title_tv.
        view.findViewById<TextView>(R.id.points_title_tv).text = requireArguments().getString("points")
        return view
    }

    companion object {
        fun getInstance(bundle: Bundle): PracticeWritingAfterDialogFragment {
            val fragment = PracticeWritingAfterDialogFragment()
            // Fragment arguments are kept by the framework when the fragment is recreated, so the
            // dialog can rebuild its text.
            fragment.arguments = bundle
            return fragment
        }
    }
}
