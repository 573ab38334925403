/*
 * Placement block that runs the Measurer's performLayout on the stored measurables inside the
 * given placement scope, placing the children measured earlier in the pass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.counttheobjectscore

internal class InlineConstraintPlacement(
    private val measurer: androidx.constraintlayout.compose.Measurer,
    private val measurables: List<androidx.compose.ui.layout.Measurable>,
) : (androidx.compose.ui.layout.Placeable.PlacementScope) -> kotlin.Unit {
    override fun invoke(scope: androidx.compose.ui.layout.Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
