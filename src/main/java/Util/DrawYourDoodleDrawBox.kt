/*
 * The drawing is rebuilt from the controller's point lists on every draw, each stroke becoming a
 * fresh Path. Because pathList and each stroke's points are snapshot state lists, appending a
 * point or undoing a stroke redraws the canvas on its own.
 */
package Util

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput

/**
 * The doodle canvas: a finger drag draws a stroke into the controller, and every stroke of the
 * controller is drawn over backgroundColor. onVisibilityAvailable hears the undo and redo counts.
 */
@Composable
fun DrawYourDoodleDrawBox(
    controller: DrawController,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
    onVisibilityAvailable: (undoCount: Int, redoCount: Int) -> Unit = { _, _ -> }
) {
    // This runs after every successful recomposition, so the controller always reports to the
    // newest callback the caller passed.
    SideEffect { controller.trackHistory = onVisibilityAvailable }
    Canvas(
        modifier = modifier
            .clipToBounds()
            .background(backgroundColor)
            .pointerInput(controller) {
                // A drag start opens a new stroke, and each move appends the pointer position to
                // the latest stroke.
                detectDragGestures(
                    onDragStart = { offset -> controller.insertNewPath(offset) },
                    onDrag = { change, _ -> controller.updateLatestPath(change.position) }
                )
            }
    ) {
        controller.pathList.forEach { wrapper ->
            val path = Path()
            // The first point starts the path, and each later point adds a straight segment from
            // the previous one.
            wrapper.points.forEachIndexed { index, point ->
                if (index == 0) path.moveTo(point.x, point.y) else path.lineTo(point.x, point.y)
            }
            drawPath(
                path = path,
                color = wrapper.strokeColor,
                alpha = wrapper.alpha,
                style = Stroke(width = wrapper.strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round)
            )
        }
    }
}
