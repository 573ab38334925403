/*
 * Callback that forwards each shown flag it receives to the view model's
 * updateGoalCompleteKeepReading.
 */
package fragments.ForYouScreen

import FensaRen.ForYouScreenViewModel

private class UpdateGoalCompleteKeepReading(
    private val forYouViewModel: ForYouScreenViewModel
) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        forYouViewModel.updateGoalCompleteKeepReading(shown)
    }
}
