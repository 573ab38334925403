/*
 * Builds the left navigation drawer: a tappable header with avatar, player name, age and coin
 * text, a tab row of menu sections, and a scrolling list of the chosen section's items.
 * LeftMenuDrawer keeps the tab index in saveable state and passes it to LeftMenuCompose, which
 * reads player details from stored preferences and draws each item with LeftMenuRow. Item
 * selection belongs to the caller. These composables only report taps through onSelectionChange
 * and onItemSelected, and they highlight an item only when the caller's section index matches the
 * shown tab. Avatar and icon images are loaded into Android views through GlideUtil, with icons
 * taken from Firebase Storage.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage

import com.meltalio.core.R

import model.MenuItem
import model.MenuSection

import pref.UserPreference

import utils.GlideUtil

/**
 * LeftMenuDrawer:
 * - Renders the drawer UI using Jetpack Compose.
 * - Keeps the selected tab and forwards user interactions to the caller.
 *
 * @param sections current menu sections to render as tabs
 * @param initialTab the initial tab index provided by the caller (clamped to valid range)
 * @param smartCoins text rendered after "Smart Coins:" in the header
 * @param avatarUrl avatar image shown in the header when not empty
 * @param onHeaderClick invoked when the header area is tapped
 * @param selectedSectionIndex tab index of the highlighted item
 * @param selectedItemIndex index of the highlighted item within its tab
 * @param onSelectionChange callback(tabIndex, itemIndex) with resolved selection indices
 * @param onItemSelected callback(tabIndex, itemIndex, originalMenuItem) with original MenuItem when tapped
 */
@Composable
fun LeftMenuDrawer(
    sections: List<MenuSection>,
    initialTab: Int,
    smartCoins: String?,
    avatarUrl: String?,
    onHeaderClick: (() -> Unit)?,
    selectedSectionIndex: Int,
    selectedItemIndex: Int,
    onSelectionChange: (tabIndex: Int, itemIndex: Int) -> Unit,
    onItemSelected: (tabIndex: Int, itemIndex: Int, originalItem: MenuItem) -> Unit
) {
    // Persist selected tab across recompositions.
    var selectedTabIndex by rememberSaveable {
        // Clamps the start tab into 0..size-1. With 3 sections, initialTab 5 becomes 2 and -1
        // becomes 0. With no sections the range is 0..0, so the result is 0. rememberSaveable has
        // no keys, so this value is worked out once, and later changes to initialTab or the
        // section count do not re-clamp it.
        mutableIntStateOf(initialTab.coerceIn(0, maxOf(0, sections.size - 1)))
    }

    // The tab index is held here, but the caller's selectedSectionIndex and selectedItemIndex pass
    // straight through. A tab switch therefore changes the highlight only if the caller feeds the
    // (newIndex, 0) report back in.
    LeftMenuCompose(
        sections = sections,
        selectedTabIndex = selectedTabIndex,
        onTabChange = { newIndex ->
            selectedTabIndex = newIndex
            // Notify caller that selection reset to first item of the new tab
            onSelectionChange(newIndex, 0)
        },
        smartCoins = smartCoins,
        avatarUrl = avatarUrl,
        onHeaderClick = onHeaderClick,
        onItemSelected = onItemSelected,
        selectedSectionIndex = selectedSectionIndex,
        selectedItemIndex = selectedItemIndex,
        onSelectionChange = onSelectionChange
    )
}

/**
 * The tab state is hoisted: the caller supplies selectedTabIndex and handles onTabChange. The -1
 * defaults for the selection never match a tab index, so by default no row is highlighted.
 */
