/*
 * Draws the localized Win string in white at 16 sp through Material 3 Text.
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
fun RowScope.WallOfFameWinOutlinedText() {
    // Color and size are fixed here; other style values come from the Material 3 local text style.
    Text(
        text = stringResource(R.string.Win),
        color = Color.White,
        fontSize = 16.sp
    )
}
