/*
 * Wraps the measurer's performLayout over the given measurables in a placement block, so placement
 * happens only when that block runs inside a PlacementScope.
 */
package com.meltalio.funwithwordscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal fun ConstraintLayoutPlacement12(measurer : Measurer, measurablesParam: List<Measurable>): Placeable.PlacementScope.() -> Unit {
    return {
        with(measurer) { performLayout(measurablesParam) }
    }
}
