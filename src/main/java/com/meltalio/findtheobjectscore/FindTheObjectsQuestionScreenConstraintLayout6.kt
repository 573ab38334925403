/*
 * Composes the content of the question-image ConstraintLayout. It records that the content is
 * running, resets the layout scope and emits a full-size, rounded, elevated Card whose body is a
 * remembered composable lambda built from the question state, the model and the sound resources.
 * After the content, a remembered FindTheObjectsQuestionScreenConstraintLayout6Action runs as a
 * SideEffect and turns what the content declared in the scope into a constraint set for the start
 * and end states or for the channel. The content must run before that action so the scope holds
 * this pass's constraints.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.findtheobjectscore

import LorveLia.ImageData
import Util.FindTheObjectViewModel
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// Content of the image ConstraintLayout: the card showing the question picture.
internal class FindTheObjectsQuestionScreenConstraintLayout6(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val imageBitmap: Bitmap,
    private val context: Context,
    private val clickedObjects: SnapshotStateList<String>,
    private val currentQuestion: ImageData,
    private val isPlayingDelegate: MutableState<Boolean>,
    private val dimensionsAvailable: MutableState<Boolean>,
    private val clickedCardIndices: SnapshotStateList<Int>,
    private val model: FindTheObjectViewModel,
    private val soundResources: List<Int>,
    private val wrongResources: List<Int>,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>,
    private val cardWidthDelegate: MutableState<Dp>,
    private val cardHeightDelegate: MutableState<Dp>
)  : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
            sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
            // Same skip rule as the grid content: the body is bypassed only when the low two bits
            // of changed are 2 and the composer is skipping.
            if ((changed and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -74958949,
                        changed,
                        -1,
                        "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
                    )
                }
                this.contentTracker.value = Unit
                // Only an Unknown source is moved to Content; any other value already recorded is
                // kept.
                if (this.compositionSource.value == CompositionSource.Unknown) {
                    this.compositionSource.value = CompositionSource.Content
                }
                // Reset before the content runs so the scope holds only what this pass declares,
                // which the side effect below then snapshots.
                this.scope.reset()
                composer.startReplaceGroup(1297991636)
                Card(
                    modifier = Modifier.fillMaxSize(),
                    shape = RoundedCornerShape(Dp(if (this.isLargeScreen) 14f else 8f)),
                    elevation = Dp(4f),
                    content = rememberComposableLambda(
                        -1523153826,
                        true,
                        OurFunction4(
                            this.imageBitmap,
                            this.context,
                            this.clickedObjects,
                            this.currentQuestion,
                            this.isPlayingDelegate,
                            this.dimensionsAvailable,
                            this.clickedCardIndices,
                            this.model,
                            this.soundResources,
                            this.wrongResources,
                            this.mediaPlayerDelegate,
                            this.cardWidthDelegate,
                            this.cardHeightDelegate
                        )
                    ) as @Composable () -> Unit
                )
                composer.endReplaceGroup()
                sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
                // Only the scope and channel instances key the action; start and end are states
                // that the action reads when it runs, so they need not be keys.
                val invalid = composer.changedInstance(this.scope) or composer.changedInstance(this.channel)
                var effect = composer.rememberedValue()
                if (invalid || effect == Composer.Empty) {
                    effect = FindTheObjectsQuestionScreenConstraintLayout6Action(this.scope, this.start, this.end, this.channel)
                    composer.updateRememberedValue(effect)
                }
                sourceInformationMarkerEnd(composer)
                @Suppress("UNCHECKED_CAST")
                val effectAction = effect as () -> Unit
                // SideEffect runs the action after each composition of this content is applied,
                // once the content has filled the scope.
                SideEffect(effectAction)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Nothing changed and skipping is allowed, so the previous content is kept.
                composer.skipToGroupEnd()
            }
        }
}
