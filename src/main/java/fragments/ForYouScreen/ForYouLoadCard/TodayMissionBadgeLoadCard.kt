/*
 * Shows one badge as a card: a round image loaded from Firebase Storage at "Badges/<id>.png", with
 * a loading overlay until the image load reports back, followed by a Share button for achieved
 * badges or a "Next Goal" line for the rest. For achieved badges, a launched effect asks
 * DynamicLinkManager for an invite link, and the remembered callback stores it in mUri. Tapping
 * Share first checks a storage read permission that depends on the SDK level and requests it if
 * missing. Once the permission is held, the card downloads the bitmap from the same storage
 * reference and shares it with mUri if the network is up; otherwise it shows a toast.
 */
package fragments.ForYouScreen.ForYouLoadCard

import CardUtils.downloadBadgeBitmapFromRef
import CardUtils.shareBadgeWithImage
import SelneVio.SelneVio
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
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
import androidx.core.app.ActivityCompat
import callbacks.InviteDynamicLinkCallBack
import com.google.firebase.storage.FirebaseStorage
import com.meltalio.core.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import maneger.DynamicLinkManager
import model.Badge
import utils.CheckAll
import utils.CommonUtil
import utils.compose.ComposeGlideUtil

@Composable
fun TodayMissionBadgeLoadCard(
    badge: Badge,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Starts true and turns false only in the image loader's completion lambda, so the SelneVio
    // overlay stays until that lambda runs.
    var loading by remember { mutableStateOf(true) }
    val id = badge.id

    // For a badge id of "b7", the path is "Badges/b7.png". The reference is rebuilt on every
    // recomposition because it is not remembered.
    val path = "Badges/$id.png"
    val reference =
        FirebaseStorage.getInstance().reference.child(path)

    // Stays null until the invite link succeeds, so a share that starts before then passes null to
    // shareBadgeWithImage.
    var mUri by remember { mutableStateOf<Uri?>(null) }

    // Remembered so that every recomposition keeps the same callback object, which writes into the
    // same mUri state.
    val dynamicLinkCallback = remember {
        object : InviteDynamicLinkCallBack {
            override fun onInviteLinkSuccess(link: Uri) {
                mUri = link
            }

            /**
             * A failure leaves mUri unchanged, so it stays null if no link has arrived yet.
             */
            override fun onInviteLinkFailure(error: String) {
            }
        }
    }


    // Keyed on badge.id, so a change of id reruns the effect, but a change of isAchieved alone
    // does not.
    LaunchedEffect(key1 = badge.id) {
        if (badge.isAchieved) {
            DynamicLinkManager.generateInviteDynamicLink(dynamicLinkCallback)
        }
    }

    // The result callback continues to the share only if the permission is granted; a denial does
    // nothing.
    val launcher1 =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                if (CheckAll.isNetWorkStatusAvailable(context)) {
                    // This scope is not tied to the composition, so the download and share keep
                    // running on the Main dispatcher even after the card leaves the screen.
                    CoroutineScope(Dispatchers.Main).launch {
                        // Download and share the bitmap
                        val bitmap = downloadBadgeBitmapFromRef(reference)
                        shareBadgeWithImage(context, bitmap, mUri)
                    }
                } else {
                    CommonUtil.toastShow(
                        context,
                        context.getString(R.string.no_internet_connection)
                    )
                }
            }
        }


    Column(
        verticalArrangement = Arrangement.Center,
        modifier = modifier
            .fillMaxWidth()
            .padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Box(
            modifier = Modifier
                .size(100.dp)
                .clip(CircleShape)
                .background(colorResource(id = R.color.filter_white)),
            contentAlignment = Alignment.Center
        ) {
            // The factory builds the ImageView only once. The update block hands the same storage
            // reference to ComposeGlideUtil, using the profile drawable as the placeholder.
            AndroidView(
                factory = { context ->
                    ImageView(context).apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                },
                update = { imageView ->
                    ComposeGlideUtil.loadImage(
                        context = imageView.context,
                        imageView = imageView,
                        storageRef = reference,
                        placeholderResId = R.drawable.profile
                    ) {
                        // Clearing this state triggers a recomposition that removes the overlay
                        // drawn below.
                        loading = false
                    }
                },
                modifier = Modifier.matchParentSize()
            )

            // It is placed after the AndroidView in the same Box, so it draws on top of the image
            // while the image loads.
            if (loading) {
                SelneVio()
            }
        }



        Spacer(modifier = Modifier.height(8.dp))

        // isAchieved chooses between the Share button and the progress text.
        if (badge.isAchieved) {
            // Remembered so that the no-indication clickable keeps one interaction source across
            // recompositions.
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .background(
                        color = colorResource(id = R.color.colorPrimary),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clickable(
                        indication = null,
                        interactionSource = interactionSource,
                        onClick = {
                            val storagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                                android.Manifest.permission.READ_MEDIA_IMAGES else android.Manifest.permission.READ_EXTERNAL_STORAGE
                            if (ActivityCompat.checkSelfPermission(
                                    context,
                                    storagePermission
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                // The permission is READ_MEDIA_IMAGES on TIRAMISU and later, and
                                // READ_EXTERNAL_STORAGE below that. When it is missing, the
                                // launcher's callback above runs the share after a grant, so this
                                // tap does not share by itself.
                                launcher1.launch(storagePermission)
                            } else {
                                // The already-granted path repeats the same network check and the
                                // same download-then-share sequence as the launcher callback.
                                if (CheckAll.isNetWorkStatusAvailable(context)) {
                                    CoroutineScope(Dispatchers.Main).launch {
                                        // Download and share the bitmap
                                        val bitmap = downloadBadgeBitmapFromRef(reference)
                                        shareBadgeWithImage(context, bitmap, mUri)
                                    }
                                } else {
                                    CommonUtil.toastShow(
                                        context,
                                        context.getString(R.string.no_internet_connection)
                                    )
                                }

                            }
                        }
                    )
                    .padding(horizontal = 26.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.Share),
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
        } else {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The text is built from badge.count rather than a string resource; for example, a
                // count of 3 shows "Next Goal" above "3 Books away".
                Text(
                    text = "Next Goal\n${badge.count} Books away",
                    color = colorResource(id = R.color.text_default),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
        }

    }

}
