package com.meltalio.findthedifferencecore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import kotlin.jvm.functions.Function1

// Placement block of the layout: places the children using the measurer's results.
class  ConstraintLayoutPlacement(private val measurer: Measurer,
                          private val measurables: List<Measurable>) : Function1<@ParameterName(name = "\$this\$layout") Placeable.PlacementScope?, Unit> {
    override fun invoke(scope: Placeable.PlacementScope?) {
        // A null scope throws here. Placement uses the results from the last performMeasure call
        // on these measurables.
        with(measurer) { scope!!.performLayout(measurables) };
    }
}
