/*
 * Stateless dialog body: it keeps no state and passes the button tap straight to the caller's
 * onClearFilter, so clearing the filter and closing the dialog are up to the caller.
 */
package CardUtils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meltalio.core.R

/** What the no-books dialog shows: the filter left no book, and a button that clears it. */
@Composable
fun NoBooksFilterDialogContent(onClearFilter: () -> Unit) {
    // SpaceEvenly spreads the message and the button over the full height, with equal gaps above,
    // between and below them.
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.book_filter_none), textAlign = TextAlign.Center)
        TextButton(onClick = onClearFilter) {
            // The label colour comes from the colorPrimary resource.
            Text(stringResource(R.string.book_filter_clear), color = colorResource(R.color.colorPrimary))
        }
    }
}
