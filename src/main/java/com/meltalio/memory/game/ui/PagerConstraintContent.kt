package com.meltalio.memory.game.ui

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.meltalio.memory.game.R
import com.meltalio.memory.game.model.MemoryGameDto
import kotlinx.coroutines.channels.Channel

/**
 * Constraint layout content of the memory game pager: toolbar, card pager and bottom bar.
 * Moves to the next page once every card on the current page is matched.
 */
internal class PagerConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onNavigationBack: () -> Unit,
    private val pagerState: PagerState,
    private val shouldNavigateNext: MutableState<Boolean>,
    private val allPagesCards: List<List<MemoryGameDto>>,
    private val filePath: String,
    private val isFromFlashCard: Boolean,
    private val grade: String,
    private val showWowScreen: MutableState<Boolean>
) {
    /**
     * Each call rebuilds the refs and constraints from scratch and publishes a snapshot of them
     * once composition is applied.
     */
    @Composable
    operator fun invoke() {
        // The measure policy reads this state, so writing it on every recomposition schedules a
        // new measurement.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset comes before createRefs so the three refs are rebuilt in the same order on every
        // composition.
        scope.reset()
        val (toolbar, content, bottomBar) = scope.createRefs()
        Toolbar(
            title = stringResource(R.string.memory_game),
            onNavigationBack = onNavigationBack,
            modifier = with(scope) { Modifier.constrainAs(toolbar, toolbarConstraint) }
        )
        HorizontalPager(
            state = pagerState,
            modifier = with(scope) {
                Modifier.constrainAs(content, pagerConstraint(toolbar, bottomBar))
            },
            content = pagerContent(allPagesCards = allPagesCards, filePath = filePath, isFromFlashCard = isFromFlashCard, grade = grade, showWowScreen = showWowScreen)
        )
        BottomBar(
            pagerState = pagerState,
            onNextClick = onNextClick(shouldNavigateNext),
            modifier = with(scope) {
                Modifier.constrainAs(bottomBar) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            },
        )
        
        // Move to the next page once every card on the current page is matched
        if (shouldNavigateNext.value) {
            // The Unit key starts one run each time this block enters composition. Clearing the
            // flag removes the block, so a later true launches a fresh run.
            LaunchedEffect(Unit) {
                val currentPage = pagerState.currentPage
                val nextPage = currentPage + 1
                
                // Check if all cards on current page are matched
                val currentPageCards = allPagesCards[currentPage]
                // all() is true for an empty list, so a page with no cards counts as matched.
                val allCardsMatched = currentPageCards.all { it.matched.value }
                
                // Navigate only if all cards are matched and next page exists
                // The flag is cleared whether or not the pager moved, after any scroll animation
                // ends or is cancelled, so one request is handled once.
                try {
                    if (allCardsMatched && nextPage < pagerState.pageCount) {
                        pagerState.animateScrollToPage(nextPage)
                    }
                } finally {
                    shouldNavigateNext.value = false
                }
            }
        }
        SideEffect {
            // The container is cloned so later edits to the scope do not change a set already
            // handed out.
            val currentConstraintSet = RawConstraintSet(scope.containerObject.clone())
            // On the first pass start and end get the same set; after that, new sets go through
            // the channel.
            if (start.value == null || end.value == null) {
                start.value = currentConstraintSet
                end.value = start.value
            } else {
                channel.trySend(currentConstraintSet)
            }
        }
    }
}
