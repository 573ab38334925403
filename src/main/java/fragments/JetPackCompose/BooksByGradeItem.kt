/*
 * Renders a "Books by Grade" section inside a lazy list item: a header row with a "See All" link,
 * then a horizontal row with one GradeItemContent per category in gradeListMath. The constructor
 * captures every input, and invoke runs as a composable inside the parent LazyItemScope, reading
 * isLoading and the list on each recomposition. Tapping "See All" runs onSeeAllClick, which writes
 * navigation keys into the bundle, attaches the bundle to categoryIntent and starts that activity.
 * The same bundle object is also passed to every grade item, so keys written on a click stay in
 * it.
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
import java.util.ArrayList

/**
 * Holds everything the section needs so the caller can build it once and invoke it like a
 * composable function; isLoading is a State, so reading its value here makes this composition
 * recompose when loading changes.
 */
internal class BooksByGradeItem(
    private val bundle: Bundle,
    private val mMenus: ArrayList<MenuSection>,
    private val categoryIntent: Intent,
    private val context: Context,
    private val gradeListMath: List<Category>,
    private val isLoading: State<Boolean>,
    private val fetchedImageUrls: SnapshotStateMap<String, String>
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        with(item) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp)
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Books by Grade",
                    color = colorResource(id = R.color.text_default),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                // Remembered so the same interaction source survives recomposition instead of
                // being recreated on each pass.
                val interactionSource = remember { MutableInteractionSource() }

                // The whole text-plus-arrow row is the tap target, and with indication set to null
                // a press shows no visual feedback.
                Row(
                    modifier = Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = null,  // removes ripple
                        onClick = { onSeeAllClick(bundle, categoryIntent, context, mMenus) }
                    ),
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
                        colorFilter = ColorFilter.tint(color = colorResource(R.color.colorPrimary))
                    )
                }
            }
            // The Box stacks the loading column and the LazyRow in the same area, so the indicator
            // draws over the row.
            Box(Modifier.fillMaxSize()) {
                // Progress bar
                if (isLoading.value && gradeListMath.isEmpty()) {
                    // Shown only while loading and before any category has arrived; once the list
                    // has items, it stays hidden even if isLoading is still true.
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        SelneVio()
                    }
                }
                // Always composed, so with an empty list it just takes up the area with no items.
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(start = 8.dp),
                ) {
                    // Each item gets the full list plus its index rather than the element itself,
                    // so GradeItemContent picks its own category out of gradeListMath.
                    itemsIndexed(gradeListMath) { index, _ ->
                        GradeItemContent(gradeListMath, index, context, bundle, fetchedImageUrls)
                    }
                }
            }
        }
    }

    /**
     * Fills the navigation extras for the full list screen and launches categoryIntent with them.
     */
    private fun onSeeAllClick(
        bundle: Bundle, intent: Intent,
        context: Context, list: ArrayList<MenuSection>
    ) {
        bundle.putString("parentclass_type", "ComposeHomeFragment")
        // Requires mMenus to have at least two sections and the second section to have at least
        // three values, or the indexing throws; the element must also be Parcelable, or the cast
        // throws ClassCastException.
        bundle.putParcelable("menu_item", list[1].values[2] as Parcelable)
        bundle.putString("type", "math_fragment_list")
        bundle.putString("catType", "math_resourcesByGrade")

        // putExtras copies the bundle's current keys into the intent.
        intent.putExtras(bundle)
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context; the flag is added to the shared intent and
        // stays on it for later clicks.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        context.startActivity(intent)
    }
}
