/*
 * Draws a white close icon with no content description, sized 40 dp when isLargeScreen is set and
 * 28 dp otherwise.
 */
package fragments.ForYouScreen

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meltalio.core.R

class CloseIconContent(
    private val isLargeScreen: Boolean
) {
    /**
     * As an operator, an instance is called like a composable function, for example closeIcon(),
     * inside composable content.
     */
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(id = R.drawable.baseline_close_24),
            contentDescription = null,
            modifier = Modifier.size(if (isLargeScreen) 40.dp else 28.dp),
            tint = Color.White
        )
    }
}
