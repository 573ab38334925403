/*
 * Renders one monthly leaderboard entry as a circular avatar with a rank badge, then a name line
 * and, optionally, a points row. The source for the avatar and name depends on isTrucker and
 * selectedIndex. When both isTrucker is true and selectedIndex is 1, the avatar and name come from
 * the child stored in UserPreference. Otherwise they come from the entry itself, or a tinted
 * placeholder icon and an empty name are shown when the entry has no childId. The color argument
 * is an ARGB int reused for the avatar border, the badge background and the points text.
 */
package fragments.ForYouScreen.ForYouLoadCard

import android.content.Context
import android.content.res.Configuration
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.meltalio.core.R
import fragments.JetPackCompose.getChildNameForAnonymous
import pref.UserPreference
import gardevan.skc.com.backend.body.leaderboard.ValuesItem
import utils.compose.ComposeGlideUtil

@Composable
fun ForYouMonthlyProfileCard(
    item: ValuesItem,
    color: Int,
    isHighlighted: Boolean,
    selectedIndex: Int,
    context: Context,
    isCompactSize: Boolean ,
    isTrucker: Boolean,
) {
    val isShowDialogBox = remember { mutableStateOf(true) }

    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val screenWidthDp = configuration.screenWidthDp.dp
    val screenHeightDp = configuration.screenHeightDp.dp
    // Both dimensions must reach 600dp, so an 800x500dp landscape screen does not count as a
    // tablet.
    val isTablet = screenWidthDp >= 600.dp && screenHeightDp >= 600.dp

    // These are declared with var because child_name is overwritten further down for every case
    // except a trucker on tab 1.
    var child_avatar = UserPreference.getInstance(context).childDetail?.child_avatar
    var child_name = UserPreference.getInstance(context).childDetail.child_name


    // Points are hidden when the entry has no childId. They are also hidden on tabs 2 or 3 when
    // the entry is the current child and has zero points. For example, with selectedIndex 3, a
    // childId equal to childUniqueKey and points 0L, the inner condition is true, so the value is
    // false.
    val shouldShowPointCountInfo =
        !(((selectedIndex == 2 || selectedIndex == 3) && item.childId == UserPreference.getInstance(context).childUniqueKey && item.points == 0L) || item.childId.isNullOrEmpty())

    Column(
        modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The outer box stacks the rank badge over the avatar's top-right corner. The avatar is
        // 100dp unless the screen is a landscape non-tablet and isCompactSize is false, in which
        // case it shrinks to 80dp.
        Box(
            modifier = Modifier.padding(2.dp)
        ) {
            // Profile
            Box(
                modifier = Modifier
                    .size(if (isCompactSize || !isLandscape || isTablet) 100.dp else 80.dp)
                    .border(2.dp, Color(color), CircleShape)
                    .clip(CircleShape),
                contentAlignment = Alignment.Center
            ) {

                // The trucker check comes first, so on tab 1 the stored avatar is shown even if
                // the entry has no childId.
                if(isTrucker &&selectedIndex == 1) {
                    // The factory creates the ImageView once. The update block runs again on
                    // recomposition and calls ComposeGlideUtil with R.drawable.profile as the
                    // drawable argument.
                    AndroidView(
                        factory = { ImageView(it).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
                        update = { ComposeGlideUtil.loadImage(context, it, child_avatar, R.drawable.profile) },
                        modifier = Modifier.matchParentSize()
                    )
                } else if (item.childId.isNullOrEmpty()) {
                    // An empty or null childId marks an unfilled rank. It is drawn as the no-spot
                    // icon, tinted with the entry color and inset 6dp inside the border.
                    Image(
                        painter = painterResource(id = R.drawable.icon_leaderboard_no_spot_white),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(6.dp)
                            .clip(CircleShape),
                        colorFilter = ColorFilter.tint(Color(color))
                    )
                } else {
                    AndroidView(
                        factory = { ImageView(it).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
                        update = { ComposeGlideUtil.loadImage(context, it, item.childAvatar, R.drawable.profile) },
                        modifier = Modifier.matchParentSize()
                    )
                }
            }

            // Rank
            Box(modifier = Modifier.align(Alignment.TopEnd)) {
                // The 25dp badge shows item.rank as text, with a 1dp white ring separating it from
                // the avatar border beneath.
                Box(
                    modifier = Modifier
                        .size(25.dp)
                        .clip(CircleShape)
                        .border(1.dp, Color.White, CircleShape)
                        .background(Color(color)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        color = colorResource(id = R.color.filter_white),
                        fontSize = 16.sp,
                        text = "${item.rank}",
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        // This is the exact negation of the first avatar branch, so the name always comes from the
        // same source as the picture.
        if (!isTrucker || selectedIndex != 1) {
            if (!item.childId.isNullOrEmpty()) {
                child_name = getChildNameForAnonymous(context,item)
            } else {
                child_name = ""
            }
        }

        // Child name
        Text(
            text = child_name,
            textAlign = TextAlign.Center,
            color = colorResource(id = R.color.text_default),
            fontSize = 16.sp
        )
        Spacer(Modifier.height(2.dp))

// Point container
        if(!isTrucker&&shouldShowPointCountInfo){
            // Truckers never see this row. For everyone else it shows the raw point count beside a
            // 14dp coin icon sized to match the 14sp text.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = item.points.toString(),
                    textAlign = TextAlign.Center,
                    color = Color(color),
                    fontSize = 14.sp
                )
                Spacer(modifier = Modifier.width(4.dp))
                Image(
                    painter = painterResource(R.drawable.smart_coin_icon),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp)
                )
            }
        }
    }
}
