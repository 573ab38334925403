/*
 * Builds a profile header row with a version label on the left and a horizontal strip of child
 * avatar tiles on the right. All state is owned by the caller and passed into the constructor.
 * Taps on the label count up toward opening a token dialog, and closing the dialog clears the
 * shared versionDialogText flag. The avatar strip shows at most two children, capped further by
 * maxProfile, and adds an add-child tile while the count stays below that cap plus one. Child
 * selection and child adding are handed off to ChildSelectAction and ProfileScreenAddChildItem
 * along with refreshTrigger and the other shared counters.
 */
package fragments.JetPackCompose

import CardUtils.FCMTokenDialog
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R
import model.ChildDetail
import CardUtils.AddProfileAvatars
import pref.UserPreference

/**
 * Header row: app version label and a row of mini profile tiles
 * (up to two children plus an add tile).
 */
private class ProfileScreenRowContent(
    private val fcmToken: String,
    private val uid: String,
    private val isLandscape: Boolean,
    private val isFoldable: Boolean,
    private val isSmallDeviceLandscape: Boolean,
    private val isSmallDevice: Boolean,
    private val context: Context,
    private val mDefaultColor: Color,
    private val versionDialogText: MutableState<Boolean>,
    private val childProfiles: SnapshotStateList<ChildDetail>,
    private val maxProfile: MutableState<Int>,
    private val refreshTrigger: MutableState<Int>,
    private val coinsBooksTick: MutableState<Int>,
    private val totalChildCount: MutableState<Int>,
    private val pendingSelectNewest: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            val version = rememberAppVersion()
            // The tap count is remembered in this composition, so it persists across
            // recompositions but not once the row leaves composition.
            var clickCount by remember { mutableStateOf(0) }
            // A dedicated interaction source with a null indication makes the label clickable
            // without any visual press feedback.
            val interactionSource = remember { MutableInteractionSource() }
            Text(
                text = version,
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // Five taps on the version label open the FCM token dialog
                    clickCount++
                    if (clickCount == 5) {
                        versionDialogText.value = true
                        // Resetting the count after the fifth tap means another five taps are
                        // needed to open the dialog again.
                        clickCount = 0
                    }
                },
                color = colorResource(R.color.text_default),
                fontSize = 15.sp
            )
            if (versionDialogText.value) {
                // The dismiss lambda clears the shared flag, which removes the dialog on the next
                // recomposition.
                FCMTokenDialog(version, fcmToken, uid, { versionDialogText.value = false }, isLandscape)
            }

            // The content lambda is remembered against the device-shape flags, context and colour,
            // so it is rebuilt only when one of those keys changes.
            LazyRow(
                modifier = Modifier.wrapContentWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = remember<LazyListScope.() -> Unit>(isFoldable, isSmallDeviceLandscape, isLandscape, isSmallDevice, context, mDefaultColor) { {
                        val itemWidth = when {
                            isFoldable -> 40.dp
                            isSmallDeviceLandscape && isLandscape -> 30.dp
                            isSmallDevice && !isLandscape -> 30.dp
                            else -> 30.dp
                        }

                        // Clamps the visible child count to the range 0..2, one less than
                        // maxProfile. For example, maxProfile 3 gives min(2, 2) = 2, maxProfile 1
                        // gives 0, and maxProfile 0 gives min(2, -1) = -1, which is raised to 0.
                        val maxChildren = maxOf(0, minOf(2, maxProfile.value - 1))
                        // take returns fewer items when there are fewer profiles, and an empty
                        // list when maxChildren is 0.
                        val children = childProfiles.take(maxChildren)

                        // Each tile is marked as selected when its unique key equals the child key
                        // stored in UserPreference.
                        items(children) { child ->
                            AddProfileAvatars(
                                isFoldable, child,
                                ChildSelectAction(context, child, refreshTrigger, coinsBooksTick),
                                mDefaultColor,
                                child.child_unique_key == UserPreference.getInstance(context).childUniqueKey
                            )
                        }

                        // The add tile appears only while the total is below maxChildren + 1. With
                        // maxChildren 2, a total of 2 shows the tile and a total of 3 hides it.
                        if (totalChildCount.value < maxChildren + 1) {
                            item {
                                // The add item is built and then invoked straight away with this
                                // LazyItemScope, which is the same holder-then-invoke pattern
                                // these classes use.
                                ProfileScreenAddChildItem(
                                    context = context,
                                    avatarSize = itemWidth,
                                    defaultColor = mDefaultColor,
                                    isSmallDevice = isSmallDevice,
                                    pendingSelectNewest = pendingSelectNewest,
                                    refreshTrigger = refreshTrigger
                                )(this)
                            }
                        }
                    }}
            )
        }
    }

}
