/*
 * Wraps SequencingQuestionFragment in a child container and forwards its home and submit taps to
 * the hosting activity. newInstance passes the same arguments bundle, which may be null, through
 * to the question fragment, and onCreateView adds that fragment only on first creation.
 */
package com.meltalio.sequencingcore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * Host of the sequencing questions: shows SequencingQuestionFragment (with this fragment's
 * arguments) and passes its home and submit taps to the activity, which implements
 * SequencingQuestionFragment.OnSubmitButton.
 */
class SequencingFragment : Fragment() {

    companion object {
        fun newInstance(bundle: Bundle?): SequencingFragment {
            val fragment = SequencingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context)
        frame.id = R.id.sequencing_question_container
        // On re-creation the child fragment manager restores the existing question fragment, so
        // replacing it again would start it over.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.sequencing_question_container, SequencingQuestionFragment.newInstance(arguments))
                .commit()
        }
        return frame
    }

    /**
     * If the activity does not implement OnSubmitButton, the safe cast gives null and the tap is
     * dropped.
     */
    fun onSubmitActivity() {
        (activity as? SequencingQuestionFragment.OnSubmitButton)?.onSubmitActivity()
    }

    fun onClickHome() {
        (activity as? SequencingQuestionFragment.OnSubmitButton)?.onClickHome()
    }
}
