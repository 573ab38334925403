/*
 * Rebuilds a ConstraintLayout by hand around the spell-it-out question screen. Each composition
 * resets the shared scope, remembers a measurer, an inline constraint set, a measure policy and
 * semantics, and hosts the children in a MultiMeasureLayout. The children are composed through the
 * invoke overload that receives the remembered state and the question data. After composition
 * succeeds, the constraints just declared are snapshotted. The first snapshot seeds start and end,
 * and later ones are sent through the channel.
 */
package com.meltalio.spellitoutscore

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import android.media.MediaPlayer
import ZenvoVia.SpellItOutQuestion
import Util.SpellItOutViewModel
import kotlinx.coroutines.channels.Channel

/**
 * Captures all question data and callbacks so the layout can run as a parameterless composable.
 * Most fields are handed straight through to the children's invoke overload.
 */
class SpellItOutQuestionContent(private val contentTracker:MutableState<Unit>, private val compositionSource: Ref<CompositionSource>, private val scope: ConstraintLayoutScope, private val channel:Channel<RawConstraintSet>, private val start:MutableState<RawConstraintSet?>, private val end:MutableState<RawConstraintSet?>,
                                    private val isLargeScreen:Boolean, private val mDefaultColor:Long, private val onSpellItOutComplete: OnSpellItOutComplete,private val mediaPlayerDelegate:MutableState<MediaPlayer>,
                                    private val currentQuestion:SpellItOutQuestion, private val isLandscape:Boolean, private val context:Context,
                                    private val imageBitmap:ImageBitmap,
                                    private val underscoresDelegate:MutableState<Any>,
                                    private val screenWidthDp:Int,
                                    private val shuffledChoices:List<Any>,private val clickedPositions:SnapshotStateList<Any>,private val ButtonColor:Long,
                                    private val backgroundColors:SnapshotStateList<Any>,
                                    private val currentIndexDelegate:MutableState<Any>,private val soundResources: List<Any>,
                                    private val wrongResources:List<Any>,private val mSize:Boolean, private val selectedCardNumber:Int,private val question:List<Any>,private val questionViewModel:SpellItOutViewModel,
                                    private val navController: NavController,private val hasPlayedAudio:MutableState<Any>): @Composable () -> Unit {


        @Composable
        override fun invoke() {



            // Writing Unit notifies readers only if the tracker's policy treats equal values as
            // changes. With the structural default, this write is a no-op.
            contentTracker.value = Unit
            val ref = compositionSource
            // Only an Unknown source is promoted to Content, so a source that is already set is
            // kept.
            if (ref.value == CompositionSource.Unknown) {
                ref.value = CompositionSource.Content
            }


            // Clears the scope's state before the children declare their constraints again in this
            // pass.
            scope.reset()
            val modifier:Modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
            val density = LocalDensity.current
            // remember has no key here, so a density change after the first run is not picked up
            // by this measurer.
            val mMeasurer = remember { Measurer(density) }
            val mCSScope = remember { ConstraintLayoutScope() }
            // Toggled to request a new measure pass when helpers change
            val mRemeasureRequester = remember { mutableStateOf(false) }
            val mRememberedSet = remember { ConstraintSetForInlineDsl(mCSScope) }
            // neverEqualPolicy makes every write of Unit count as a change, even though the value
            // never differs.
            val mContent = remember { mutableStateOf(Unit, neverEqualPolicy()) }
            // 257 is the standard optimization level
            val measurePolicy = remember(mMeasurer) { ConstraintLayoutMeasurePolicy( mContent,mMeasurer, mRememberedSet, 257, mRemeasureRequester) }
            val mMeasureLambda = remember {
                {
                    mRemeasureRequester.value = !mRemeasureRequester.value
                    // Marking the set dirty makes the next measure rebuild the constraints instead
                    // of reusing the cached ones.
                    mRememberedSet.knownDirty = true
                }
            }
            // Keyed on the measurer, so the semantics are rebuilt only when a new measurer is
            // created.
            val semantics = remember(mMeasurer) { ConstraintLayoutSemantics(mMeasurer) }

            // mergeDescendants = false keeps each child as its own accessibility node instead of
            // folding them into the container.
            MultiMeasureLayout(content = {  invoke( mContent,mCSScope,mMeasureLambda, isLargeScreen,mDefaultColor,onSpellItOutComplete,mediaPlayerDelegate, currentQuestion,isLandscape,context,imageBitmap,
                underscoresDelegate,
                screenWidthDp,
                shuffledChoices,clickedPositions,ButtonColor,
                backgroundColors,
                currentIndexDelegate,soundResources,
                wrongResources,mSize, selectedCardNumber,question,questionViewModel,
                navController,hasPlayedAudio
            ) }, measurePolicy = measurePolicy, modifier = modifier.semantics(mergeDescendants = false, properties = semantics ))
            // Copied into locals so the SideEffect lambda closes over these values.
            val layoutScope = scope
            val layoutChannel = channel
            // SideEffect runs only after a composition is applied, so the snapshot reflects the
            // constraints just declared.
            SideEffect {
                // Cloning detaches the snapshot from the container, which the next reset() clears.
                val set = RawConstraintSet(layoutScope.containerObject.clone())
                if (start.value != null && end.value != null) {
                    // trySend never suspends, and its result is not checked here.
                    layoutChannel.trySend(set)
                } else {
                    // On the first run, start and end share one set. Both are then non-null, so
                    // every later composition takes the channel branch.
                    start.value = set
                    end.value = start.value
                }
            }


        }


}
