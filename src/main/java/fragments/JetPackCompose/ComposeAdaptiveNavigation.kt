/*
 * Builds a Compose tab shell around a classic view container: a Scaffold with an optional toolbar,
 * a bottom tab bar, and a FrameLayout created through AndroidView whose generated id is passed to
 * the caller's onNavigate so screens can be placed in it. The selected tab can change from three
 * sources: a debounced tab tap, a new startDestination, or an event on
 * NavigationEventBus.destinationFlow. The tap and bus paths also clear the toolbar config before
 * switching. Navigation waits until the container id exists, and the first navigation runs once.
 * Toolbar config and the visibility of both bars are read as state from NavigationEventBus, and
 * connectivity from ConnectivityEventBus.
 */
package fragments.JetPackCompose

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import com.meltalio.core.R

import java.util.ArrayList

import kotlinx.coroutines.flow.collectLatest

import maneger.FirebaseAnalyticsManager

import model.MenuSection

/**
 * Chooses the selected or unselected drawable for each destination. The when has no else branch,
 * so it covers every enum entry, and a new entry in AppDestinations needs a branch here.
 */
fun getIconForDestination(dest: AppDestinations, isSelected: Boolean): Int {
    return when (dest) {
        AppDestinations.HOME -> if (isSelected) R.drawable.ic_home_selected else R.drawable.ic_home_unselected
        AppDestinations.SEARCH -> if (isSelected) R.drawable.search_icon_selected else R.drawable.search_unselected
        AppDestinations.MYLIST -> if (isSelected) R.drawable.my_resource_selected else R.drawable.my_resource_unselected
        AppDestinations.PROFILE -> if (isSelected) R.drawable.account_selected else R.drawable.account_unselected
    }
}

/**
 * Sends one analytics event per accepted tap. The tap handler calls this after the debounce but
 * before it compares tabs, so re-tapping the current tab is still logged.
 */
private fun logTabTapped(context: Context, destination: AppDestinations) {
    when (destination) {
        AppDestinations.HOME -> {
            FirebaseAnalyticsManager.updateHomeTabTapped(context)
        }

        AppDestinations.SEARCH -> {
            FirebaseAnalyticsManager.updateSearchTabTapped(context)
        }

        AppDestinations.MYLIST -> {
            FirebaseAnalyticsManager.updateMyListTabTapped(context)
        }

        AppDestinations.PROFILE -> {
            FirebaseAnalyticsManager.updateProfileTabTapped(context)
        }
    }
}


/**
 * Owns the selected destination and the container id. All navigation goes through
 * onNavigate(destination, args, containerId), and each call gets a freshly built argument Bundle.
 */
