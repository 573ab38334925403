/*
 * Draws one lazy-list item: a "Books by Type" header with a "See All" link, then a horizontal row
 * of category images. A click on "See All" writes navigation keys into the shared bundle, copies
 * them into categoryIntent and starts it from the given context. Loading is read from isLoading,
 * and a spinner shows only while nothing has arrived yet. Each category is drawn by AsyncImage,
 * which gets the same bundle, context and fetchedImageUrls map.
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

/**
 * Implements the composable function type with a LazyItemScope receiver, so an instance can be
 * passed wherever lazy item content is expected; isLoading and fetchedImageUrls are Compose state,
 * so reading them here lets this content recompose when they change.
 */
private class HomeMathItem(
    private val bundle: Bundle,
    private val mMenus: ArrayList<MenuSection>,
    private val categoryIntent: Intent,
    private val context: Context,

    private val readingTypeMath: List<Category>,
    private val isLoading: State<Boolean>,
    private val fetchedImageUrls: SnapshotStateMap<String, String>,
) : @Composable LazyItemScope.() -> Unit {
    /**
     * The itemScope receiver is never used; everything drawn comes from the constructor values.
     */
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // SpaceBetween pins the title to the left edge and the "See All" link to the right.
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
                color = colorResource(R.color.text_default),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            // ---------------- "See All" ----------------------
            val interactionSource = remember { MutableInteractionSource() }
            // The interaction source is remembered so it survives recomposition. On click,
            // mMenus[1].values[4] must exist or indexing throws, and the cast throws if that
            // element is not Parcelable. The same bundle and intent are reused on every click, so
            // the keys put here stay in them afterwards.
            Row(
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null, // Disables the ripple effect
                    onClick = {
                        bundle.putString("parentclass_type", "ComposeHomeFragment")
                        bundle.putParcelable("menu_item", mMenus[1].values[4] as Parcelable)
                        bundle.putString("type", "math_fragment_list")
                        bundle.putString("catType", "math_resourcesByType")
                        categoryIntent.putExtras(bundle)
                        if (context !is Activity) {
                            // Starting an activity from a non-Activity context without
                            // FLAG_ACTIVITY_NEW_TASK makes Android throw, so the flag is added
                            // only in that case.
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

                // Size is applied before padding, so the 30dp box keeps 5dp on its start side and
                // the arrow is drawn in the remaining 25dp width, tinted to match the link text.
                Image(
                    painter = painterResource(R.drawable.ic_right_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .size(30.dp)
                        .padding(start = 5.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.colorPrimary)),
                )
            }
        }
        // The Box lets the spinner column and the image row overlap from the same top-start
        // corner.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Both conditions must hold: with isLoading true but three items already present, no
            // spinner shows and the existing row stays visible.
            if (isLoading.value && readingTypeMath.isEmpty()) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // Progress indicator while the list is still loading

                    SelneVio()
                }
            }
            // The row is composed even when the list is empty, in which case it simply draws
            // nothing under the spinner.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(start = 8.dp),

                ) {

                // The index is ignored; each Category supplies only its imageUrl and name to
                // AsyncImage.
                itemsIndexed(readingTypeMath) { _, readingMath ->
                    AsyncImage(
                        bundle,
                        context,
                        fetchedImageUrls,
                        imageUrl = readingMath.imageUrl,
                        contentDescription = readingMath.name
                    )
                }
            }
        }
    }
}
