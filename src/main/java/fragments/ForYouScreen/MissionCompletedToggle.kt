/*
 * Boolean callback that forwards each value to updateMissionCompleted on the captured view model,
 * storing nothing else.
 */
package fragments.ForYouScreen

import FensaRen.ForYouScreenViewModel

private class MissionCompletedToggle(
    private val forYouViewModel: ForYouScreenViewModel
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        forYouViewModel.updateMissionCompleted(value)
    }
}