@Composable
fun ComposeNavigationBar(
    mDefaultColor: Color,
    fbLeftMenuSections: ArrayList<MenuSection>?,
    fbLeftMenuSection: MenuSection?,
    startDestination: AppDestinations?,
    onNavigate: (
        AppDestinations,
        Bundle,
        Int
    ) -> Unit
) {
    // Saved so the selected tab survives recreation
    var currentDestination by rememberSaveable(startDestination) {
        // Falls back to HOME when startDestination is null. Because startDestination is the key, a
        // different key value replaces the saved selection with the new start value.
        mutableStateOf(startDestination ?: AppDestinations.HOME)
    }
    // Captured here so the tap lambda can pass a Context to the analytics calls.
    val context = LocalContext.current

    // Use a mutable state to hold the container ID so the UI and LaunchedEffect can react to it
    val containerIdState = remember { mutableIntStateOf(-1) }

    // Track if we've performed the first navigation (so we don't re-run it)
    var didInitialNav by remember { mutableStateOf(false) }

    // Starts at 0, so the first tap always passes the debounce. It is saved so the debounce window
    // survives recreation.
    var lastClickTime by rememberSaveable { mutableStateOf(0L) }

    // Collect the top and bottom bar visibility states
    val topBarVisible by NavigationEventBus.topBarVisible.collectAsState()
    // Each bar is composed only while its flag is true. A hidden bottom bar also hides the offline
    // banner.
    val bottomBarVisible by NavigationEventBus.bottomBarVisible.collectAsState()

    // The Scaffold hands its bar padding to the content slot. That padding keeps the fragment
    // container from sliding under the bars.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.colorPrimary))
            .windowInsetsPadding(WindowInsets.systemBars),
        topBar = {
            // Only show if TopBar is requested
            if (topBarVisible) {
                // Collected only while the toolbar is shown. Each null config field falls back to
                // a default. For example, with no showSubscriptionIcon set, the subscription icon
                // shows on every tab except PROFILE.
                val config by NavigationEventBus.toolbarConfig.collectAsState()
                ComposeToolBar(
                    color = config?.mDefaultColor ?: mDefaultColor,
                    currentDestination = currentDestination,
                    title = config?.overrideTitle,
                    showSettings = config?.showSettingsOverride,
                    showNavigationIconVisible = config?.showNavigationIconVisible ?: false,
                    showFilterVisible = config?.showFilterVisible ?: false,
                    isVisibleFilterInvite = config?.isVisibleFilterInvite ?: false,
                    isFilterApplied = config?.isFilterApplied?: false,
                    onFilterClick = config?.onFilterClick,
                    onInviteClick = config?.onInviteClick,
                    isSelectAvatar = config?.isSelectAvatar ?: false,
                    isSelectReward = config?.isSelectReward ?: false,
                    isAutoPlayBookActivity = config?.isAutoPlayBookActivity ?: false,
                    isCategoryList = config?.isCategoryList ?: false,
                    isInviteIconSize = config?.isInviteIconSize ?: false,
                    subscriptionEnabled = config?.showSubscriptionIcon
                        ?: (currentDestination != AppDestinations.PROFILE)
                )
            }
        },
        bottomBar = {
            if (bottomBarVisible) {
                // When this is false, the banner below slides in from the bottom edge.
                val isConnected by ConnectivityEventBus.isConnected.collectAsState()

                // Stacks the tab bar above the offline banner, so the banner appears under the
                // tabs.
                Column(
                    modifier = Modifier.windowInsetsPadding(WindowInsets.systemBars),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start

                ) {
                    // Drops taps that come less than 350 ms after the last accepted one. For
                    // example, taps at 1000, 1200 and 1360 ms: the 1200 tap is dropped because 200
                    // < 350. It leaves lastClickTime at 1000, so the 1360 tap passes.
                    val minClickInterval = 350L // debounce time
                    AppBottomBar(mDefaultColor, currentDestination) { destination ->
                        val now = System.currentTimeMillis()
                        if (now - lastClickTime < minClickInterval) return@AppBottomBar
                        lastClickTime = now
                        logTabTapped(context, destination)
                        // Clearing the toolbar config first means the new screen starts with
                        // default toolbar values until it sets its own. Re-selecting the current
                        // tab stops here.
                        if (destination != currentDestination) {
                            NavigationEventBus.setToolbar(null)
                            currentDestination = destination
                        } else {
                            return@AppBottomBar
                        }

                        // The "menu_sections" and "menu_section" keys are present only when their
                        // parameters are non-null.
                        val args = Bundle().apply {
                            fbLeftMenuSections?.let { putParcelableArrayList("menu_sections", it) }
                            fbLeftMenuSection?.let { putParcelable("menu_section", it) }
                        }

                        // Only navigate if the container view has been created
                        val cid = containerIdState.intValue
                        // -1 marks a container that is not created yet. A tap before then still
                        // changes the highlighted tab but navigates nowhere.
                        if (cid != -1) {
                            onNavigate(destination, args, cid)
                        }
                    }

                    // --- Offline Banner (Slides out from bottom) ---
                    AnimatedVisibility(
                        visible = !isConnected,
                        enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
                        exit = slideOutVertically(targetOffsetY = { it }) + fadeOut()
                    ) {
                    }
                }
            }
        },
        content = { paddingValues ->

            AndroidView(
                factory = { ctx ->
                    FrameLayout(ctx).apply {
                        // Assign a unique ID
                        tag = "content_container"
                        // The factory runs once per AndroidView instance. Writing the new id into
                        // state restarts the initial-navigation effect below.
                        id = View.generateViewId()

                        // Update state so UI and effects recompose
                        containerIdState.intValue = id

                        // Fills the AndroidView, which already carries the Scaffold and
                        // navigation-bar padding.
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )


                    }
                },
                modifier = Modifier
                    .padding(paddingValues)
                    .windowInsetsPadding(WindowInsets.navigationBars)
                    .fillMaxSize()
            )

        },
    )
    // Keyed on the container id, so it reruns when the id changes from -1 to a real view id.
    // didInitialNav limits navigation to the first valid id. It is remembered but not saved, so
    // after recreation the first navigation runs again.
    LaunchedEffect(containerIdState.intValue) {
        val cid = containerIdState.intValue
        // Only navigate if we have a container and haven't navigated yet
        if (cid != -1 && !didInitialNav) {
            didInitialNav = true
            val args = Bundle().apply {
                fbLeftMenuSections?.let { putParcelableArrayList("menu_sections", it) }
                fbLeftMenuSection?.let { putParcelable("menu_section", it) }
            }
            // Uses currentDestination, which may be a restored tab rather than startDestination.
            onNavigate(currentDestination, args, cid)
        }
    }

    // Saved so a restored tab selection is not replaced by the same startDestination again.
    var appliedStartDestination by rememberSaveable { mutableStateOf(startDestination) }

    // Runs on first composition and whenever startDestination changes. For example, the app starts
    // on HOME and the user picks SEARCH. After recreation, startDestination is still HOME and
    // equals the restored applied value, so SEARCH stays. A later PROFILE differs and replaces the
    // selection. A null value never overrides. This path only changes the selection and does not
    // call onNavigate.
    LaunchedEffect(startDestination) {
        if (startDestination != null && startDestination != appliedStartDestination) {
            currentDestination = startDestination
        }
        appliedStartDestination = startDestination
    }

    // Collects for as long as this composable stays in composition. Unlike taps, bus events skip
    // the debounce and analytics, and an event for the current tab is ignored.
    LaunchedEffect(Unit) {
        NavigationEventBus.destinationFlow.collectLatest { dest ->
            if (dest != currentDestination) {

                NavigationEventBus.setToolbar(null)

                currentDestination = dest

                // Only navigate if the container view has been created
                val cid = containerIdState.intValue
                if (cid != -1) {
                    val args = Bundle().apply {
                        fbLeftMenuSections?.let { putParcelableArrayList("menu_sections", it) }
                        fbLeftMenuSection?.let { putParcelable("menu_section", it) }
                    }
                    onNavigate(dest, args, cid)
                }
            }
        }
    }
}


