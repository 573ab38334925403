/*
 * Holds the quiz progress and the answer state per option, and shows a dialog flag for six seconds
 * after creation. nextQuestion moves the index forward and clears the answer map, while
 * updateState records each tap by option index.
 */
package Util

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TapAndLearnViewModel: ViewModel() {
    var questionIndex by mutableStateOf(0)

    private val _isDialogVisible = MutableStateFlow(false)
    val isDialogVisible: StateFlow<Boolean> get() = _isDialogVisible
    /**
     * Maps option index to (isSelected, isCorrect); an empty map means nothing has been tapped
     * yet.
     */
    private val _selectedState = MutableStateFlow(mapOf<Int, Pair<Boolean, Boolean>>())
    val selectedState: StateFlow<Map<Int, Pair<Boolean, Boolean>>> = _selectedState
    init {
        // Starte einen Timer für den Dialog
        startDialogTimer()
    }

    fun nextQuestion() {
        questionIndex = questionIndex + 1
        resetState()
    }
    fun resetState() {_selectedState.value = emptyMap()}
    fun updateState(index: Int, isSelected: Boolean, isCorrect: Boolean){
        val currentState = _selectedState.value.toMutableMap()

        if (currentState.containsKey(index)){
            val existingState = currentState[index]
            // An entry is replaced only while its first flag is false, so once (true, x) is
            // stored, later taps are ignored until resetState.
            if (existingState?.first == false){
                currentState[index] = Pair(isSelected, isCorrect)
            }
        } else {currentState[index] = Pair(isSelected, isCorrect)}
        _selectedState.value = currentState
    }

    private fun startDialogTimer() {
        viewModelScope.launch {
            _isDialogVisible.value = true
            delay(6000) // Dialog anzeigen für 6 Sekunden
            _isDialogVisible.value = false

        }
    }
}
