/*
 * Draws a monthly-books section for a lazy list: a header row with the title and a tappable "See
 * All" link, then a horizontal list of books with a loading indicator layered in the same box. The
 * class is itself a composable function of LazyItemScope, so an instance can be passed as an
 * item's content. Every input arrives as Compose State and is read during composition, so the
 * section recomposes when those values change. Tapping "See All" copies the raw monthly data and
 * title into the supplied Intent and starts it from the given Context.
 */
package fragments.JetPackCompose

import SelneVio.SelneVio
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R
import model.MonthlyBook
import gardevan.skc.com.backend.model.Book

/**
 * Holding State objects instead of plain values means each read in invoke subscribes this item to
 * later changes; the Intent is one shared instance that every tap writes extras into.
 */
class HomeReadScreenMonthlyRow(
    private val monthlyRawState: State<ArrayList<MonthlyBook>>,
    private val monthlyTitleState: State<String>,
    private val bookIntent: Intent,
    private val context: Context,
    private val monthlyBooksLazyRowState: LazyListState,
    private val monthlyBookState: State<List<Book>>,
    private val isLoadingState: State<Boolean>,
    private val fetchedImageUrls: SnapshotStateMap<String, String>
) : @Composable
    (LazyItemScope) -> Unit {

    // Emits two siblings into the caller's item scope, the header Row and the content Box; the
    // scope parameter itself is not used.
    @Composable
    override fun invoke(
        lazyItemScope: LazyItemScope
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
                .padding(top = 8.dp),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Title on the left
            Text(
                text = monthlyTitleState.value.toString(),
                color = colorResource(R.color.text_default),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            // Remembered so the same interaction source survives recomposition; with indication
            // set to null the link shows no press ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Row(
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            openMonthlyBooks(
                                intent = bookIntent,
                                context = context,
                                monthlyRawState = monthlyRawState,
                                monthlyTitleState = monthlyTitleState
                            )
                        }
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "See All",
                    color = colorResource(R.color.colorPrimary),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )

                Image(
                    painter = painterResource(R.drawable.ic_right_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .size(30.dp)
                        .padding(start = 5.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.colorPrimary))
                )
            }


        }

        // The indicator column and the LazyRow both sit in this box, so the indicator appears in
        // the same area as the books.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            val collectAsState =
                ConnectivityEventBus.isConnected.collectAsState()
            // The indicator shows while loading with nothing to show yet, or whenever offline. For
            // example, loading with 3 books already present shows no indicator, but being offline
            // shows it even with books present.
            if ((isLoadingState.value && monthlyBookState.value.isEmpty()) || !collectAsState.value) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    SelneVio()
                }
            }
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = monthlyBooksLazyRowState,
                contentPadding = PaddingValues(start = 8.dp),
            ) {
                // Reading the list once gives count, contentType and BookItem the same snapshot,
                // so the item count always matches the list they index.
                val list = monthlyBookState.value
                items(
                    count = list.size,
                    contentType = BookContentType(list),
                    itemContent = BookItem(
                        list,
                        fetchedImageUrls,
                        context,
                        monthlyBookState
                    )
                )
            }
        }

    }

    companion object {

        /**
         * Open the monthly books.
         */
        private fun openMonthlyBooks(
            intent: Intent,
            context: Context,
            monthlyRawState: State<ArrayList<MonthlyBook>>,
            monthlyTitleState: State<String>
        ) {
            // The check reads the raw monthly entries rather than the Book list shown in the row.
            val hasMonthlyBooks = monthlyRawState.value.isNotEmpty()
            val title = monthlyTitleState.value.toString()

            // Returns without navigating when there are no raw entries or the title is empty, so
            // "See All" does nothing in those cases.
            if (!hasMonthlyBooks || title.isEmpty()) return

            val bundle = Bundle().apply {
                putBoolean("is_monthly", true)
                // A new ArrayList is passed so the bundle holds its own list object rather than
                // the one inside the State.
                putParcelableArrayList(
                    "featured_monthly",
                    ArrayList(monthlyRawState.value)
                )
                putString("name", title)
                putString("book_engine_type", "1")
            }
            // putExtras merges into the shared Intent, so on a repeat tap these keys overwrite the
            // values from the previous tap.
            intent.putExtras(bundle)

            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
            // once added, the flag stays on the shared Intent for later taps.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)
        }
    }
}
