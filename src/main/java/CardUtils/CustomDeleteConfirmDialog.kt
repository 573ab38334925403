/*
 * Shows a modal confirmation dialog with a warning icon, a centered message and one confirm button
 * across the bottom. Sizes, paddings, corner radius and font sizes each pick between two values
 * based on a large-screen flag read from the current configuration. Tapping the button runs
 * onConfirm and then onDismiss, while a back press or tap outside runs only onDismiss, so the
 * caller hides the dialog by reacting to onDismiss.
 */
package CardUtils

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.window.Dialog
import com.meltalio.core.R

/**
 * The message is shown as given and confirmButtonText defaults to "Ok"; the dialog holds no state,
 * so the caller decides whether it is shown.
 */
@Composable
fun CustomDeleteConfirmDialog(
    message: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    confirmButtonText: String = "Ok"
) {
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    val screenWidth = configuration.screenWidthDp.dp
    // Both dimensions must reach 600dp, so an 800x480dp landscape phone stays small because its
    // height of 480 is below 600.
    val isLargeScreen = screenHeight >= 600.dp && screenWidth >= 600.dp

    // A back press or outside tap calls only onDismiss, which closes the dialog without
    // confirming.
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(if (isLargeScreen) 16.dp else 8.dp),
            color = colorResource(id = R.color.book_details_background)
        ) {
            // The column repeats the surface color as its own background, so the content area
            // shows that color behind the icon and message.
            Column(
                modifier = Modifier.background(colorResource(id = R.color.book_details_background))
            ) {
                // Icon
                Image(
                    painter = painterResource(id = R.drawable.ic_notification_important),
                    contentDescription = null,
                    modifier = Modifier
                        .size(if (isLargeScreen) 110.dp else 55.dp)
                        .align(Alignment.CenterHorizontally)
                        .padding(
                            top = if (isLargeScreen) 10.dp else 5.dp,
                            bottom = if (isLargeScreen) 16.dp else 8.dp
                        )
                )

                // Message text
                Spacer(modifier = Modifier.height(if (isLargeScreen) 16.dp else 8.dp))
                // Horizontal padding is applied after fillMaxWidth, so the text wraps inside the
                // dialog width minus 8dp or 16dp in total.
                Text(
                    text = message,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = if (isLargeScreen) 8.dp else 4.dp),
                    color = colorResource(id = R.color.text_default),
                    fontSize = if (isLargeScreen) 25.sp else 15.sp,
                    textAlign = TextAlign.Center
                )

                // Confirm button
                Spacer(modifier = Modifier.height(if (isLargeScreen) 24.dp else 12.dp))
                // The row spans the full width with its own background, giving the button a
                // separate strip at the bottom.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(id = R.color.filter_white)),
                ) {
                    // onConfirm runs before onDismiss, so the action happens before the dialog is
                    // hidden; if onConfirm throws, onDismiss is not reached.
                    TextButton(
                        onClick = { 
                            onConfirm()
                            onDismiss() 
                        },
                        modifier = Modifier.weight(1f)
                    ) {
                        // fillMaxWidth together with center alignment keeps the label centered
                        // across the whole button width.
                        Text(
                            text = confirmButtonText,
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.text_default),
                            fontSize = if (isLargeScreen) 36.sp else 16.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
