/*
 * Lays out one leaderboard row: the rank in a fixed 40dp column tinted with defaultColor, then the
 * name filling the remaining width, then the points.
 */
package CardUtils

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Written for LeaderBoardListCards: one ranked row, rank, name and points. */
@Composable
fun LeaderBoardCardContent(
    isLargeScreen: Boolean,
    childName: String,
    rank: Long,
    context: Context,
    childImage: String,
    points: Long,
    defaultColor: Int
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(if (isLargeScreen) 16.dp else 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color(Int) reads defaultColor as ARGB, so a value with a zero alpha byte draws an
        // invisible rank.
        Text(text = "$rank", modifier = Modifier.width(40.dp), color = Color(defaultColor))
        // weight(1f) takes all leftover width, which pushes the points to the row's end.
        Text(text = childName, modifier = Modifier.weight(1f))
        Text(text = "$points")
    }
}
