/*
 * Renders a book's description as one text item in a lazy list. The class itself implements a
 * composable function that takes the item scope, so an instance can be passed wherever such a
 * lambda is expected.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class BookDescriptionContent(
    private val isLargeScreen: Boolean,
    private val bookDescription: String
) : @Composable (LazyItemScope) -> Unit
{
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // The text takes 90% of the available width with 12dp above it, at 24sp on large screens
        // and 14sp otherwise.
        Text(
            text = bookDescription,
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .padding(top = 12.dp),
            color = colorResource(id = com.meltalio.core.R.color.text_default),
            fontSize = if(isLargeScreen)24.sp else 14.sp
        )
    }
}
