/*
 * Draws one straight line for every connection pair, using the card bounds captured after layout.
 * Portrait screens join the right edge of the left card to the left edge of its partner at each
 * card's vertical centre. Landscape screens join the bottom of the left card to the top of the
 * right one at their horizontal centres. A pair is skipped while either card's bounds are still
 * missing, so a line appears only after both cards have been measured.
 */
package com.meltalio.matchthefollowingscore

import LorvaLin.Question

import android.content.Context
import android.content.res.Configuration

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

internal class ConnectionLineDrawer(
    private val context: Context,
    private val currentQuestion: Question,
    private val isPortrait: Boolean,
    private val isLargeScreen: Boolean,
    private val connections: SnapshotStateList<Pair<Int, Int>>,
    private val leftCardBounds: SnapshotStateMap<Int, Rect>,
    private val rightCardBounds: SnapshotStateMap<Int, Rect>,
    private val configuration: Configuration,
    private val isSmallHeight: Boolean,
    private val defaultColor: Color
) : (DrawScope) -> Unit {

    override fun invoke(canvasScope: DrawScope) {
        val connectorPad = with(canvasScope) { 12.dp.toPx() }

        // Counts every match across all choices rather than the number of choices, so the gap rule
        // below depends on total matches.
        val pairCount =
            currentQuestion.choices.flatMap { it.matches }.size

        val needsExtraGap =
            isPortrait && pairCount == 4

        // Only portrait with exactly four matches gets a shift: 120dp on large screens, otherwise
        // 60dp; at density 3, 120dp becomes 360px.
        val gapPx =
            with(canvasScope) { (if (needsExtraGap) (if (isLargeScreen) 120 else 60).dp else 0.dp).toPx() }

        for ((leftIdx, rightIdx) in connections) {

            val leftRect =
                leftCardBounds[leftIdx] ?: continue

            val rightRect =
                rightCardBounds[rightIdx] ?: continue

            val leftCenter =
                leftRect.center

            val rightCenter =
                rightRect.center

            val (start, end) =
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

                    // -------- PORTRAIT: HORIZONTAL --------

                    if (needsExtraGap) {

                        // Both ends shift right by the same gap, so a left edge at 300px with a
                        // 36px pad and a 360px gap starts the line at x 624.
                        Offset(
                            leftRect.right - connectorPad + gapPx,
                            leftCenter.y
                        ) to Offset(
                            rightRect.left + connectorPad + gapPx,
                            rightCenter.y
                        )

                    } else {

                        Offset(
                            leftRect.right - connectorPad,
                            leftCenter.y
                        ) to Offset(
                            rightRect.left + connectorPad,
                            rightCenter.y
                        )
                    }

                } else {

                    // -------- LANDSCAPE: VERTICAL --------

                    val leftBottomY =
                        leftRect.bottom - connectorPad +
                                if (isSmallHeight) -20f else 0f

                    // These adjustments are raw pixels, not dp: short screens raise the start by
                    // 20px and screens that are not large raise the end by 12px.
                    val rightTopY =
                        rightRect.top + connectorPad -
                                if (isLargeScreen) 0f else 12f

                    Offset(
                        leftCenter.x,
                        leftBottomY
                    ) to Offset(
                        rightCenter.x,
                        rightTopY
                    )
                }

            // Stroke width is 8 pixels, and every line uses the same default colour.
            canvasScope.drawLine(
                color = defaultColor,
                start = start,
                end = end,
                strokeWidth = 8f
            )
        }
    }
}
