/*
 * Renders one item of a vertical lazy list: a header row with the "Books by Age" title and a "See
 * All" link, followed by a box that holds a loader and a horizontal strip of age categories. The
 * constructor inputs are kept as fields and read on each composition, and isLoading is read as
 * Compose state, so a change to it recomposes the item. Tapping "See All" writes navigation extras
 * into the shared bundle, copies them onto categoryIntent and starts it from context. The same
 * bundle and image map are handed to ageCategoryItem for every category card.
 */
package fragments.JetPackCompose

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
import java.util.ArrayList
import model.Category
import model.MenuSection

/**
 * Item content for a LazyColumn, built as a class so it holds its inputs. Clicking "See All" needs
 * menus to have an entry at index 1 whose values has an entry at index 3 that is Parcelable;
 * otherwise the click does nothing.
 */
class HomeMathScreenItemContent(private val bundle : Bundle ,private val menus : ArrayList<MenuSection>, private val categoryIntent: Intent, private val context: Context, private val ageListMath: List<Category>, private val isLoading: State<Boolean>, private val fetchedImageUrls: SnapshotStateMap<String, String>) : @Composable LazyItemScope.() -> Unit {
    /**
     * Called by the lazy list with its item scope. The scope parameter is not used; the body emits
     * the header row and then the content box.
     */
    @Composable
    override fun invoke(scope: LazyItemScope) {

        Row(
            modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .padding(top = 8.dp), // Adding space at top
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Books by Age",  // The title for the section
            color = colorResource(id = R.color.text_default),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        // Remembered so the same interaction source survives recomposition. Together with
        // indication = null, the link shows no ripple when pressed.
        val interactionSource = remember { MutableInteractionSource() }
        Row(
            modifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    // Before the menus load there is no age item to open; CategoryListActivity
                    // cannot find one from a math catType, so the tap does nothing then.
                    val menuItem = menus.getOrNull(1)?.values?.getOrNull(3) as? Parcelable
                        ?: return@clickable
                    bundle.putString("parentclass_type", "ComposeHomeFragment")
                    bundle.putParcelable("menu_item", menuItem)
                    bundle.putString("type", "math_fragment_list")
                    bundle.putString("catType", "math_resourcesByAge")
                    categoryIntent.putExtras(bundle)
                    if (context !is Activity) {
                        // Starting an activity from a context that is not an Activity, such as the
                        // application context, needs a new task. Without this flag, Android throws
                        // at startActivity.
                        categoryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(categoryIntent)
                }
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "See All",
                color = colorResource(id = R.color.colorPrimary),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Image(
                painter = painterResource(id = R.drawable.ic_right_arrow),  // The arrow icon
                contentDescription = null,
                modifier = Modifier
                    .size(30.dp)
                    .padding(start = 5.dp),
                colorFilter = ColorFilter.tint(color = colorResource(id = R.color.colorPrimary))
            )
        }
    }

// Show loader if isLoading is true and ageListMath is empty
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The loader shows only while loading with no categories yet. Once ageListMath has
        // entries, it is hidden even if loading continues. When it is shown, it shares the Box
        // with the LazyRow below.
        if (isLoading.value && ageListMath.isEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally, // Center horizontally
                verticalArrangement = Arrangement.Center // Center vertically
            ) {
                SelneVio()
            }
        }

        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(start = 8.dp)
        ) {
            // Items are identified by position only, so if ageListMath is reordered, item state
            // follows the index rather than the category.
            items(ageListMath.size) { index ->
                val category = ageListMath[index]
                // The same bundle instance goes to every card. Any extras already put into it,
                // including those written by a "See All" tap, are still present in the object each
                // card receives.
                ageCategoryItem(context, category, index,bundle ,fetchedImageUrls)
            }
        }
    }
}
}
