/*
 * Hosts SequencingFragment in a FragmentActivity that implements its OnSubmitButton callback and
 * counts submissions. The test reorders the two cards by calling ItemMoveCallback.onMove directly,
 * as a drag would. It checks that tapping next with the cards out of order only shows a toast and
 * leaves the count at zero. After one swap, it expects the order read back from the question
 * object it built to be 1, 2, and the count to rise to one.
 */
package com.meltalio.sequencingcore

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import callback.ItemMoveCallback
import model.SequencingOptionBean
import model.SequencingQuestionsBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.StartDriver

/** The older sequencing question under its host: two cards put in order, then submitted. */
@RunWith(RobolectricTestRunner::class)
class SequencingQuestionFragmentTest {
    /**
     * The submitted counter lets the test tell a rejected tap (0) from an accepted one (1);
     * onClickHome does nothing here.
     */
    class Host : FragmentActivity(), SequencingQuestionFragment.OnSubmitButton {
        var submitted = 0
        override fun onClickHome() {}
        override fun onSubmitActivity() { submitted++ }
    }

    @After
    fun closeTheScreens() = StartDriver.closeAll()

    @Test
    fun twoCardsOrderedAndSubmitted() {
        val question = SequencingQuestionsBean.QuestionBean(SequencingQuestionsBean.ChoicesBean(arrayListOf(
            SequencingOptionBean(1, "Plant the seed"), SequencingOptionBean(2, "Pick the flower"))))
        val args = Bundle().apply {
            // The fragment reads its single question from the quiz_questions argument, under the
            // book title Seeds.
            putParcelable("quiz_questions", SequencingQuestionsBean(SequencingQuestionsBean.BookTitleBean("Seeds"), listOf(question)))
        }
        val host = StartDriver.setUp(Host::class.java)
        // commitNow attaches the fragment to the content view at once. After the looper idles, its
        // RecyclerView can be found by id.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, SequencingFragment.newInstance(args)).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = host.findViewById<RecyclerView>(R.id.recycler_view)
        val cards = question.choices!!.option!!
        // The callback wraps the grid's adapter, and the cast requires that adapter to implement
        // ItemTouchHelperContract. swap moves the view holder at position 0 onto position 1.
        val move = ItemMoveCallback(grid.adapter as ItemMoveCallback.ItemTouchHelperContract)
        fun swap() = move.onMove(grid, grid.findViewHolderForAdapterPosition(0)!!, grid.findViewHolderForAdapterPosition(1)!!)
        // The cards may not start in the order listed. A swap is made only when card 1 is first,
        // so the cards are always out of order before the first tap.
        if (cards[0].sequence == 1) swap()
        // out of order: the tap only warns
        host.findViewById<android.view.View>(R.id.next_btn).performClick()
        assertEquals("Select correct answer", ShadowToast.getTextOfLatestToast())
        assertEquals(0, host.submitted)
        swap()
        // After the second swap, the cards must read in sequence 1, 2.
        assertEquals(listOf(1, 2), cards.map { it.sequence })
        host.findViewById<android.view.View>(R.id.next_btn).performClick()
        assertEquals(1, host.submitted)
    }
}
