/*
 * Shows a modal bottom sheet for one badge whose image is the PNG at Badges/<id>.png in Firebase
 * Storage, with actions that depend on whether the badge is achieved. For an achieved badge, an
 * invite link is requested once per image id and kept in composition state. The share action
 * downloads and decodes the image with downloadBadgeBitmapFromRef, then passes the bitmap and that
 * link to shareBadgeWithImage. The profile action resolves the storage download URL, hands it to
 * setChildProfileImage and then dismisses. For an unachieved badge, the single button dismisses
 * the sheet and calls redirectToEarnBadge, which fills a Bundle for the book list screen.
 */
package CardUtils

import Assemblers.Assembler
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import androidx.core.app.ActivityCompat
import callbacks.InviteDynamicLinkCallBack
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.meltalio.core.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import maneger.DynamicLinkManager
import maneger.FirebaseAnalyticsManager
import pref.UserPreference
import utils.CheckAll
import utils.CommonUtil
import utils.FoldableState
import utils.ScreenShotUtil
import utils.compose.ComposeGlideUtil
import utils.rememberFoldableState
import java.io.File

/**
 * Renders the badge sheet. mIsBadgeAchieved picks between the share and profile bar and the single
 * earn button. mSearchKey and mSearchValue are read only on the earn path. mDefaultColor fills the
 * bottom button bar. onDismissCallback is used for the sheet's own dismiss request, after a
 * successful profile update, and before redirecting to earn the badge.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BadgeDetailsDialog(
    mIsBadgeAchieved: Boolean,
    mSearchKey: String,
    mSearchValue: String,
    mImageId: String,
    mBadgeDescription: String,
    onDismissCallback: () -> Unit,
    mDefaultColor: Color
) {

    val context = LocalContext.current
    // Holds the invite link once the callback below delivers it. It stays null until then, so a
    // share started before the link arrives passes null on to shareBadgeWithImage.
    val mUri = remember { mutableStateOf<Uri?>(null) }
    val imageLoading = remember { mutableStateOf(true) }
    val shareLabel =
        remember { mutableStateOf(if (mIsBadgeAchieved) "share" else "Let's go") }
    // skipPartiallyExpanded = true makes the sheet open straight to its expanded state, with no
    // half-height stop.
    val sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)


    val configuration = LocalConfiguration.current

    val isLandscape =
        configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    val screenHeightDp = configuration.screenHeightDp.dp
    val screenWidthDp = configuration.screenWidthDp.dp

    // Both dimensions must reach 600dp. For example, an 800x1280dp tablet counts as large in
    // either orientation, while a 411x891dp phone does not, because its width is below 600.
    val isLargeScreen =
        screenHeightDp >= 600.dp &&
                screenWidthDp >= 600.dp


    // The same reference serves three uses: the Glide load, the byte download for sharing and the
    // download URL for the profile. For example, mImageId "b12" resolves to Badges/b12.png.
    val reference =
        FirebaseStorage.getInstance()
            .reference.child("Badges/$mImageId.png")


    // Only the FULLY_OPENED state counts; any other state from rememberFoldableState leaves this
    // false.
    val isFoldable =
        rememberFoldableState() == FoldableState.FULLY_OPENED


    // remember keeps one callback object across recompositions, so the link delivered to it always
    // lands in the same mUri state. A failure leaves mUri as it was.
    val dynamicLinkCallback = remember {
        object : InviteDynamicLinkCallBack {
            override fun onInviteLinkSuccess(dynamicLink: Uri) {
                mUri.value = dynamicLink
            }

            override fun onInviteLinkFailure(message: String) {
            }
        }
    }


    // Keyed on mImageId, so the link request runs on first composition and again only when the
    // image id changes, not on every recomposition. Unachieved badges never request a link.
    LaunchedEffect(mImageId) {
        if (mIsBadgeAchieved.equals(true)) {
            DynamicLinkManager.generateInviteDynamicLink(dynamicLinkCallback)
        }
    }


    // This callback runs after the system permission dialog closes. It then downloads and shares
    // the badge in the same way as the already-granted path further down.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        // The scope uses the main dispatcher because await suspends instead of blocking. This lets
        // shareBadgeWithImage, which shows toasts and uses the context, run on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            val badgeBitmap =
                downloadBadgeBitmapFromRef(reference)
            shareBadgeWithImage(
                context,
                badgeBitmap,
                mUri.value
            )
        }
    }


    ModalBottomSheet(
        onDismissRequest = onDismissCallback,
        sheetState = sheetState,
        containerColor = Color.White,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {


        val scrollState = rememberScrollState()

        // This is the fraction of the sheet's available height given to the content column.
        // Foldable checks come first, so a fully opened foldable that also measures as large gets
        // 0.45 rather than 0.40 or 0.28. For example, a non-foldable tablet in portrait gets 0.28,
        // and a small phone in landscape gets 0.80.
        val totalRatio = when {
            isFoldable && isLandscape -> 0.45f
            isFoldable && !isLandscape -> 0.45f
            isLargeScreen && isLandscape -> 0.40f
            isLargeScreen && !isLandscape -> 0.28f
            isLandscape -> 0.80f     // small landscape
            else -> 0.43f
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(totalRatio),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {

            // weight(1f) gives the scrolling part whatever height is left after the 56dp button
            // area. The buttons therefore stay pinned at the bottom while the title, image and
            // description scroll.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(
                        scrollState
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = if (mIsBadgeAchieved) "ACHIEVEMENT UNLOCKED" else "UNLOCK ACHIEVEMENT",
                    modifier = Modifier.padding(6.dp),
                    color =
                        colorResource(
                            id =
                                R.color.text_default
                        ),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = if (mIsBadgeAchieved) "Badge Won!" else "Win this Badge!",
                    color =
                        colorResource(
                            id =
                                R.color.text_default
                        ),
                    fontSize = 18.sp
                )

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // An ImageView is hosted through AndroidView so that ComposeGlideUtil can load
                    // straight from the StorageReference, with R.drawable.profile passed alongside
                    // it. The 100dp corner radius is more than half of either size, for example
                    // 92.5dp for 185dp, so the clip is a full circle.
                    AndroidView(
                        factory = { ctx ->
                            ImageView(ctx).apply {
                                scaleType =
                                    ImageView.ScaleType.CENTER_CROP
                            }
                        },
                        modifier = Modifier
                            .size(
                                if (isLandscape) {
                                    130.dp
                                } else
                                    185.dp
                            )
                            .clip(RoundedCornerShape(100.dp)),
                        update = {
                            ComposeGlideUtil.loadImage(
                                context, it,
                                reference,
                                R.drawable.profile
                            ) {
                                imageLoading.value = false
                            }
                        }
                    )
                }

                // Adds 4dp of space only for achieved badges; for unachieved badges the height
                // collapses to zero.
                Spacer(
                    modifier = Modifier
                        .height(if (mIsBadgeAchieved) 4.dp else 0.dp)
                )


                // The description is shown only for unachieved badges, where the sheet invites the
                // user to earn the badge.
                if (mIsBadgeAchieved.equals(false)) {
                    Text(
                        text = mBadgeDescription,
                        modifier = Modifier.padding(8.dp),
                        color =
                            colorResource(
                                id =
                                    R.color.text_default
                            ),
                        fontSize = 18.sp,
                        style = MaterialTheme.typography.body1,
                    )
                }


                Spacer(
                    modifier = Modifier
                        .height(if (mIsBadgeAchieved) 4.dp else 0.dp)
                )

            }

            // The achieved layout is one 56dp bar split into two equal-weight tap areas with a 1dp
            // divider between them. The unachieved layout is a single full-width button.
            if (mIsBadgeAchieved) {

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .background(color = mDefaultColor),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    val interactionSource =
                        remember { MutableInteractionSource() }

                    //SHARE BOX
                    Box(
                        modifier = Modifier
                            .weight(1f, true)
                            .fillMaxHeight()
                            .clickable(
                                indication = null,
                                interactionSource = interactionSource,
                                onClick = {
                                    val storagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                                        Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
                                    val local =
                                        ActivityCompat.checkSelfPermission(
                                            context,
                                            storagePermission
                                        )
                                    if (local != PackageManager.PERMISSION_GRANTED) {
                                        // The share waits for the launcher callback above.
                                        // storagePermission is READ_MEDIA_IMAGES from API 33
                                        // (TIRAMISU) onward and READ_EXTERNAL_STORAGE below that.
                                        permissionLauncher.launch(
                                            storagePermission
                                        )
                                    } else {
                                        // The network check applies to the already-granted path
                                        // before any download starts.
                                        if (CheckAll.isNetWorkStatusAvailable(
                                                context
                                            )
                                        ) {
                                            CoroutineScope(
                                                Dispatchers
                                                    .Main
                                            ).launch {
                                                // The download finishes before the share begins. If
                                                // the download fails, the bitmap is null, and
                                                // shareBadgeWithImage then shows the
                                                // something_went_wrong toast.
                                                val badgeBitmap =
                                                    downloadBadgeBitmapFromRef(
                                                        reference
                                                    )
                                                shareBadgeWithImage(
                                                    context,
                                                    badgeBitmap,
                                                    mUri.value
                                                )
                                            }
                                        } else {
                                            // With no network, nothing is downloaded; only this
                                            // toast appears.
                                            CommonUtil.toastShow(
                                                context,
                                                context.resources.getString(
                                                    R.string.no_internet_connection
                                                )
                                            )
                                        }

                                    }
                                }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "SHARE",
                            color = Color.White,
                            fontSize = 18.sp
                        )
                    }

                    // A 1dp white vertical line separates the SHARE and SET AS PROFILE halves of
                    // the bar.
                    Divider(
                        modifier = Modifier
                            .width(1.dp)
                            .fillMaxHeight(),
                        color = Color.White
                    )

                    // SET AS PROFILE
                    val interactionSourceProfile = remember { MutableInteractionSource() }

                    Box(
                        modifier = Modifier
                            .weight(1f, true)
                            .fillMaxHeight()
                            .clickable(
                                indication = null,
                                interactionSource = interactionSourceProfile,
                                onClick = {
                                    if (CheckAll.isNetWorkStatusAvailable(
                                            context
                                        )
                                    ) {
                                        CoroutineScope(
                                            Dispatchers
                                                .Main
                                        ).launch {
                                            // The try covers both the download URL lookup and
                                            // setChildProfileImage. If either throws, the toast is
                                            // shown and the sheet stays open, because
                                            // onDismissCallback is reached only on success.
                                            try {
                                                val downloadUrl =
                                                    reference
                                                        .downloadUrl
                                                        .await()
                                                // The string form of the resolved URL is what
                                                // setChildProfileImage receives.
                                                val imageUrl =
                                                    downloadUrl.toString()
                                                setChildProfileImage(
                                                    imageUrl,
                                                    context
                                                )
                                                onDismissCallback()
                                            } catch (e: Exception) {
                                                CommonUtil.toastShow(
                                                    context,
                                                    context.resources.getString(
                                                        R.string.something_went_wrong
                                                    )
                                                )
                                            }
                                        }
                                    } else {
                                        CommonUtil.toastShow(
                                            context,
                                            context.resources.getString(
                                                R.string.no_internet_connection
                                            )
                                        )
                                    }
                                }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "SET AS PROFILE",
                            color = Color.White,
                            fontSize = 18.sp
                        )

                    }
                }
            } else {


                val interactionSource = remember { MutableInteractionSource() }
                // Dismissing first closes the sheet; the book list activity is then started from
                // the same context.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .background(color = mDefaultColor)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                onDismissCallback()
                                redirectToEarnBadge(
                                    context,
                                    mSearchValue,
                                    mSearchKey
                                )
                            }
                        ), contentAlignment = Alignment.Center
                ) {
                    Text(
                        "Let's go".uppercase(),
                        color = Color.White,
                        fontSize = 22.sp
                    )
                }
            }
        }
    }
}

/**
 * Fetches at most 2 * 1024 * 1024 = 2,097,152 bytes. A larger object makes the task fail, and
 * await then throws, which turns into null. decodeByteArray itself returns null for bytes it
 * cannot decode. Callers therefore only ever see a Bitmap or null, never an exception.
 */
