/*
 * Clears the search header while triggerClear is true. It empties the text through
 * updateSearchText, releases the focus requester, clears focus and then lowers the flag. Its
 * signature fits a LaunchedEffect block.
 */
package CardUtils

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

internal class SearchHeaderClearFocus(
    private val focusRequester: FocusRequester,
    private val focusManager: FocusManager,
    private val triggerClear: MutableState<Boolean>,
    private val onSearchTextChanged: (String) -> Unit,
    private val internalSearchText: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (triggerClear.value) {
            updateSearchText(onSearchTextChanged, internalSearchText, "")
            focusRequester.freeFocus()
            // With force = false, a component that has captured focus keeps it.
            focusManager.clearFocus(force = false)
            // Lowering the flag last makes later runs do nothing until something sets it again, as
            // TriggerClearObserver does on ON_RESUME.
            triggerClear.value = false
        }
    }
}
