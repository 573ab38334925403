/*
 * Draws the localized earn string in white at 16 sp using the Material library's Text.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.meltalio.core.R

/**
 * The RowScope receiver is never read; it only limits calls to places where a Row scope is
 * available.
 */
@Composable
fun RowScope.SmartBankEarnOutlinedText() {
    Text(
        text = stringResource(R.string.earn),
        color = Color.White,
        fontSize = 16.sp
    )
}