suspend fun downloadBadgeBitmapFromRef(
    storageRef: StorageReference
): Bitmap? {
    return try {
        val bytes = storageRef.getBytes(2 * 1024 * 1024).await()

        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

    } catch (e: Exception) {
        null
    }
}

/**
 * Builds the share caption from the stored child name and both app store links. It then writes the
 * bitmap to badge.jpg through ScreenShotUtil and shares that file with a title. A missing bitmap,
 * a failed file write or any thrown exception ends in the something_went_wrong toast instead.
 */
fun shareBadgeWithImage(
    context: Context,
    bitmap: Bitmap?,
    mUri: Uri?
) {
    try {
        val preference: UserPreference =
            UserPreference.getInstance(
                context
            )

        // Falls back to "friend" when there is no child detail or when its name is null.
        val parentName: String =
            if (preference.childDetail != null && preference.childDetail.child_name != null)
                preference.childDetail.child_name
            else "friend"

        // Keeps only the first space-separated word, so "Sam Lee" gives "Sam" and "friend" stays
        // unchanged. An empty name yields an empty first word.
        val childName =
            parentName.split(" ")[0]

        // The text of R.string.search_hint_text is inserted into the caption as the app name.
        val appName =
            context.resources.getString(R.string.search_hint_text)

        // Build share text
        var shareText =
            "$childName just earned a new badge on the Story Sprouts $appName app! 🎖️📚 Kids earn badges by reading and learning, making it fun to celebrate every milestone. It’s a great way to keep motivation high and encourage a love of reading. Great to share with other parents of young kids! App links for Google Play and Apple App Store are below.\n"

        // Appends the Android link, then a blank line, then the iOS link, so each link sits on its
        // own line after the caption.
        shareText += Assembler.appAssembler
            .getAndroidShareLink() + "\n" +
                "\n" +
                Assembler.appAssembler.getIOSShareLink()



        val title =
            "\uD83C\uDF1F New Badge Alert! $childName Is Crushing It!"

        var file: File? = null

        // A file is created only when a bitmap was decoded; with a null bitmap, file stays null
        // and the error toast branch runs.
        if (bitmap != null) {
            file =
                ScreenShotUtil.storeScreenShot(
                    context,
                    bitmap,
                    "badge.jpg"
                )
        }

        if (file != null) {
            // The share is recorded in analytics only when there is a file to share, and before
            // the share call is made.
            FirebaseAnalyticsManager.updateShare(
                context,
                "badge"
            )
            ScreenShotUtil.shareScreenShot(
                context,
                file,
                title,
                shareText
            )
        } else {
            CommonUtil.toastShow(
                context,
                context.resources.getString(R.string.something_went_wrong)
            )
        }
    } catch (e: Exception) {
        CommonUtil.toastShow(
            context,
            context.resources.getString(R.string.something_went_wrong)
        )
    }
}

