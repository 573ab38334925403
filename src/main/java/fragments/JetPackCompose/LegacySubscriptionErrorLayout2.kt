/*
 * Placement callback that runs the captured measurer's performLayout on the captured measurables,
 * with its argument as the receiver.
 */
package fragments.JetPackCompose

import P1.H

import androidx.compose.ui.layout.Measurable
import androidx.constraintlayout.compose.Measurer

private class LegacySubscriptionErrorLayout2(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : Function1<Any, Unit> {
    override fun invoke(placementScope: Any) {
        // Any argument that is not an H throws here.
        placementScope as H
        with(this.measurer) { placementScope.performLayout(measurables) }
    }
}
