/*
 * Draws the localized shop string in white at 16 sp using the Material library's Text.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.meltalio.core.R

@Composable
fun RowScope.SmartBankShopOutlinedText() {
    // The fixed white color overrides whatever content color the surrounding Material components
    // supply.
    Text(
        text = stringResource(R.string.shop),
        color = Color.White,
        fontSize = 16.sp
    )
}
