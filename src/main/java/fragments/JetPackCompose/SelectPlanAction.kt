/*
 * Click handler that asks the view model to select the plan at the index captured when it was
 * built.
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
