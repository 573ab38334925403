/*
 * Copies each emitted page index into the selected tab index, ignoring values outside the title
 * range, such as -1.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

internal class TabSelectionCollector(
    private val tabTitles: List<String>,
    private val selectedTabIndex: MutableIntState
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value >= 0 && value < tabTitles.size) {
            selectedTabIndex.intValue = value
        }
    }
}
