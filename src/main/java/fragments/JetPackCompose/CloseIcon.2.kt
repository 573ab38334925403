/*
 * Draws a white cross icon as a composable function object, sized by screen class.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meltalio.core.R

internal class CloseIcon(
    private val isLargeScreen: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Large screens get a 60 dp icon and all others 30 dp, and the fixed white tint sets the
        // icon color.
        Icon(
            painter = painterResource(id = R.drawable.ic_cross),
            contentDescription = "Close",
            modifier = Modifier.size(if (isLargeScreen) 60.dp else 30.dp),
            tint = Color.White
        )
    }
}