/**
 * Fills the extras for the book list screen, tagging the caller as "BadgeDetailsDialog". Any
 * exception while building the intent or starting the activity shows the something_went_wrong
 * toast.
 */
fun redirectToEarnBadge(
    context: Context,
    mSearchValue: String,
    mSearchKey: String
) {
    val bundle = Bundle()
    bundle.putString(
        "parentclass_type",
        "BadgeDetailsDialog"
    )
    try {
        // The default search applies only when both values are empty. For example, key "" and
        // value "" give search_key "book_engine_type", search_value "1" and name "All Books". A
        // key of "genre" with an empty value goes to the else branch with an empty name.
        if (mSearchValue.length == 0 && mSearchKey.length == 0) {
            bundle.putString(
                "search_key",
                "book_engine_type"
            )
            bundle.putString(
                "search_value",
                "1"
            )
            bundle.putString(
                "name",
                "All Books"
            )
        } else {
            // A supplied value doubles as the screen name. This branch also adds book_engine_type
            // "1" and is_from_search false, which the default branch does not set.
            bundle.putString(
                "search_key",
                mSearchKey
            )
            bundle.putString(
                "search_value",
                mSearchValue
            )
            bundle.putString(
                "name",
                mSearchValue
            )
            bundle.putString(
                "book_engine_type",
                "1"
            )
            bundle.putBoolean(
                "is_from_search",
                false
            )
        }

        // The intent comes from Assembler, and the Bundle built above is attached before the
        // activity is started.
        val `in`: Intent =
            Assembler.appAssembler.getBookListActivity()
        `in`.putExtras(bundle)
        context.startActivity(`in`)

    } catch (e: Exception) {
        CommonUtil.toastShow(
            context,
            context.resources.getString(R.string.something_went_wrong)
        )
    }
}
