/*
 * Draws one leaderboard row: a card holding the row content, with a 1dp divider under it in a
 * ConstraintLayout. The card's padding, corner radius and background depend on whether the row
 * belongs to the stored user. The content also gets a large-screen flag computed from the current
 * configuration.
 */
package CardUtils

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.meltalio.core.R
import fragments.JetPackCompose.getChildNameForAnonymous
import pref.UserPreference
import gardevan.skc.com.backend.body.leaderboard.ValuesItem

@Composable
fun LeaderBoardListCards(
    item: ValuesItem,
    index: Int,
    mDefaultColor: Int
) {

    val mContext = LocalContext.current

    val configuration = LocalConfiguration.current
    // Both dimensions must be at least 600dp. For example, a 800x480dp window is not large,
    // because its height is under 600.
    val isLargeScreen = (configuration.screenHeightDp.dp>=600.dp)&&(configuration.screenWidthDp.dp>=600.dp)

    val childName = getChildNameForAnonymous(mContext,item)
    val rank = item.rank
    val points = item.points
    // A missing avatar becomes an empty string, so the content always receives a non-null value.
    val childImage = item.childAvatar ?: ""
    val userId = UserPreference.getInstance(mContext).userUid
    // A match against the stored uid draws the card edge to edge with square corners and
    // divider_color. Other rows get a 4dp horizontal inset, 4dp corners and filter_white.
    val isMyChild = item.userId == userId

    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .background(Color.White)){

        val (
            mCardView,
            bottomBorder
        ) = createRefs()

        Card(
            modifier = Modifier.constrainAs(mCardView) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // The card is linked on all four sides to the parent. The divider below links its
                // top to the card's bottom, which places it under the card.
                bottom.linkTo(parent.bottom)
            }.padding(
                horizontal = if (isMyChild) 0.dp else 4.dp,
            ),
            shape = RoundedCornerShape(if (isMyChild) 0.dp else 4.dp),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = if (isMyChild) R.color.divider_color else R.color.filter_white)
            ),
        ) {
            LeaderBoardCardContent(
                isLargeScreen,
                childName,
                rank,
                mContext,
                childImage,
                points,
                mDefaultColor
            )
        }

        // Thin divider line along the bottom of the card
        Box(modifier = Modifier
            .constrainAs(bottomBorder) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                top.linkTo(mCardView.bottom)
                end.linkTo(parent.end)
                // Stretches the divider between the parent's start and end edges, with its height
                // fixed at 1dp.
                width = Dimension.fillToConstraints
                height = Dimension.value(1.dp)
            }
            .background(colorResource(id = R.color.text_default)))

    }
}
