/*
 * Renders one page of a review carousel: an image, a row of stars and a centered quote, all taken
 * from the reviews list at the pager's page index. Sizes scale with two flags, and for the image
 * isSmallDevice wins over isLargeScreen. The pager scope argument is not used.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R

internal class ReviewPageContent(
    private val reviews: List<Pair<Int, String>>,
    private val isSmallDevice: Boolean,
    private val isLargeScreen: Boolean,
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(pagerScope: PagerScope, page: Int) {
        // page must be a valid index into reviews, so a page outside the list throws; each pair
        // holds a drawable resource id first and the quote text second.
        val (imageRes, quote) = reviews[page]
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Size is 150 dp on small devices, otherwise 300 dp on large screens, otherwise 195
            // dp, so a device flagged both small and large gets 150 dp; ContentScale.Fit keeps the
            // whole image visible inside that box.
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .size(
                        if (isSmallDevice) 150.dp
                        else if (isLargeScreen) 300.dp
                        else 195.dp
                    ),
                contentScale = ContentScale.Fit
            )
            // Five-star rating row shown above each review quote
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The star count is fixed at five for every review, whatever the quote.
                repeat(5) {
                    Text(
                        text = "\u2605",
                        color = colorResource(id = R.color.subscription_new),
                        fontSize = if (isLargeScreen) 26.sp else 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            // The quote matches the stars' font size, 26 sp against 16 sp, and its side padding
            // doubles on large screens, 40 dp against 20 dp.
            Text(
                text = quote,
                modifier = Modifier.padding(
                    start = if (isLargeScreen) 40.dp else 20.dp,
                    top = if (isLargeScreen) 4.dp else 2.dp,
                    end = if (isLargeScreen) 40.dp else 20.dp
                ),
                color = colorResource(id = R.color.filter_white),
                fontSize = if (isLargeScreen) 26.sp else 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}
