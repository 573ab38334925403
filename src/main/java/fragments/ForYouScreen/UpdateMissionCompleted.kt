/*
 * Passes each completed flag it is given straight to updateMissionCompleted on the stored view
 * model.
 */
package fragments.ForYouScreen

import FensaRen.ForYouScreenViewModel

private class UpdateMissionCompleted(
    private val forYouViewModel: ForYouScreenViewModel
) : (Boolean) -> Unit {
    override fun invoke(completed: Boolean) {
        forYouViewModel.updateMissionCompleted(completed)
    }
}
