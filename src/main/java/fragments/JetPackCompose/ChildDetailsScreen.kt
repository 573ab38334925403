/*
 * Shows a list of children as tappable cards, optionally inside a dialog. ChildPickerDialog wraps
 * ChildDetailsScreen in a Dialog. ChildDetailsScreen lays out a title above a height-capped lazy
 * list, and each row is drawn by ChildItemCard. A tap on a card calls the caller's onChildSelected
 * with that child and the uid passed in unchanged. No selection state is kept and nothing here
 * closes the dialog, so the caller decides what happens after a pick. Avatars load through
 * GlideUtil into a classic ImageView hosted with AndroidView.
 */
package fragments.JetPackCompose

import android.content.res.Configuration
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import model.ChildDetail
import utils.GlideUtil

/**
 * uid is never read inside this screen; it is only forwarded to onChildSelected so the caller gets
 * it back with the chosen child. An empty list still draws the title, with nothing under it.
 */
@Composable
fun ChildDetailsScreen(
    childDetails: List<ChildDetail>,
    uid: String,
    onChildSelected: (ChildDetail, String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Read so the vertical padding below is 5.dp in landscape and 0.dp otherwise; because the
    // value comes from a composition local, an orientation change recomposes with the new padding.
    val configuration = LocalConfiguration.current

    Surface(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                horizontal = 0.dp,
                vertical = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 5.dp else 0.dp
            ),
        shape = RoundedCornerShape(0.dp),
        color = colorResource(com.meltalio.core.R.color.book_details_background)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(5.dp)
        ) {
            Text(
                text = LocalContext.current.getString(com.meltalio.core.R.string.select_child),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 12.dp),
                color = colorResource(com.meltalio.core.R.color.text_default),
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            )

            // The 450.dp cap makes many children scroll inside the list instead of growing the
            // surface. Each row is 120.dp high plus 3.dp of padding above and below, so 126.dp per
            // row, and 450 / 126 shows about three and a half cards before scrolling starts.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 450.dp)
            ) {
                // Items are produced by position, so each one is read back from the list by index.
                // The onClick lambda captures both that child and this screen's uid.
                items(childDetails.size) { index ->
                    val childDetail = childDetails[index]
                    ChildItemCard(
                        childDetail = childDetail,
                        onClick = { onChildSelected(childDetail, uid) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 2.dp, vertical = 3.dp)
                    )
                }
            }
        }
    }
}
@Composable
private fun ChildItemCard(
    childDetail: ChildDetail,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier, with its padding, comes before clickable in the chain, so that margin
    // stays outside the tap area while the whole 120.dp card responds to taps.
    Card(
        modifier = modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .height(120.dp),
        shape = RoundedCornerShape(4.dp),
        elevation = 2.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(3.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Captured from the composition so the update lambda below can hand it to GlideUtil.
            val context = LocalContext.current

            // Avatar Image with Circular border
            Box(
                modifier = Modifier
                    .size(110.dp)
                    .padding(2.dp)
                    .clip(CircleShape)
                    .border(2.dp, colorResource(com.meltalio.core.R.color.colorPrimary), CircleShape)
                    .background(Color.White),
                contentAlignment = Alignment.Center
            ) {
                // factory builds the ImageView once with centre-crop scaling. update runs after
                // creation and on later updates, passing child_avatar together with the profile
                // drawable to GlideUtil for this view. The Box and the view are both clipped to a
                // circle so the image matches the round border.
                AndroidView(
                    factory = { ctx ->
                        ImageView(ctx).apply {
                            scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape),
                    update = { imageView ->
                        GlideUtil.loadImage(
                            context,
                            imageView,
                            childDetail.child_avatar,
                            com.meltalio.core.R.drawable.profile
                        )
                    }
                )
            }

            Spacer(modifier = Modifier.width(12.dp))

            // Child Name and Age
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp)
            ) {
                // A null name or age becomes an empty string, so both lines are still laid out and
                // the card keeps its shape; maxLines = 1 keeps long values to a single line.
                Text(
                    text = childDetail.child_name ?: "",
                    color = Color.Gray,
                    fontSize = 22.sp,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = childDetail.child_age ?: "",
                    color = Color.Gray,
                    fontSize = 22.sp,
                    maxLines = 1
                )
            }
        }
    }
}
/**
 * Back press and a tap outside both call onDismiss. Picking a child calls only onChildSelected, so
 * the caller must also dismiss the dialog if it should close after a pick.
 */
@Composable
fun ChildPickerDialog(
    childDetails: List<ChildDetail>,
    uid: String,
    onChildSelected: (ChildDetail, String) -> Unit,
    onDismiss: () -> Unit
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
        ChildDetailsScreen(
            childDetails = childDetails,
            uid = uid,
            onChildSelected = onChildSelected
        )
    }
}
