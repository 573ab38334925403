/*
 * Shows a reward's image as a round avatar that opens a menu to share the reward or to make its
 * image the child's profile picture, and carries out both actions. The card loads the image into
 * an ImageView hosted inside Compose and shows SelneVio over it until the load callback fires.
 * Sharing downloads the image again as a bitmap off the main thread, stores it as a file and
 * passes it to the share helper along with text and store links. Setting the profile image writes
 * the URL to the child's node in the Realtime Database and, on success, updates the cached child
 * details. The caller owns menu visibility through expanded, onShowMenu and onDismissMenu.
 */
package CardUtils

import Assemblers.Assembler
import SelneVio.SelneVio
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.meltalio.core.R
import maneger.FirebaseAnalyticsManager
import model.Redeem
import pref.UserPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import utils.CommonUtil
import utils.ScreenShotUtil
import utils.compose.ComposeGlideUtil
import java.util.HashMap

/**
 * The caller keeps the expanded flag for each card. Tapping the avatar only asks for the menu to
 * be shown, and each menu item asks for it to be dismissed once its action has started.
 */
@Composable
fun RewardListCards(
    reward: Redeem,
    expanded: Boolean,
    onShowMenu: () -> Unit,
    onDismissMenu: () -> Unit,
    onProfileImageSet: (String) -> Unit,
    onImageLoaded: () -> Unit,
    offset: DpOffset,
    logSmartBankRewardEvents: Boolean = false
) {
    val context = LocalContext.current
    // Starts as true so the spinner is already showing on the first frame, before the view's
    // update block has started any load.
    var isLoading by remember { mutableStateOf(true) }
    val coroutineScope = rememberCoroutineScope()
    // The image can load again when reward.image changes, so this flag makes
    // onImageLoaded fire only for the first completed load.
    var imageNotified by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val interactionSource = remember { MutableInteractionSource() }

            // With indication set to null, the tap shows no ripple or highlight and only opens the
            // menu.
            Box(
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                    ) {
                        onShowMenu()
                    }
                    .size(100.dp)
                    .clip(shape = CircleShape)
                    .background(colorResource(R.color.filter_white)),
                contentAlignment = Alignment.Center
            ) {
                // An update pass with a new image sets isLoading before starting a load, so the
                // spinner shows again until that load's callback clears it.
                AndroidView(
                    factory = { ctx ->
                        ImageView(ctx).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
                    },
                    modifier = Modifier.matchParentSize(),
                    update = { imageView ->
                        val loadKey = listOf(reward.image)
                        if (imageView.tag != loadKey) {
                            // Setting the tag before loading makes later recompositions with the
                            // same image skip the load. The list key compares by content, so an
                            // equal URL string counts as the same image.
                            imageView.tag = loadKey
                            isLoading = true
                            ComposeGlideUtil.loadImage(
                                imageView.context,
                                imageView,
                                reward.image,
                                R.drawable.profile
                            ) {
                                isLoading = false
                                if (!imageNotified) {
                                    onImageLoaded()
                                    imageNotified = true
                                }
                            }
                        }
                    }
                )

                if (isLoading) {
                    SelneVio()
                }
            }

            // Menu attached to this avatar
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = onDismissMenu
            ) {
                DropdownMenuItem(onClick = {
                    if (logSmartBankRewardEvents) {
                        FirebaseAnalyticsManager.updateSmartBankRewardShareButtonTapped(context)
                    }
                    coroutineScope.launch {
                        // This runs inside launch, which returns at once, so the onDismissMenu
                        // call below closes the menu while the download is still in progress. The
                        // scope is cancelled if the card leaves the composition. A reward without
                        // an image and a failed download both end in the toast.
                        val bitmap = reward.image?.let {
                            getBitmapFromUrl(context, it)
                        }

                        if (bitmap != null) {
                            // The child details can be null here, in which case childName is null
                            // and the share text says "friend".
                            val userDetails = UserPreference.getInstance(context).childDetail
                            val childName = userDetails?.child_name
                            shareRewardBitmap(context, bitmap, childName)
                        } else {
                            CommonUtil.toastShow(
                                context,
                                context.resources.getString(R.string.something_went_wrong)
                            )
                        }
                    }
                    onDismissMenu()
                }) { Text("Share") }
                DropdownMenuItem(onClick = {
                    if (logSmartBankRewardEvents) {
                        FirebaseAnalyticsManager.updateSmartBankSetProfileButtonTapped(context)
                    }
                    reward.image?.let {
                        // The database write only starts here, and onProfileImageSet runs straight
                        // away without waiting for confirmation; a failed write shows its toast
                        // later. For a reward with no image nothing is changed, but the menu still
                        // closes.
                        setChildProfileImage(it, context)
                        onProfileImageSet(it)
                    }
                    onDismissMenu()
                }) { Text("Set as profile image") }
            }
        }
    }
}

