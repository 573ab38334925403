/*
 * Lays out a constraint layout's children through a shared Measurer. The measure pass solves the
 * constraint set against the incoming constraints, and the placement block then positions each
 * child from that solved state. It reads two state values so that changes to them invalidate this
 * measure pass.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * 自定义的ConstraintLayout测量策略
 */
internal class ConstraintLayoutPolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurable: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading contentTracker here makes each write to it, such as the per-composition write in
        // ConstraintLayoutContent, schedule a new measure.
        @Suppress("UNUSED_VARIABLE")
        val contentTracker = contentTracker.value

        // The solved size becomes this layout's own width and height.
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurable,
            optimizationLevel
        )

        // 读取remeasureRequesterState，确保策略会在它变化时重新执行
        @Suppress("UNUSED_VARIABLE")
        val forceRemeasure = remeasureRequesterState.value

        return layout(size.width, size.height) {
            // Placement relies on the results that performMeasure stored in the Measurer just
            // above, so it must run after that call.
            with(measurer) { performLayout(measurable) }
        }
    }
}
