/*
 * Builds one lazy-list header item with two parts: a version label that opens a token dialog after
 * repeated taps, and a horizontal row of child profile avatars ending in an add-child tile when
 * room remains. The class holds device-shape flags and Compose state objects passed in by its
 * caller. Content reads and writes that shared state, so dialog visibility, refresh counters and
 * pending selection changes made here reach any other holder of the same objects. Content can only
 * be called inside a LazyItemScope, as its receiver type requires.
 */
package fragments.JetPackCompose

import CardUtils.AddProfileAvatars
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import model.ChildDetail
import pref.UserPreference

internal class ProfileScreenItem(
    private val fcmToken: String,
    private val uid: String,
    private val isLandscape: Boolean,
    private val isFoldable: Boolean,
    private val isSmallDeviceLandscape: Boolean,
    private val isSmallDevice: Boolean,
    private val context: Context,
    private val mDefaultColor: Long,
    private val versionDialogText: MutableState<Boolean>,
    private val childProfiles: SnapshotStateList<ChildDetail>,
    private val maxProfile: MutableState<Int>,
    private val refreshTrigger: MutableState<Int>,
    private val coinsBooksTick: MutableState<Int>,
    private val totalChildCount: MutableState<Int>,
    private val pendingSelectNewest: MutableState<Boolean>
    ) {

    @Composable
    fun LazyItemScope.Content() {

        // ================= Version Header =================
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Stable Version Text
            val appVersion = rememberAppVersion()
            // Stable state for tap logic
            val clickCount = remember { mutableStateOf(0) }
            // Used with a null indication below, so taps on the version text show no ripple or
            // press feedback.
            val interactionSource = remember { MutableInteractionSource() }
            // Five taps on the version text open the token dialog
            val onClick = remember {
                {
                    // The counter is remembered, so it survives recomposition; on the fifth tap
                    // the dialog flag is set and the count goes back to zero, so another five taps
                    // are needed to open it again.
                    clickCount.value += 1
                    if (clickCount.value == 5) {
                        versionDialogText.value = true
                        clickCount.value = 0
                    }
                }
            }
            Text(
                text = appVersion,
                fontSize = 15.sp,
                color = colorResource(id = com.meltalio.core.R.color.text_default),
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClick
                    )
            )
            if (versionDialogText.value) {
                // Remembering the dismiss lambda keeps the same instance across recompositions
                // while the dialog stays open.
                val onDismiss2 = remember {
                    { versionDialogText.value = false }
                }
                FCMTokenDialog(
                    appVersion = appVersion,
                    fcmToken = fcmToken,
                    uid = uid,
                    onDismiss = onDismiss2,
                    isLandscape = isLandscape
                )
            }
            // ================= Avatar Row =================
            val itemContent: LazyListScope.() -> Unit = remember(isFoldable, isSmallDeviceLandscape, isLandscape, isSmallDevice, context, mDefaultColor) {
                {
                    // A foldable gets 40.dp; every other branch, including the fallback, yields
                    // 30.dp.
                    val width = when {
                        isFoldable -> 40.dp
                        isSmallDeviceLandscape && isLandscape -> 30.dp
                        isSmallDevice && !isLandscape -> 30.dp
                        else -> 30.dp
                    }
                    val baseProfilesMax = maxProfile.value
                    // This is min(2, maxProfile - 1), floored at zero: maxProfile 5 gives 2,
                    // maxProfile 2 gives 1, and maxProfile 0 gives -1, raised to 0, so no avatars
                    // are shown.
                    val effectiveExtra = 2.coerceAtMost(baseProfilesMax - 1).coerceAtLeast(0)
                    // take returns fewer entries when the list is shorter than the limit, and an
                    // empty list when the limit is zero.
                    val profilesToShow = childProfiles.take(effectiveExtra)
                    items(profilesToShow) { detail ->
                        val currentKey = UserPreference.getInstance(context).childUniqueKey
                        val isSelected = detail.child_unique_key == currentKey
                        // A new refresh handler is built only when the context or this row's
                        // detail changes.
                        val onRefresh = remember(context, detail) {
                            ProfileChildRefresh(context = context, detail = detail, refreshTrigger = refreshTrigger, coinsBooksTick = coinsBooksTick)
                        }
                        AddProfileAvatars(
                            isFoldable = isFoldable,
                            detail = detail,
                            refreshDetails = onRefresh,
                            color = mDefaultColor,
                            isSelected = isSelected
                        )
                    }
                    val currentCount = totalChildCount.value
                    val currentMax = effectiveExtra
                    // The add tile appears while the total child count is at most effectiveExtra.
                    // For example, maxProfile 5 gives 2, so the tile shows for counts up to 2 and
                    // is hidden at 3.
                    if (currentCount < currentMax + 1) {
                        item{ ProfileAddChild(context = context, width = width, mDefaultColor = mDefaultColor, isSmallDevice = isSmallDevice, pendingSelectNewest = pendingSelectNewest, refreshTrigger = refreshTrigger) }
                    }
                }
            }
            // wrapContentWidth keeps the row no wider than its items, so the SpaceBetween parent
            // leaves it at the far end from the version text.
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.wrapContentWidth(),
                content = itemContent
            )
        }
    }
}
