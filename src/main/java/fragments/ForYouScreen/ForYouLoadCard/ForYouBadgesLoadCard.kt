/*
 * Shows one badge as a round image loaded from Firebase Storage at "Badges/<id>.png". Below the
 * image it shows a share button for an achieved badge, or a "books away" label for one not yet
 * achieved. For achieved badges, an invite link is requested once per badge id and held in state,
 * so a later share tap can pass it along with a bitmap downloaded from the same storage reference.
 * Tapping a badge that is not achieved opens BadgeDetailsDialog with a description built from the
 * badge's fields.
 */
package fragments.ForYouScreen.ForYouLoadCard

import CardUtils.BadgeDetailsDialog
import CardUtils.downloadBadgeBitmapFromRef
import CardUtils.shareBadgeWithImage
import SelneVio.SelneVio
import android.net.Uri
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import callbacks.InviteDynamicLinkCallBack
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import maneger.DynamicLinkManager
import model.Badge
import utils.CheckAll
import utils.CommonUtil
import utils.compose.ComposeGlideUtil

@Composable
fun ForYouBadgesLoadCard(
    booksAway: Int?,
    badge: Badge,
    modifier: Modifier = Modifier,
    dialogColor: Color,
    showCategoryText: Boolean = true
) {
    val context = LocalContext.current
    // Starts true so the SelneVio composable covers the image until the image loader's completion
    // lambda runs; nothing here sets it back to true.
    val isLoading = remember { mutableStateOf(true) }
    // The path comes from a string template, so a null badge.id gives the file name "null.png".
    val storageRef = FirebaseStorage.getInstance().reference.child("Badges/${badge.id}.png")
    
    // Stays null until onInviteLinkSuccess fires, so a share tap before the link arrives passes
    // null to shareBadgeWithImage.
    val mUriStateFlow = remember { mutableStateOf<Uri?>(null) }
    val showDialog = remember { mutableStateOf(false) }

    // Remembered so the same callback instance, writing into the same state, survives
    // recomposition.
    val dynamicLinkCallBack = remember {
        object : InviteDynamicLinkCallBack {
            override fun onInviteLinkSuccess(uri: Uri) {
                mUriStateFlow.value = uri
            }

            override fun onInviteLinkFailure(message: String) {
            }
        }
    }

    // Keyed on badge.id, so it runs on first composition and again only when the id changes;
    // badges not yet achieved never request a link.
    LaunchedEffect(badge.id) {
        if (badge.isAchieved) {
            DynamicLinkManager.generateInviteDynamicLink(dynamicLinkCallBack)
        }
    }

    // Recomputed only when badge or showCategoryText changes. Example: a badge not yet achieved,
    // with type "category", remainingBooksCount 3 and name "Fantasy", gives "Read 3 Fantasy books
    // to win". Any other type gives "Read 3 different books to win". A null count reads as 0, and
    // achieved badges get an empty string.
    val description = remember(badge, showCategoryText) {
        if (!badge.isAchieved) {
            if (showCategoryText) {
                val count = badge.remainingBooksCount ?: 0
                val name = badge.name ?: ""
                if (badge.type == "category") {
                    "Read $count $name books to win"
                } else {
                    "Read $count different books to win"
                }
            } else {
                // With category text turned off, the badge's own description is used, or an empty
                // string if it is null.
                badge.description ?: ""
            }
        } else {
            ""
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(10.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // Tapping an achieved badge sets the flag to false, so the dialog opens only for
                // badges not yet achieved; indication = null suppresses the press ripple.
                showDialog.value = !badge.isAchieved
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(100.dp)
                .clip(CircleShape)
                .background(colorResource(id = com.meltalio.core.R.color.filter_white)),
            contentAlignment = Alignment.Center
        ) {
            // The factory creates the ImageView once, and the update block hands it, the storage
            // reference and a placeholder to ComposeGlideUtil, whose trailing lambda clears
            // isLoading.
            AndroidView(
                modifier = Modifier.matchParentSize(),
                factory = { ctx ->
                    ImageView(ctx).apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                },
                update = { imageView ->
                    ComposeGlideUtil.loadImage(
                        context = imageView.context,
                        imageView = imageView,
                        storageRef = storageRef,
                        placeholderResId = com.meltalio.core.R.drawable.profile
                    ) {
                        isLoading.value = false
                    }
                }
            )

            // Drawn after the AndroidView in the same centred Box, so the indicator sits on top of
            // the image.
            if (isLoading.value) {
                SelneVio()
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        if (badge.isAchieved) {
            Box(
                modifier = Modifier
                    .background(
                        color = colorResource(id = com.meltalio.core.R.color.colorPrimary),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Without a network the tap only shows a toast; no download or share is
                        // attempted.
                        if (CheckAll.isNetWorkStatusAvailable(context)) {
                            // The bitmap download and the share run in order inside one coroutine
                            // on the main dispatcher, and the invite link is read at the moment of
                            // sharing, not when the tap happens.
                            CoroutineScope(Dispatchers.Main).launch {
                                val bitmap = downloadBadgeBitmapFromRef(storageRef)
                                shareBadgeWithImage(
                                    context,
                                    bitmap,
                                    mUriStateFlow.value
                                )
                            }
                        } else {
                            CommonUtil.toastShow(
                                context,
                                context.getString(com.meltalio.core.R.string.no_internet_connection)
                            )
                        }
                    }
                    .padding(horizontal = 26.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = com.meltalio.core.R.string.Share),
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
        } else {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.height(32.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // A null booksAway shows as "0 Books away"; this count is separate from
                    // remainingBooksCount, which feeds the dialog description.
                    Text(
                        text = "${booksAway ?: 0} Books away",
                        color = colorResource(id = com.meltalio.core.R.color.text_default),
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }

    // Composed outside the card's Column and shown while the flag is true; dismissing resets the
    // flag, and a null key, value or id is passed as an empty string.
    if (showDialog.value) {
        BadgeDetailsDialog(
            mIsBadgeAchieved = badge.isAchieved,
            mSearchKey = badge.key ?: "",
            mSearchValue = badge.value ?: "",
            mImageId = badge.id ?: "",
            mBadgeDescription = description,
            onDismissCallback = { showDialog.value = false },
            mDefaultColor = dialogColor
        )
    }
}
