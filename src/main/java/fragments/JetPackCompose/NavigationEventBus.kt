/*
 * Holds app-wide navigation events and shared bar/toolbar state in one singleton. Destination and
 * filter-click events use SharedFlows without replay, so only collectors active at emit time see
 * them. Bar visibility and toolbar config use StateFlows, which keep the last value for late
 * collectors.
 */
package fragments.JetPackCompose

import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

object NavigationEventBus {
    val destinationFlow = MutableSharedFlow<AppDestinations>(
        replay = 0,
        extraBufferCapacity = 1
    )

    fun select(dest: AppDestinations) {
        // tryEmit never suspends; with no collectors the destination is discarded, and a false
        // result (buffer slot taken) is ignored.
        destinationFlow.tryEmit(dest)
    }

    // Filter click flow
    // extraBufferCapacity lets tryEmit succeed without suspending while collectors catch up
    val filterClickFlow = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1
    )

    // TopBar visibility state
    val topBarVisible = MutableStateFlow(true)

    /**
     * StateFlow skips equal values, so setting the same visibility twice does not notify
     * collectors again.
     */
    fun setTopBarVisible(visible: Boolean) {
        topBarVisible.value = visible
    }

    // BottomBar visibility state
    val bottomBarVisible = MutableStateFlow(true)

    fun setBottomBarVisible(visible: Boolean) {
        bottomBarVisible.value = visible
    }

    // Unified toolbar configuration; null when none is set
    data class ToolbarConfig(
        val mDefaultColor: Color = Color.Blue,
        val overrideTitle: String? = null,
        val showSettingsOverride: Boolean? = null,
        val showNavigationIconVisible: Boolean = false,
        val showFilterVisible: Boolean = false,
        val isVisibleFilterInvite: Boolean = false,
        val isFilterApplied: Boolean = false,
        val onFilterClick: (() -> Unit)? = null,
        val onInviteClick: (() -> Unit)? = null,
        val isSelectAvatar: Boolean = false,
        val isSelectReward: Boolean = false,
        val isAutoPlayBookActivity: Boolean = false,
        val isCategoryList: Boolean = false,
        val isInviteIconSize: Boolean = false,
        val isParentResource: Boolean = false,
        val showSubscriptionIcon: Boolean = true
    )

    /**
     * Equal data-class configs do not re-emit, but the click lambdas compare by reference, so new
     * lambdas make configs unequal.
     */
    val toolbarConfig = MutableStateFlow<ToolbarConfig?>(null)

    fun setToolbar(config: ToolbarConfig?) {
        toolbarConfig.value = config
    }
}
