/*
 * Keeps two reassignable composable lambdas that each draw a 1.dp horizontal line in the
 * text_default colour. One uses the Material Divider, and the other paints a filled Box.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.meltalio.core.R

internal object LeaderBoardScreenSingletons {
    var divider: @Composable () -> Unit =
        @Composable {
            Divider(
                color = colorResource(id = R.color.text_default),
                thickness = 1.dp,
            )
        }

    /**
     * The LazyItemScope receiver lets this lambda be used where lazy-list item content is
     * expected, though the body ignores the scope.
     */
    var dividerItem: @Composable (LazyItemScope.() -> Unit) =
        @Composable { Box(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(colorResource(id = R.color.text_default))) }
}
