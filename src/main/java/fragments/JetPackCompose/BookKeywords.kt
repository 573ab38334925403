/*
 * Renders a keyword section for a book list item: a bold localized heading, a small gap, then
 * GroupLinks. The raw keywords string is turned into links by getTextsLinks. GroupLinks then
 * receives both the original string and those links as a List. isLargeScreen only scales padding,
 * font size and spacing. isFoldable is passed through untouched to GroupLinks.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.meltalio.core.R

// display keywords with links
@Composable
internal fun LazyItemScope.BookKeywords(
    keywords: String,
    isLargeScreen: Boolean,
    isFoldable: Boolean,
) {
    // Computed on every recomposition from the keywords string; the result is converted with
    // toList before it is handed on.
    val links = keywords.getTextsLinks()
    // The column takes 90% of the available width. On a large screen the top gap grows from 10dp
    // to 24dp, while the bottom padding stays at 15dp either way.
    Column(
        modifier = Modifier
            .fillMaxWidth(0.9f)
            .padding(
                top = if (isLargeScreen) 24.dp else 10.dp,
                bottom = 15.dp
            ),
    ) {
        // Large screens get 24sp text and others 14sp.
        Text(
            text = stringResource(id = R.string.keywords),
            color = colorResource(id = R.color.text_default),
            fontSize = if (isLargeScreen) 24.sp else 14.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(if (isLargeScreen) 8.dp else 4.dp))
        // Both the unparsed keywords and the derived links are given to GroupLinks, which does the
        // actual link layout.
        GroupLinks(
            keywords,
            links.toList(),
            isFoldable
        )
    }
}