/**
 * Draws a divider and one equal-width cell per AppDestinations entry. The selected cell uses
 * mDefaultColor for its icon and label. A tap calls onTabSelected even for the tab already
 * selected, so filtering is left to the caller.
 */
@Composable
fun AppBottomBar(
    mDefaultColor: Color,
    currentDestination: AppDestinations?,
    onTabSelected: (AppDestinations) -> Unit,

) {
    Column(
        modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {
        Divider(thickness = 1.dp, color = mDefaultColor)

        NavigationBar(
            modifier = Modifier.height(60.dp),
            containerColor = colorResource(R.color.filter_white)
        ) {
            // Enum declaration order sets the left-to-right tab order.
            AppDestinations.entries.forEach { item ->
                val isSelected = (currentDestination == item)

                // weight(1f) splits the 60 dp bar evenly among the entries. The click lambda is
                // remembered per onTabSelected and item, so it is rebuilt only when one of them
                // changes.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .height(60.dp)
                        .background(Color.Transparent)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(
                                bounded = true,
                                color = Color.Gray.copy(alpha = 0.4f)
                            ),
                            onClick = remember(onTabSelected, item) { {onTabSelected(item) } }
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Both the icon variant and its tint follow isSelected. The label below uses
                    // the same color rule.
                    Icon(
                        painterResource(getIconForDestination(item, isSelected)),
                        contentDescription = stringResource(item.contentDescription),
                        tint = if (isSelected) mDefaultColor else colorResource(R.color.text_default)
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    Text(
                        stringResource(id = item.label),
                        color = if (isSelected) mDefaultColor else colorResource(R.color.text_default),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
        }
    }
}
