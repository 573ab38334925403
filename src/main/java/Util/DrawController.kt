package Util

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

/**
 * State of the doodle canvas: the strokes drawn (pathList), the strokes taken back by undo
 * (redoPathList), and the colour, width and background the next stroke uses. DrawYourDoodleDrawBox
 * draws it and feeds it the finger's positions.
 */
class DrawController {

    val pathList = mutableStateListOf<PathWrapper>()
    val redoPathList = mutableStateListOf<PathWrapper>()

    private var penColor by mutableStateOf(Color(0xFFB71C1C))
    private var penWidth by mutableStateOf(14f)
    var bgColor by mutableStateOf(Color.White)
        private set

    /** Told the undo and redo counts after every change to the strokes. */
    var trackHistory: (undoCount: Int, redoCount: Int) -> Unit = { _, _ -> }

    fun changeColor(value: Color) {
        penColor = value
    }

    fun changeBgColor(value: Color) {
        bgColor = value
    }

    fun changeStrokeWidth(value: Int) {
        penWidth = value.toFloat()
    }

    fun setStrokeWidth(value: Float) {
        penWidth = value
    }

    fun getStrokeColor(): Color = penColor

    fun isCanvasUndoAvailable(): Boolean = pathList.isNotEmpty()

    fun isCanvasRedoAvailable(): Boolean = redoPathList.isNotEmpty()

    /** Starts a stroke at the finger; a new stroke drops what undo had taken back. */
    fun insertNewPath(newPoint: Offset) {
        pathList.add(PathWrapper(mutableStateListOf(newPoint), penWidth, penColor))
        redoPathList.clear()
        report()
    }

    fun updateLatestPath(newPoint: Offset) {
        pathList.lastOrNull()?.points?.add(newPoint)
    }

    fun unDo() {
        if (pathList.isNotEmpty()) {
            redoPathList.add(pathList.removeAt(pathList.lastIndex))
            report()
        }
    }

    fun reDo() {
        if (redoPathList.isNotEmpty()) {
            pathList.add(redoPathList.removeAt(redoPathList.lastIndex))
            report()
        }
    }

    /** Clears the canvas: every stroke, and the undo history with it. */
    fun reset() {
        pathList.clear()
        redoPathList.clear()
        report()
    }

    private fun report() = trackHistory(pathList.size, redoPathList.size)
}
