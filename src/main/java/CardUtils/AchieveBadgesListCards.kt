/*
 * Shows one badge as a tappable circular image with a dropdown menu for sharing it or using it as
 * the child's profile picture. The composable looks up the badge's Storage download URL and keeps
 * it in state, while the image view loads the same Storage object on its own. The share action
 * passes that URL to getBadgeBitmapFromUrl and the resulting bitmap to shareBadgeBitmap. The
 * profile action passes the URL to setChildProfileImageBadge and then to the caller's callback.
 * The caller owns menu visibility through expanded, onShowMenu and onDismissMenu.
 */
package CardUtils

import Assemblers.Assembler

import SelneVio.SelneVio

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.SuccessResult

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.meltalio.core.R

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import maneger.FirebaseAnalyticsManager

import model.Badge

import pref.UserPreference

import utils.CommonUtil
import utils.ScreenShotUtil
import utils.compose.ComposeGlideUtil

/**
 * The spinner stays up until the image loader's completion callback or a failed URL lookup clears
 * loading. Both menu actions show an error toast while imageUrl is still null.
 */
@Composable
fun AchieveBadgesListCards(
    badge: Badge,
    expanded: Boolean,
    onShowMenu: () -> Unit,
    onDismissMenu: () -> Unit,
    onProfileImageSet: (String) -> Unit
) {
    val context: Context = LocalContext.current
    val configuration: Configuration = LocalConfiguration.current
    val isTablet: Boolean = configuration.screenHeightDp.dp >= 600.dp &&
                            configuration.screenWidthDp.dp >= 600.dp


    var loading: Boolean by remember { mutableStateOf(true) }

    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    // Stays null until the download URL lookup succeeds, so a menu choice made before then, or
    // after a failure, only shows the error toast.
    var imageUrl: String? by remember { mutableStateOf<String?>(null) }

    var loadError: Boolean by remember { mutableStateOf(false) }

    // The path is built from the badge id, so id 12 gives Badges/12.png; the URL lookup and the
    // image view both use this reference.
    val storageRef: StorageReference = FirebaseStorage.getInstance().reference.child("Badges/${badge.id}.png")

    // Keyed on badge.id, so the lookup runs once per badge and runs again only when the id
    // changes, not on every recomposition.
    LaunchedEffect(key1 = badge.id) {
        try {
            storageRef.downloadUrl
                .addOnSuccessListener { uri: Uri ->
                    imageUrl = uri.toString()
                    // loading stays true here because the image loader's completion callback
                    // clears the spinner instead.
                    loadError = false
                }
                .addOnFailureListener {
                    imageUrl = null
                    loadError = true
                    loading = false
                }
        } catch (e: Exception) {
            // Catches exceptions thrown at once by the lookup calls; asynchronous failures arrive
            // through the failure listener above.
            imageUrl = null
            loadError = true
            loading = false
        }
    }

    Box(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .clip(CircleShape)
                    .clickable { onShowMenu() },
                contentAlignment = Alignment.Center
            ) {
                // The update block starts a load from storageRef with the profile drawable as
                // fallback and clears the spinner in its completion callback.
                AndroidView(
                    factory = { ctx ->
                        ImageView(ctx).apply {
                            scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                    },
                    modifier = Modifier.matchParentSize(),
                    update = { imgView ->
                        ComposeGlideUtil.loadImage(
                            imgView.context,
                            imgView,
                            storageRef,
                            R.drawable.profile
                        ) { loading = false }
                    }
                )
                if (loading) {
                    SelneVio()
                }
            }
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = onDismissMenu
            ) {
                // Sharing runs in the composition's coroutine scope because fetching the bitmap
                // suspends; onDismissMenu runs right away, before the share finishes.
                DropdownMenuItem(onClick = {
                    coroutineScope.launch {
                        if (imageUrl != null) {
                            val bitmap: Bitmap? = getBadgeBitmapFromUrl(context, imageUrl!!)
                            if (bitmap != null) {
                                // childDetail may be null, and then shareBadgeBitmap falls back to
                                // a default name.
                                val childName: String? = UserPreference.getInstance(context).childDetail?.child_name
                                shareBadgeBitmap(context, bitmap, childName)
                            } else {
                                CommonUtil.toastShow(context, context.resources.getString(R.string.something_went_wrong))
                            }
                        } else {
                            CommonUtil.toastShow(context, context.resources.getString(R.string.something_went_wrong))
                        }
                    }
                    onDismissMenu()
                }) {
                    Text("Share Badge")
                }
                DropdownMenuItem(onClick = {
                    if (imageUrl != null) {
                        // setChildProfileImageBadge starts the database write without waiting for
                        // it, so the caller is told about the new URL before the write completes.
                        setChildProfileImageBadge(imageUrl!!, context)
                        onProfileImageSet(imageUrl!!)
                    } else {
                        CommonUtil.toastShow(context, context.resources.getString(R.string.something_went_wrong))
                    }
                    onDismissMenu()
                }) {
                    Text("Set As Profile Image")
                }
            }
        }
    }
}

