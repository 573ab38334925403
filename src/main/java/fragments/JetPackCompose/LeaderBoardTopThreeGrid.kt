/*
 * Draws the given ValuesItem rows as a one-column grid inside a lazy list item. Each row is drawn
 * by LeaderBoardListCards with its zero-based position, and nothing is drawn when the list is
 * empty.
 */
package fragments.JetPackCompose

import CardUtils.LeaderBoardListCards
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gardevan.skc.com.backend.body.leaderboard.ValuesItem

class LeaderBoardTopThreeGrid(
    private val remainingTopThreeList: List<ValuesItem>,
    private val defaultColor: Int
) {

    @Composable
    fun LazyItemScope.Content() {
        if (remainingTopThreeList.isNotEmpty()) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(1),
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 700.dp)
            ) {
                // idx starts at 0, so the first row in the list is passed as position 0.
                items(remainingTopThreeList.size) { idx ->
                    LeaderBoardListCards(remainingTopThreeList[idx], idx, defaultColor)
                }
            }
        }
    }
}
