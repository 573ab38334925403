/*
 * Keeps game state in Compose state so that reads recompose the UI. It holds the current question
 * index, the selected option and a dialog flag exposed as a read-only StateFlow, which is shown
 * for six seconds after construction.
 */
package Util

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class GuessWhatViewModel : ViewModel() {
    var questionIndex by mutableStateOf(0)

    // To store the currently selected choices using choice index
    private val _selectedChoices = mutableStateOf<Map<Int, Set<Int>>>(emptyMap())

    var selectedOptionId = mutableStateOf<Int?>(null)

    private val _isDialogVisible = MutableStateFlow(false)
    val isDialogVisible: StateFlow<Boolean>
        get() = _isDialogVisible

    init {
        startDialogTimer()
    }

    fun nextQuestion() {
        // Increments without an upper bound, so callers decide when the last question has been
        // passed.
        questionIndex++
    }

    private fun startDialogTimer() {
        // Runs in viewModelScope, so clearing the ViewModel within six seconds cancels the timer
        // and leaves the flag true.
        viewModelScope.launch {
            _isDialogVisible.value = true
            delay(6000L)
            _isDialogVisible.value = false
        }
    }
}
