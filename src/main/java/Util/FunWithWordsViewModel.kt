/*
 * Holds the quiz screen's state: the current question index, a cached shuffled option order for
 * each question, one selected flag per choice, and a dialog flag that stays true for six seconds
 * after construction. Callers size the flags with initializeSelectedStates before toggling them.
 * nextQuestion advances the index and clears the flags without resizing them.
 */
package Util

import WelsaRen.Option
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FunWithWordsViewModel : ViewModel() {
    private val questionIndexState = mutableStateOf(0)
    /**
     * Plain map, not observable state, so filling it causes no recomposition.
     */
    private val _shuffledChoicesMap = mutableMapOf<Int, List<Option>>()
    private val _selectedStates = mutableStateListOf<Boolean>()
    private val _isDialogVisible = MutableStateFlow(false)

    init {
        startDialogTimer()
    }

    // ------------- Getter and Setter ---------------
    fun getQuestionIndex(): Int = questionIndexState.value
    fun setQuestionIndex(index: Int) {
        questionIndexState.value = index
    }
    fun getSelectedStates(): List<Boolean> = _selectedStates
    fun isDialogVisible(): StateFlow<Boolean> = _isDialogVisible

    // ------------- Utility Methods ------------------
    fun nextQuestion() {
        setQuestionIndex(getQuestionIndex() + 1)
        resetSelectionState()
    }
    fun toggleSelectionState(index: Int) {
        // Flags only ever go from false to true here, and an out-of-range index is ignored.
        if (index in _selectedStates.indices && _selectedStates.getOrNull(index) != true) {
            _selectedStates[index] = true
        }
    }
    /**
     * The first call for an id shuffles and stores the list. Later calls return the stored list
     * even if different choices are passed.
     */
    fun getShuffledChoicesForQuestion(questionId: Int, choices: List<Option>): List<Option> =
        _shuffledChoicesMap[questionId] ?: choices.shuffled().also { _shuffledChoicesMap[questionId] = it }
    private fun resetSelectionState() {
        _selectedStates.replaceAll { false }
    }
    private fun startDialogTimer() {
        viewModelScope.launch {
            _isDialogVisible.value = true
            delay(6000)
            _isDialogVisible.value = false
        }
    }
    fun initializeSelectedStates(choiceCount: Int) {
        // The list is rebuilt only when the count changes, so calling with 4 and then 4 again
        // keeps the existing selections.
        if (_selectedStates.size != choiceCount) {
            _selectedStates.clear()
            _selectedStates.addAll(List(choiceCount) { false })
        }
    }
}
