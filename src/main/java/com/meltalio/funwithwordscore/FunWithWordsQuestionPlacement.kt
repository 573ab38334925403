/*
 * Places a constraint layout's children: run inside a placement scope, it passes the measurables
 * to the measurer's performLayout, which positions them.
 */
package com.meltalio.funwithwordscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class FunWithWordsQuestionPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
    ) : Function1<Placeable.PlacementScope, Unit> {
    override operator fun invoke(scope: Placeable.PlacementScope) {
        with(this.measurer) { scope.performLayout(measurables) }
    }
}
