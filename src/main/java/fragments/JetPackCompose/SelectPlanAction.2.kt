/*
 * Click handler object that passes its fixed plan index to the view model's selectPlan.
 */
package fragments.JetPackCompose

import FensaRen.SubscriptionViewModel

internal class SelectPlanAction(
    private val viewModel: SubscriptionViewModel,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.selectPlan(index)
    }
}
