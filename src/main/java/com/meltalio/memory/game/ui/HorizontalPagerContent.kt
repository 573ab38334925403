/*
 * Composes one page of the pager. It picks that page's card list by index and remembers a callback
 * that raises showWowScreen. It then renders MemoryGameScreen with the page's cards, the full list
 * of all pages and the shared file path, flashcard flag and grade.
 */
package com.meltalio.memory.game.ui

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.meltalio.memory.game.model.MemoryGameDto

internal class HorizontalPagerContent(
    private val allPagesCards: List<List<MemoryGameDto>>,
    private val filePath: String,
    private val isFromFlashCard: Boolean,
    private val grade: String,
    private val showWowScreen: MutableState<Boolean>
) : Function4<PagerScope, Int, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        pagerScope: PagerScope,
        page: Int,
        composer: Composer,
        changed: Int
    ) {
        if (isTraceInProgress()) traceEventStart(
            -1238377460,
            changed,
            -1,
            "com.meltalio.memory.game.ui.MemoryGamePagerScreen.<anonymous>.<anonymous>.<anonymous> (MemoryGamePagerScreen.kt:105)"
        )

        // Throws if page is not a valid index. With three card lists, page 3 fails, so the pager's
        // page count must not exceed allPagesCards.size.
        val pageMemoryGameCards = allPagesCards[page]

        composer.startReplaceGroup(5004770)
        // The callback is rebuilt only when a different showWowScreen state object is passed in.
        val showWowScreenChanged = composer.changed(showWowScreen)
        var rememberedOnNavigateNext = composer.rememberedValue()
        if (showWowScreenChanged || rememberedOnNavigateNext == Composer.Empty) {
            rememberedOnNavigateNext = ShowWowScreenOnNavigate(showWowScreen)
            composer.updateRememberedValue(rememberedOnNavigateNext)
        }
        val onNavigateNext = rememberedOnNavigateNext as () -> Unit
        composer.endReplaceGroup()
        // The last argument shifts the caller's flags left by 3 and keeps bits 7 to 9. For
        // example, changed = 48 gives 384, and 384 and 896 = 384.
        MemoryGameScreen(
            cards = pageMemoryGameCards,
            allCards = allPagesCards,
            pageIndex = page,
            filePath = filePath,
            isFromFlashCard = isFromFlashCard,
            grade = grade,
            onNavigateNext = onNavigateNext,
            composer,
            changed shl 3 and 896
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
