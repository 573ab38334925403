package util

import MivaVan.Option
import MivaVan.Question
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the game's score rests on: a right answer scores, a wrong one takes back, the last question stays last. */
@RunWith(RobolectricTestRunner::class)
class FillInTheBlanksViewModelTest {
    private fun q(id: Int) = Question("fill", 1, false, "", "1", id, id, listOf("A ", "", " sat."), "", listOf(Option(1, "cat", true), Option(2, "dog")), "")

    @Test
    fun rightScoresWrongTakesBackAndTheLastQuestionStaysLast() {
        val model = FillInTheBlanksViewModel()
        val cards = listOf(q(1), q(2))
        model.addScore(cards, 2)
        model.addScore(cards, 2)
        model.addScore(cards, 2)                 // never more points than questions
        assertEquals(2, model.score)
        model.subScore(cards, 2)
        assertEquals(1, model.score)
        assertEquals(4, model.attempt)
        model.orderQuestions(cards, false, 2)
        model.orderQuestions(cards, false, 2)    // already on the last question
        assertEquals(1, model.questionIndex)
    }
}
