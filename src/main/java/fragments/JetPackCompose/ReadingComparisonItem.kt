/*
 * Renders a reading-comparison card as a lazy-list item. It passes the child's name, this week's
 * reading seconds and the average seconds to ReadingComparisonCard, and stores back whether the
 * card reports the child as ahead.
 */
package fragments.JetPackCompose

import CardUtils.ReadingComparisonCard
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * avgReadingTimeSeconds may hold null, which is passed to the card unchanged.
 */
class ReadingComparisonItem(
    private val mDefaultColor: Color,
    private val profileChildName: MutableState<String>,
    private val weeklyReadingSeconds: State<Long>,
    private val avgReadingTimeSeconds: State<Long?>,
    private val isAhead: MutableState<Boolean>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        with(itemScope) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 5.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The State values are read here, so a change to any of them recomposes this item.
                ReadingComparisonCard(
                    Modifier,
                    profileChildName.value,
                    weeklyReadingSeconds.value,
                    avgReadingTimeSeconds.value,
                    mDefaultColor,
                    remember { { newIsAhead: Boolean -> isAhead.value = newIsAhead } }
                )
            }
        }
    }
}
