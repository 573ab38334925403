/*
 * Holds the spelling game's Compose state: the question index, the score, a text color per card
 * and which cards were clicked. nextQuestion advances the index and resets colors and click flags
 * to 26 fresh entries. initializeState(size) only fills lists that are still empty. On creation, a
 * coroutine raises the dialog flag for six seconds.
 */
package Util

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SpellingMasterViewModel : ViewModel() {
    var questionIndex by mutableStateOf(0)
    // Words spelled out in full this round; read by the question screen for the final score.
    val score = mutableIntStateOf(0)

    val textColors: SnapshotStateList<Color> = mutableStateListOf<Color>()
    private val _isDialogVisible = MutableStateFlow(false)
    /**
     * Exposed read-only through clickedStates, so it changes only through the methods below.
     */
    private val _clickedStates = MutableStateFlow<List<Boolean>>(emptyList())
    val clickedStates : StateFlow<List<Boolean>> = _clickedStates
    fun isDialogVisible() : StateFlow<Boolean> = _isDialogVisible
    fun nextQuestion(){
        questionIndex += 1
        initializeState()
    }

    fun initializeState() {
        textColors.clear()
        // Always 26 entries, whatever size an earlier call used.
        textColors.addAll(List(26) { Color.DarkGray })
        _clickedStates.value = List(26) { false }
    }
    init {
        startDialogTimer()
    }
    // Shows the dialog for six seconds, then hides it
    private fun startDialogTimer() {
        viewModelScope.launch {
            _isDialogVisible.value = true
            delay(6000)
            _isDialogVisible.value = false
        }
    }
    fun initializeState(size: Int) {
        // These guards keep existing colors and clicks, so calling again with any size does not
        // reset progress.
        if (textColors.isEmpty()) {
            repeat(size) { textColors.add(Color.DarkGray) }
        }
        if (_clickedStates.value.isEmpty()) {
            _clickedStates.value = List(size) { false }
        }
    }

    fun toggleColor(index: Int) {
        if (textColors[index] == Color.DarkGray) {
            textColors[index] = Color.White
        } else {
            textColors[index] = Color.White
        }
    }

    fun toggleCardClickState(index: Int) {
        // Copies the list and assigns a new one so the StateFlow emits; an index outside the list
        // throws.
        val currentStates = _clickedStates.value.toMutableList()
        currentStates[index] = true
        _clickedStates.value = currentStates
    }



}
