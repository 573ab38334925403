/*
 * Boolean callback that forwards each value to updateShowUpcomingBadge on the captured view model.
 */
package fragments.ForYouScreen

import FensaRen.ForYouScreenViewModel

private class UpcomingBadgeToggle(
    private val forYouViewModel: ForYouScreenViewModel
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        forYouViewModel.updateShowUpcomingBadge(value)
    }
}
