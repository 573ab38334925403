/*
 * Runs ConstraintLayout's placement step: each call performs measurer's performLayout on the given
 * placement scope, using the stored constraintSets.
 */
package fragments.JetPackCompose

import P1.H

import androidx.constraintlayout.compose.Measurer

/**
 * Placement lambda for ConstraintLayout.
 * Delegates to measurer.performLayout().
 */
internal class SubscriptionErrorMeasure(
    private val measurer: Measurer,
    private val constraintSets: List<Any>
) : (H) -> Unit {
    override fun invoke(placementScope: H) {
        with(measurer) { placementScope.performLayout(constraintSets) }
    }
}
