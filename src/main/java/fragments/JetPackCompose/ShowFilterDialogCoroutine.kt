package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation

/**
 * Coroutine lambda that shows the filter dialog.
 */
internal class ShowFilterDialogCoroutine(
    val showFilterDialog: MutableState<Boolean>
) : Function2<Unit, Continuation<Unit>, Any?> {

    /**
     * Returning Unit means the lambda completes at once and never suspends.
     */
    override fun invoke(unit: Unit, continuation: Continuation<Unit>): Any? {
        // Update dialog visibility state
        showFilterDialog.value = true
        return Unit
    }

}
