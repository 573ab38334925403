/*
 * Fills the screen with a centered notice that a search found nothing and a single tappable Show
 * all label that calls onShowAll.
 */
package CardUtils

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R

/** A search that found nothing: says so, and "Show all" leaves the search (clears it or closes the screen). */
@Composable
fun EmptySearchScreen(onShowAll: () -> Unit) {
    // The outer padding keeps both texts at least 24dp from every edge.
    Column(
        Modifier.fillMaxSize().background(Color.White).padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("No results found", color = colorResource(R.color.text_default), fontSize = 20.sp)
        // Background and clickable come before the inner padding, so the colored box and the tap
        // area both include the 24dp by 10dp padding around the text.
        Text(
            "Show all",
            color = Color.White,
            fontSize = 18.sp,
            modifier = Modifier.padding(top = 24.dp).background(colorResource(R.color.no_results_color))
                .clickable(onClick = onShowAll).padding(horizontal = 24.dp, vertical = 10.dp)
        )
    }
}
