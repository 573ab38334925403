/*
 * Draws a white cross icon with "Close" as its accessibility description, as a composable lambda
 * object; only the screen-size flag given at construction changes its output.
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

internal class CloseIconContent(private val isLargeScreen: Boolean) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(R.drawable.ic_cross),
            contentDescription = "Close",
            modifier = Modifier.size(if (isLargeScreen) 50.dp else 30.dp),
            tint = Color.White
        )
    }
}
