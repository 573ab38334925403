/*
 * Fills a lazy grid with one cell per shuffled option. The cell height comes from the measured
 * grid height divided by a factor chosen from screen size and orientation, then converted to dp.
 * Each item is keyed by OptionKeySelector and drawn by OptionItemContent, which receives the
 * question, selection, audio, sound and view-model state passed in here.
 */
package com.meltalio.funwithwordscore

import WelsaRen.Option
import WelsaRen.Question
import Util.FunWithWordsViewModel
import android.content.Context
import android.content.res.Resources
import android.media.MediaPlayer
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class LazyGridItemsBuilder(
    private val isLargeScreen: Boolean,
    private val isLandscape: Boolean,
    private val shuffledChoices: List<Option>,
    private val gridHeight: MutableState<Int>,
    private val currentQuestion: Question,
    private val selectedStates: List<Boolean>,
    private val isSelectionLocked: MutableState<Boolean>,
    private val isAudioPlaying: MutableState<Boolean>,
    private val questionViewModel: FunWithWordsViewModel,
    private val defaultColor: Long,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>,
    private val mediaPlayer: MutableState<MediaPlayer?>
) : (LazyGridScope) -> Unit {

    // Converts a pixel value to dp using the system display density.
    private fun toDp(value: Double): Dp =
        (value / Resources.getSystem().displayMetrics.density).toFloat().dp

    override fun invoke(p1: LazyGridScope) {
        // Example: a 900 px grid on a small portrait screen gives 900 / 9.5 ≈ 94.7 px, which is
        // about 47.4 dp at density 2.0.
        val dp = (if (gridHeight.value > 0) {
                val divisor = if (isLargeScreen) {
                    // The divisors are 5 for large landscape, 8 for large portrait, 3 for small
                    // landscape and 9.5 for small portrait. A larger divisor gives shorter cells.
                    if (isLandscape) 5.0
                    else 8.0
                } else {
                    if (isLandscape) 3.0
                    else 9.5
                }
                toDp(gridHeight.value / divisor)
            } else {
                // This branch is reached when gridHeight is zero or negative, so the value is that
                // height divided by 9. For example, 0 px gives 0 dp.
                toDp(gridHeight.value / 9.0)
            })
        p1.items(
            items = shuffledChoices,
            key = OptionKeySelector,
            itemContent = OptionItemContent(
                shuffledChoices,
                currentQuestion,
                selectedStates,
                dp,
                isSelectionLocked,
                isAudioPlaying,
                questionViewModel,
                defaultColor,
                soundResources,
                context,
                wrongResources,
                mediaPlayer
            )
        )
    }
}
