/*
 * Builds the content of a constraint layout that fills its parent with a tabbed home screen. The
 * screen is a tab row over a horizontal pager showing For You, Reading and, when the second menu
 * section has values, Math. Each non-skipped call resets the constraint scope and recomposes this
 * content. After composition it snapshots the scope's constraint container: the first snapshot
 * seeds both start and end state holders, and later ones go to the channel. The selected tab lives
 * in saveable state that the pager and tabs keep in step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Divider
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavHostController
import com.meltalio.core.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import model.MenuSection

/**
 * Holds what the layout content needs across calls: state holders written during composition, the
 * constraint scope reset on each run, and the menus, books, colour and navigation controller
 * handed on to the page screens.
 */
class HomeScreenKt1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val menus: ArrayList<MenuSection>,
    private val initialTabIndex: Int,
    private val context: Context,
    private val defaultColor: Long,
    private val navController: NavHostController,
    private val books: ArrayList<Any>,
    private val onToolbarVisibilityChanged: (Boolean) -> Unit
    ) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i: Int) {
        // The body runs unless the low two bits of i equal 2 and the composer reports it may skip;
        // in that case skipToGroupEnd keeps the previous output.
        if ((i and 3) != 2 || !composer.skipping) {
            contentTracker.value = Unit
            // Only an Unknown source is promoted to Content; any other value already set is left
            // as it is.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Cleared before createRefs below, so each run builds its references and constraints
            // afresh.
            scope.reset()
            // Composable part of the layout, run below with the composer handed to invoke
            val layoutContent: @Composable () -> Unit = {
                val configuration = LocalConfiguration.current
                val minWidth = Dp(configuration.screenWidthDp.toFloat())
                val minHeight = Dp(configuration.screenHeightDp.toFloat())
                val isLargeScreen = minHeight >= 600.dp && minWidth >= 600.dp

                val (createRef) = scope.createRefs()
                val containerModifier = with(scope) {
                    // The single reference is linked to all four parent edges with
                    // fillToConstraints, so the Column spans the whole layout. Inside this block,
                    // start and end are the constraint anchors, not the class's start and end
                    // state holders.
                    Modifier.constrainAs(createRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                }
                Column(modifier = containerModifier) {
                    // True only when menus has at least two entries and the second has values. For
                    // example, a one-section list gives two tabs and so two pages, since pageCount
                    // reads tabItems.size.
                    val hasIELTS = menus.size > 1 && menus[1].values.isNotEmpty()
                    val tabItems = if (hasIELTS) {
                        listOf("FOR YOU", "READING", "MATH")
                    } else {
                        listOf("FOR YOU", "READING")
                    }
                    // Selected tab index; it starts at initialTabIndex and survives recreation
                    // through rememberSaveable.
                    var savedTabState = rememberSaveable { mutableIntStateOf(initialTabIndex) }
                    val pagerState = rememberPagerState(
                        initialPage = savedTabState.value,
                        pageCount = { tabItems.size }
                    )
                    // Each change of the saved index jumps the pager to that page without
                    // animation.
                    LaunchedEffect(savedTabState.value) {
                        pagerState.scrollToPage(savedTabState.value)
                    }
                    // Rekeyed when the page or the scrolling flag changes, so a tab-driven
                    // animation writes its final page back into the saved index.
                    LaunchedEffect(pagerState.currentPage, pagerState.isScrollInProgress) {
                        savedTabState.value = pagerState.currentPage
                    }
                    // Runs once on entering composition, copying the page the pager actually
                    // opened on into the saved index.
                    LaunchedEffect(Unit) {
                        savedTabState.value = pagerState.currentPage
                    }
                    Column(modifier = Modifier.fillMaxSize()) {
                        val coroutineScope = rememberCoroutineScope()

                        // TabRow
                        TabRow(
                            selectedTabIndex = pagerState.currentPage,
                            containerColor = colorResource(id = R.color.filter_white),
                            contentColor = colorResource(id = R.color.text_default),
                            indicator = { tabPositions ->
                                TabRowDefaults.SecondaryIndicator(
                                    Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage])
                                )
                            }
                        ) {
                            tabItems.forEachIndexed { index, title ->
                                Tab(
                                    selected = pagerState.currentPage == index,
                                    onClick = {
                                        coroutineScope.launch {
                                            // Swiping is disabled on the pager below, so tab
                                            // clicks move the pager from here with an animation.
                                            pagerState.animateScrollToPage(index)
                                        }
                                    }
                                ) {
                                    Text(
                                        text = title,
                                        modifier = Modifier.padding(16.dp)
                                    )
                                }
                            }
                        }

                        // 구분선
                        Divider(color = colorResource(id = R.color.filter_gray), thickness = 2.dp)

                        // HorizontalPager
                        HorizontalPager(
                            state = pagerState,
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            userScrollEnabled = false
                        ) { page ->
                            when(page) {
                                0 -> ForYouScreen(
                                    menus,
                                    navController,
                                    books,
                                    defaultColor
                                ) {
                                    // Only the For You page reports toolbar visibility, always
                                    // passing true.
                                    onToolbarVisibilityChanged(true)
                                }
                                1 -> ReadingScreen(
                                    menus,
                                    navController,
                                    defaultColor
                                )
                                2 -> {
                                    // Page 2 exists only when hasIELTS produced three tabs;
                                    // otherwise this check leaves the page empty.
                                    if (hasIELTS) {
                                        IELTSScreen(
                                            menus,
                                            navController,
                                            defaultColor
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                val start2State = start
                val end2State = end
                val channel2 = channel
                androidx.compose.runtime.SideEffect {
                    // SideEffect runs after each successful composition; the container is cloned
                    // so that what is stored or sent is a separate object from the container
                    // rebuilt on the next run.
                    val clone = RawConstraintSet(scope.containerObject.clone())
                    // On the first snapshot, or whenever either holder is null, both start and end
                    // get the same clone. After that, each snapshot is offered with trySend, which
                    // does not suspend; its result is ignored, so a full or closed channel drops
                    // it.
                    if (start2State.value == null || end2State.value == null) {
                        start2State.value = clone
                        end2State.value = start2State.value
                    } else {
                        channel2.trySend(clone)
                    }
                }
            }
            // The composable lambda is invoked through its (Composer, Int) function form, with
            // this composer and 0 as the change flags.
            @Suppress("UNCHECKED_CAST")
            (layoutContent as (Composer, Int) -> Unit).invoke(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
