/*
 * Builds one activity feed card from a UserPlayBookInfo record. The record's date becomes relative
 * "ago" text. Its score, or the time between start_date and date, becomes the result text. The
 * Book stored in Realm under the same book_id supplies the reading level. A thumbnail fetched from
 * Firebase Storage through ComposeGlideUtil fills the left box, with SelneVio shown on top until
 * the load callback clears isLoading. Tapping the thumbnail passes book_id to onBookClick. The
 * private helpers turn type codes into labels and shorten the spelled-out duration and "ago"
 * units.
 */
package CardUtils

import SelneVio.SelneVio
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.firebase.storage.FirebaseStorage
import com.meltalio.core.R
import io.realm.Realm
import model.UserPlayBookInfo
import gardevan.skc.com.backend.model.Book
import utils.DateUtil
import utils.compose.ComposeGlideUtil

@Composable
fun ActivityFeedCards(info: UserPlayBookInfo, onBookClick: (String) -> Unit, index: Int, isLandscape: Boolean){
    val context = LocalContext.current
    // The stored date must match the "yyyy-MM-dd HH:mm:ss" pattern. Its millisecond value is then
    // turned into relative text for the timer row.
    val bookReadDate = DateUtil.changeStringToMillis(info.date, "yyyy-MM-dd HH:mm:ss")
    val formattedDate = DateUtil.getDurationFormattedDate(context, bookReadDate)

    // A non-null correct count takes the score branch, so a math entry with correct = 7 reads
    // "Test mode | 7 correct". Otherwise the text is a duration, prefixed with "Practice mode" for
    // math.
    val formattedTime =
        if (info.correct != null){
            if (info.type == "math") "Test mode | ${info.correct} correct"
            else "Score: ${info.correct} correct"
        }
        else {
            // If either timestamp is missing, the duration falls back to 0L. The Long difference
            // is narrowed with toInt() before it is formatted.
            val time = if (info.start_date != null && info.date != null) DateUtil.getTimeDiff(info.start_date, info.date) else 0L
            if (info.type == "math") "Practice mode | ${DateUtil.getDurationFormattedDate(time.toInt())}"
            else DateUtil.getDurationFormattedDate(time.toInt())!!
        }
    // Shared books show no duration
    val bookReadTimeMs = if (info.type == "share_book") "" else formatShortTime(formattedTime)

    // The Realm instance is opened and closed on every composition. The level string is therefore
    // pulled out of the managed Book before close, because a managed object cannot be read after
    // its Realm is closed.
    val realm = Realm.getDefaultInstance()
    val book = realm.where(Book::class.java).equalTo("book_id", info.book_id).findFirst()
    // A null type becomes an empty string, and getType maps that to an empty label.
    val activityType = getType(info.type ?: "")
    // With no matching Book, the level line renders as empty text.
    val bookLevel = book?.let { "Level ${it.readinglevel_id}" } ?: ""
    realm.close()

    val bookReadPoints = "${info.points} Smart Coins"
    val bookReadTimeText = formatShortTimeWithAgo(formattedDate)
    val storageRef = FirebaseStorage.getInstance().reference.child("BookThumbnails/${info.book_id}.jpeg")
    // isLoading is remembered across recompositions. Only the Glide callback sets it to false, and
    // nothing sets it back to true.
    var isLoading by remember { mutableStateOf(true) }

    Card(
        modifier = Modifier
            .padding(start = 20.dp, end = 20.dp, top = 12.dp)
            .fillMaxWidth()
            .background(colorResource(id = R.color.filter_white))
            .height(135.dp),
        shape = RoundedCornerShape(16.dp),
        elevation = 3.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            val interactionSource = remember { MutableInteractionSource() }
            // Keying remember on info and onBookClick rebuilds the lambda only when either
            // changes. A null book_id makes the tap a no-op.
            val clickAction: () -> Unit = remember(info, onBookClick) {
                {
                    info.book_id?.let { onBookClick(it) }
                }
            }
            // The box's width is fixed at 80dp, and it is clipped to rounded corners. The click
            // passes indication = null, so a tap draws no ripple.
            Box(
                modifier = Modifier
                    .width(80.dp)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = clickAction
                    ),
                contentAlignment = Alignment.Center
            ) {
                // factory creates the ImageView once, with center-crop scaling. The update block
                // then hands it to ComposeGlideUtil, along with the storage reference and
                // placeholder, so the image is loaded into that view.
                AndroidView(
                    factory = { context ->
                        return@AndroidView ImageView(context).apply {
                            scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                    },
                    modifier = Modifier.matchParentSize(),
                    update = { imageView ->
                        ComposeGlideUtil.loadImage(
                            context = context,
                            imageView = imageView,
                            storageRef = storageRef,
                            placeholderResId = R.drawable.empty_list_icon,
                            onImageLoaded = { isLoading = false }
                        )
                    }
                )

                // Because the Box stacks its children, the spinner is drawn over the thumbnail
                // while loading is still pending.
                if (isLoading) {
                    SelneVio()
                }
            }

            Spacer(Modifier.width(14.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth().fillMaxHeight(),
                verticalAlignment = Alignment
                    .CenterVertically
            ) {
                // weight(1f) lets this text column take whatever width is left after the 8dp
                // spacer and the fixed 90dp right column.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(text = bookReadPoints, fontSize = 18.sp, color = colorResource(id = R.color.coins_orange))
                    Spacer(Modifier.height(5.dp))
                    Text(text = activityType, fontSize = 15.sp, color = colorResource(id = R.color.text_default))
                    Spacer(Modifier.height(5.dp))
                    Text(text = bookLevel, fontSize = 12.sp, color = colorResource(id = R.color.text_default))
                    Spacer(Modifier.height(8.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(R.drawable.timer_icon),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            colorFilter = ColorFilter.tint(colorResource(R.color.time_yellow))
                        )
                        Spacer(Modifier.width(4.dp))
                        Text(
                            text = bookReadTimeText,
                            fontSize = 12.sp,
                            color = colorResource(id = R.color.text_default)
                        )
                    }
                }

                Spacer(Modifier.width(8.dp))

                // The right column holds the short duration or score text. Its top padding is 18dp
                // in landscape and 17dp otherwise.
                Column(
                    modifier = Modifier.padding(top = if (isLandscape) 18.dp else 17.dp).width(90.dp).fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                )
                {
                    Text(
                        text = bookReadTimeMs,
                        fontSize = 12.sp,
                        color = colorResource(id = R.color.text_default)
                    )
                }
            }


        }
    }
}

