/*
 * Records the top bar subscription tap in analytics first, then opens the subscription screen for
 * this context.
 */
package fragments.JetPackCompose

import android.content.Context

import maneger.FirebaseAnalyticsManager

private class SubscriptionTopbarClickSecond(
    private val context: Context
) : Function0<Unit> {

    override fun invoke() {
        FirebaseAnalyticsManager.updateTopbarSubscriptionButtonTapped(context)
        openSubscriptionScreen(context)
    }
}
