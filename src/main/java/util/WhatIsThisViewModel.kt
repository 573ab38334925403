/*
 * Holds the quiz screen state: the current question index, the set of chosen option ids for each
 * question, the last chosen option, and a dialog flag that is true for six seconds after creation.
 * toggleChoiceSelection and isChoiceSelected both use questionIndex as the key. After nextQuestion
 * they work on the new question's set, and the sets of earlier questions stay stored.
 */
package util

import Model.WhatIsThisOption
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

class WhatIsThisViewModel:ViewModel() {
    var questionIndex  by mutableStateOf(0)
    /**
     * Maps a question index to the option ids chosen there. Each change assigns a new map, so
     * Compose sees the write.
     */
    private val _selectedChoices = mutableStateOf<Map<Int, Set<Int>>>(emptyMap())
    /**
     * The last tapped option while it is selected; isChoiceSelected reads _selectedChoices.
     */
    var selectedOptionId: MutableState<Int?> = mutableStateOf(null)

    private val _isDialogVisible = MutableStateFlow(false)
    val isDialogVisible: StateFlow<Boolean> = _isDialogVisible

    init {
        // Start the timer when ViewModel is created
        startDialogTimer()
    }

    fun nextQuestion() {
        questionIndex++
        selectedOptionId.value = null
    }

    fun toggleChoiceSelection(option: WhatIsThisOption) {
        // Update the selected choices
        val questionId = questionIndex
        val currentSelections = _selectedChoices.value[questionId].orEmpty()
        val updatedSelections = if (currentSelections.contains(option.id)) {
            currentSelections - option.id
        } else {
            currentSelections + option.id
        }


        _selectedChoices.value = _selectedChoices.value.toMutableMap().apply {
            this[questionId] = updatedSelections
        }

        // For example, tapping option 2 twice first adds it and sets 2, then removes it and sets
        // null.
        selectedOptionId.value = if (updatedSelections.contains(option.id)) option.id else null
    }

    fun isChoiceSelected(option: WhatIsThisOption): Boolean {
        return _selectedChoices.value[questionIndex]?.contains(option.id) == true
    }
    private fun startDialogTimer() {
        // The coroutine runs in viewModelScope, so it is cancelled if the ViewModel is cleared
        // before the six seconds end.
        viewModelScope.launch {
            // Show the dialog for 6 seconds
            _isDialogVisible.value = true
            delay(6000) // 6 seconds
            _isDialogVisible.value = false
        }
    }
}