/**
 * Downloads the URL with a new Coil loader on the IO dispatcher. Returns null when the request
 * fails or the drawable is not a BitmapDrawable.
 */
suspend fun getBadgeBitmapFromUrl(context: Context, url: String): Bitmap? = withContext(Dispatchers.IO) {
    val imageLoader: ImageLoader = ImageLoader(context)
    val request: ImageRequest = ImageRequest.Builder(context)
        .data(url)
        .allowHardware(false) // software bitmap, so it can be written to a file
        .build()
    val result: ImageResult = imageLoader.execute(request)
    if (result is SuccessResult) {
        (result.drawable as? BitmapDrawable)?.bitmap
    } else {
        null
    }
}

fun shareBadgeBitmap(context: Context, bitmap: Bitmap, childName: String?) {
    // Takes the first space-separated word, so "Ava Lee" becomes "Ava"; a null name becomes
    // "friend".
    val firstName: String = childName?.split(" ")?.firstOrNull() ?: "friend"

    val appName: String = context.resources.getString(R.string.search_hint_text)

    val message: String = "$firstName just earned a new badge on the Bright Pages Reading $appName app! \uD83C\uDF96\uFE0F\uD83D\uDCDA Kids earn badges by reading and learning, making it fun to celebrate every milestone. It\u2019s a great way to keep motivation high and encourage a love of reading. Great to share with other parents of young kids! App links for Google Play and Apple App Store are below.\n"

    // The bitmap is stored as a file because the share is sent as a file; if storing fails, the
    // user sees a toast and nothing is shared or logged.
    val file: File? = ScreenShotUtil.storeScreenShot(context, bitmap, "my_reward.jpg")
    if (file != null) {
        val androidLink: Uri = Uri.parse(Assembler.appAssembler.androidShareLink)
        val iosLink: Uri = Uri.parse(Assembler.appAssembler.iosShareLink)
        // The share event is logged only after the file is stored, and before shareScreenShot
        // runs.
        FirebaseAnalyticsManager.updateShare(context, "badge")
        // The body is the message followed by the Android link, a blank line and the iOS link.
        ScreenShotUtil.shareScreenShot(
            context,
            file,
            "\uD83C\uDF1F New Badge Alert! $firstName Is Crushing It!",
            message + androidLink + "\n\n" + iosLink
        )
    } else {
        CommonUtil.toastShow(context, context.resources.getString(R.string.something_went_wrong))
    }
}

/**
 * Writes the badge URL as the current child's avatar in the realtime database and copies it into
 * the locally cached child details.
 */
fun setChildProfileImageBadge(imageUrl: String, context: Context) {
    val userUid: String = UserPreference.getInstance(context).userUid
    val childUniKey: String = UserPreference.getInstance(context).childUniqueKey

    val database: FirebaseDatabase = FirebaseDatabase.getInstance()
    // The path is users/<userUid>/children/<childUniKey>, with both keys read from saved
    // preferences.
    val mDatabaseReference: DatabaseReference = database.reference.child("users").child(userUid).child("children").child(childUniKey)

    val childUpdates: HashMap<String, Any> = HashMap()
    childUpdates["child_avatar"] = imageUrl
    // updateChildren changes only child_avatar and keeps the child's other fields. No completion
    // listener is attached, so the cache below is updated without waiting for the write.
    mDatabaseReference.updateChildren(childUpdates)
    // Keeps the cached child details in step with the database, so later reads of childDetail see
    // the new avatar.
    UserPreference.getInstance(context).childDetail.setChild_avatar(imageUrl)
}
