/*
 * Holds the puzzle screen's state: the current question's index, which only grows through
 * nextQuestion, and whether the reward dialog shows, exposed read-only.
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

class PuzzleViewModel : ViewModel() {
    /**
     * Starts at 0; nothing here caps it at the number of questions.
     */
    var questionIndex by mutableStateOf(0)

    private val _isDialogVisible = MutableStateFlow(false)
    /**
     * A read-only view, so only this view model changes the flag.
     */
    val isDialogVisible: StateFlow<Boolean> get() = _isDialogVisible

    init {
        // The reward dialog shows for six seconds from the view model's creation.
        viewModelScope.launch {
            _isDialogVisible.value = true
            delay(6000)
            _isDialogVisible.value = false
        }
    }

    fun nextQuestion() {
        questionIndex++
    }
}