/**
 * Uses the first word of the child's name in both the subject and the text. For example, "Ava
 * Marie Lee" gives "Ava" and a null name gives "friend". The image is shared only if storing it as
 * my_reward.jpg returns a URI; otherwise a toast is shown and no analytics event is logged.
 */
fun shareRewardBitmap(context: Context, bitmap: Bitmap, childName: String?) {
    val appName = context.resources.getString(R.string.search_hint_text)
    // trimIndent strips the shared indentation. The text ends with a non-breaking space, and the
    // store links are appended directly after it.
    val textToShare = """
            Guess what ${childName?.split(" ")?.firstOrNull() ?: "friend"} just did? 🎁 They used their Smart Coins—earned from reading and learning on the Bright Pages Reading $appName app—to shop for a special reward! It’s such a fun way to motivate kids to read more and keep learning. Definitely worth checking out and sharing with other parents with young kids!${'\u00A0'} App links for Google Play and Apple App Store are below.
    
        """.trimIndent()

    val fileUri = ScreenShotUtil.storeScreenShot(context, bitmap, "my_reward.jpg")
    if (fileUri != null) {
        val androidShareLink = Assembler.appAssembler.getAndroidShareLink()
        val androidUri = Uri.parse(androidShareLink)

        val iosShareLink = Assembler.appAssembler.getIOSShareLink()
        val iosUri = Uri.parse(iosShareLink)

        // This share event is logged whenever a file was stored, whatever the value of
        // logSmartBankRewardEvents.
        FirebaseAnalyticsManager.updateShare(context, "reward")
        // The body is the share text followed directly by the Android link, then a blank line,
        // then the iOS link.
        ScreenShotUtil.shareScreenShot(
            context, fileUri, "🎉 Reading = Rewards! See What ${
                childName?.split(
                    " "
                )?.firstOrNull() ?: "friend"
            } Got",
            "$textToShare$androidUri\n" +
                    "\n" + iosUri
        )
    } else {
        CommonUtil.toastShow(
            context,
            context.resources.getString(R.string.something_went_wrong)
        )
    }
}

/**
 * Writes to users/<userUid>/children/<childUniqueKey>. updateChildren touches only child_avatar
 * and leaves the child's other fields as they are.
 */
fun setChildProfileImage(imageUrl: String, context: Context) {
    val userId = UserPreference.getInstance(context).userUid
    val childId = UserPreference.getInstance(context).childUniqueKey
    val database = FirebaseDatabase.getInstance()
    val ref: DatabaseReference =
        database.getReference("users").child(userId).child("children").child(childId)

    val updates = HashMap<String, Any>()
    updates["child_avatar"] = imageUrl

    // This runs asynchronously once the server answers. On success it sets child_avatar only on
    // the childDetail object returned here; this code makes no separate save call.
    ref.updateChildren(updates).addOnCompleteListener(OnCompleteListener<Void> { task: Task<Void> ->
        if (task.isSuccessful) {
            val userDetails = UserPreference.getInstance(context).childDetail
            userDetails.child_avatar = imageUrl
        } else {
            CommonUtil.toastShow(
                context,
                context.resources.getString(R.string.something_went_wrong)
            )
        }
    })
}

/**
 * Downloads and decodes on Dispatchers.IO, building a new ImageLoader on every call.
 * allowHardware(false) requests a software bitmap, whose pixels stay readable when the bitmap is
 * saved to a file. Returns null on an error result, or when the decoded drawable is not a
 * BitmapDrawable.
 */
suspend fun getBitmapFromUrl(context: Context, url: String): Bitmap? =
    withContext(Dispatchers.IO) {
        val loader = ImageLoader(context)
        val request = ImageRequest.Builder(context)
            .data(url)
            .allowHardware(false)
            .build()
        val result = loader.execute(request)
        if (result is SuccessResult) {
            (result.drawable as? BitmapDrawable)?.bitmap
        } else null
    }
