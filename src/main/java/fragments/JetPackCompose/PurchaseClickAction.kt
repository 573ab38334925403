/*
 * On click, starts a subscription purchase for the selected plan, or shows a generic error toast
 * when that plan has no product id.
 */
package fragments.JetPackCompose

import FensaRen.SubscriptionViewModel
import android.content.Context
import androidx.compose.runtime.State
import com.meltalio.core.R
import model.NewSubscriptionDetail
import utils.CommonUtil

private class PurchaseClickAction(
    private val viewModel: SubscriptionViewModel,
    private val context: Context,
    private val plansState: State<List<NewSubscriptionDetail>>,
    private val selectedIndexState: State<Int>
) : () -> Unit {
    override fun invoke() {
        // An empty plan list does nothing, which keeps the code from calling coerceIn(0, -1),
        // since that call would throw.
        if (plansOf(plansState).isNotEmpty()) {
            val selectedIndexActual = selectedIndexOf(selectedIndexState)
            // Clamps an out-of-range selection: with 3 plans, -1 becomes 0 and 5 becomes 2.
            val safeSelectedIndex = selectedIndexActual
                .coerceIn(0, plansOf(plansState).lastIndex)
            val skuDetails = plansOf(plansState)[safeSelectedIndex].product_id
            if (!skuDetails.isNullOrEmpty()) {
                viewModel.subscriptionCall(skuDetails)
            } else {
                CommonUtil.toastShow(
                    context, context.getString(R.string.something_went_wrong))
            }
        }
    }
}
