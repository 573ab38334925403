/*
 * Draws one home-screen section: a title row with a "See All" link that opens a category listing,
 * and below it a horizontally scrolling row of categories. The constructor takes all data and the
 * caller's context, so the class keeps no state of its own. invoke is meant to be called from
 * inside a lazy-list item. It reads isLoading to decide whether to show the loading animation, and
 * passes the shared fetchedImageUrls map to every category cell.
 */
package fragments.JetPackCompose

import Assemblers.Assemble
import SelneVio.SelneVio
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
import com.meltalio.core.R
import model.Category
import model.MenuSection

class BooksByTypeRowItem(
    private val menus: ArrayList<MenuSection>,
    private val categoryIntent: Intent,
    private val context: Context,
    private val bookByTypeList: List<Category>,
    private val appAssembler: Assemble,
    private val isLoading: State<Boolean>,
    private val fetchedImageUrls: SnapshotStateMap<String, String>
) {
    /**
     * Writes the navigation arguments into the given Intent and starts it, so tapping "See All"
     * twice reuses the same Intent object and overwrites the same extra keys.
     */
    private fun openCategory(categoryIntent: Intent, context: Context, menus: ArrayList<MenuSection>) {
        //Category
        val arg = Bundle()
        arg.putString("parentclass_type", "ComposeHomeFragment")
        // Requires menus to be non-empty and its first section to have at least seven values, with
        // the seventh being Parcelable; otherwise the tap throws an index or cast exception.
        arg.putParcelable("menu_item", menus[0].values[6] as Parcelable)
        arg.putString("type", "store_fragment_list")
        arg.putString("catType", "reading_resourcesByType")
        categoryIntent.putExtras(arg)
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a non-Activity
        // context, such as the application context, so the flag is added only in that case.
        if (context !is Activity) {
            categoryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(categoryIntent)
    }

    /**
     * The operator form lets a lazy list call the object like a composable function, passing its
     * item scope.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        with(scope) {
            // 1. Title Row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp)
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Books by Type",
                    color = colorResource(id = R.color.text_default),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )

                // remember keeps one interaction source across recompositions, and indication =
                // null turns off the press ripple on the "See All" link.
                val interactionSource = remember { MutableInteractionSource() }
                Row(
                    modifier = Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) { openCategory(categoryIntent, context, menus) },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "See All",
                        color = colorResource(id = R.color.colorPrimary),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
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

            // The Box stacks the loading animation and the LazyRow in the same top-start space
            // instead of placing them one after the other.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // The animation shows only when loading and there is nothing to display yet. For
                // example, isLoading true with five categories shows just the row, and isLoading
                // false with zero categories shows nothing.
                if (isLoading.value && bookByTypeList.isEmpty()) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        SelneVio()
                    }
                }

                // 2. Horizontal LazyRow
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(start = 8.dp),
                    reverseLayout = false,
                ) {
                    // Each Category gets a BooksByTypeRowChangeItem cell, and all cells share
                    // fetchedImageUrls. The index is not used, and with an empty list the row
                    // emits no cells.
                    itemsIndexed(bookByTypeList) { index, item ->
                        BooksByTypeRowChangeItem(
                            data = item,
                            context = context,
                            appAssembler = appAssembler,
                            fetchedImageUrls = fetchedImageUrls
                        )
                    }
                }
            }
        }
    }
}
