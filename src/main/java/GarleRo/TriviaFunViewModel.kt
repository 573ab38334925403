/*
 * Holds the quiz session shared by the trivia screens: a shuffled question subset, one answer
 * record per question, the current index, progress circle colours and a timed dialog flag.
 * setupQuestions starts a quiz by shuffling, then clearStates, then creating blank states.
 * setQuestionState records answers and getQuestionState reads them back. Compose state lists and
 * StateFlows let the UI react to changes.
 */
package GarleRo

import CyveRo.Question

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TriviaFunViewModel : ViewModel() {
    /**
     * nextQuestion and PreviousQuestions move it by one without range checks, and clearStates
     * resets it to 0.
     */
    var questionIndex by mutableStateOf(0)
    // Set once an end screen has given this quiz's coins; a new quiz (clearStates) clears it.
    var coinsAdded = false
    val circleColors: SnapshotStateList<Color> = mutableStateListOf<Color>()
    private val _selectedCardIndex = MutableStateFlow(-1)
    private val _isDialogVisible = MutableStateFlow(false)
    private val _shuffledQuestions = mutableStateListOf<Question>()
    private val _isReviewMode = MutableStateFlow(false)
    /**
     * Entries line up by index with shuffledQuestions.
     */
    private val _questionStates = mutableStateListOf<QuestionState>()

    val selectedCardIndex: StateFlow<Int> = _selectedCardIndex
    val isDialogVisible: StateFlow<Boolean> = _isDialogVisible
    val shuffledQuestions: List<Question> = _shuffledQuestions
    val isReviewMode: StateFlow<Boolean> = _isReviewMode
    val questionStates: List<QuestionState> = _questionStates

    /**
     * A default instance means unanswered, and selectedIndex -1 marks no choice.
     */
    data class QuestionState(
        val selectedIndex: Int = -1,
        val isCorrect: Boolean = false,
        val isAnswered: Boolean = false,
        val correctAnswer: String = ""
    )
    fun setReviewMode(isReview: Boolean) {
        _isReviewMode.value = isReview
    }

    fun setupQuestions(allQuestions: List<Question>, count: Int, isReview: Boolean) {
        // In review mode nothing changes, so the previous quiz's questions and answers stay
        // available to revisit.
        if (!isReview) {
            _shuffledQuestions.clear()
            _shuffledQuestions.addAll(allQuestions.shuffled().take(count))
            clearStates()
            initializeQuestions(_shuffledQuestions.size)
        }
    }

    fun initializeQuestions(totalQuestions: Int) {
        // Fills only an empty list, so a repeated call keeps the recorded answers.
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
        correctAnswer: String
    ) {
        // Pads with blank states so that an index past the end becomes writable. For example,
        // index 5 on a list of 3 adds three entries.
        while (_questionStates.size <= questionIndex) {
            _questionStates.add(QuestionState())
        }

        _questionStates[questionIndex] = QuestionState(
            selectedIndex = selectedIndex,
            isCorrect = isCorrect,
            isAnswered = true,
            correctAnswer = correctAnswer
        )
    }

    fun getQuestionState(questionIndex: Int): QuestionState {
        // An index at or past the end returns a blank, unanswered state.
        return if (questionIndex < _questionStates.size) {
            _questionStates[questionIndex]
        } else {
            QuestionState()
        }
    }

    init {
        // Iniciar el temporizador para ocultar el Dialog
        startDialogTimer()
    }


    fun nextQuestion() {
            questionIndex++

    }
    fun PreviousQuestions() {
        questionIndex--
    }
    fun clearStates() {
        _questionStates.clear()
        questionIndex= 0
        coinsAdded = false
    }
    /**
     * Runs in viewModelScope, so the timer is cancelled when the view model is cleared.
     */
    private fun startDialogTimer() {
        viewModelScope.launch {
            _isDialogVisible.value = true // Asegurar que el Dialog se muestre al inicio
            delay(6000) // Esperar 6 segundos
            _isDialogVisible.value = false
        }
    }


    fun showDialogFor(durationMs: Long = 6000) {
        viewModelScope.launch {
            _isDialogVisible.value = true
            delay(durationMs)
            _isDialogVisible.value = false
        }
    }


    fun initializeColors(currentQuestion: Int) {
        // Adds one LightGray circle per question only when the list is empty, so later calls with
        // another count change nothing.
        if (circleColors.isEmpty()) {
            repeat(currentQuestion) {
                circleColors.add(Color.LightGray)
            }
        }
    }
}
