/*
 * Creates the selected-tab state, clamping initialTabIndex into 0..lastIndex, so 5 with three
 * titles starts at 2.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

private class SelectedTabIndexState(
    private val initialTabIndex: Int,
    private val tabTitles: List<String>
) : () -> MutableIntState {
    /**
     * An empty title list gives the range 0..-1, which coerceIn rejects with an exception.
     */
    override fun invoke(): MutableIntState =
        mutableIntStateOf(initialTabIndex.coerceIn(0, tabTitles.lastIndex))
}
