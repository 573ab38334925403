/*
 * Shows a modal notice that the user's subscription has expired, with a Cancel button and a
 * Resubscribe button. The layout picks a large or compact size from the current screen size, and
 * every size in the dialog follows that single choice. Tapping outside does not close it, so the
 * caller decides when it goes away: it stays on screen while the caller keeps composing it. Cancel
 * reports only onDismiss, while Resubscribe reports onResubscribe and then onDismiss.
 */
package CardUtils

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
 * Holds no state of its own, so onDismiss has to be what makes the caller stop composing this
 * function; otherwise the dialog stays up after either button is tapped.
 */
@Composable
fun SubscriptionExpiredDialog(
    onResubscribe: () -> Unit,
    onDismiss: () -> Unit
) {
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    val screenWidth = configuration.screenWidthDp.dp
    // Both dimensions must reach 600dp. A phone in landscape at 800x400dp keeps the compact layout
    // because its height fails the check. The values are read during composition, so a rotation
    // recomposes the dialog with the new sizes.
    val isLargeScreen = screenHeight >= 600.dp &&
            screenWidth >= 600.dp

    // The dialog cannot be dismissed from outside; only the buttons close it
    Dialog(
        onDismissRequest = { }
    ) {
        // The same radius shapes the Surface below, giving 16dp corners on large screens and 8dp
        // on compact ones.
        val shape = RoundedCornerShape(if (isLargeScreen) 16.dp else 8.dp)

        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = shape,
            color = colorResource(id = R.color.book_details_background)
        ) {
            // Alignment.Start leaves children at the left edge. The image centres itself through
            // align, and the texts centre themselves through fillMaxWidth plus TextAlign.Center.
            Column(
                modifier = Modifier
                    .background(colorResource(id = R.color.book_details_background)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null contentDescription marks the icon as decorative for accessibility
                // services. The padding comes after size, so it eats into the box: on a large
                // screen the 100dp height minus 10dp top and 16dp bottom leaves 74dp for the icon.
                Image(
                    painter = painterResource(id = R.drawable.ic_notification_important),
                    contentDescription = null,
                    modifier = Modifier
                        .size(if (isLargeScreen) 100.dp else 50.dp)
                        .align(Alignment.CenterHorizontally)
                        .padding(
                            top = if (isLargeScreen) 10.dp else 5.dp,
                            bottom = if (isLargeScreen) 16.dp else 8.dp
                        )
                )

                // The vertical gaps double on large screens: 16 vs 8, 24 vs 12 and 48 vs 24dp.
                Spacer(modifier = Modifier.height(if (isLargeScreen) 16.dp else 8.dp))

                Text(
                    text = "Subscription Expired",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    color = colorResource(id = R.color.text_default),
                    fontSize = (if (isLargeScreen) 28 else 18).sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(if (isLargeScreen) 24.dp else 12.dp))

                Text(
                    text = "Please resubscribe to get access",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    color = colorResource(id = R.color.text_default),
                    fontSize = (if (isLargeScreen) 26 else 16).sp,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(if (isLargeScreen) 48.dp else 24.dp))

                // The full-width Row paints its own background as a strip behind the buttons. Each
                // button's weight(1f) splits the width into two equal halves.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = colorResource(id = R.color.filter_white)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel only asks the caller to close the dialog and does not report a
                    // resubscribe.
                    TextButton(
                        onClick = { onDismiss() },
                        modifier = Modifier
                            .weight(1f)
                    ) {
                        Text(
                            "Cancel",
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.text_default),
                            fontSize = (if (isLargeScreen) 26 else 16).sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }

                    // onResubscribe runs before onDismiss, so the caller handles the resubscribe
                    // request before it hides the dialog.
                    TextButton(
                        onClick = {
                            onResubscribe()
                            onDismiss()
                        },
                        modifier = Modifier
                            .weight(1f)
                    ) {
                        Text(
                            "Resubscribe",
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.text_default),
                            fontSize = (if (isLargeScreen) 26 else 16).sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
