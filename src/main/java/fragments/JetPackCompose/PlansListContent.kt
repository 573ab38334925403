/*
 * Fills a lazy list with one plan card per subscription plan, each followed by a spacer. Each item
 * reads the selected index from shared state to mark its card, and tapping a card passes that
 * card's index to the view model's selectPlan.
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

internal class PlansListContent(
    private val plansState: State<List<NewSubscriptionDetail>>,
    private val viewModel: SubscriptionViewModel,
    private val isLargeScreen: Boolean,
    private val selectedIndexState: State<Int>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val currentPlans = plansState.value
        // The item count comes from the list read here, while each item rereads plansState so the
        // card receives the current full list.
        lazyListScope.itemsIndexed(currentPlans) { index, plan ->
            val plans = plansState.value
            val selectedIndex = selectedIndexState.value
            val isSelected = index == selectedIndex
            // Keying remember on viewModel and index keeps one SelectPlanAction per item across
            // recompositions.
            SubscriptionPlanCard(
                plan = plan,
                plans = plans,
                isSelected = isSelected,
                onClick = remember(viewModel, index) { SelectPlanAction(viewModel, index) }
            )
            Spacer(modifier = Modifier.height(if (isLargeScreen) 8.dp else 4.dp))
        }
    }
}
