/*
 * Measures and places the layout's children by delegating to the constraint-layout measurer. It
 * reads two state objects during measuring so that writes to either of them make this policy
 * measure again.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class DrawYourDoodleEndScreenConstraintLayout7(
	private val contentTracker: MutableState<Unit>,
	private val measurer: Measurer,
	private val constraintSet: ConstraintSetForInlineDsl,
	private val optimizationLevel: Int,
	private val remeasureRequesterState: MutableState<Unit>
) : MeasurePolicy {
	override fun MeasureScope.measure(
		measurables: List<Measurable>,
		constraints: Constraints
	): MeasureResult {
		// Read only to subscribe: the write made each time the content recomposes invalidates this
		// measurement.
		contentTracker.value
		val layoutSize = measurer.performMeasure(
			constraints,
			layoutDirection,
			constraintSet,
			measurables,
			optimizationLevel
		)
		// A write to remeasureRequesterState forces a new measure without recomposing the content.
		remeasureRequesterState.value
		return layout(layoutSize.width, layoutSize.height) {
			with(measurer) {
				// Places the children at the positions computed by the preceding performMeasure
				// call, so the two calls must stay in that order.
				performLayout(measurables)
			}
		}
	}
}
