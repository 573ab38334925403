/*
 * Builds the lazy list of subscription plan cards, one card per plan, with a spacer after each. A
 * card is marked selected when its index equals the selected index read from selectedIndexState.
 * Each card gets a click action that is remembered per view model and index.
 */
package fragments.JetPackCompose

import CardUtils.SubscriptionPlanCard
import FensaRen.SubscriptionViewModel
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import model.NewSubscriptionDetail

private class PlanListContent(
    private val plansState: State<List<NewSubscriptionDetail>>,
    private val viewModel: SubscriptionViewModel,
    private val isLargeScreen: Boolean,
    private val selectedIndexState: State<Int>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // The list captured here fixes the item count, but each card still rereads
        // plansOf(plansState) when it composes.
        val myPlans = plansOf(plansState)
        val viewModel = viewModel
        val isLargeScreen = isLargeScreen
        val plansState = plansState
        val selectedIndexActual = selectedIndexState
        lazyColumn.itemsIndexed(myPlans) { index, myPlan ->
            SubscriptionPlanCard(
                myPlan,
                plansOf(plansState),
                index == selectedIndexOf(selectedIndexActual),
                remember(viewModel, index) { PlanClickAction(viewModel, index) }
            )
            // Cards are spaced 8 dp apart on large screens and 4 dp apart otherwise.
            Spacer(modifier = Modifier.height(if (isLargeScreen) 8.dp else 4.dp))
        }
    }
}
