/*
 * Builds a subscription screen as the content of a constraint layout: a close button, a carousel
 * of four testimonial images with page dots, a list of plans, a subscribe button placed by the
 * ref3 constraints, and an optional animated reinforcement panel. Each pass resets the shared
 * ConstraintLayoutScope, creates three refs and lays out either a stacked portrait tree or a
 * two-column landscape row. Sizes in dp change with isLargeScreen, isSmallDevice and isFoldable.
 * The plan list and the selected index arrive as State objects and feed both the list and the
 * button label. After each composition is applied, a SideEffect hands the scope, the start and end
 * states and the channel to sideEffectAction.
 */
package fragments.JetPackCompose

import FensaRen.SubscriptionViewModel
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.channels.Channel
import model.NewSubscriptionDetail

/**
 * Implements the composable function type, so an instance can be passed wherever composable
 * content is expected; every dependency, including the mutable states it reads and writes, comes
 * in through the constructor.
 */
class SubscriptionScreenConstraintLayout(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any?>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val isLandscape: Boolean,
    private val onClose: () -> Unit,
    private val isLargeScreen: Boolean,
    private val plansDelegate: State<List<NewSubscriptionDetail>>,
    private val selectedIndexDelegate: State<Int>,
    private val viewModel: SubscriptionViewModel,
    private val context: Context,
    private val isSmallDevice: Boolean,
    private val isFoldable: Boolean,
    private val showReEnforceDelegate: MutableState<Boolean>,
    private val showReEnforceVisibleDelegate: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // contentTracker is written on every pass. compositionSource is changed only from Unknown
        // to Content, so a value already set to anything else is kept.
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        val constraintLayoutScope = scope
        // Resetting before createRefs discards the previous pass's refs and constraints, so the
        // layout is described by this composition alone.
        constraintLayoutScope.reset()
        // ref1 places the portrait close button, ref2 the main content and ref3 the subscribe
        // button; in landscape ref1 is not constrained, since the close button sits inside the
        // right-hand column.
        val (ref1, ref2, ref3) = constraintLayoutScope.createRefs()

        // Each pair is a drawable and its quoted testimonial; list order is page order, so page
        // index 2 shows image04.
        val images = listOf(
            com.meltalio.core.R.drawable.image01 to "\"With this app, my child's reading and articulation have greatly improved.\"",
            com.meltalio.core.R.drawable.image02 to "\"My child earned recognition as the best reader in her class, with this app.\"",
            com.meltalio.core.R.drawable.image04 to "\"It makes the learning experience so much more fun.\"",
            com.meltalio.core.R.drawable.image03 to "\"This app is changing my son into an academic wizard.\""
        )

        // The count lambda reads images.size, which is 4, and both the pager and the dot row
        // follow it.
        val pagerState = rememberPagerState(pageCount = { images.size })

        // Keyed on the page count, so pagerStateEffect starts once and restarts only if the count
        // changes; its coroutine is cancelled when this content leaves composition.
        LaunchedEffect(pagerState.pageCount) {
            pagerStateEffect(pagerState)
        }

        // Portrait stacks the carousel over the plans; landscape puts them side by side.
        if (!isLandscape) {
            IconButton(
                onClick = { onClose() },
                modifier = constraintLayoutScope.run {
                    // On large screens the top padding and size are 40dp and 50dp; otherwise they
                    // are 20dp and 30dp.
                    Modifier
                        .constrainAs(ref1) { topStartConstraints() }
                        .padding(top = if (isLargeScreen) 40.dp else 20.dp, end = if (isLargeScreen) 8.dp else 4.dp)
                        .size(if (isLargeScreen) 50.dp else 30.dp)
                },
                content = {
                    closeIcon(isLargeScreen)
                }
            )

            Column(
                modifier = constraintLayoutScope.run {
                    // centerConstraints receives ref1 and ref3, the close button and the subscribe
                    // button, to place the column between them.
                    Modifier.constrainAs(ref2) { centerConstraints(ref1, ref3) }
                },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                HorizontalPager(
                    state = pagerState
                ) { page ->
                    pageContent(images, page, isSmallDevice, isLargeScreen)
                }

                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 0.dp,
                            top = if (isLargeScreen) 40.dp else 20.dp
                        ),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // One dot per page. The current page's dot is opaque white and the others are
                    // at 40% alpha, so on page 1 of 4 the second dot is the bright one.
                    for (i in 0 until pagerState.pageCount) {
                        val color = if (pagerState.currentPage == i) Color.White else Color.White.copy(alpha = 0.4f)
                        Box(
                            modifier = Modifier
                                .padding(if (isLargeScreen) 8.dp else 4.dp)
                                .size(if (isLargeScreen) 12.dp else 6.dp)
                                .background(color, CircleShape)
                        )
                    }
                }

                // The plan list is padded 48dp by 30dp on large screens and 24dp by 20dp
                // otherwise.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            horizontal = if (isLargeScreen) 48.dp else 24.dp,
                            vertical = if (isLargeScreen) 30.dp else 20.dp
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    planItems(plansDelegate, selectedIndexDelegate, viewModel, isLargeScreen)
                }
            }
        } else {
            val landscapeModifier = constraintLayoutScope.run {
                // landscapeConstraints receives ref3, so the row is placed relative to the
                // subscribe button.
                Modifier.constrainAs(ref2) { landscapeConstraints(isLargeScreen, ref3) }
            }

            Row(
                modifier = landscapeModifier,
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Weights split the row width: on foldables the carousel gets 0.4 and the plans
                // 0.6, on other devices each gets 0.5.
                Column(modifier = Modifier.fillMaxHeight().weight(if (isFoldable) 0.4f else 0.5f), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                    HorizontalPager(state = pagerState) { page ->
                        pageContent(images, page, isSmallDevice, isLargeScreen)
                    }

                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 0.dp,
                                top = if (isLargeScreen) 40.dp else 20.dp
                            ),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // Same dot logic as the portrait indicator; a change to one copy has to be
                        // made in the other to keep both layouts alike.
                        for (i in 0 until pagerState.pageCount) {
                            val color = if (pagerState.currentPage == i) Color.White else Color.White.copy(alpha = 0.4f)
                            Box(
                                modifier = Modifier
                                    .padding(if (isLargeScreen) 8.dp else 4.dp)
                                    .size(if (isLargeScreen) 12.dp else 6.dp)
                                    .background(color, CircleShape)
                            )
                        }
                    }
                }

                Column(modifier = Modifier.fillMaxHeight().weight(if (isFoldable) 0.6f else 0.5f).padding(top = 0.dp, bottom = 0.dp, start = 0.dp, end = if (isLargeScreen) 8.dp else 4.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.End) {
                        // The landscape close button sits at the end of the column's top row and
                        // is 60dp on large screens, larger than the portrait one.
                        IconButton(onClick = { onClose() }, modifier = Modifier.size(if (isLargeScreen) 60.dp else 30.dp)) { closeIcon(isLargeScreen) }
                    }
                    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = if (isLargeScreen) 32.dp else 16.dp, vertical = if (isLargeScreen) 20.dp else 10.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                        planItems(plansDelegate, selectedIndexDelegate, viewModel, isLargeScreen)
                    }
                }
            }
        }

        val plans = plansDelegate.value
        val selectedIndex = selectedIndexDelegate.value
        val buttonText = remember(plans, selectedIndex) {
            // The index is clamped before lookup. With 3 plans and index 5 it becomes 2; with
            // index -1 it becomes 0. With no plans it clamps to 0, getOrNull returns null and the
            // fixed label is used. A blank button_text also falls back to it.
            val selectedPlan = plans.getOrNull(selectedIndex.coerceIn(0, (if (plans.isEmpty()) 0 else plans.lastIndex)))
            selectedPlan?.button_text?.takeIf { it.isNotBlank() } ?: "START SUBSCRIPTION"
        }

        // The delegates themselves are passed in, so startSubscription reads the plan list and
        // index at tap time rather than the values seen in this pass.
        val onStart = { startSubscription(viewModel, context, plansDelegate, selectedIndexDelegate) }

        Button(
            onClick = onStart,
            modifier = constraintLayoutScope.run {
                // isSmallDevice is checked first, so a small large-screen device still gets 40dp;
                // otherwise the height is 80dp on large screens and 48dp elsewhere.
                Modifier
                    .constrainAs(ref3) { bottomConstraints(isLandscape, isLargeScreen) }
                    .height(if (isSmallDevice) 40.dp else if (isLargeScreen) 80.dp else 48.dp)
            }.padding(
                horizontal = when {
                    // The first matching branch wins. A foldable gets 120dp even in landscape on a
                    // large screen, where 300dp would otherwise apply.
                    isFoldable -> 120.dp
                    isLandscape && isLargeScreen -> 300.dp
                    isLandscape -> 200.dp
                    isLargeScreen -> 38.dp
                    else -> 18.dp
                }
            ),
            shape = RoundedCornerShape(if (isLargeScreen) 30.dp else 15.dp),
            colors = ButtonDefaults.buttonColors(containerColor = colorResource(com.meltalio.core.R.color.subscription_new)),
            content = { buttonLabel(isSmallDevice, isLargeScreen, buttonText) }
        )

        // The panel is composed only while showReEnforceDelegate is true, and
        // showReEnforceVisibleDelegate drives its slide in and out. The exit animation can play
        // only while the outer flag stays true.
        if (showReEnforceDelegate.value) {
            // Remembered inside the branch, so the scope is cancelled once the panel leaves
            // composition.
            val coroutineScope = rememberCoroutineScope()

            val visible = showReEnforceVisibleDelegate.value
            // Entry slides over 600ms and exit over 350ms. The offsets come from
            // reEnforceEnterOffset and reEnforceExitOffset, given the panel's full height.
            val enter = slideInVertically(animationSpec = tween(600)) { h -> reEnforceEnterOffset(h) }
            val exit = slideOutVertically(animationSpec = tween(350)) { h -> reEnforceExitOffset(h) }

            AnimatedVisibility(
                visible = visible,
                enter = enter,
                exit = exit,
                content = { reEnforcePanel(coroutineScope, context, showReEnforceDelegate, showReEnforceVisibleDelegate) }
            )
        }

        // Runs after every successfully applied composition, so sideEffectAction sees the
        // constraints this pass registered together with the start and end states and the channel.
        SideEffect {
            sideEffectAction(constraintLayoutScope, start, end, channel)
        }
    }
}
