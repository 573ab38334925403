package Util

import Model.FindTheObjectsOption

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

class FindTheObjectsViewModel : ViewModel() {
    // Track the index of the current question
    var questionIndex by mutableStateOf(0)

    /**
     * Holds the set of selected option ids for each question, keyed by questionIndex.
     */
    private val _selectedChoices = mutableStateOf<Map<Int, Set<Int>>>(emptyMap())

    var selectedOptionId = mutableStateOf<Int?>(null)

    private val _isDialogVisible = MutableStateFlow(false)

    private var dialogTimerJob: Job? = null

    init {
        startDialogTimer() // Start the timer when the ViewModel is created
    }

    fun isDialogVisible(): StateFlow<Boolean> = _isDialogVisible

    // Moves to the next question
    fun nextQuestion() {
        // Selections from earlier questions stay in the map until resetSelections is called.
        questionIndex++
    }

    // Toggles the selection of an option for the current question
    fun toggleChoiceSelection(option: FindTheObjectsOption) {
        // Toggles membership, e.g. {1, 2} with id 2 gives {1}, and with id 5 gives {1, 2, 5}.
        val currentQuestionSelections = _selectedChoices.value[questionIndex] ?: emptySet()

        val updatedSelections = if (option.id in currentQuestionSelections) {
            currentQuestionSelections - option.id // Remove selection
        } else {
            currentQuestionSelections + option.id // Add selection
        }

        // Assigns a new map so the state holder sees a changed value.
        _selectedChoices.value = _selectedChoices.value.toMutableMap().apply {
            this[questionIndex] = updatedSelections
        }

        selectedOptionId.value = if (option.id in updatedSelections) option.id else null
    }

    // Check if an option is selected for the current question
    fun isChoiceSelected(option: FindTheObjectsOption): Boolean {
        // Checks the selection set kept for the current question.
        return _selectedChoices.value[questionIndex]?.contains(option.id) == true
    }

    private fun startDialogTimer() {
        dialogTimerJob = viewModelScope.launch {
            _isDialogVisible.value = true
            delay(6000) // 6 seconds delay
            _isDialogVisible.value = false
        }
    }

    /**
     * Each call starts another coroutine. A timer that is still pending is cancelled first, so
     * the dialog stays visible for the full 6 seconds of this one.
     */
    fun resetDialogTimer() {
        dialogTimerJob?.cancel()
        dialogTimerJob = viewModelScope.launch {
            _isDialogVisible.value = true
            delay(6000) // 6 seconds delay
            _isDialogVisible.value = false
        }
    }

    // Function to reset selected options
    fun resetSelections() {
        _selectedChoices.value = emptyMap()
        selectedOptionId.value = null
    }
}
