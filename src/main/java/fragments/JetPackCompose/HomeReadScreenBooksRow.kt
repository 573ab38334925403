/*
 * Renders a "Books by Grade" section inside a lazy list item: a header whose "See All" link opens
 * a category screen, then a horizontal row of grade cards. Tapping the link fills a Bundle with
 * fixed routing keys and the third value of the first menu section, merges it into the caller's
 * Intent and starts it. Each card takes its image URL from the category's custom data or from the
 * shared fetchedImageUrls map, picks a painter by URL shape, and draws the image over a color
 * parsed from colorCode. A loading indicator is drawn behind the row while isLoading is true and
 * gradeList is still empty.
 */
package fragments.JetPackCompose

import Assemblers.Assemble
import SelneVio.SelneVio
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color as AndroidColor
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R
import java.util.Locale
import model.Category
import model.MenuSection

/**
 * Books by Grade header with a "See All" link and a horizontal list of grades,
 * showing a progress indicator while the grades are still loading.
 */
@Composable
fun LazyItemScope.HomeReadScreenBooksRow(
    isLoading: State<Boolean>,
    gradeList: List<Category>,
    menus: ArrayList<MenuSection>,
    categoryIntent: Intent,
    context: Context,
    appAssembler: Assemble,
    fetchedImageUrls: SnapshotStateMap<String, String>
) {
    // SpaceBetween pushes the title to the start and the "See All" link to the end of the
    // full-width header.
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

        // The interaction source is remembered so it survives recomposition, and indication is
        // null, so the link gives no ripple when tapped.
        Row(
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // A new Bundle is built on every tap, so the extras always reflect the current
                // menus list.
                val categoryIntent2 = Bundle()

                categoryIntent2.putString(
                    "parentclass_type",
                    "ComposeHomeFragment"
                )
                // Clicking needs menus to have a first section with at least three values, the
                // third of them Parcelable; otherwise the cast or the index throws inside the
                // click handler.
                categoryIntent2.putParcelable(
                    "menu_item",
                    menus[0].values[2] as Parcelable
                )
                categoryIntent2.putString("type", "store_fragment_list")
                categoryIntent2.putString(
                    "catType",
                    "reading_resourcesByGrade"
                )
                // putExtras merges into the Intent passed in, so the same Intent object keeps
                // these keys and each tap overwrites them with the same values.
                categoryIntent.putExtras(categoryIntent2)
                // Android rejects startActivity from a non-Activity context, such as the
                // application context, unless FLAG_ACTIVITY_NEW_TASK is set.
                if (context is Activity == false) {
                    categoryIntent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                }
                context.startActivity(categoryIntent)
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

            // The arrow is tinted with the same primary color as the "See All" text, so both read
            // as one link.
            Image(
                painterResource(id = R.drawable.ic_right_arrow),
                contentDescription = null,
                modifier = Modifier
                    .size(30.dp)
                    .padding(start = 5.dp),
                colorFilter = ColorFilter.tint(color = colorResource(id = R.color.colorPrimary))
            )
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The indicator appears only when both conditions hold; once any grade arrives it is
        // hidden even if loading continues. The LazyRow below is drawn after it in the Box, so it
        // sits on top.
        if (isLoading.value && gradeList.isEmpty()) {
            // Show loading progress indicator
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                SelneVio()
            }
        }

        LazyRow(
            modifier = Modifier
                .fillMaxWidth(),
            contentPadding = PaddingValues(start = 8.dp)
        ) {
            // The item index is ignored; each card depends only on its Category and the
            // fetched-URL map.
            itemsIndexed(
                items = gradeList,
                itemContent = { _, category: Category ->
                // Support both "image_url" and "launcherIcon" keys; fallback to fetched launcherIcon map
                val imageUrl = category.menu_custom_data["image_url"]
                    ?: category.menu_custom_data["launcherIcon"]
                    ?: fetchedImageUrls[category.core_menu_id]

                val colorCode = category.menu_custom_data["colorCode"]
                val fallbackColor = if (colorCode != null && colorCode.startsWith("#")) {
                    // Only values that start with '#' are parsed, e.g. "#FF0000" gives red; a
                    // value such as "#ZZ" makes parseColor throw, and the catch falls back to the
                    // default tint.
                    try {
                        Color(AndroidColor.parseColor(colorCode))
                    } catch (e: Exception) {
                        Color(0xFFB2EBF2)
                    }
                } else {
                    // A missing colorCode, or one without a leading '#', such as "FF0000", skips
                    // parsing and uses the same default tint as the Card.
                    Color(0xFFB2EBF2)
                }

                Card(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(end = 8.dp),
                    shape = RoundedCornerShape(5.dp),
                    colors = CardDefaults.cardColors(Color(0xFFB2EBF2)),
                    elevation = CardDefaults.cardElevation(2.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(3.dp),
                    ) {
                        // Use a stable key derived from category content
                        val packageName = remember(context) { context.packageName }
                        // The key joins the menu id and the URL, e.g. id "12" with no URL gives
                        // "12:", so a card only gets a new painter when either part changes.
                        val painterKey = remember(category.core_menu_id, imageUrl) {
                            "${category.core_menu_id}:${imageUrl ?: ""}"
                        }
                        // Pick the painter: Cloudinary image, remote image or bundled drawable
                        val resolvedPainter = when {
                            // URLs that mention cloudinary.com are passed whole, with a
                            // "b_rgb:e9f6d7/" prefix, to rememberResourcePainter, with
                            // R.drawable.icon as its default.
                            imageUrl != null && imageUrl.contains("cloudinary.com") -> {
                                rememberResourcePainter(
                                    imageUrl = "b_rgb:e9f6d7/${imageUrl}",
                                    defaultPainterResID = R.drawable.icon,
                                    name = category.title
                                )
                            }
                            // Any other non-empty value is used as an image name in a fixed path,
                            // e.g. "grade1" becomes "b_rgb:ecf4fa/t_book/grade1.png", at size 82,
                            // with the title as its default.
                            imageUrl?.isNotEmpty()==true -> rememberCloudinaryPainter(
                                size = 82,
                                image = "b_rgb:ecf4fa/t_book/$imageUrl.png",
                                defaultImage = category.title
                            )
                            else -> {
                                // With no URL or an empty one, a drawable named after the
                                // lowercased title is looked up, e.g. "Grade1" → "grade1";
                                // getIdentifier returns 0 when none exists, and iconuser is shown
                                // instead.
                                val resId = context.resources.getIdentifier(category.title.toLowerCase(Locale.ROOT), "drawable", packageName)
                                painterResource(id = if (resId != 0) resId else R.drawable.iconuser)
                            }
                        }

                        // The when above still runs on each recomposition, but remember keeps the
                        // painter from the first composition for this key and ignores later
                        // results until painterKey changes.
                        val painter: Painter = remember(painterKey) {
                            resolvedPainter
                        }

                        // The same modifier goes to both the Row and the Image, so both are 82dp
                        // tall and painted with the fallback color, and the image is fitted inside
                        // that height.
                        val modifier = Modifier.height(82.dp).background(fallbackColor)
                        // Show the image centered on the fallback color
                        Row(
                            modifier = modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                modifier = modifier.wrapContentWidth(),
                                painter = painter,
                                contentDescription = category.title,
                                contentScale = ContentScale.Fit
                            )
                        }

                        // The title sits under the image; each modifier only wraps content, so
                        // long titles widen the card rather than being clipped.
                        Text(
                            text = category.title,
                            modifier = Modifier
                                .wrapContentSize()
                                .wrapContentHeight()
                                .wrapContentWidth()
                                .padding(4.dp),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = colorResource(id = R.color.text_default)
                        )
                    }
                }
            }
            )
        }
    }
}
