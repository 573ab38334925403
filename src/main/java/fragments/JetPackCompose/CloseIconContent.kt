/*
 * Draws the black cross close icon, sized by screen class: 60 dp on large screens, 20 dp on small
 * devices and 30 dp otherwise.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal class CloseIconContent(private val isLargeScreen: Boolean, private val isSmallDevice: Boolean) {
    @Composable
    operator fun invoke() {
        // The large-screen check comes first, so the icon is 60 dp when both flags are true.
        Icon(
            painterResource(com.meltalio.core.R.drawable.ic_cross),
            "Close",
            Modifier.size((if (isLargeScreen) 60 else if (isSmallDevice) 20 else 30).dp),
            Color.Black
        )
    }
}
