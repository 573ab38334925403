package com.meltalio.memory.game.ui

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.meltalio.memory.game.R

/**
 * Content of the ConstraintLayout used by the memory game pager screen:
 * a toolbar on top, the card pager in the middle and the bottom bar.
 */
class MemoryGamePagerScreenConstraintLayoutContent(
	private val contentTracker: MutableState<Unit>,
	private val scope: ConstraintLayoutScope,
	private val onHelpersChanged: () -> Unit,
	private val onNavigationBack: () -> Unit,
	private val pagerState: PagerState,
	private val shouldNavigateNextDelegate: MutableState<Boolean>,
	private val allPagesCards: List<PageCardData>,
	private val filePath: String,
	private val isFromFlashCard: Boolean,
	private val grade: String,
	private val showWowScreenDelegate: MutableState<Boolean>,
) {
	/**
	 * Lays out the screen content inside the ConstraintLayout scope and
	 * notifies [onHelpersChanged] when the scope's helpers changed.
	 */
	@Composable
	operator fun invoke() {
		// Signals the layout that the content has been (re)composed
		contentTracker.value = Unit
		// Taken before reset so a change in the scope's helpers caused by this pass can be
		// detected below.
		val helpersHashCode = scope.helpersHashCode
		// Clears the previous pass's constraints so refs and links are declared afresh each
		// recomposition.
		scope.reset()
		with(scope) {
			val (toolbar, pager, bottomBar) = createRefs()
			val title = stringResource(id = R.string.memory_game)
			Toolbar(title, onNavigationBack, Modifier.constrainAs(toolbar) {
				top.linkTo(parent.top)
			})
			HorizontalPager(
				state = pagerState,
				modifier = Modifier.constrainAs(pager) {
					top.linkTo(toolbar.bottom)
					bottom.linkTo(bottomBar.top)
				},
				userScrollEnabled = false,
			) { page ->
				CardView(
					flashcardTitle = allPagesCards[page].cartTitle,
					pageNo = allPagesCards[page].pageNo,
					onCloseSticker = {
						if (allPagesCards[page].pageNo - 2 >= 0) {
							// Only pages with pageNo of 2 or more open the wow screen.
							showWowScreenDelegate.value = true
						}
					},
					filePath = filePath,
					isFromFlashCard = isFromFlashCard,
					grade = grade,
				)
			}
			BottomBar(
				pagerState,
				{ shouldNavigateNextDelegate.value = true },
				Modifier.constrainAs(bottomBar) {
					bottom.linkTo(parent.bottom)
				},
			)
			if (shouldNavigateNextDelegate.value) {
				// Keyed on Unit: clearing the flag removes this effect, so the next press starts a
				// new one.
				LaunchedEffect(Unit) {
					// On the last page nothing scrolls, but the flag is still cleared, also when the
					// scroll is cancelled (e.g. by a swipe).
					try {
						if (pagerState.currentPage < allPagesCards.size - 1) {
							pagerState.animateScrollToPage(pagerState.currentPage + 1)
						}
					} finally {
						shouldNavigateNextDelegate.value = false
					}
				}
			}
		}
		if (scope.helpersHashCode != helpersHashCode) {
			// Deferred until composition succeeds, so the callback never runs mid-composition.
			SideEffect {
				onHelpersChanged()
			}
		}
	}
}
