/*
 * Lays out one screen frame as four stacked, empty ConstraintLayout boxes inside a supplied
 * ConstraintLayoutScope, then signals on a channel once the composition is applied. The
 * constructor holds the inputs, and invoke is the composable body. Each run writes the tracker
 * state, marks the composition source, resets the scope and recreates refs before any constrainAs
 * call, and the channel send comes last.
 */
package com.meltalio.spellingmastercore

import SpellingmasterModel.SpellingMasterQuestion
import Util.SpellingMasterViewModel
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

internal class SpellingMasterConstraintLayoutContent(
    private val contentTracker: MutableState<Unit> ,
    private val compositionSource: Ref<CompositionSource> ,
    private val scope: ConstraintLayoutScope ,
    private val channel: Channel<Unit> ,
    private val start: MutableState<Any?> ,
    private val end: MutableState<Any?> ,
    private val isLargeScreen: Boolean ,
    private val mDefaultColor: Color ,
    private val onSpellingMasterComplete: OnSpellingMasterComplete ,
    private val currentQuestion: SpellingMasterQuestion ,
    private val isLandscape: Boolean ,
    private val context: Context ,
    private val imageBitmap: ImageBitmap ,
    private val underscores: MutableState<Any?> ,
    private val screenWidthDp: Int ,
    private val isPortrait: Boolean ,
    private val alphabetChoices: List<Any?> ,
    private val currentIndex: MutableState<Int> ,
    private val filledCounts : SnapshotStateMap<Any?,Any?> ,
    private val totalCounts : Map<Any?,Any?> ,
    private val backgroundColors: MutableState<Any?> ,
    private val correctColor: Color ,
    private val clickedPositions: Set<Any?> ,
    private val soundResources: List<Any?> ,
    private val wrongColor: Color ,
    private val wrongResources: List<Any?> ,
    private val questionViewModel: SpellingMasterViewModel ,
    private val clickedStates: State<Any?> ,
    private val mSize: Boolean ,
    private val selectedCardNumber: Int ,
    private val spellingMaster: List<Any?> ,
    private val navController: NavController ,
    private val hasPlayedAudio: MutableState<Boolean> ,
    private val shuffledQuestions: List<Any?> ,
    private val questionPlayer: MutableState<Any?>
) {
    // Calls ConstraintLayout and SideEffect, so it must run inside composition; every
    // recomposition repeats the whole sequence.
    @Composable
    operator fun invoke() {
        // Writes the shared tracker state on every run, so code that reads contentTracker sees
        // that the content composed again.
        contentTracker.value = Unit
        // Only an Unknown value is replaced; a source that is already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope so that createRefs starts over on each run instead of adding four more
        // refs every recomposition.
        scope.reset()
        // From top to bottom, the refs are the top bar, the strip under it, the middle area and
        // the bottom bar.
        val (constrain1, constrain2, constrain3, constrain4) = scope.createRefs()
        val modifier1 = with(scope) {
            // The top bar is 70dp tall on large screens and 50dp otherwise; its empty constraint
            // block leaves it at the default position.
            Modifier.height(if (isLargeScreen) 70.dp else 50.dp)
                .constrainAs(constrain1){}
        }
            .background(mDefaultColor)
        ConstraintLayout(
            content = {},
            modifier = modifier1
        )
        val modifier2 = with(scope) {
            Modifier
                .constrainAs(constrain2){
                    // Absolute left and right ignore layout direction, unlike the start and end
                    // used by the other boxes.
                    start.linkTo(parent.absoluteLeft)
                    end.linkTo(parent.absoluteRight)
                    top.linkTo(constrain1.bottom)
                }
        }
            .background(mDefaultColor)
        ConstraintLayout(
            content = {},
            modifier = modifier2
        )
        val modifier3 = with(scope) {
            Modifier
                .constrainAs(constrain3){
                    top.linkTo(constrain2.bottom)
                    // The middle box is bounded by the strip above and the bottom bar below, and
                    // its width stretches between the parent edges; its padding is 8dp on large
                    // screens and 3dp otherwise.
                    bottom.linkTo(constrain4.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
        }
            .padding(if (isLargeScreen) 8.dp else 3.dp)
        ConstraintLayout(
            content = {},
            modifier = modifier3
        )
        val modifier4 = with(scope) {
            Modifier.height(if (isLargeScreen) 70.dp else 50.dp)
                .constrainAs(constrain4){
                    // Links back to the middle box, so the two boxes refer to each other.
                    top.linkTo(constrain3.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
        }
            .background(mDefaultColor)
        ConstraintLayout(
            content = {},
            modifier = modifier4
        )
        // SideEffect runs only after the composition is applied; trySend never suspends, so a full
        // channel drops the signal instead of blocking.
        SideEffect(
            effect = {
                channel.trySend(Unit)
            }
        )
    }
}
