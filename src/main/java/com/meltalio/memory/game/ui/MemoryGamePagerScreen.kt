/*
 * Shows a memory game spread over pages in a horizontal pager, with a bottom bar for moving
 * forward and a celebration overlay after the last page. Each page's MemoryGameScreen reports that
 * it is finished through a callback. On the final page this shows the WowScreen overlay; on any
 * earlier page it raises a flag that a LaunchedEffect turns into an animated scroll to the next
 * page. The NEXT button raises the same flag, so both paths share one scroll routine. Dismissing
 * the overlay hides it and then calls onComplete.
 */
package com.meltalio.memory.game.ui

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.view.WindowCompat
import com.meltalio.memory.game.R
import com.meltalio.memory.game.model.MemoryGameDto

@Composable
fun MemoryGamePagerScreen(
    statusBarColor: Int,
    allPagesCards: List<List<MemoryGameDto>>,
    filePath: String,
    grade: String,
    isFromFlashCard: Boolean,
    onComplete: () -> Unit,
    onNavigationBack: () -> Unit
) {
    // System back is intercepted and passed to onNavigationBack, so the caller decides where back
    // leads.
    BackHandler {
        onNavigationBack()
    }
    // Page count is read lazily from allPagesCards.size, giving one page per inner list; an empty
    // list gives zero pages.
    val pagerState =
        rememberPagerState(initialPage = 0, pageCount = { allPagesCards.size })

    var showWowScreen by rememberSaveable { mutableStateOf(false) }
    // Acts as a one-shot request: it must return to false after each scroll, so that the next true
    // value changes the LaunchedEffect key again.
    var shouldNavigateNext by rememberSaveable { mutableStateOf(false) }

    val view = LocalView.current
    val transparentColor = colorResource(R.color.transparent_color)
    colorResource(id = R.color.start_And_End_Background)
    // SideEffect runs after every successful composition; the edit-mode guard keeps these window
    // changes out of the layout preview.
    if (!view.isInEditMode) {
        SideEffect {
            // Draw edge to edge with the screen's status bar color and a transparent navigation bar
            val window = (view.context as Activity).window
            // Lets content draw under the system bars; systemBarsPadding on the outer layout then
            // insets the content back out of them.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = statusBarColor
            window.navigationBarColor = transparentColor.toArgb()
        }
    }
    // The outer layout paints statusBarColor behind the padded system-bar areas, while the inner
    // white layout fills the space that remains.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(statusBarColor))
            .systemBarsPadding()
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            val (pager, bottomBar) = createRefs()

            // Setting the flag to true restarts this effect, which scrolls one page forward, for
            // example from page 0 to page 1. The finally block resets the flag even if the
            // animation is cancelled, such as by a swipe.
            LaunchedEffect(shouldNavigateNext) {
                if (shouldNavigateNext) {
                    try {
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    } finally {
                        shouldNavigateNext = false
                    }
                }
            }

            // The pager stretches from the top to the bar's top, and fillToConstraints makes its
            // height equal that gap, so the bar stays fully visible.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.constrainAs(pager) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(bottomBar.top)
                    height = Dimension.fillToConstraints
                }
            ) { page ->
                MemoryGameScreen(
                    cards = allPagesCards[page],
                    allPagesCards = allPagesCards, pageIndex = page,
                    filePath = filePath,
                    grade = grade,
                    isFlashcard = isFromFlashCard,
                    showWowScreen = {
                        if (page == allPagesCards.size - 1) {
                            // Only the last index, size - 1 (index 2 of 3 pages), opens the
                            // overlay; every earlier page requests a scroll instead.
                            showWowScreen = true
                        } else {
                            shouldNavigateNext = true
                        }
                    }
                )
            }

            BottomBar(
                pagerState = pagerState,
                onNextClick = {
                    if (pagerState.currentPage + 1 < pagerState.pageCount) {
                        // The bound check drops the request on the last page: with 3 pages,
                        // currentPage 2 gives 3 < 3, which is false.
                        shouldNavigateNext = true
                    }
                },
                modifier = Modifier.constrainAs(bottomBar) {
                    bottom.linkTo(parent.bottom)
                }
            )
        }
    }
    // Composed after the layout, so it draws on top of the pager.
    AnimatedVisibility(visible = showWowScreen) {
        WowScreen {
            showWowScreen = false
            onComplete()
        }
    }
}

/**
 * Labels are derived from pagerState, so the bar recomposes as the current page changes.
 */
@Composable
fun BottomBar(pagerState: PagerState, onNextClick: () -> Unit, modifier: Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(MaterialTheme.colorScheme.primary)
    ) {
        IconButton(
            onClick = onNextClick, modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
        ) {
            // On the last page the label is empty but the button can still be clicked; the check
            // in onNextClick stops that tap from scrolling.
            Text(
                text = if (pagerState.pageCount == pagerState.currentPage + 1) "" else "NEXT",
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.headlineSmall
            )
        }
        // currentPage is zero-based, so 1 is added: index 1 of 4 pages shows "2 of 4".
        Text(
            text = "${pagerState.currentPage + 1} of ${pagerState.pageCount}",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
