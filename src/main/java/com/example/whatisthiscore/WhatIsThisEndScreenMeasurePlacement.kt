/*
 * Acts as a layout placement block: when invoked, it asks the Measurer to place the given
 * measurables within the supplied placement scope.
 */
package com.example.whatisthiscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class WhatIsThisEndScreenMeasurePlacement(
    private val measurer: Measurer,
    private val measureResult: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measureResult) }
    }
}
