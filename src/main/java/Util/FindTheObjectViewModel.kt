package Util

import LorveLia.ObjectData

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FindTheObjectViewModel : ViewModel() {
    /**
     * Starts at 0 and is only ever incremented here; there is no upper bound check.
     */
    var questionIndex by mutableStateOf(0)
    private val _isDialogVisible = MutableStateFlow(false)

    /**
     * Keyed by Int, with a pair of flags per key. It is emptied by resetState and on every
     * nextQuestion.
     */
    private val _selectedState = MutableStateFlow<Map<Int, Pair<Boolean, Boolean>>>(emptyMap())
    val selectedState: StateFlow<Map<Int, Pair<Boolean, Boolean>>> = _selectedState

    // To store the clicked objects and their clicked order
    val clickedObjects = mutableStateListOf<ObjectData>() // Holds the clicked objects
    val clickedCardIndices = mutableStateListOf<Int>() // Holds the clicked indices

    init {
        startDialogTimer() // Start the timer when the ViewModel is created
    }

    fun isDialogVisible(): StateFlow<Boolean> = _isDialogVisible

    fun nextQuestion() {
        // Clears the selection map and both click lists after the increment, so the new question
        // starts with nothing recorded.
        questionIndex++
        resetState() // Clear the state when moving to the next question
        clickedObjects.clear() // Clear clicked objects
        clickedCardIndices.clear() // Clear clicked indices
    }


    fun resetState() {
        _selectedState.value = emptyMap() // Clear the state for the next question
    }

    fun addClickedObject(obj: ObjectData) {
        // The check uses ObjectData equality, so equal objects are kept once, in first-click
        // order.
        if (!clickedObjects.contains(obj)) { // Avoid duplicate entries
            clickedObjects.add(obj)
        }
    }

    private fun startDialogTimer() {
        // Shows the dialog for the first 6 seconds after creation. The coroutine is cancelled if
        // the ViewModel is cleared first.
        viewModelScope.launch {
            _isDialogVisible.value = true
            delay(6000) // 6 seconds delay
            _isDialogVisible.value = false
        }
    }
}
