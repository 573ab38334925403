/*
 * Defines a reassignable composable lambda that renders a centred no-internet message inside a
 * full-width strip coloured text_default, with filter_white text. Its AnimatedVisibilityScope
 * receiver lets it serve directly as AnimatedVisibility content, although the body never uses the
 * receiver. The strip height comes from a dimension resource, and the font size is rebuilt in sp
 * from a pixel dimension.
 */
package fragments.JetPackCompose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.core.R

internal object InviteFriendsScreenSingletons {
    /**
     * As a var, the field can be replaced at runtime, and later compositions that read it draw
     * whatever lambda was assigned last.
     */
    var noInternetText: @Composable (AnimatedVisibilityScope.() -> Unit) =
        @Composable {
            val noInternetHeight = dimensionResource(R.dimen._14sdp)
            val context = LocalContext.current
            // Pixel size of the text dimension converted back to sp
            val scaledDensity = context.resources.displayMetrics.scaledDensity
            // The resource resolves to pixels with font scaling applied, so dividing by
            // scaledDensity gives sp again; for example, 45 px at a scaledDensity of 1.5 yields
            // 30.sp.
            val textSize = (context.resources.getDimension(R.dimen._8ssp) / scaledDensity).sp

            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(noInternetHeight)
                        .background(colorResource(id = R.color.text_default)),
                contentAlignment = Alignment.Center,
            ) {
                // The text colour is fixed to filter_white so that it contrasts with the
                // text_default background of the Box.
                Text(
                    text = stringResource(id = R.string.no_internet),
                    color = colorResource(R.color.filter_white),
                    fontSize = textSize,
                    fontWeight = FontWeight.Normal,
                )
            }
        }
}
