/*
 * Holds the running state of one quiz for Compose screens: the chosen questions, one answer record
 * per question, the current position, progress-circle colors and a start-up dialog flag.
 * setupQuestions starts a fresh round by shuffling, resetting and then sizing the answer records.
 * Answers go in through setQuestionState and come back through getQuestionState.
 */
package Util

import BeltaRen.Question

import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class QuizViewModel : ViewModel() {

    /**
     * Answer record for one question; selectedIndex -1 means no choice has been picked yet.
     */
    data class QuestionState(
        val selectedIndex: Int = -1,
        val isCorrect: Boolean = false,
        val isAnswered: Boolean = false
    )

    var questionIndex by mutableStateOf(0)

    // Set once the end screen has given this quiz's coins; a new quiz (clearStates) clears it.
    var coinsAdded = false

    private val _selectedCardIndex = MutableStateFlow(-1)
    val selectedCardIndex: StateFlow<Int> get() = _selectedCardIndex

    private val _isDialogVisible = MutableStateFlow(false)
    val isDialogVisible: StateFlow<Boolean> get() = _isDialogVisible

    val circleColors = mutableStateListOf<Color>()

    private val _shuffledQuestions = mutableStateListOf<Question>()
    val shuffledQuestions: List<Question> get() = _shuffledQuestions

    private val _questionStates = mutableStateListOf<QuestionState>()
    val questionStates: List<QuestionState> = _questionStates

    init {
        // Runs on creation, so the dialog is visible for the first six seconds of each new view
        // model.
        startDialogTimer()
    }

    fun initializeQuestions(totalQuestions: Int) {
        if (_questionStates.isEmpty()) {
            repeat(totalQuestions) { _questionStates.add(QuestionState()) }
        }
    }

    /**
     * In review mode nothing changes, so the earlier questions and answers stay available to look
     * back over.
     */
    fun setupQuestions(allQuestions: List<Question>, count: Int, isReview: Boolean) {
        if (!isReview) {
            _shuffledQuestions.clear()
            _shuffledQuestions.addAll(allQuestions.shuffled().take(count))
            // Must come before initializeQuestions, which only fills an empty list; with 50 source
            // questions and count 10, ten random records are created.
            clearStates()
            initializeQuestions(_shuffledQuestions.size)
        }
    }

    fun setQuestionState(questionIndex: Int, selectedIndex: Int, isCorrect: Boolean) {
        // Pads with unanswered records so a write past the end works: with 2 records and index 4,
        // three defaults are added before slot 4 is set.
        while (_questionStates.size <= questionIndex) { _questionStates.add(QuestionState()) }
        _questionStates[questionIndex] =
            QuestionState(selectedIndex, isCorrect, isAnswered = true)
    }

    fun getQuestionState(questionIndex: Int): QuestionState =
        if (questionIndex in _questionStates.indices) _questionStates[questionIndex] else QuestionState()

    /**
     * Neither step checks bounds, so callers keep questionIndex inside shuffledQuestions.
     */
    fun nextQuestion() { questionIndex++ }
    fun PreviousQuestions() { questionIndex-- }

    fun clearStates() {
        _questionStates.clear()
        questionIndex = 0
        coinsAdded = false
    }

    private fun startDialogTimer() {
        viewModelScope.launch {
            _isDialogVisible.value = true
            delay(6_000)
            _isDialogVisible.value = false
        }
    }

    fun initializeColors(currentQuestion: Int) {
        // Fills only once; later calls with another count leave the existing colors untouched.
        if (circleColors.isEmpty()) {
            repeat(currentQuestion) { circleColors.add(Color.LightGray) }
        }
    }
}
