/*
 * Hosts a Compose left-menu drawer inside a FrameLayout of a DrawerLayout and tracks which section
 * and item are selected. open delegates to attachOrRefresh and then opens the drawer.
 * attachOrRefresh swaps in a fresh ComposeView, clamps the stored selection to the current menus,
 * and wires the drawer callbacks so that every selection updates both the per-activity state and
 * the global indices. The header shows a coin total that rememberBrainBucks streams live from
 * Firebase Realtime Database while the drawer content is composed.
 */
package utils.compose

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.drawerlayout.widget.DrawerLayout
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import fragments.JetPackCompose.LeftMenuDrawer
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import model.Buck
import model.MenuItem
import model.MenuSection
import pref.UserPreference

object DrawerController {
    /**
     * Holds per-activity selection, plus a weak reference to the ComposeView currently attached
     * for that activity.
     */
    private data class DrawerState(
        var composeViewRef: WeakReference<ComposeView>? = null,
        var selectedSectionIndex: Int = 0,
        var selectedItemIndex: Int = 0
    )

    /**
     * Keyed weakly by Activity, so an entry disappears once its activity is garbage collected.
     */
    private val stateMap = WeakHashMap<Activity, DrawerState>()
    /**
     * These global indices carry the selection across activities and seed the state of any
     * activity seen for the first time.
     */
    private var globalSelectedSectionIndex: Int = 0
    private var globalSelectedItemIndex: Int = 0

    @JvmStatic
    fun open(
        activity: Activity,
        drawerLayout: DrawerLayout?,
        container: FrameLayout?,
        menus: ArrayList<MenuSection>?,
        coins: String? = null,
        avatar: String? = null,
        onProfileClick: (() -> Unit)? = null,
        onItemSelected: (sectionIndex: Int, itemIndex: Int, item: MenuItem) -> Unit
    ) {
        // If any required argument is null, nothing is attached and the drawer is not opened.
        if (drawerLayout == null || container == null || menus == null) return
        // Attach (or refresh) the drawer content first, then open it.
        attachOrRefresh(activity, drawerLayout, container, menus, coins, avatar, onProfileClick, onItemSelected)
        // The drawer is opened only after its content is attached, and any throwable from opening
        // is swallowed.
        try { drawerLayout.openDrawer(container) } catch (_: Throwable) {}
    }

