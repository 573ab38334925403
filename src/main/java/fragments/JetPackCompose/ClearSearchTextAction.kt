/*
 * Resets the shared search text state to empty, as a reusable callback.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState

class ClearSearchTextAction(
    private val searchText: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        searchText.value = ""
    }
}
