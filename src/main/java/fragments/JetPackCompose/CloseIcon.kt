/*
 * Draws a black close-cross icon whose size follows the screen-class flags given at construction.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal class CloseIcon(
    private val isLargeScreen: Boolean,
    private val isSmallDevice: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The large-screen flag is checked first, so it wins when both flags are true. Sizes are
        // 60 dp for large screens, 20 dp for small devices and 30 dp otherwise.
        val iconSize = when {
            isLargeScreen -> 60.dp
            isSmallDevice -> 20.dp
            else -> 30.dp
        }
        Icon(
            painter = painterResource(com.meltalio.core.R.drawable.ic_cross),
            contentDescription = "Close",
            modifier = Modifier.size(iconSize),
            tint = Color.Black
        )
    }
}
