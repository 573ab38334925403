/*
 * Draws the localized shop string in white at 18 sp, two sp larger than the outlined variants.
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
 * Needs a RowScope receiver to be called, although the body never uses it.
 */
@Composable
fun RowScope.SmartBankShopButtonText() {
    Text(
        text = stringResource(R.string.shop),
        color = Color.White,
        fontSize = 18.sp
    )
}
