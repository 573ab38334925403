/*
 * Copies each new text into the shared search text state, as a change callback.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState

class SearchTextChangeHandler(
    private val searchText: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        searchText.value = text
    }
}
