/*
 * Wraps one leaderboard row in a full-width rounded Card and passes every stored value, unchanged,
 * to LeaderBoardPagerCardContent, which draws the inside of the row. The class only carries those
 * arguments, so that Content can be called as an extension inside a lazy list item, where
 * LazyItemScope is the receiver.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.meltalio.core.R

/**
 * childNameTV is a MutableState, so the content can observe or change it and recompose. The other
 * values stay fixed for the life of the instance, and currentUserPointsForTab may be null.
 */
class LeaderBoardPagerItem(
    private val isLargeScreen: Boolean,
    private val context: Context,
    private val userAvatar: String,
    private val childNameTV: MutableState<String>,
    private val currentUserPointsForTab: Int?,
    private val index: Int,
    private val monthlySmartCoins: Int,
    private val totalSmartCoins: Int,
    private val defaultColor: Int
) {

    @Composable
    fun LazyItemScope.Content() {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 2.dp, horizontal = 4.dp),
            shape = RoundedCornerShape(4.dp),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(R.color.divider_color)
            )
        ) {
            // The arguments are passed by position, so their order must match the callee's
            // parameter list. Swapping the two Int coin counts would still compile but would show
            // the wrong values.
            LeaderBoardPagerCardContent(
                isLargeScreen,
                context,
                userAvatar,
                childNameTV,
                currentUserPointsForTab,
                index,
                monthlySmartCoins,
                totalSmartCoins,
                defaultColor
            )
        }
    }
}
