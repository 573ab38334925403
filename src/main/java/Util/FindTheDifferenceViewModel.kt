package Util

import BelleVio.Coordinates
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Per-session game state. The intro dialog shows for six seconds once per ViewModel instance, not
 * once per question.
 */
class FindTheDifferenceViewModel : ViewModel() {
    // Holds the question index state, initialized to 0
    private val questionIndexState = mutableStateOf(0)
    /**
     * Backed by Compose state, so composables that read it recompose when the question changes.
     */
    var questionIndex: Int
        get() = questionIndexState.value
        set(value) { questionIndexState.value = value }

    // Tracks if the dialog is visible
    private val _isDialogVisible = MutableStateFlow(false)
    val isDialogVisible: StateFlow<Boolean> = _isDialogVisible

    // Holds the selected state for multiple items
    private val _selectedState = MutableStateFlow<Map<Int, Pair<Boolean, Boolean>>>(emptyMap())
    val selectedState: StateFlow<Map<Int, Pair<Boolean, Boolean>>> = _selectedState

    // List of clicked objects
    val clickedObjects = mutableStateListOf<Coordinates>()

    // Tracks which cards have been clicked
    val clickedCardIndices = mutableStateListOf<Int>()

    // Initialize ViewModel, start the dialog timer when ViewModel is created
    init {
        startDialogTimer()
    }

    // Function to move to the next question
    fun nextQuestion() {
        // No upper bound is applied here; the caller keeps the index within the question list.
        questionIndex++
        resetState()
        // Clear the clicked objects list when moving to the next question
        clickedObjects.clear()
        // Clear the list of clicked card indices
        clickedCardIndices.clear()
    }

    /**
     * Clears only selections; clicked objects and card indices are cleared separately by
     * nextQuestion.
     */
    fun resetState() {
        _selectedState.value = emptyMap() // Reset all selections
    }

    // Function to add a clicked object to the list
    fun addClickedObject(obj: Coordinates) {
        // Coordinates equality decides duplicates, so repeated taps on one object are stored once.
        if (!clickedObjects.contains(obj)) {
            clickedObjects.add(obj)
        }
    }

    // Timer function to show/hide the dialog
    private fun startDialogTimer() {
        viewModelScope.launch {
            _isDialogVisible.value = true // Show dialog
            delay(6000L)  // Wait for 6 seconds
            _isDialogVisible.value = false  // Hide dialog after 6 seconds
        }
    }
}
