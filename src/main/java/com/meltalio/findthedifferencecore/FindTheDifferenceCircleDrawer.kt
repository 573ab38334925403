/*
 * Draws a green oval outline over each entry in clickedObjects every time this draw lambda runs.
 * Each entry's rectangle comes from FindTheObjectscalculateObjectRect, using the current card
 * size. On tablets the oval is scaled up around the rectangle's center.
 */
package com.meltalio.findthedifferencecore

import BelleVio.Coordinates
import Util.FindTheObjectscalculateObjectRect
import Util.isTablet
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Draws a green oval outline around each object tapped by the user.
 *
 * On tablets the oval is enlarged around the object's center.
 */
internal class FindTheDifferenceCircleDrawer(
    private val context: Context,
    private val clickedObjects: SnapshotStateList<Coordinates>,
    private val cardWidth: MutableState<Int>,
    private val cardHeight: MutableState<Int>
) : (DrawScope) -> Unit {

    override fun invoke(thisCanvas: DrawScope) {
        val tablet = isTablet(context)
        // On tablets the oval grows by 10% in width and height. Elsewhere it matches the rectangle
        // exactly.
        val scaleFactor = if (tablet) 1.1f else 1.0f

        for (obj in clickedObjects) {
            val objRect = FindTheObjectscalculateObjectRect(
                obj,
                cardWidth.value.toDouble(),
                cardHeight.value.toDouble(),
                context = context
            )

            // An object with no rectangle is skipped and gets no outline.
            if (objRect != null) {
                val newWidth = objRect.width() * scaleFactor
                val newHeight = objRect.height() * scaleFactor
                // Half of the extra size goes on each side, so the center stays fixed. For
                // example, a 100 by 60 rectangle at left 20, top 40 becomes 110 by 66 at left 15,
                // top 37.
                val newLeft = objRect.left - (newWidth - objRect.width()) / 2
                val newTop = objRect.top - (newHeight - objRect.height()) / 2
                // A 6-pixel Stroke style draws only the outline, so the object stays visible
                // inside the oval.
                thisCanvas.drawOval(
                    color = Color.Green,
                    topLeft = Offset(newLeft, newTop),
                    size = Size(newWidth, newHeight),
                    style = Stroke(
                        width = 6f
                    )
                )
            }
        }
    }
}
