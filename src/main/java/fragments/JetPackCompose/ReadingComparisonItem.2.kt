/*
 * Provides a lazy-list item that shows a reading comparison card, centered in a full-width column.
 * At composition it reads the child name, the weekly seconds and the average seconds from Compose
 * state, so a change to any of them recomposes the item. The ahead flag the card reports is
 * written back into shared mutable state.
 */
package fragments.JetPackCompose

import CardUtils.ReadingComparisonCard
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Reading Comparison
class ReadingComparisonItem(
    private val defaultColor: Color,
    private val profileChildName: MutableState<String>,
    private val weeklyReadingSeconds: State<Long>,
    private val avgReadingTimeSeconds: State<Long?>,
    private val isAhead: MutableState<Boolean>
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // The vertical padding of 5.dp keeps adjacent list items apart.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 5.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The average may be null and is passed through unchanged; the trailing lambda stores
            // each ahead result it gets.
            ReadingComparisonCard(
                childName = profileChildName.value,
                weeklyReadingSeconds = weeklyReadingSeconds.value,
                avgReadingTimeSeconds = avgReadingTimeSeconds.value,
                defaultColor = defaultColor
            ) { ahead ->
                isAhead.value = ahead
            }
        }
    }
}
