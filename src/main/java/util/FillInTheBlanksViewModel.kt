package util

import MivaVan.Option
import MivaVan.Question
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * State of one fill-in-the-blanks round: the question shown, the tapped choice, the right answers
 * (score) and the answers given (attempt), and the end screen's dialog shown for its first 6 s.
 */
class FillInTheBlanksViewModel : ViewModel() {
    var questionIndex by mutableStateOf(0)
    var score by mutableStateOf(0)
    var attempt by mutableStateOf(0)
    private var selectedOptionId by mutableStateOf<Int?>(null)
    private val dialogVisible = MutableStateFlow(false)

    init {
        viewModelScope.launch {
            dialogVisible.value = true
            delay(6000)
            dialogVisible.value = false
        }
    }

    fun isDialogVisible(): StateFlow<Boolean> = dialogVisible

    fun nextQuestion() {
        questionIndex++
        selectedOptionId = null
    }

    fun toggleChoiceSelection(option: Option) {
        selectedOptionId = if (selectedOptionId == option.id) null else option.id
    }

    fun isChoiceSelected(option: Option): Boolean = selectedOptionId == option.id

    /** A right answer: one point, never more than the questions played. */
    fun addScore(cards: List<Question>, selectedCardNumbers: Int) {
        attempt++
        if (score < minOf(cards.size, selectedCardNumbers)) score++
    }

    /** A wrong answer: counts as an attempt and takes a point back, never below zero. */
    fun subScore(cards: List<Question>, selectedCardNumbers: Int) {
        attempt++
        if (score > 0) score--
    }

    /** Moves to the next (or, with [isBack], the previous) of the questions played. */
    fun orderQuestions(cards: List<Question>, isBack: Boolean, selectedCardNumbers: Int) {
        val last = minOf(cards.size, selectedCardNumbers) - 1
        questionIndex = if (isBack) maxOf(0, questionIndex - 1) else minOf(last, questionIndex + 1)
        selectedOptionId = null
    }
}
