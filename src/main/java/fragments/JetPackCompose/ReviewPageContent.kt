/*
 * Renders one pager page of a review carousel: the page index picks a drawable-and-text pair from
 * reviews, shown as an image, a row of stars, then centered text. Two flags fixed at construction
 * scale the image, star size, font size and padding, so one instance serves every page of a pager.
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
    private val isLargeScreen: Boolean
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(pagerScopeReceiver: PagerScope, page: Int) {
        // The page must lie within reviews' indices or this throws; first is passed to
        // painterResource, so it must be a drawable resource id.
        val (image, text) = reviews[page]
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            Image(
                painter = painterResource(image),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().size(
                    if (isSmallDevice) 150.dp else if (isLargeScreen) 350.dp else 200.dp
                ),
                contentScale = ContentScale.Fit
            )
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Always five stars, whatever the review; nothing in the pair sets a rating.
                repeat(5) {
                    Text("★", fontSize = if (isLargeScreen) 28.sp else 18.sp, fontWeight = FontWeight.Bold, color = colorResource(R.color.subscription_new))
                }
            }
            Text(
                text = text,
                fontSize = if (isLargeScreen) 26.sp else 16.sp,
                fontWeight = FontWeight.Bold,
                color = colorResource(R.color.filter_white),
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(start = if (isLargeScreen) 60.dp else 30.dp, end = if (isLargeScreen) 60.dp else 30.dp, top = if (isLargeScreen) 4.dp else 2.dp)
            )
        }
    }
}
