/*
 * Holds the state of one quiz session for a Compose UI: the current question index, a shuffled
 * subset of questions, one answer record per question, drawn lines, circle colours and a timed
 * dialog flag. setupQuestions picks and shuffles the questions, then resets and sizes the answer
 * list. addAnswer stores answers through setQuestionState, and getQuestionState reads them back,
 * giving a default for indexes it has no record for. Each mutable snapshot list or StateFlow is
 * private and exposed through a read-only type. The dialog flag is raised when the ViewModel is
 * built and lowered six seconds later.
 */
package MathUtil

import VelleLor.MathLine
import VelleLor.Question
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MathViewModel : ViewModel() {
    /**
     * Compose state; nextQuestion and PreviousQuestions move it one step at a time, and
     * clearStates sets it back to 0.
     */
    var questionIndex by mutableStateOf(0)

    /**
     * The defaults (-1, false, false, -1) describe an unanswered question, and getQuestionState
     * returns them for any index past the stored list.
     */
    data class QuestionState(
        val selectedIndex: Int = -1,
        val isCorrect: Boolean = false,
        val isAnswered: Boolean = false,
        val correctAnswerIndex: Int = -1
    )

    private val _selectedCardIndex = MutableStateFlow(-1)
    val selectedCardIndex: StateFlow<Int> = _selectedCardIndex

    private val _isDialogVisible = MutableStateFlow(false)
    val isDialogVisible: StateFlow<Boolean> = _isDialogVisible

    private val _circleColors = mutableStateListOf<Color>()
    val circleColors: SnapshotStateList<Color> = _circleColors

    private val _shuffledQuestions = mutableStateListOf<Question>()
    /**
     * This is the same snapshot list under a read-only type, so Compose still tracks reads made
     * through it.
     */
    val shuffledQuestions: List<Question> = _shuffledQuestions

    private val _questionOrder = mutableStateListOf<Int>()
    val questionOrder: List<Int> = _questionOrder

    private val _lines = MutableStateFlow<List<MathLine>>(emptyList())
    val lines: StateFlow<List<MathLine>> = _lines
    private val _questionStates = mutableStateListOf<QuestionState>()
    val questionStates: List<QuestionState> = _questionStates

    init {
        startDialogTimer()
    }


    fun nextQuestion() {
        questionIndex++
    }

    fun PreviousQuestions() {
        questionIndex--
    }

    /**
     * In review mode nothing is reshuffled or reset. With 20 questions and count 10 it keeps 10
     * random questions, and with count 30 it keeps all 20 in shuffled order. clearStates must run
     * first because initializeQuestions fills only an empty list.
     */
    fun setupQuestions(allQuestions: List<Question>, count: Int, isReview: Boolean) {
        if (!isReview) {
            _shuffledQuestions.clear()
            _shuffledQuestions.addAll(allQuestions.shuffled().take(count))
            clearStates()
            initializeQuestions(_shuffledQuestions.size)
        }
    }

    fun initializeQuestions(totalQuestions: Int) {
        // Fills only an empty list, so calling it again keeps the answers already recorded; a
        // total of 5 adds five default states.
        if (_questionStates.isEmpty()) {
            repeat(totalQuestions) {
                _questionStates.add(QuestionState())
            }
        }
    }

    fun setQuestionState(
        questionIndex: Int,
        selectedIndex: Int,
        isCorrect: Boolean,
        correctAnswerIndex: Int
    ) {
        // Pads the list with default states so the index exists; writing index 7 into a 3-element
        // list first grows it to 8.
        while (_questionStates.size <= questionIndex) {
            _questionStates.add(QuestionState())
        }
        _questionStates[questionIndex] = QuestionState(
            selectedIndex = selectedIndex,
            isCorrect = isCorrect,
            isAnswered = true,
            correctAnswerIndex = correctAnswerIndex
        )
    }

    // Keeps the first answer given to each question; a review pass changes nothing.
    fun addAnswer(isReview: Boolean, state: QuestionState, questionIndex: Int, selectedIndex: Int,
                  isAnswered: Boolean, isCorrect: Boolean) {
        if (!isReview && isAnswered && !state.isAnswered) {
            // The correct answer index comes from the existing state rather than from a parameter.
            setQuestionState(questionIndex, selectedIndex, isCorrect, state.correctAnswerIndex)
        }
    }

    fun getQuestionState(questionIndex: Int): QuestionState {
        return if (questionIndex < _questionStates.size) {
            _questionStates[questionIndex]
        } else {
            QuestionState()
        }
    }

    fun addLine(line: MathLine) {
        // Assigning a new, longer list makes the StateFlow see an unequal value and emit it.
        _lines.value = _lines.value + line
    }

    fun clearLines() {
        _lines.value = emptyList()
    }

    fun clearStates() {
        _questionStates.clear()
        questionIndex = 0
    }

    private fun startDialogTimer() {
        // Runs in viewModelScope, so the timer is cancelled if the ViewModel is cleared before the
        // 6000 ms pass.
        viewModelScope.launch {
            _isDialogVisible.value = true
            delay(6000)
            _isDialogVisible.value = false
        }
    }

    fun initializeColors(currentQuestion: Int) {
        // Fills only when empty, with one light gray entry per count; 4 gives four entries, and
        // later calls change nothing.
        if (_circleColors.isEmpty()) {
            repeat(currentQuestion) {
                _circleColors.add(Color.LightGray)
            }
        }
    }
}
