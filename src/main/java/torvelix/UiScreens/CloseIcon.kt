/*
 * Draws the close drawable as a white icon, 40dp when isLargeScreen is true and 28dp otherwise,
 * whenever the instance is invoked inside a composition.
 */
package torvelix.UiScreens

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meltalio.core.R

internal class CloseIcon(
    private val isLargeScreen : Boolean
) {
    @Composable
    operator fun invoke() {
        // painterResource may only be called during composition, so it has to stay inside this
        // @Composable invoke.
        val painter = painterResource(R.drawable.ic_close)

        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(
                    if (isLargeScreen) 40.dp else 28.dp
                ),
            tint = Color.White
        )
    }
}