    @JvmStatic
    fun attachOrRefresh(
        activity: Activity,
        drawerLayout: DrawerLayout?,
        container: FrameLayout?,
        menus: ArrayList<MenuSection>?,
        coins: String? = null,
        avatar: String? = null,
        onProfileClick: (() -> Unit)? = null,
        onItemSelected: (sectionIndex: Int, itemIndex: Int, item: MenuItem) -> Unit
    ) {
        if (drawerLayout == null || container == null || menus == null) return

        // Creates the state only on the first call for an activity; later calls reuse it.
        val state = stateMap.getOrPut(activity) {
            DrawerState().apply {
                selectedSectionIndex = globalSelectedSectionIndex
                selectedItemIndex = globalSelectedItemIndex
            }
        }

        // Remove existing view if present
        state.composeViewRef?.get()?.let { existing ->
            try {
                (existing.parent as? ViewGroup)?.removeView(existing)
            } catch (_: Throwable) {}
        }

        // Defensive clamping
        val safeSectionIndex = globalSelectedSectionIndex.coerceIn(0, (menus.size - 1).coerceAtLeast(0))
        // Clamping keeps this lookup in range, for example global section 5 with 3 menus becomes
        // 2. With no menus the index is 0, getOrNull returns null and the section is empty.
        val sectionValues = menus.getOrNull(safeSectionIndex)?.values ?: arrayListOf()

        // Filter out 'Free Books' so itemIndex matches the UI list
        val filteredItems = sectionValues.filter { item ->
            val isFreeBooksById = item.id == "menu_free_books"
            // An item is dropped if either its id or its title matches, and a null title counts as
            // an empty string.
            val isFreeBooksByTitle = (item.title ?: "") == "Free Books"
            !(isFreeBooksById || isFreeBooksByTitle)
        }

        // With 4 remaining items, a global index of 7 becomes 3; with no items it becomes 0.
        val safeItemIndex = if (filteredItems.isNotEmpty()) {
            globalSelectedItemIndex.coerceIn(0, filteredItems.size - 1)
        } else 0

        // Update both scoped and global state
        state.selectedSectionIndex = safeSectionIndex
        state.selectedItemIndex = safeItemIndex
        // Writing the clamped values back keeps later calls, including those from other
        // activities, starting from indices valid for these menus.
        globalSelectedSectionIndex = safeSectionIndex
        globalSelectedItemIndex = safeItemIndex

        // Each call builds a new ComposeView, and because any earlier one was removed above, the
        // container keeps only one drawer view.
        val composeView = ComposeView(activity)
        container.addView(composeView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        composeView.bringToFront()
        state.composeViewRef = WeakReference(composeView)

        composeView.setContent {
            // Reading the delegated State here recomposes the drawer whenever the Firebase total
            // changes.
            val liveBucks by rememberBrainBucks()
        LeftMenuDrawer(
            sections = menus,
            selectedSectionIndex = state.selectedSectionIndex,
            smartCoins = liveBucks.toString(),
            avatarUrl = avatar,
            onHeaderClick = {
                onProfileClick?.let {
                    try { it() } catch (_: Throwable) {}
                }
                // Close the drawer after the profile click
                try {
                    // Both calls run after the profile callback, even if that callback threw.
                    drawerLayout?.closeDrawer(container)
                    drawerLayout?.closeDrawers()
                } catch (_: Throwable) {}
            },
            initialTab = state.selectedSectionIndex,
            selectedItemIndex = state.selectedItemIndex,
            onSelectionChange = { sIdx, iIdx ->
                state.selectedSectionIndex = sIdx
                state.selectedItemIndex = iIdx
                // Mirror locally and globally
                globalSelectedSectionIndex = sIdx
                globalSelectedItemIndex = iIdx
            },
            onItemSelected = { sIdx, iIdx, item ->
                state.selectedSectionIndex = sIdx
                state.selectedItemIndex = iIdx
                // Mirror locally and globally
                globalSelectedSectionIndex = sIdx
                globalSelectedItemIndex = iIdx
                try {
                    // Map filtered index back to original list index for the callback
                    val section = menus.getOrNull(sIdx)?.values ?: arrayListOf()
                    // Walk the filtered items to map the filtered index back to the absolute index
                    var filteredCount = -1
                    // The filtered index is mapped back to the original one. For values [A, Free
                    // Books, B, C] with iIdx 1, A counts as 0, Free Books is skipped, and B counts
                    // as 1, so origIndex is 2. If iIdx is never reached, origIndex stays 0.
                    var origIndex = 0
                    for ((i, v) in section.withIndex()) {
                        val free = v.id == "menu_free_books" || (v.title ?: "") == "Free Books"
                        if (free) continue
                        filteredCount++
                        if (filteredCount == iIdx) { origIndex = i; break }
                    }
                    // Only the item index is remapped; the section index and the item pass through
                    // unchanged.
                    onItemSelected(sIdx, origIndex, item)
                } finally {
                    // Close the drawer after an item click
                    try {
                        // Because this sits in finally, the drawer closes even when onItemSelected
                        // throws, and the exception still propagates afterwards.
                        drawerLayout?.closeDrawer(container)
                        drawerLayout?.closeDrawers()
                    } catch (_: Throwable) {}
                }
            }
            )
        }
    }

    @Composable
    private fun rememberBrainBucks(): State<Int> {
        // The ids are read from preferences on every recomposition, so a change to them restarts
        // the effect below.
        val ctx = LocalContext.current
        val bucks = remember { mutableStateOf(0) }
        val userId = UserPreference.getInstance(ctx).userUid
        val childId = UserPreference.getInstance(ctx).childUniqueKey

        // The effect restarts whenever userId or childId changes, and the total is reset to 0
        // before the new listener reports.
        DisposableEffect(userId, childId) {
            bucks.value = 0
            if (userId.isNullOrEmpty() || childId.isNullOrEmpty()) {
                // Without both ids no listener is attached, so the total stays 0.
                onDispose { }
            } else {
                val ref = FirebaseDatabase.getInstance().reference
                    .child("users").child(userId).child("children").child(childId).child("rewards")
                val listener = object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        var total = 0
                        for (child in snapshot.children) {
                            // The total is the sum of points across every child under "rewards". A
                            // child with no value, or with points that are not a number, adds 0.
                            val v = child.getValue(Buck::class.java)?.points?.toIntOrNull() ?: 0
                            total += v
                        }
                        bucks.value = total
                    }
                    // On cancellation the last total is kept unchanged.
                    override fun onCancelled(error: DatabaseError) {}
                }
                ref.addValueEventListener(listener)
                onDispose {
                    // The listener is detached when the composition leaves or when the keys
                    // change.
                    ref.removeEventListener(listener)
                }
            }
        }
        // The result is returned as State so that callers observe every later update.
        return bucks
    }
}
