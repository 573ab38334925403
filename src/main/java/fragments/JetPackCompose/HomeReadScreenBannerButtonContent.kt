/*
 * Renders a banner's button label as white 13sp text inside a row, for use as a button's content.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import model.HomePagerModel

class HomeReadScreenBannerButtonContent(private val banner: HomePagerModel?) {
    @Composable
    fun RowScope.BannerButtonContent() {

        // A null banner or a null button both yield an empty label, so Text never receives null.
        val button = if (banner != null) {
            banner.button ?: ""
        } else {
            ""
        }

        Text(
            button, color = Color.White,
            fontSize = 13.sp
        )

    }

}
