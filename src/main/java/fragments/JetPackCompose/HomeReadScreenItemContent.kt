/*
 * Draws one lazy-list item for a home reading screen: a "Books by Age" header with a "See All"
 * link, then a horizontal row of age category cards. All inputs come in through the constructor,
 * and Content reads them during composition. Tapping "See All" writes extras into the shared
 * categoryIntent and starts it from the given context. While isLoading is true and no categories
 * have arrived, SelneVio is shown in the same box, above the row.
 */
package fragments.JetPackCompose

import Assemblers.Assemble
import SelneVio.SelneVio
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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

/**
 * Reading isLoading.value inside Content makes that composition recompose when the flag changes.
 * ageList is a plain List, so a different category list only appears when a new instance is built
 * with it.
 */
internal class HomeReadScreenItemContent(
    private val menus: ArrayList<MenuSection>,
    private val categoryIntent: Intent,
    private val context: Context,
    private val ageList: List<Category>,
    private val appAssembler: Assemble,
    private val isLoading: State<Boolean>,
    private val fetchedImageUrls: SnapshotStateMap<String, String>
) {
    @Composable
    fun LazyItemScope.Content() {
        //Header: "Books by Age / See All"
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
                .padding(top = 8.dp)
        ) {
            Text(
                text = "Books by Age",
                color = colorResource(R.color.text_default),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            // remember keeps the same interaction source across recompositions; with indication
            // set to null, taps on "See All" show no visual feedback.
            val memoizedSeeAllInteractionSource = remember { MutableInteractionSource() }

            Row(
                modifier = Modifier.clickable(
                    interactionSource = memoizedSeeAllInteractionSource,
                    indication = null,
                    onClick = {
                        categoryIntent.putExtras(Bundle().apply {
                            putString("parentclass_type", "ComposeHomeFragment")
                            // Sends the fourth value of the first menu section. When it is
                            // missing, CategoryListActivity finds the item from catType.
                            putParcelable("menu_item", menus.getOrNull(0)?.values?.getOrNull(3) as? Parcelable)
                            putString("type", "store_fragment_list")
                            putString("catType", "reading_resourcesByAge")
                            putBoolean("is_monthly", false)
                        })
                        if (context !is Activity) {
                            // A Context that is not an Activity has no task to start into, and
                            // Android requires this flag in that case for startActivity to
                            // succeed.
                            categoryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(categoryIntent)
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

        // Progress indicator and age category cards, in the same item as the header
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The loader shows only while both conditions hold. Once the first categories arrive
            // it disappears, even if loading is still under way; for example, a loaded list of 3
            // with isLoading true shows just the cards.
            if (isLoading.value && ageList.isEmpty()) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    SelneVio()
                }
            }
            // The row is emitted even with zero items, so it keeps its place under the loader
            // while data loads.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(start = 8.dp)
            ) {
                // One card per category, so 6 categories make 6 cards. ageItemContent builds the
                // per-index content from the list, context, assembler and the shared image URL
                // map.
                items(
                    count = ageList.size,
                    itemContent = ageItemContent(ageList, context, appAssembler, fetchedImageUrls)
                )
            }
        }
    }
}
