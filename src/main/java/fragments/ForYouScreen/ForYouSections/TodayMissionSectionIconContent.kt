/*
 * Draws the add icon with 12dp of padding, tinted with the colour passed to the constructor, so
 * the caller decides the icon's colour.
 */
package fragments.ForYouScreen.ForYouSections

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

class TodayMissionSectionIconContent(private val mDefaultColor: Color) {
    @Composable
    operator fun invoke() {
        // ContentScale.Fit keeps the whole drawable visible inside the padded area, without
        // cropping or stretching it.
        Image(
            painter = painterResource(id = com.meltalio.core.R.drawable.ic_add),
            contentDescription = "Icon",
            modifier = Modifier.padding(12.dp),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(mDefaultColor)
        )
    }
}
