package Util

import AlvaFen.Option
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Selections are kept per question index, so moving on leaves earlier answers in place.
 */
class CountTheObjectsViewModel : ViewModel() {
    var questionIndex by mutableStateOf(0)

    // Every pick adds a point; a wrong one takes it back.
    var totalPoints by mutableStateOf(0)
        private set

    // Set once the answer timer runs out; a pick after that restarts it.
    var isTimeOver by mutableStateOf(false)
        private set
    private var timerJob: Job? = null

    private val _selectedChoices = mutableStateOf(mapOf<Int, Set<Int>>())
    var selectedOptionId: MutableState<Int?> = mutableStateOf(null as Int?)

    // MutableStateFlow for dialog visibility
    private val _isDialogVisible = MutableStateFlow(false)

    val isDialogVisible: StateFlow<Boolean> get() = _isDialogVisible


    init {
        // Start a coroutine to manage the dialog visibility
        startDialogTimer()
    }

    /**
     * Clearing the highlighted id keeps the last pick from showing as chosen on the next question.
     */
    fun nextQuestion() {
        questionIndex++
        selectedOptionId.value = null
    }

    fun toggleChoiceSelection(option: Option) {
        val currentSelected = _selectedChoices.value[questionIndex] ?: emptySet()
        val updatedSelection = if (currentSelected.contains(option.id)) {
            currentSelected - option.id
        } else {
            currentSelected + option.id
        }

        // Assigning a new map lets Compose see a changed value; mutating the current map in place
        // would not trigger recomposition.
        _selectedChoices.value = _selectedChoices.value.toMutableMap().apply {
            this[questionIndex] = updatedSelection
        }
        selectedOptionId.value = if (updatedSelection.contains(option.id)) option.id else null
    }

    fun isChoiceSelected(option: Option): Boolean {
        // Checks the selection set kept for the current question.
        return _selectedChoices.value[questionIndex]?.contains(option.id) == true
    }

    private fun startDialogTimer() {
        // Runs once per ViewModel and is cancelled with viewModelScope. Dismissing early leaves
        // the timer to set false again, which changes nothing.
        viewModelScope.launch {
            // Show dialog initially
            _isDialogVisible.value = true

            // Wait for 6 seconds before hiding the dialog
            delay(6000L)

            // Hide the dialog
            _isDialogVisible.value = false
        }
    }

    fun increaseTotalPoints() {
        totalPoints++
    }

    fun decreaseTotalPoints() {
        totalPoints--
    }

    fun startTimer() {
        timerJob = viewModelScope.launch {
            delay(ANSWER_TIME_MS)
            isTimeOver = true
        }
    }

    fun resetTimer() {
        timerJob?.cancel()
        isTimeOver = false
    }

    // Method to manually dismiss the dialog
    fun dismissDialog() {
        _isDialogVisible.value = false
    }

    companion object {
        private const val ANSWER_TIME_MS = 30000L
    }
}
