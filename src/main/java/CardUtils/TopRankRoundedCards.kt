/*
 * Draws one leaderboard podium card as a column with a circular avatar, a rank badge overlapping
 * its top-right corner, the child's name, and a points row with a coin icon. The avatar comes from
 * one of three sources. In anonymous mode at position 1 it is the stored child's avatar URL. An
 * entry with no child id and zero points gets a tinted placeholder icon. Otherwise it is the
 * entry's own avatar, loaded through ComposeGlideUtil into a wrapped ImageView. Stored child
 * details are read from UserPreference on each recomposition.
 */
package CardUtils

import android.content.Context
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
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

/**
 * The color argument is an ARGB int that drives the avatar border, the badge fill, the placeholder
 * tint and the points text. Position is the card's podium spot and stands in for the rank when the
 * entry carries none.
 */
@Composable
fun TopRankRoundedCards(
    item: ValuesItem,
    color: Int,
    isFFirst: Boolean,
    position: Int,
    context: Context,
    isAnonymous: Boolean
) {
    var isAnonymousExpanded by remember { mutableStateOf(true) }
    // The safe call leaves the avatar URL null when no child detail is stored.
    val childDetail = UserPreference.getInstance(context).getChildDetail()
    val firstChildAvatarURL = childDetail?.getChild_avatar()
    val firstChildName = UserPreference.getInstance(context).getChildDetail().child_name
    // A card counts as empty only when both checks hold. For example, a null or "" childId with
    // points 0L gives the placeholder, while a null id with 5 points still loads an avatar.
    val isEmptyCard = (item.childId.isNullOrEmpty() && item.points == 0L)
    Column(
        modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    )
    {
        // The outer Box lets the badge below align to TopEnd over the 100dp avatar circle.
        Box(modifier = Modifier.padding(2.dp)) {

            // The border is drawn before the clip, and the clip keeps the image and placeholder
            // inside the circle.
            Box(
                Modifier
                    .size(100.dp)
                    .border(2.dp, Color(color), CircleShape)
                    .clip(CircleShape),
                contentAlignment = Alignment.Center
            ) {
                //this is for anonymous functionality
                if (isAnonymous) {
                    // In anonymous mode the first spot shows the stored child's avatar instead of
                    // the entry's.
                    if (position == 1) {
                        // The factory builds the ImageView once. The update lambda runs on
                        // recomposition and reloads the image through ComposeGlideUtil, passing
                        // R.drawable.profile along with the URL.
                        AndroidView(
                            factory = { ctx ->
                                ImageView(ctx).apply {
                                    scaleType = ImageView.ScaleType.CENTER_CROP
                                }
                            },
                            modifier = Modifier.matchParentSize(),
                            update = { imageView ->
                                ComposeGlideUtil.loadImage(
                                    context,
                                    imageView,
                                    firstChildAvatarURL,
                                    R.drawable.profile
                                )
                            }

                        )
                    } else
                    {
                        // Anonymous spots other than 1 use the same empty-or-avatar choice as the
                        // non-anonymous branch.
                        if (isEmptyCard) {
                            Image(
                                painter = painterResource(R.drawable.icon_leaderboard_no_spot_white),
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(6.dp)
                                    .clip(CircleShape),
                                colorFilter = ColorFilter.tint(Color(color))
                            )
                        } else {
                            // matchParentSize fills the 100dp clipped circle, and CENTER_CROP
                            // crops the avatar to cover it.
                            AndroidView(
                                factory = { ctx ->
                                    ImageView(ctx).apply {
                                        scaleType = ImageView.ScaleType.CENTER_CROP
                                    }
                                },
                                modifier = Modifier.matchParentSize(),
                                update = { imageView ->
                                    ComposeGlideUtil.loadImage(
                                        context,
                                        imageView,
                                        item.childAvatar,
                                        R.drawable.profile
                                    )
                                }

                            )
                        }
                    }
                } else {
                    // Outside anonymous mode every position follows the empty-or-avatar choice,
                    // position 1 included.
                    if (isEmptyCard) {
                        Image(
                            painter = painterResource(R.drawable.icon_leaderboard_no_spot_white),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(6.dp)
                                .clip(CircleShape),
                            colorFilter = ColorFilter.tint(Color(color))
                        )
                    } else {
                        // This loads the entry's own avatar, the same as the anonymous branch for
                        // spots other than 1.
                        AndroidView(
                            factory = { ctx ->
                                ImageView(ctx).apply {
                                    scaleType = ImageView.ScaleType.CENTER_CROP
                                }
                            },
                            modifier = Modifier.matchParentSize(),
                            update = { imageView ->
                                ComposeGlideUtil.loadImage(
                                    context, imageView,
                                    item.childAvatar,
                                    R.drawable.profile
                                )
                            }
                        )
                    }
                }
            }

            // The 25dp badge sits at the outer Box's top-right corner, so it overlaps the avatar
            // border.
            Box(modifier = Modifier.align(Alignment.TopEnd)) {
                Box(
                    modifier = Modifier
                        .size(25.dp)
                        .clip(CircleShape)
                        .border(1.dp, Color.White, CircleShape)
                        .background(Color(color)),
                    contentAlignment = Alignment.Center
                ) {
                    // A rank of 0L is treated as unassigned. For example, rank 0 at position 3
                    // shows "3", while rank 7 at position 3 shows "7".
                    val rank = if (item.rank == 0L) {
                        position
                    } else {
                        item.rank
                    }

                    Text(
                        text = "$rank",
                        color = colorResource(id = R.color.filter_white),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
        // The first matching case wins. An empty card shows "", the anonymous first spot shows the
        // stored child's name, and every other card takes its name from getChildNameForAnonymous.
        val childName = when {
            isEmptyCard -> ""
            isAnonymous && position == 1 -> firstChildName
            else -> getChildNameForAnonymous(context, item)
        }
        Text(
            text = childName!!,
            color = colorResource(id = R.color.text_default),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(2.dp))

        // This is true only at positions 2 and 3, when the entry's childId equals the stored
        // childUniqueKey and its points are 0. For example, the current child at spot 2 with 0
        // points gets no points row.
        val isCurrentChild =
            (position == 2 || position == 3) && (item.childId == UserPreference.getInstance(context)
                .childUniqueKey &&  item.points == 0L)
        // This repeats the empty-card test from the top of the function under the same name,
        // inside the Column scope.
        val isEmptyCard =
            (item.childId.isNullOrEmpty() && item.points == 0L)
        // The anonymous first spot hides its points, matching the stored name and avatar shown for
        // it above.
        val isAnonymousFirst = isAnonymous && position == 1
        // The points row appears only when none of the three cases holds, so a card with a real
        // child id and nonzero points always shows it.
        if (!isCurrentChild && !isEmptyCard && !isAnonymousFirst) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                // The points value uses the card color, the same as the border and badge.
                Text(
                    text = "${item.points}",
                    color = Color(color),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.width(4.dp))
                // The coin icon is sized at 14dp to sit beside the 14sp points text, with the 4dp
                // spacer between them.
                Image(
                    painter = painterResource(R.drawable.smart_coin_icon),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp)
                )
            }
        }
    }
}
