/*
 * Hands recognized speech text to updateSearchText along with the change callback and the internal
 * text state.
 */
package CardUtils

import androidx.compose.runtime.MutableState

internal class SearchHeaderSpeech(
    private val onSearchTextChanged: (String) -> Unit,
    private val internalSearchText: MutableState<String>
) : (String) -> Unit {
    override fun invoke(recognizedText: String) {
        updateSearchText(onSearchTextChanged, internalSearchText, recognizedText)
    }
}
