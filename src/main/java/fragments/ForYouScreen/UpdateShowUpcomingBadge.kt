/*
 * Forwards every enabled value to the view model through updateShowUpcomingBadge.
 */
package fragments.ForYouScreen

import FensaRen.ForYouScreenViewModel

private class UpdateShowUpcomingBadge(
    private val forYouViewModel: ForYouScreenViewModel
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        forYouViewModel.updateShowUpcomingBadge(enabled)
    }
}
