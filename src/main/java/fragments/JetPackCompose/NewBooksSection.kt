/*
 * Renders the New Books block of a lazy list: a header row with a See All link, then a
 * horizontally scrolling row of books. newBooks and isLoading are Compose State, so reading their
 * value inside invoke makes this content recompose when either changes. See All starts the book
 * list screen with fixed new-resources search extras. The content for each row item comes from
 * newBookItem, which receives the same list snapshot, the shared fetchedImageUrls map, the context
 * and the State itself.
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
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
import com.meltalio.core.BookListActivity
import com.meltalio.core.R
import gardevan.skc.com.backend.model.Book

// ── New Books section ----------------------------------------------------------

internal class NewBooksSection(val newBooks: State<List<Book>>, val context: Context, val isLoading: State<Boolean>,
    val fetchedImageUrls: SnapshotStateMap<String, String>) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "New Books",
                color = colorResource(id = R.color.text_default),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )

            // With indication set to null, a tap on See All draws no ripple, and remember keeps
            // one interaction source across recompositions. Taps do nothing while newBooks is
            // empty.
            Row(
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        if (newBooks.value.isNotEmpty()) {
                            // Unlike the category card, these extras name ComposeHomeFragment as
                            // the parent and carry is_monthly false in place of is_from_search.
                            val bundle = Bundle().apply {
                                putString("parentclass_type", "ComposeHomeFragment")
                                putString("search_key", "new_resources")
                                putString("search_value", "0.00")
                                putString("name", "New Books")
                                putString("book_engine_type", "1")
                                putBoolean("is_monthly", false)
                            }
                            // This path always targets BookListActivity directly, with the same
                            // NEW_TASK rule for non-Activity contexts.
                            val intent = Intent(context, BookListActivity::class.java).apply {
                                putExtras(bundle)
                                if (context !is Activity) {
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }
                            }
                            context.startActivity(intent)
                        }
                    },
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "See All",
                    color = colorResource(id = R.color.colorPrimary),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,

                    )
                Image(
                    painter = painterResource(R.drawable.ic_right_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .size(30.dp)
                        .padding(start = 5.dp),
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.colorPrimary))
                )
            }

        }

        // The Box stacks the loader over the row, and the loader shows only while loading with no
        // books yet. For example, a refresh with isLoading true and five books already present
        // keeps showing those books without the loader.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            if (isLoading.value && newBooks.value.isEmpty()) {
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
                contentPadding = PaddingValues(start = 8.dp),
            ) {
                // The list is read once so that itemsIndexed and newBookItem both work from the
                // same snapshot during this composition.
                val list = newBooks.value
                itemsIndexed(
                    items = list,
                    itemContent = newBookItem(list, fetchedImageUrls, context, newBooks),
                )
            }
        }
    }
}
