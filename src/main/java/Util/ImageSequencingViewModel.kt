/*
 * Holds Compose state for an image-sequencing quiz: the current question index, the displayed
 * choices, and a dialog flag that stays true for six seconds after creation. nextQuestion advances
 * the index and refills the same snapshot list in place, so composables observing it recompose.
 * The shuffle is retried until the order differs from the input.
 */
package Util

import ValteTra.Option

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ImageSequencingViewModel : ViewModel() {
    var questionIndex by mutableStateOf(0)

    var shuffledChoices: SnapshotStateList<Option> = mutableStateListOf<Option>()
    private val _isDialogVisible = MutableStateFlow(false)
    val isDialogVisible: StateFlow<Boolean> get() = _isDialogVisible
    init {
        startDialogTimer()
    }
    fun nextQuestion(choices: List<Option>) {
        questionIndex++
        shuffledChoices.clear()
        shuffledChoices.addAll(getShuffledChoicesForQuestion(choices))
    }
    private fun startDialogTimer() {
        viewModelScope.launch {
            _isDialogVisible.value = true
            // Runs in viewModelScope, so clearing the ViewModel cancels the timer before it hides
            // the dialog.
            delay(6000)
            _isDialogVisible.value = false
        }
    }
    // Reshuffles until at least one choice is out of its original position
    fun getShuffledChoicesForQuestion(choices: List<Option>): List<Option> {
        var shuffledChoices = choices.shuffled()
        // fewer than two choices can never be reordered
        if (shuffledChoices.size < 2) {
            return shuffledChoices
        }
        while (true) {
            var allFilled = false
            // One index holding a different element than the input counts as reordered; e.g.
            // [A,B,C] shuffled to [A,C,B] is returned, while [A,B,C] is reshuffled.
            for (index in shuffledChoices.indices) {
                if (shuffledChoices[index] != choices[index]) {
                    allFilled = true
                    break
                }
            }
            if (allFilled) {
                return shuffledChoices
            } else {
                shuffledChoices = choices.shuffled()
            }
        }
    }
}
