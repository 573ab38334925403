// Measurer and the inline-DSL types are published-API internals of constraintlayout-compose.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Measure policy that sizes a constraint layout from the measurer's solved result, then places the
 * children through the same measurer.
 */
internal class ConstrainedMeasurePolicy17(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
): MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading this state inside measure subscribes the measurement to it, so a write from the
        // content block can make this measure run again.
        @Suppress("UNUSED_EXPRESSION") contentTracker.value
        // performMeasure needs the measurer as an extra receiver beside the MeasureScope, and its
        // returned size becomes the layout size.
        val preLayoutSize = with(receiver = measurer) {
            performMeasure(
                constraints = constraints,
                layoutDirection = layoutDirection,
                constraintSet = constraintSet,
                measurables = measurables,
                optimizationLevel = optimizationLevel
            )
        }
        // Reading this state subscribes measure to it, so each flip done by a remeasure requester
        // runs measurement again.
        @Suppress("UNUSED_EXPRESSION") remeasureRequesterState.value
        return layout(
            width = preLayoutSize.width,
            height = preLayoutSize.height,
            placementBlock = { with(measurer) { performLayout(measurables) } }
        )
    }
    }
