/*
 * Draws the localized shop string in white at 16 sp through Material 3 Text, not the Material Text
 * its siblings use.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.meltalio.core.R

@Composable
fun RowScope.WallOfFameShopOutlinedText() {
    // Style values not set here fall back to the Material 3 local text style.
    Text(
        text = stringResource(R.string.shop),
        color = Color.White,
        fontSize = 16.sp
    )
}
