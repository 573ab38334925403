/*
 * Draws the same 18 sp white shop label as SmartBankShopButtonText, through the Material library's
 * Text.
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
 * The RowScope receiver is unused and only restricts where this can be called.
 */
@Composable
fun RowScope.WallOfFameShopButtonText() {
    Text(
        text = stringResource(R.string.shop),
        color = Color.White,
        fontSize = 18.sp
    )
}
