/*
 * Boolean callback that forwards each value to updateGoalCompleteKeepReading on the captured view
 * model.
 */
package fragments.ForYouScreen

import FensaRen.ForYouScreenViewModel

private class GoalKeepReadingToggle(
    private val forYouViewModel: ForYouScreenViewModel
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        forYouViewModel.updateGoalCompleteKeepReading(value)
    }
}
