/*
 * Draws a card that compares a child's reading minutes with a peer figure as two horizontal bars,
 * scaled so the larger value fills nearly the whole track. It shows a message, icon and button
 * label chosen by whether the child is ahead, and reports that flag to the caller. Each bar's name
 * label measures its own width after layout and stores it in remembered state, which the label's
 * offset then reads to stay centred near the bar's end. The button may log an analytics event,
 * then reads the stored child detail and starts a book list screen filtered by the child's age
 * group.
 */
package CardUtils

import Assemblers.Assembler
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import maneger.FirebaseAnalyticsManager
import model.ChildDetail
import pref.UserPreference

/**
 * Both counts are whole seconds; `color` fills the card background, and `onChildAheadChanged`
 * receives the ahead/behind result.
 */
@Composable
fun ReadingComparisonCard(
    modifier: Modifier = Modifier,
    childName: String = "Sam",
    secondsRead: Long = 0L,
    peerSeconds: Long? = null,
    color: Color,
    onChildAheadChanged: (Boolean) -> Unit = {}
) {
    val context = LocalContext.current

    val configuration = LocalConfiguration.current

    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp

    // A device counts as a tablet only when both width and height are at least 600dp, whatever the
    // orientation.
    val isTablet = screenWidth >= 600.dp && screenHeight >= 600.dp
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    val density = LocalDensity.current
    // Label widths start at 0 and are set by `onTextLayout`, so the first frame places each label
    // as if it had no width; the state change then recomposes with the real width.
    var childTextWidthPx by remember { mutableStateOf(0) }
    var peersTextWidthPx by remember { mutableStateOf(0) }
    val childTextWidthDp = with(density) { childTextWidthPx.toDp() }
    val peersTextWidthDp = with(density) { peersTextWidthPx.toDp() }

    // Convert seconds -> minutes
    val minuteSeconds = 60L

    // Integer division drops partial minutes, so 119 seconds gives 1 minute.
    val childMinutes = (secondsRead / minuteSeconds).coerceAtLeast(0)
    // A missing or sub-minute peer value becomes 1, so the peer bar and the ratio below always
    // have a non-zero base.
    val peerMinutes = ((peerSeconds ?: 0L) / minuteSeconds).coerceAtLeast(1) // avoid divide by zero
    val maxMinutes = maxOf(childMinutes, peerMinutes, 1).toFloat()

    // The longer bar gets 98% of the track; for example 600 child seconds and no peer value give
    // 10 and 1 minutes, so fractions of 0.98 and 0.098.
    val rawChildFraction = (childMinutes / maxMinutes) * 0.98f
    val childFraction = rawChildFraction.coerceIn(0.01f, 0.98f)

    val rawPeerFraction = (peerMinutes.toFloat() / maxMinutes) * 0.98f
    // The peer bar never drops below 3% of the track, and the child bar never below 1%, so each
    // stays visible.
    val peerFraction = rawPeerFraction.coerceIn(0.03f, 0.98f)

    // Percentage by which the child is ahead of peers, capped at 100
    val peerDiff = if (peerMinutes > 0) {
        ((childMinutes - peerMinutes).toFloat() / peerMinutes * 100).coerceAtMost(100f).toInt()
    } else 0

    // Messages
    val messageAhead = if (isTablet && !isLandscape)
        "$childName is ahead of peers by $peerDiff%! keep up the great momentum!"
    else "$childName is ahead of peers by $peerDiff%!\nkeep up the great momentum!"

    val messageBehind = if (isTablet && !isLandscape)
        "A bit more reading time can help your child catch up and shine!"
    else "A bit more reading time can help\nyour child catch up and shine!"

    // Equal minutes count as ahead.
    val isChildAhead = childMinutes >= peerMinutes

    // Keyed on the flag, so the callback runs on first composition and again only when the flag
    // flips, not on every recomposition.
    LaunchedEffect(isChildAhead) {
        onChildAheadChanged(isChildAhead)
    }

    // The first `fillMaxWidth` and `wrapContentWidth` centre the card; `widthIn` caps it at 510dp
    // or 400dp, and the second `fillMaxWidth` fills up to that cap. Padding before `background` is
    // outer margin, and padding after it is inner spacing.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentWidth(Alignment.CenterHorizontally)
            .widthIn(max = if (isTablet) 510.dp else 400.dp)
            .fillMaxWidth()
            .padding(horizontal = if (isTablet) 40.dp else 20.dp, vertical = 0.dp)
            .background(color, RoundedCornerShape(24.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = if (isChildAhead) messageAhead else messageBehind,
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(4.dp))

        Image(
            painter = painterResource(
                if (isChildAhead) com.meltalio.core.R.drawable.profile_icon_ahead
                else com.meltalio.core.R.drawable.profile_icon_behind
            ),
            contentDescription = null,
            modifier = Modifier.size(36.dp)
        )

        Spacer(modifier = Modifier.height(4.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // `rotate` only changes drawing, so this axis caption still takes its unrotated width
            // in the row.
            Text(
                text = "Minutes read\nthis week",
                modifier = Modifier
                    .rotate(-90f),
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )

            // Weight 1 gives both bar tracks the row width left after the caption.
            Column(
                modifier = Modifier
                    .weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                // Child bar with floating label
                BoxWithConstraints(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                ) {
                    // `maxWidth` is the track width from `BoxWithConstraints`, so bar length
                    // follows the available space.
                    val childBarWidth = maxWidth * childFraction
                    Text(
                        text = childName,
                        modifier = Modifier
                            .align(Alignment.TopStart).offset {
                                // The label's centre sits 15dp left of the bar's end and is
                                // clamped inside the track. With a 200dp track, a 196dp bar and a
                                // 40dp label: 196 - 20 - 15 = 161, clamped to 160.
                                val centerX = childBarWidth - (childTextWidthDp / 2) - 15.dp
                                val clampedX = centerX.coerceIn(0.dp, maxWidth - childTextWidthDp)
                                IntOffset(clampedX.roundToPx(), 0)
                            },
                        color = Color.White,
                        maxLines = 1,
                        onTextLayout = { textLayoutResult ->
                            childTextWidthPx = textLayoutResult.size.width
                        }
                    )

                    // The bar sits at the bottom of the 44dp box, leaving 20dp above it for the
                    // name label.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .width(childBarWidth)
                            .height(24.dp)
                            .background(colorResource(com.meltalio.core.R.color.yellow))
                    )
                }

                Spacer(modifier = Modifier.height(2.dp))

                // Peers bar
                BoxWithConstraints(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp)
                ) {
                    // Unlike the child row, this bar is at the top and its label hangs below it.
                    val peerBarWidth = maxWidth * peerFraction
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .width(peerBarWidth)
                            .height(24.dp)
                            .background(colorResource(com.meltalio.core.R.color.blue))
                    )
                    Text(
                        text = "Peers",
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .offset {
                                val centerX = peerBarWidth - (peersTextWidthDp / 2) - 15.dp
                                val clampedX = centerX.coerceIn(0.dp, maxWidth - peersTextWidthDp)
                                // The 28dp vertical offset puts the label under the 24dp bar with
                                // a 4dp gap.
                                IntOffset(clampedX.roundToPx(), 28.dp.roundToPx())
                            },
                        color = Color.White,
                        maxLines = 1,
                        onTextLayout = { textLayoutResult ->
                            peersTextWidthPx = textLayoutResult.size.width
                        }
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(10.dp))

        Box(
            modifier = Modifier
                .width(220.dp)
                .height(42.dp)
                .background(Color(0xFFE91E63), RoundedCornerShape(24.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null // remove ripple
                ) { // open the book list for the child's age group

                    // The event is logged only when the button reads "READ TO GET AHEAD".
                    if (!isChildAhead) {
                        FirebaseAnalyticsManager.updateReadToGetAheadButtonTapped(context)
                    }

                    var childDetailScreen: ChildDetail? = null

                    // Any exception from reading preferences leaves the detail null, and the tap
                    // then does nothing.
                    try {
                        childDetailScreen = UserPreference.getInstance(context).childDetail
                    } catch (_: Exception) {
                    }

                    if (childDetailScreen != null) {

                        // With no stored age, the search uses the "1-3 years" range.
                        var selectedAge = childDetailScreen.child_age ?: "1-3 years"

                        // 👉 Pad "to" with spaces, or convert a hyphen to " to "
                        if (selectedAge.contains("to")) {
                            selectedAge = selectedAge.replace("to", " to ")
                        } else if (selectedAge.contains("-")) {
                            selectedAge = selectedAge.replace("-", " to ")
                        }

                        val intent = Assembler.appAssembler.getBookListActivity()
                        val bundle = Bundle()

                        // The age text is sent both as the search value and as `name`, so the
                        // opened screen gets the same string for both.
                        bundle.putString("search_key", "age_group")
                        bundle.putString("search_value", selectedAge)


                        bundle.putString("name", selectedAge)
                        bundle.putString("book_engine_type", "1")

                        intent.putExtras(bundle)

                        // Starting an activity from a context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        if (context !is Activity) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }

                        context.startActivity(intent)
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // The label follows the same ahead/behind flag as the message and icon.
            Text(
                text = if (isChildAhead) "KEEP READING" else "READ TO GET AHEAD",
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