@Composable
fun LeftMenuCompose(
    sections: List<MenuSection> = emptyList(),
    modifier: Modifier = Modifier,
    selectedTabIndex: Int,
    onTabChange: (Int) -> Unit,
    smartCoins: String? = null,
    avatarUrl: String? = null,
    onHeaderClick: (() -> Unit)? = null,
    onItemSelected: (Int, Int, MenuItem) -> Unit = { _, _, _ -> },
    selectedSectionIndex: Int = -1,
    selectedItemIndex: Int = -1,
    onSelectionChange: (Int, Int) -> Unit = { _, _ -> }
) {
    // The activity context serves the preference reads, the color and string lookups, and the
    // Glide loads below.
    val context = LocalContext.current

    // Player data from UserPreference
    val uid = remember { mutableStateOf("") }
    // These placeholders are shown on the first frame, until the LaunchedEffect below fills them
    // from preferences.
    val playerName = remember { mutableStateOf("Child") }
    val playerAge = remember { mutableStateOf("") }
    val avatarImageUrl = remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, this runs once each time the drawer enters composition. Later changes to the
    // stored child details show only after it leaves and re-enters.
    LaunchedEffect(Unit) {
        // The stored uid is preferred. If it is null, the signed-in Firebase user's uid is used,
        // or an empty string when nobody is signed in.
        uid.value = UserPreference.getInstance(context).userUid ?: FirebaseAuth.getInstance().currentUser?.uid.orEmpty()
        val child = UserPreference.getInstance(context).childDetail
        if (child != null) {
            // A null or empty stored name keeps the "Child" placeholder instead of showing a
            // blank.
            playerName.value = if (child.child_name.isNullOrEmpty()) "Child" else child.child_name
            playerAge.value = child.child_age ?: ""
            avatarImageUrl.value = child.child_avatar
        }
    }

    // A non-empty avatar url from the caller replaces the stored one
    LaunchedEffect(avatarUrl) {
        // Keyed on avatarUrl, so this reruns whenever the caller passes a new value. A null or
        // empty value leaves the current image URL as it is, so clearing avatarUrl does not bring
        // back the stored avatar.
        if (!avatarUrl.isNullOrEmpty()) {
            avatarImageUrl.value = avatarUrl
        }
    }

    // The system-bar padding covers the top, start and bottom edges only, which keeps the header
    // and list clear of the status and navigation bars while leaving the end edge unpadded.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(R.color.colorPrimary))
            .windowInsetsPadding(
                WindowInsets.systemBars.only(
                    WindowInsetsSides.Top + WindowInsetsSides.Start + WindowInsetsSides.Bottom
                )
            )
    ) {
        // Header panel
        val headerInteraction = remember { MutableInteractionSource() }
        // The click has indication set to null, so tapping the header shows no ripple.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(context.getColor(R.color.left_menu_header_color)))
                .clickable(interactionSource = headerInteraction, indication = null) {
                    // With onHeaderClick null, a tap does nothing, yet the header still takes the
                    // click.
                    onHeaderClick?.invoke()
                }
                .padding(20.dp)
        ) {
            // The update block reads avatarImageUrl.value, so Compose reruns it and reloads the
            // image whenever either effect changes that state. The factory block runs only once,
            // when the view is created.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Avatar circle loaded with Glide
                AndroidView(
                    factory = { ctx ->
                        de.hdodenhof.circleimageview.CircleImageView(ctx).apply {
                            // The border width comes from a dimension resource converted to
                            // pixels, because the Android view takes pixel values, not dp.
                            borderWidth = ctx.resources.getDimensionPixelSize(R.dimen._2sdp)
                            borderColor = context.getColor(R.color.filter_white)
                            circleBackgroundColor = context.getColor(R.color.filter_white)
                        }
                    },
                    modifier = Modifier.size(100.dp),
                    update = { view ->
                        GlideUtil.loadImage(
                            context,
                            view,
                            avatarImageUrl.value,
                            R.drawable.profile
                        )
                    }
                )
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(
                        text = playerName.value,
                        color = Color(context.getColor(R.color.left_menu_header_text_color)),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.height(10.dp))
                    // When no child details are stored, the age stays empty and the line reads
                    // "Age: " alone.
                    Text(
                        text = "Age: ${playerAge.value}",
                        color = Color(context.getColor(R.color.left_menu_header_text_color)),
                        fontSize = 12.sp
                    )
                    // A null smartCoins prints as an empty string, never as the word "null".
                    Text(
                        text = "Smart Coins: ${smartCoins.orEmpty()}",
                        color = Color(context.getColor(R.color.left_menu_header_text_color)),
                        fontSize = 12.sp
                    )
                }
            }
        }

        // Middle: vertically-scrollable menu list with horizontal tabs on top
        if (sections.isNotEmpty()) {
            // The tab row is left out when there are no sections. The empty indicator means the
            // chosen tab is marked only by its text color. Keys with a known name map to string
            // resources, any other String key is shown as it is, and a key that is not a String
            // gives an empty label.
            TabRow(
                selectedTabIndex = selectedTabIndex,
                modifier = Modifier.fillMaxWidth(),
                containerColor = Color(context.getColor(R.color.filter_white)),
                indicator = {},
                tabs = {
                    sections.forEachIndexed { index, section ->
                        Tab(
                            selected = index == selectedTabIndex,
                            onClick = { onTabChange(index) },
                            text = {
                                val tabLabelRes = when ((section?.key as? String).orEmpty()) {
                                    "Books" -> R.string.title_book
                                    "GameScreen" -> R.string.title_games
                                    "Art" -> R.string.title_art
                                    "Activities" -> R.string.title_activities
                                    "Delete & Logout" -> R.string.title_logout_delete
                                    "More Apps" -> R.string.title_more_apps
                                    else -> 0
                                }
                                val label = if (tabLabelRes != 0) context.getString(tabLabelRes) else (section?.key as? String).orEmpty()
                                Text(
                                    text = label,
                                    color = Color(
                                        context.getColor(
                                            if (index == selectedTabIndex) R.color.filter_white else R.color.left_menu_tab_unselected_text_color
                                        )
                                    )
                                )
                            }
                        )
                    }
                }
            )
        }

        // The list shows the chosen tab's items minus any with id "menu_free_books" or title "Free
        // Books". A tab index outside the sections gives an empty list. Indices refer to this
        // filtered list: from [A, Free Books, C] only [A, C] is shown, and tapping C reports index
        // 1, not 2.
        val sectionItems = (sections.getOrNull(selectedTabIndex)?.values
            ?: emptyList<MenuItem>()).filter { it.id != "menu_free_books" && ((it.title ?: "") != "Free Books") }
        val isSameSection = selectedSectionIndex == selectedTabIndex
        // A highlight is valid only when the caller's section is the tab on screen and its index
        // falls within the filtered items. For example, selectedItemIndex 3 with two visible rows
        // highlights nothing.
        val isValidSelectedItem = isSameSection && (selectedItemIndex in sectionItems.indices)
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color.White)
            ) {
                // Each tap reports onItemSelected first and then onSelectionChange, both with the
                // tab on screen. The row's highlight changes only once the caller passes the new
                // selection back.
                itemsIndexed(sectionItems) { i, mi ->
                    LeftMenuRow(
                        item = mi,
                        isSelected = isValidSelectedItem && i == selectedItemIndex,
                        onClick = {
                            // Notify parent of the tapped item
                            onItemSelected(selectedTabIndex, i, mi)
                            onSelectionChange(selectedTabIndex, i)
                        }
                    )
                }
                // The trailing spacer leaves 20dp of empty space below the last row when the list
                // is scrolled to the end.
                item {
                    Spacer(Modifier.height(20.dp))
                }
            }
    }
}

