/*
 * Holds the drawing screen's state as Compose state: a question counter, several independent
 * colour states, brush size, background colour, tool mode, panel visibility flags and a saved copy
 * of a DrawController's path and redo lists. Creating the ViewModel shows a dialog flag for six
 * seconds on viewModelScope. saveDrawState copies the controller's lists in, and restoreDrawState
 * writes that copy back.
 */
package Util

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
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

class DrawYourDoodleViewModel : ViewModel() {

    var questionIndex by mutableStateOf(0)

    fun nextQuestion() {
        questionIndex += 1
    }

    /**
     * A function, so it reads _isDialogVisible only when called, even though the backing flow is
     * declared further down.
     */
    fun isDialogVisible(): StateFlow<Boolean> = _isDialogVisible
    /**
     * Separate from color and currentColor, so changing one leaves the others as they were.
     */
    var selectedColor = mutableStateOf(Color(0xFFB71C1C))
        private set

    // Method to update selected color
    fun updateSelectedColor(newColor: Color) {
        selectedColor.value = newColor
    }

    private val defaultSelectedColor = Color(0xFFB71C1C)

    private val _isDialogVisible = MutableStateFlow(false)


    var color by mutableStateOf(Color.Red)
        private set

    /**
     * The coroutine sets the flag to true, suspends 6000 ms, then sets it to false.
     */
    private fun startDialogTimer() {
        viewModelScope.launch {
            _isDialogVisible.value = true
            delay(6000)
            _isDialogVisible.value = false
        }
    }

    fun changeColor(value: Color) {
        println("value:$value")
        color = value
    }


    /**
     * Must stay below the _isDialogVisible declaration, because initializers and init blocks run
     * top to bottom.
     */
    init {
        // Start timer when ViewModel is created
        startDialogTimer()
    }

    val undoVisibility = mutableStateOf(false)
    val redoVisibility = mutableStateOf(false)
    val currentColor = mutableStateOf(defaultSelectedColor)
    val colorBarVisibility = mutableStateOf(false)
    val sizeBarVisibility = mutableStateOf(false)
    val sizeColorVisibility = mutableStateOf(false)
    val currentBgColor = mutableStateOf(Color.White)
    val currentSize = mutableStateOf(14)
    val colorIsBg = mutableStateOf(false)
    val currentToolMode = mutableStateOf<ToolMode>(ToolMode.DRAW)
    /**
     * Both start empty, so a restore before any save clears the controller's lists.
     */
    private val _undoPathList = mutableStateListOf<PathWrapper>()
    private val _redoPathList = mutableStateListOf<PathWrapper>()
    /**
     * Clears before adding, so each save replaces the previous snapshot rather than adding to it.
     */
    fun saveDrawState(controller: DrawController) {
        _undoPathList.clear()
        _undoPathList.addAll(controller.pathList)
        _redoPathList.clear()
        _redoPathList.addAll(controller.redoPathList)
    }

    /**
     * Clears the controller's lists first, so the result matches the last save exactly.
     */
    fun restoreDrawState(controller: DrawController) {
        controller.pathList.clear()
        controller.pathList.addAll(_undoPathList)
        controller.redoPathList.clear()
        controller.redoPathList.addAll(_redoPathList)
    }

    fun setToolMode(mode: ToolMode) {
        currentToolMode.value = mode
    }

    fun setCurrentColor(color: Color) {
        currentColor.value = color
    }
    fun setCurrentBgColor(color: Color) {
        currentBgColor.value = color
    }

    fun setCurrentSize(size: Int) {
        currentSize.value = size
    }

}
