/*
 * Renders one lazy-list item for a home screen: a "Books by Reading Level" header with a "See All"
 * link, and below it a horizontally scrolling row of reading-level categories. The class
 * implements the composable function type over LazyItemScope, so an instance can be passed
 * directly as item content. Tapping "See All" writes extras into the shared categoryIntent and
 * starts it from context. The loading flag and the list decide whether a spinner shows, and each
 * row entry is drawn by ReadingLevelItemContent.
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
 * loadingState and fetchedImageUrls are Compose snapshot state, so reading loadingState.value in
 * invoke recomposes this item when it changes. fetchedImageUrls is only handed on to the item
 * content here.
 */
class ReadingLevelRowContent(
    private val menus: ArrayList<MenuSection>,
    private val categoryIntent: Intent,
    private val context: Context,
    private val readingLevelList: List<Category>,
    private val appAssembler: Assemble,
    private val loadingState: State<Boolean>,
    private val fetchedImageUrls: SnapshotStateMap<String, String>
) : @Composable (LazyItemScope) -> Unit {
    /**
     * itemScope is never read; the parameter is there only to satisfy the function type.
     */
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // Section ("Books by Reading Level" + "See All")
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Books by Reading Level",
                color = colorResource(R.color.text_default),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // remember keeps one interaction source across recompositions. With indication = null
            // below, taps on "See All" show no ripple.
            val interactionSource = remember {
                MutableInteractionSource()
            }
            // The click needs menus[0].values to have at least six entries, and the sixth must be
            // Parcelable; otherwise indexing or the cast throws when tapped. Extras are merged
            // into the same categoryIntent on every tap, so repeated keys overwrite earlier
            // values. FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, which
            // Android requires when starting an activity from outside an Activity.
            Row(
                modifier = Modifier.clickable(
                    interactionSource = interactionSource, indication = null, onClick = {
                        val bundle = Bundle()
                        bundle.apply {
                            putString("parentclass_type", "ComposeHomeFragment")
                        }
                        bundle.putParcelable("menu_item", menus[0].values[5] as Parcelable)
                        bundle.putString("type", "store_fragment_list")
                        bundle.putString("catType", "reading_resourcesByReadingLevel")
                        categoryIntent.putExtras(bundle)
                        if (context !is Activity) categoryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(categoryIntent)
                    }),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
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
                    colorFilter = ColorFilter.tint(
                        color = colorResource(R.color.colorPrimary)
                    ),
                )
            }
        }

        // The Box stacks the spinner over the row in the same top-start area instead of placing
        // them one after another.
        Box (
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
            ) {

            //Progress Bar
            if (loadingState.value && readingLevelList.isEmpty()) {
                // The spinner shows only while loading and the list is still empty. Once any
                // category is present it disappears even if loading continues, and during loading
                // the LazyRow below is still composed but has no items.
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
                // One item per category, so for example 4 categories give indices 0 to 3. The same
                // contentType object and item renderer are shared by every index. The list is
                // fixed at construction, so new data needs a new ReadingLevelRowContent.
                items(
                    count = readingLevelList.size,
                    contentType = ReadingLevelContentType(
                        list = readingLevelList
                    ),
                    itemContent = ReadingLevelItemContent(
                        readingLevelList = readingLevelList,
                        context = context,
                        appAssembler = appAssembler,
                        fetchedImageUrls = fetchedImageUrls
                    )
                )
            }
        }
    }

}
