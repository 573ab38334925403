/*
 * Renders one home-screen section: a header row with a bold title and a tappable "See All" link,
 * then a horizontal lazy list of categories with each entry drawn by ItemsIndexedItemContent.
 * Tapping "See All" goes through onSeeAllClick, which fills a Bundle, attaches it to the supplied
 * intent and starts the activity. The isLoading state and the fetchedImageUrls snapshot map are
 * Compose state, so changes to them recompose the reading code, and the map is passed on to each
 * item.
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

import java.util.ArrayList

import model.Category
import model.MenuSection

/**
 * Each dependency is fixed at construction, so a new instance is needed to show a different list
 * or menu set.
 */
class HomeReadScreenItemContent(
    private val menus: ArrayList<MenuSection>,
    private val categoryIntent: Intent?,
    private val context: Context,
    private val bookBySpecialEducationList: List<Category>,
    private val appAssembler: Assemble,
    private val isLoading: State<Boolean>,
    private val fetchedImageUrls: SnapshotStateMap<String, String>,
) {
    /**
     * As an operator, an instance can be called like a function from a lazy list item block.
     */
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Special Education",
                color = colorResource(id = R.color.text_default),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            // Setting indication to null removes the press ripple, and remember keeps the same
            // interaction source across recompositions.
            Row(
                modifier = Modifier.clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() }
                    ) {
                        onSeeAllClick(categoryIntent, context, menus)
                    },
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
                    painter = painterResource(id = R.drawable.ic_right_arrow),
                    contentDescription = null, // Description is not necessary for decorative icons
                    modifier = Modifier
                        .size(30.dp)
                        .padding(start = 5.dp), // Add spacing between text and icon
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.colorPrimary)) // Tint the icon
                )
            }
        }

        // The Box stacks its children at the top start, so while the centered column is shown it
        // sits over the still-composed, empty LazyRow.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Reading the value here subscribes this content to the loading state, so toggling it
            // recomposes the Box.
            val isLoadingMore = isLoading.value

            // Show full-screen loader on first fetch
            if (isLoadingMore && bookBySpecialEducationList.isEmpty()) {
                // Because this column is only composed when the list is also empty, a reload with
                // books already present keeps the row visible without the centered SelneVio.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    SelneVio()
                }
            }

            // Special education books row
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(start = 8.dp)
            ) {
                // No key is given, so items are tracked by position. Each item gets a fresh
                // ItemsIndexedItemContent with the whole list, its index and the category, plus
                // this LazyItemScope.
                itemsIndexed(bookBySpecialEducationList) { index, category ->
                    ItemsIndexedItemContent(
                        bookBySpecialEducationList,
                        context,
                        appAssembler,
                        fetchedImageUrls
                    ).invoke(this, index, category)
                }
            }
        }
    }
    private fun onSeeAllClick(intent: Intent?, context: Context, list: ArrayList<MenuSection>) {
        val bundle = Bundle()

        bundle.putString("parentclass_type", "ComposeHomeFragment")
        // The first menu section must hold at least eight values, since index 7 is its eighth
        // entry. That value is cast to Parcelable before it is stored under "menu_item".
        bundle.putParcelable(
            "menu_item",
            list[0].values[7] as Parcelable?
        )
        bundle.putString(
            "type",
            "store_fragment_list"
        )

        bundle.putString("catType", "reading_specialEducation")
        // The extras are written into the passed intent itself, so they stay on it for any later
        // use.
        intent!!.putExtras(bundle)

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context. Without it, startActivity throws.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }


}
