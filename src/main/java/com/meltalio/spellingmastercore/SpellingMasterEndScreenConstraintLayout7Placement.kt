/*
 * Places children during layout by handing the placement scope and the measured children to the
 * same measurer that measured them.
 */
package com.meltalio.spellingmastercore

internal class SpellingMasterEndScreenConstraintLayout7Placement (
    private val measurer: androidx.constraintlayout.compose.Measurer,
    private val measurables: kotlin.collections.List<androidx.compose.ui.layout.Measurable>
) : kotlin.jvm.functions.Function1<androidx.compose.ui.layout.Placeable.PlacementScope, kotlin.Unit> {
    override fun invoke(scope: androidx.compose.ui.layout.Placeable.PlacementScope): kotlin.Unit {
        with(measurer) { scope.performLayout(measurables) }
    }
}
