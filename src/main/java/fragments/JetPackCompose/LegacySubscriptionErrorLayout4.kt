/*
 * Semantics callback that casts its argument to X1.n and stores the captured measurer as its
 * designInfoProvider.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class LegacySubscriptionErrorLayout4(
    private val measurer: Measurer,
) : Function1<Any, Unit> {
    override fun invoke(semantics: Any) {
        (semantics as X1.n).designInfoProvider = this.measurer
    }
}