/**
 * This maps each known activity code to its display label. Any unlisted code yields an empty
 * string, so the card shows a blank line for it.
 */
private fun getType(type: String): String {
    return when (type) {
        "share_book" -> "Share Book"
        "hearable" -> "Hearable"
        "trivia" -> "Trivia"
        "math" -> "Math"
        "quiz" -> "Quiz"
        "play_activity" -> "Play Activity"
        "reading" -> "Reading"
        "flash_cards" -> "Flash Cards"
        else -> ""
    }
}

/**
 * This rewrites full unit words into one-letter units while keeping the " ago" suffix, so "3
 * minutes ago" becomes "3m ago". Each pattern includes " ago", so plural and singular forms cannot
 * overlap. Text that matches no pattern comes back unchanged.
 */
private fun formatShortTimeWithAgo(time: String): String {
    return time.replace(" seconds ago", "s ago")
        .replace(" second ago", "s ago")
        .replace(" secs ago", "s ago")
        .replace(" sec ago", "s ago")
        .replace(" minutes ago", "m ago")
        .replace(" minute ago", "m ago")
        .replace(" mins ago", "m ago")
        .replace(" min ago", "m ago")
        .replace(" hours ago", "h ago")
        .replace(" hour ago", "h ago")
        .replace(" hrs ago", "h ago")
        .replace(" hr ago", "h ago")
        .replace(" days ago", "d ago")
        .replace(" day ago", "d ago")
}

/**
 * Order matters here because the patterns lack a suffix. Longer forms must be replaced before
 * their prefixes. If " second" ran first, "5 seconds" would become "5ss". If " min" ran before "
 * minutes", "2 minutes" would become "2mutes". Score text such as "Test mode | 7 correct" matches
 * nothing and passes through unchanged.
 */
private fun formatShortTime(time: String): String {
    return time.replace(" seconds", "s")
        .replace(" second", "s")
        .replace(" secs", "s")
        .replace(" sec", "s")
        .replace(" minutes", "m")
        .replace(" minute", "m")
        .replace(" mins", "m")
        .replace(" min", "m")
        .replace(" hours", "h")
        .replace(" hour", "h")
        .replace(" hrs", "h")
        .replace(" hr", "h")
        .replace(" days", "d")
        .replace(" day", "d")
}