/**
 * Draws one menu entry, an icon and a title, tinted with the selected or unselected color from
 * isSelected.
 */
@Composable
internal fun LeftMenuRow(
    item: MenuItem,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // As in the header, indication is null, so a tap on a row shows no ripple.
    val interaction = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon is fetched from Firebase Storage at "Menus/<item id>.png", so each item's id
        // must match a file name there.
        val iconRef = FirebaseStorage.getInstance().reference.child("Menus/${item.id}.png")
        // The update block reloads the icon and reapplies the tint whenever a recomposition
        // changes isSelected or iconRef. SRC_ATOP paints only the icon's visible pixels in the
        // title's color, so a transparent background stays transparent.
        AndroidView(
            factory = { ctx -> android.widget.ImageView(ctx) },
            modifier = Modifier.size(26.dp),
            update = { view ->
                GlideUtil.loadImage(
                    context,
                    view,
                    iconRef,
                    R.drawable.place_holder
                )
                view.colorFilter = android.graphics.PorterDuffColorFilter(
                    context.getColor(
                        if (isSelected) R.color.left_menu_selected_text_color
                        else R.color.left_menu_unselected_text_color
                    ),
                    android.graphics.PorterDuff.Mode.SRC_ATOP
                )
            }
        )
        Spacer(Modifier.size(12.dp))
        // A null title is shown as empty text, and the row keeps its icon.
        Text(
            text = item.title ?: "",
            color = Color(
                context.getColor(
                    if (isSelected) R.color.left_menu_selected_text_color
                    else R.color.left_menu_unselected_text_color
                )
            ),
            fontSize = 17.sp
        )
    }
}
