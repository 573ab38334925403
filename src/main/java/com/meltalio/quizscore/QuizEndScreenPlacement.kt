/*
 * Returns a placement lambda that runs the measurer's performLayout on the measurables only when
 * invoked.
 */
package com.meltalio.quizscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal fun QuizEndScreenPlacement(
    measurer: Measurer,
    measurables: List<Measurable>
): Placeable.PlacementScope.() -> Unit = { with(measurer) { performLayout(measurables) } }
