/*
 * Shows a confirmation prompt as a modal bottom sheet, with an icon, a title, a message and a row
 * of two buttons. Screen size, orientation and fold state are read once per composition. They
 * choose the sheet's height fraction, the icon size, the spacing and the font sizes. Both buttons
 * and any dismissal of the sheet report back only through the caller's two callbacks.
 */
package CardUtils

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R
import utils.FoldableState
import utils.rememberFoldableState

/**
 * The dialog keeps no visibility state of its own, so the caller shows it by composing it and
 * hides it by ceasing to compose it. In practice that happens inside onDismiss.
 */
@Composable
fun CustomSignOutDialog(
    title: String,
    message: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    dismissButtonText: String = "Cancel",
    confirmButtonText: String = "Ok"
) {
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    val screenWidth = configuration.screenWidthDp.dp
    // Both dimensions must reach 600dp, so the result does not change with rotation. A 411x891
    // phone fails the test in either orientation, and an 800x1280 tablet passes it in both.
    val isTablet = screenHeight >= 600.dp && screenWidth >= 600.dp
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Skipping the partially expanded state makes the sheet open straight to full expansion
    // instead of stopping halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val foldableState = rememberFoldableState()
    // Only the FULLY_OPENED fold state counts here, so a half-opened foldable is sized like any
    // other phone or tablet.
    val isLargeFoldable = foldableState == FoldableState.FULLY_OPENED

    // A swipe down or a tap outside the sheet calls onDismiss directly, the same as the Cancel
    // button.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = colorResource(R.color.book_details_background),
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The branches are tried in order, so the foldable checks win over the tablet checks.
            // A fully opened foldable that also passes the tablet test gets 0.45 in landscape or
            // 0.38 in portrait. An 800x1280 tablet in portrait gets 0.25, and a phone in landscape
            // gets 0.5.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    // Sheet height fraction depends on device type and orientation
                    .fillMaxHeight(
                        if (isLargeFoldable && isLandscape) 0.45f
                        else if (isLargeFoldable) 0.38f
                        else if (isTablet && isLandscape) 0.4f
                        else if (isTablet) 0.25f
                        else if (isLandscape) 0.5f
                        else 0.22f
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon has a null content description, so accessibility services skip it. Its
                // padding sits inside the fixed size, which makes the drawn image smaller than the
                // box: on a phone, 50dp minus 13dp of vertical padding.
                Image(
                    painter = painterResource(id = R.drawable.ic_notification_important),
                    contentDescription = null,
                    modifier = Modifier
                        .size(if (isTablet) 100.dp else 50.dp)
                        .padding(
                            top = if (isTablet) 10.dp else 5.dp,
                            bottom = if (isTablet) 16.dp else 8.dp
                        )
                )

                // Every vertical gap and font size below doubles, or grows by 10sp, on tablets,
                // and the phone and tablet values are chosen independently of orientation.
                Spacer(modifier = Modifier.height(if (isTablet) 16.dp else 8.dp))


                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    color = colorResource(R.color.text_default),
                    fontWeight = FontWeight.Bold,
                    fontSize = if (isTablet) 28.sp else 18.sp,
                    textAlign = TextAlign.Center,
                )

                Spacer(modifier = Modifier.height(if (isTablet) 24.dp else 12.dp))

                Text(
                    text = message,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    color = colorResource(R.color.text_default),
                    fontSize = if (isTablet) 26.sp else 16.sp,
                    textAlign = TextAlign.Center,
                )

                Spacer(modifier = Modifier.height(if (isTablet) 48.dp else 24.dp))

                // Each button gets weight 1f, so the two split the row width equally whatever
                // their label lengths.
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .background(colorResource(R.color.filter_white)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Dismissing reports only onDismiss, never onConfirm.
                    TextButton(
                        onClick = { onDismiss() },
                        modifier = Modifier.weight(1f)

                    ) {
                        Text(
                            text = dismissButtonText,
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(R.color.text_default),
                            fontSize = if (isTablet) 26.sp else 16.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center

                        )
                    }

                    // Confirming calls onConfirm first and then onDismiss, so the caller's hide
                    // logic runs on both paths. If onConfirm also closes the dialog itself, the
                    // caller's hide logic will run twice.
                    TextButton(
                        onClick = {
                            onConfirm()
                            onDismiss()
                        },
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(
                            text = confirmButtonText,
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(R.color.text_default),
                            fontSize = if (isTablet) 26.sp else 16.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
