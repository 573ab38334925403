/*
 * Measures and places constraint layout children with the given Measurer, constraint set and
 * optimization level. The state reads tie the policy to contentTracker and
 * remeasureRequesterState, so a write to either re-runs measurement. Layout then places children
 * from the stored measure results.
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
internal class ConstraintLayoutPolicy2(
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
        // 执行测量逻辑
        @Suppress("UNUSED_VARIABLE")
        val contentTracker = contentTracker.value
        
        // The measurable list is passed in the order received, and the returned width and height
        // become this layout's size.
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
            // This must follow performMeasure, because placement reads the solution that call left
            // in the Measurer.
            with(measurer) { performLayout(measurable) }
        }
    }
}
