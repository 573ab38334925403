/*
 * Shows one reading comparison card in a full-width column, taking its values from state holders
 * passed in when the class is built. The holder is invoked like a function with a LazyItemScope.
 * The card reports back through a callback that writes isAhead, so the caller that owns that state
 * learns the result.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Main column with reading comparison card.
 */
private class ProfileScreenColumnContent(
    private val mDefaultColor: Color,
    private val profileChildName: MutableState<String?>,
    private val weeklyReadingSeconds: State<Long>,
    private val avgReadingTimeSeconds: State<Long>,
    private val isAhead: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Reading each .value here subscribes this composition to those states, so the card
            // recomposes when they change. A null child name is shown as an empty string.
            ReadingComparisonCard(
                childName = profileChildName.value ?: "",
                secondsRead = weeklyReadingSeconds.value,
                peerSeconds = avgReadingTimeSeconds.value,
                color = mDefaultColor,
                onChildAheadChanged = { isAhead.value = it }
            )
        }
    }
}
