package fragments.JetPackCompose

import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

import X1.n

/**
 * Design info provider lambda for ConstraintLayout.
 * Sets the measurer as the design info provider.
 */
internal class SubscriptionErrorDesignInfo(
    private val measurer: Measurer
) : (n) -> Unit {
    override fun invoke(semantics: n) {
        // Exposes the measurer through semantics so layout tooling can read constraint design
        // info.
        semantics.designInfoProvider = measurer
    }
}
