/*
 * Shows the app version, an FCM token and a UID in a modal bottom sheet, with a copy button beside
 * each of the two values. The sheet's content height is a fraction picked from the foldable
 * posture, the orientation passed in and the screen size. The version header has a close button,
 * and both that button and the sheet's own dismiss request call the caller's onDismiss. Each copy
 * button puts its own value on the system clipboard.
 */
package CardUtils

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R
import utils.FoldableState
import utils.rememberFoldableState

/**
 * The caller supplies isLandscape; it is not read from the configuration. The values are only
 * displayed and copied, and the sheet never changes them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FCMTokenDialog(
    version: String,
    fcmToken: String,
    uid: String,
    onDismiss: () -> Unit,
    isLandscape: Boolean,
) {
    val configuration = LocalConfiguration.current
    val clipboardManager: ClipboardManager = LocalClipboardManager.current
    val screenHeight = configuration.screenHeightDp.dp
    val screenWidth = configuration.screenWidthDp.dp
    // Both dimensions must reach 600dp. A 411x891dp phone in portrait fails on width, the same
    // phone in landscape fails on height, and an 800x1280dp tablet passes in either orientation.
    val isLargeScreen = screenHeight >= 600.dp && screenWidth >= 600.dp
    // With skipPartiallyExpanded set to true, the sheet opens straight to its expanded state and
    // never rests half-open.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scrollState = rememberScrollState()
    val foldableState = rememberFoldableState()
    // Only FULLY_OPENED counts as foldable here. Any other fold state falls through to the
    // large-screen or phone branches below.
    val isFoldable = foldableState == FoldableState.FULLY_OPENED


    // The empty dragHandle lambda draws no handle. Outside taps and dismiss gestures still go
    // through onDismissRequest to the caller.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Color.White,
        dragHandle = {}
    ) {
        // Sheet height fraction depends on device type and orientation
        val offset = when {
            // The first matching branch wins, so foldable is tested before large screen. An
            // unfolded device in portrait that also meets 600dp gets 0.6, not 0.3.
            isFoldable && isLandscape -> 0.65f
            isFoldable && !isLandscape -> 0.6f
            isLargeScreen && isLandscape -> 0.5f
            isLargeScreen && !isLandscape -> 0.3f
            isLandscape -> 0.65f
            else -> 0.38f // Normal phones
        }
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The fraction applies to the height the sheet gives its content. On a normal phone in
            // portrait, 0.38 leaves most of the screen uncovered.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(offset)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(R.color.colorPrimary))
                        .padding(10.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The interaction source is remembered so it stays the same object across
                    // recompositions. Because indication is null, the close button shows no ripple
                    // when pressed.
                    val interactionSource = remember { MutableInteractionSource() }
                    Text(
                        text = "V $version",
                        color = Color.White,
                        fontSize = if (isLargeScreen) 22.sp else 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // This button shares the header Box with the version text. CenterStart pins it
                    // to the left edge while the text stays centred, so a very long version string
                    // can run under it.
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .size(32.dp)
                            .clip(CircleShape)
                            .background(Color.White)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = onDismiss
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = colorResource(R.color.text_default)
                        )
                    }

                }
                // verticalScroll comes before padding, so the 16dp padding scrolls with the
                // content instead of framing a fixed viewport.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f) // This makes content take remaining space and enables scrolling
                        .verticalScroll(scrollState)
                        .padding(16.dp)
                ) {

                    Text(
                        text = "FCM Token", color = colorResource(R.color.text_default),
                        fontSize = if (isLargeScreen) 20.sp else 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The weighted text wraps a long token across several lines, so the copy
                        // icon at the end of the row stays visible.
                        Text(
                            text = fcmToken,
                            modifier = Modifier.weight(1f), // This makes text take available space
                            color = Color.Gray,
                            fontSize = if (isLargeScreen) 16.sp else 14.sp
                        )

                        // clickable comes before padding, so the whole 28dp box is the touch
                        // target, while the glyph is drawn in the 20dp left inside the padding.
                        Icon(
                            imageVector = Icons.Filled.ContentCopy,
                            contentDescription = "Copy Token",
                            modifier = Modifier
                                .size(28.dp)
                                .clickable {
                                    val annotatedString: AnnotatedString =
                                        AnnotatedString(fcmToken)
                                    // The full token is copied as plain text. Nothing on screen
                                    // confirms the copy.
                                    clipboardManager.setText(annotatedString)
                                }
                                .padding(4.dp),
                            tint = Color(0xFF4A90E2)
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = "UID", color = colorResource(R.color.text_default),
                        fontSize = if (isLargeScreen) 20.sp else 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = uid,
                            modifier = Modifier.weight(1f), // This makes text take available space
                            color = Color.Gray,
                            fontSize = if (isLargeScreen) 16.sp else 14.sp
                        )

                        // This follows the same pattern as the token row, but it copies uid.
                        Icon(
                            imageVector = Icons.Filled.ContentCopy,
                            contentDescription = "Copy UID",
                            modifier = Modifier
                                .size(28.dp)
                                .clickable {
                                    val uidAnnotatedString: AnnotatedString =
                                        AnnotatedString(uid)
                                    clipboardManager.setText(uidAnnotatedString)
                                }
                                .padding(4.dp),
                            tint = Color(0xFF4A90E2)
                        )
                    }

                    // The trailing spacer keeps the last row clear of the sheet's bottom edge when
                    // the content is scrolled to the end.
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
        }
    }
}
