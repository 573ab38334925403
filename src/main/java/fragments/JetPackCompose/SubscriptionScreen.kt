/*
 * Renders a subscription paywall in Compose: a gradient screen with an auto-scrolling testimonial
 * pager and page dots, the plan list from SubscriptionViewModel, a close button and a bottom
 * subscribe button. Data comes in through the view model's plans, selectedIndex,
 * subscriptionResult and subscriptionSuccess flows. A failed result shows a toast. A success
 * either restarts the app into the activity from Assembler for a logged-out user, or slides in a
 * reinforcement overlay for a logged-in one. Portrait stacks everything in one column, while
 * landscape splits the pager and the plans into two weighted columns. On entry the screen hides
 * the NavigationEventBus top and bottom bars, and the back handler shows them again before calling
 * onClose.
 */
package fragments.JetPackCompose

import Assemblers.Assembler
import FensaRen.SubscriptionViewModel
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.widget.Toast
import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.meltalio.core.R
import kotlinx.coroutines.delay
import pref.UserPreference
import utils.FoldableState
import utils.rememberFoldableState

/**
 * onClose is called after the logged-out redirect and from the back handler, and it is also handed
 * to subscriptionCloseClick for both close buttons.
 */
@Composable
fun SubscriptionScreen(
    viewModel: SubscriptionViewModel,
    onClose: () -> Unit
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Either dimension can make a device small: a 360x640 dp phone is small by width, and a
    // landscape 891x411 dp phone is not, since 411 is above 320.
    val isSmallDevice = (configuration.screenWidthDp.dp <= 370.dp) || (configuration.screenHeightDp.dp <= 320.dp)
    // Both dimensions must reach 600 dp, so an 800x1280 tablet counts as large but a 891x411
    // landscape phone does not.
    val isLargeScreen = configuration.screenHeightDp.dp >= 600.dp && configuration.screenWidthDp.dp >= 600.dp
    // Only FoldableState.FULLY_OPENED counts. The flag changes the landscape column weights and
    // the bottom button's horizontal padding.
    val isFoldable = rememberFoldableState() == FoldableState.FULLY_OPENED
    val plans by viewModel.plans.collectAsState()
    val selectedIndex by viewModel.selectedIndex.collectAsState()

    val subscriptionResult by viewModel.subscriptionResult.collectAsState()
    // Keyed on the collected result, so the effect runs again whenever the value changes. A
    // successful result has no exception and shows nothing, and an exception without a message
    // falls back to the generic text.
    LaunchedEffect(subscriptionResult) {
        subscriptionResult.exceptionOrNull()?.let { e ->
            Toast.makeText(
                context,
                e.message ?: "Something went wrong",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
    val subscriptionSuccess by viewModel.subscriptionSuccess.collectAsState()
    // Only showReEnforce is saveable. After recreation showReEnforceVisible starts at false again,
    // so the isLandscape effect below must raise it once more.
    var showReEnforce by rememberSaveable { mutableStateOf(false) }     // survive config changes
    var showReEnforceVisible by remember { mutableStateOf(false) }       // animation trigger
    // subscriptionSuccess has three states, and null means nothing is pending. Both true and false
    // are acknowledged through consumeSubscriptionSuccess, so a later emission of the same value
    // can be told apart.
    LaunchedEffect(subscriptionSuccess) {
        when (subscriptionSuccess) {
            true -> {
                if (UserPreference.getInstance(context).isLoggedIn().not()) {
                    val intent = Assembler.appAssembler.getCustomFireBaseActivity()
                    intent.putExtra("isFromSignUp", true)
                    // NEW_TASK together with CLEAR_TASK starts the activity in a fresh task and
                    // clears the current activities, so back cannot return to this screen. onClose
                    // still runs after the launch.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    context.startActivity(intent)
                    viewModel.consumeSubscriptionSuccess()
                    onClose()
                } else {
                    showReEnforce = true
                    // Ensure the content runs its enter animation by restarting the trigger.
                    showReEnforceVisible = false
                    // The 10 ms suspension lets a frame compose with visible set to false, so
                    // AnimatedVisibility sees a false-to-true change. If both writes landed in the
                    // same frame, no change would be seen and no slide would play.
                    delay(10)
                    showReEnforceVisible = true
                    viewModel.consumeSubscriptionSuccess()
                }
            }

            false -> {
                viewModel.consumeSubscriptionSuccess()
            }

            else -> Unit
        }
    }
    // This also runs on first composition, which is when a restored showReEnforce meets a freshly
    // reset showReEnforceVisible. After that it runs on each orientation flip.
    LaunchedEffect(isLandscape) {
        if (showReEnforce) {
            // Re-trigger visibility on orientation change so the animation re-runs
            // (safe if showReEnforce persisted across recreation via rememberSaveable).
            showReEnforceVisible = false
            delay(10)
            showReEnforceVisible = true
        }
    }
    // Unit as the key means this runs once each time the screen enters composition.
    LaunchedEffect(Unit) {
        NavigationEventBus.setTopBarVisible(false)
        NavigationEventBus.setBottomBarVisible(false)
    }
    DisposableEffect(Unit) {
        onDispose {

        }
    }
    // The bars are restored before onClose so the screen underneath gets its top and bottom bars
    // back.
    BackHandler(enabled = true) {
        NavigationEventBus.setTopBarVisible(true)
        NavigationEventBus.setBottomBarVisible(true)
        onClose() // close the screen
    }
    // Infinite offsets in Compose's linearGradient resolve to the drawn size, so the gradient runs
    // from the bottom-left corner to the top-right corner. statusBarsPadding comes after
    // background, so the colour fills behind the status bar while the content is inset.
    val backgroundModifier = Modifier
        .fillMaxSize()
        .background(
            Brush.linearGradient(
                colors = listOf(
                    Color(0xFF138CCE),
                    Color(0xFFFDB515)
                ),
                start = Offset(0f, Float.POSITIVE_INFINITY),
                end = Offset(Float.POSITIVE_INFINITY, 0f)
            )
        ).statusBarsPadding()

    ConstraintLayout(
        modifier = backgroundModifier
    ) {
        // closeButton is only constrained in portrait. In landscape the close button sits inside
        // the right column instead.
        val (closeButton, imagePager, startButton) = createRefs()
        // Each pair holds a drawable and its quoted caption, and list order is display order. Both
        // layouts read this same list through PagerPage.
        val images = listOf(
            R.drawable.image01 to "\"With this app, my child's reading and articulation have greatly improved.\"",
            R.drawable.image02 to "\"My child earned recognition as the best reader in her class, with this app.\"",
            R.drawable.image04 to "\"It makes the learning experience so much more fun.\"",
            R.drawable.image03 to "\"This app is changing my son into an academic wizard.\""
        )

        // The pageCount lambda reads images.size, which is 4 here.
        val pagerState = rememberPagerState(pageCount = { images.size })
        // SubscriptionScreenAutoScroll runs inside the effect's coroutine. That coroutine is
        // cancelled when this composable leaves composition, and it restarts only if the page
        // count changes.
        LaunchedEffect(pagerState.pageCount) {
            SubscriptionScreenAutoScroll(pagerState)
        }

        // Both branches drive the same pagerState, so the current page and the dots stay in step
        // whichever layout is shown.
        if (!isLandscape) {
            // === PORTRAIT LAYOUT ===
            IconButton(
                onClick = subscriptionCloseClick(onClose),
                modifier = Modifier
                    .constrainAs(closeButton, closeConstraints())
                    .padding(
                        top = if (isLargeScreen) 40.dp else 20.dp,
                        end = if (isLargeScreen) 8.dp else 4.dp
                    )
                    .size(if (isLargeScreen) 50.dp else 30.dp)
            ) {
                CloseIcon(isLargeScreen)
            }

            Column(
                modifier = Modifier
                    .constrainAs(imagePager, pagerConstraints(closeButton, startButton)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                HorizontalPager(pagerState) { page ->
                    PagerPage(images, isSmallDevice, isLargeScreen, page)
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = if (isLargeScreen) 40.dp else 20.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // One dot per page, with the dot whose index equals currentPage drawn fully
                    // white and the rest at 40% alpha. For example, on page 2 of 4 the third dot
                    // is solid.
                    repeat(pagerState.pageCount) { index ->
                        val isSelected = pagerState.currentPage == index
                        val indicatorColor = if (isSelected) Color.White else Color.White.copy(alpha = 0.4f)
                        Box(
                            modifier = Modifier
                                .padding(if (isLargeScreen) 8.dp else 4.dp)
                                .size(if (isLargeScreen) 12.dp else 6.dp)
                                .background(color = indicatorColor, shape = CircleShape)
                        )
                    }
                }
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
                    // Both layouts emit plan rows through subscriptionPlanItems with the same
                    // arguments. Only the surrounding padding differs: 48/30 dp or 24/20 dp here,
                    // against 32/20 dp or 16/10 dp in landscape.
                    subscriptionPlanItems(plans, viewModel, isLargeScreen, selectedIndex)
                }
            }
        } else {
            // === LANDSCAPE LAYOUT ===
            Row(
                modifier = Modifier
                    .constrainAs(imagePager) {
                        // The landscape row spans the full width between the parent's top and the
                        // top of the bottom button.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(startButton.top)
                        width = Dimension.fillToConstraints
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // === LEFT SIDE: Pager + Indicators ===
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(if (isFoldable) 0.4f else 0.5f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    HorizontalPager(pagerState) { page ->
                        PagerPage(images, isSmallDevice, isLargeScreen, page)
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = if (isLargeScreen) 40.dp else 20.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        repeat(pagerState.pageCount) { index ->
                            val isSelected = pagerState.currentPage == index
                            val indicatorColor = if (isSelected) Color.White else Color.White.copy(alpha = 0.4f)
                            Box(
                                modifier = Modifier
                                    .padding(if (isLargeScreen) 8.dp else 4.dp)
                                    .size(if (isLargeScreen) 12.dp else 6.dp)
                                    .background(color = indicatorColor, shape = CircleShape)
                            )
                        }
                    }
                }

                // === RIGHT SIDE: Close + Plans ===
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(if (isFoldable) 0.6f else 0.5f)
                        .padding(end = if (isLargeScreen) 8.dp else 4.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Here the close button is placed by the Row's End arrangement rather than by
                    // a constraint reference.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        IconButton(
                            onClick = subscriptionCloseClick(onClose),
                            modifier = Modifier.size(if (isLargeScreen) 60.dp else 30.dp)
                        ) {
                            CloseIconLarge(isLargeScreen)
                        }
                    }
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(
                                horizontal = if (isLargeScreen) 32.dp else 16.dp,
                                vertical = if (isLargeScreen) 20.dp else 10.dp
                            ),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        subscriptionPlanItems(plans, viewModel, isLargeScreen, selectedIndex)
                    }
                }
            }
        }

        // Recomputed only when plans or selectedIndex change. The index is clamped, so with 3
        // plans a selectedIndex of 5 reads plan 2 and -1 reads plan 0. A missing plan or a blank
        // button_text falls back to "START SUBSCRIPTION".
        val buttonText = remember(plans, selectedIndex) {
            // coerceAtLeast(0) matters for an empty list. Without it the call would be coerceIn(0,
            // -1), which throws, whereas with it the index becomes 0 and getOrNull returns null.
            val index = selectedIndex.coerceIn(0, (plans.size - 1).coerceAtLeast(0))
            plans.getOrNull(index)?.button_text
                ?.takeIf { it.isNotBlank() }
                ?: "START SUBSCRIPTION"
        }
        // --- Bottom Button
        Button(
            onClick = subscriptionButtonClick(viewModel, context, plans, selectedIndex),
            modifier = Modifier.constrainAs(startButton, SubscriptionScreenBottomConstraint(isLandscape, isLargeScreen)).height(
                if (isSmallDevice) 40.dp else if (isLargeScreen) 80.dp else 48.dp
            )
                .padding(
                    horizontal = if(isFoldable) 120.dp else if(isLandscape) (if (isLargeScreen) 300.dp else 200.dp) else (if (isLargeScreen) 38.dp else 18.dp)
                ),

            shape = RoundedCornerShape(if (isLargeScreen) 30.dp else 15.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.subscription_new)
            ),
        ) {
            // The button's height is 40 dp on small devices, otherwise 80 dp on large screens,
            // otherwise 48 dp. Its horizontal padding is 120 dp on a fully opened foldable,
            // otherwise 300 or 200 dp in landscape and 38 or 18 dp in portrait, so a landscape
            // phone gets 200 dp on each side.
            SubscriptionScreenButtonLabel(buttonText, isSmallDevice, isLargeScreen)
        }
        // The overlay is emitted last among the ConstraintLayout's children, so it draws over the
        // pager, the plans and the button.
        if (showReEnforce) {
            // The scope belongs to this branch of composition, so work launched through it is
            // cancelled once showReEnforce turns false and the branch leaves.
            val coroutineScope = rememberCoroutineScope()
            // Entry takes 600 ms and exit 350 ms. The start and end offsets come from
            // SubscriptionScreenIdentityIntFirst and SubscriptionScreenIdentityIntSecond.
            AnimatedVisibility(
                visible = showReEnforceVisible,
                enter = slideInVertically(
                    animationSpec = tween(600),
                    initialOffsetY = SubscriptionScreenIdentityIntFirst
                ),
                exit = slideOutVertically(
                    animationSpec = tween(350),
                    targetOffsetY = SubscriptionScreenIdentityIntSecond
                )
            ) {
                // The content gets setters for both flags. Clearing showReEnforceVisible plays the
                // 350 ms exit, while clearing showReEnforce removes the whole branch at once with
                // no exit animation, so the order of the two calls decides whether the slide-out
                // is seen.
                SubscriptionReEnforceContent(coroutineScope, context, { showReEnforce = it }, { showReEnforceVisible = it })
            }
        }
    }
}
