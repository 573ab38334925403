/*
 * Renders a "Books by Category" section inside a lazy list item. It has a header row whose "See
 * All" control fills the supplied category intent with extras and starts it, and below that a
 * horizontally scrolling row of category pairs. The caller owns the intent, the loading state and
 * the shared image-URL map. The map and assembler are only passed through to BooksRowItem for each
 * pair. While loading with no categories yet, SelneVio() is drawn in a centered column behind the
 * row.
 */
package fragments.JetPackCompose

import Assemblers.Assemble
import SelneVio.SelneVio
import com.meltalio.core.R
import model.Category
import model.MenuSection
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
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

/**
 * Declared on LazyItemScope, so it can only be called inside a lazy list's item content, where it
 * emits the header Row and the Box as siblings.
 */
@Composable
internal fun LazyItemScope.BooksByCategoryItem(
    menus : ArrayList<MenuSection>,
    categoryIntent: Intent,
    context: Context,
    categoryList: List<Category>,
    appAssembler: Assemble,
    isLoading : State<Boolean>,
    fetchedImageUrls : SnapshotStateMap<String,String>,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .padding(top = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = "Books by Category",
            color = colorResource(id = R.color.text_default),
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
        )

        // Each click fills a fresh Bundle and merges it into the same categoryIntent before
        // starting it, so repeated taps overwrite these keys. The "menu_item" extra is
        // menus[0].values[4]. That requires at least one section holding at least five values, and
        // the value must be Parcelable, or the click throws.
        Row(
            modifier = Modifier.clickable(
                interactionSource = remember {
                    // Remembered so the same source survives recomposition. With indication set to
                    // null, taps show no ripple.
                    MutableInteractionSource()
                }, indication = null, onClick = {
                    val bundle = Bundle()
                    bundle.putString("parentclass_type", "ComposeHomeFragment")
                    bundle.putParcelable(
                        "menu_item",
                        menus[0].values[4] as Parcelable
                    )
                    bundle.putString("type", "store_fragment_list")
                    bundle.putString("catType", "reading_resourcesByCategory")
                    bundle.putBoolean("is_monthly", false)
                    categoryIntent.putExtras(bundle)
                    if (context !is Activity) {
                        // Starting an activity from a non-Activity context, such as an application
                        // context, needs this flag or startActivity throws.
                        categoryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(categoryIntent)
                }),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "See All",
                color = colorResource(id = R.color.colorPrimary),
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
            )

            Image(
                painter = painterResource(id = R.drawable.ic_right_arrow),
                contentDescription = null,
                modifier = Modifier
                    .size(30.dp)
                    .padding(start = 5.dp),
                colorFilter = ColorFilter.tint(color = colorResource(id = R.color.colorPrimary))
            )
        }
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The loading column shows only while loading with no categories present. A reload with a
        // non-empty list keeps showing the old pairs instead.
        if (isLoading.value && categoryList.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                SelneVio()
            }
        }
        // Drawn after the loading column in the same Box, so it sits on top of it. With an empty
        // list it has no cells.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(start = 8.dp),
        ) {
            // Each LazyRow cell shows a pair of categories
            val books = categoryList.chunked(2)
            // For example, five categories chunk into three cells holding 2, 2 and 1. The index is
            // the cell position, not the category position.
            itemsIndexed(books) { index, rowBooks ->
                BooksRowItem(
                    index = index,
                    books = rowBooks,
                    context = context,
                    appAssembler = appAssembler,
                    fetchedImageUrls = fetchedImageUrls
                )
            }
        }
    }
}
