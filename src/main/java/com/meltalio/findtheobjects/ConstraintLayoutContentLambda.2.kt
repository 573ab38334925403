/*
 * Builds the content of a constraint layout that holds one centered box, and the box holds a
 * fixed-column lazy grid of the current question's choices. Each run first writes the content
 * tracker so that the measure policy reading it measures again. It then resets the layout scope
 * and creates one reference. The box is constrained by a remembered block keyed on orientation and
 * choice count. The grid's item content is also remembered and rebuilt only when one of its inputs
 * changes. After the box node closes, a change in the helper hash schedules onHelpersChanged as a
 * side effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.findtheobjects

import Model.FindTheObjectsQuestion

import Util.FindTheObjectsViewModel

import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * Holds the values the layout body needs on every run; the selection-lock, correct-card and
 * media-player states are passed on to the grid content, so the grid content shares them with
 * whatever else holds the same state objects.
 */
class ConstraintLayoutContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val layoutScope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val currentQuestion: FindTheObjectsQuestion,
    private val isLandscape: Boolean,
    private val configuration: Configuration,
    private val isLargeScreen: Boolean,
    private val isSmallDevices: Boolean,
    private val columnCount: Int,
    private val shuffledPaths: List<String>,
    private val choiceImagePaths: List<@DrawableRes Int>,
    private val viewModel: FindTheObjectsViewModel,
    private val isSelectionLocked: MutableState<Boolean>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val isCorrectCardSelected: MutableState<Boolean>,
    private val wrongResources: List<Int>,
    private val mDefaultColor: Color,
    private val mediaPlayer: MutableState<MediaPlayer?>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        // When the low two bits equal 2 and the composer is skipping, the inputs are known
        // unchanged and the whole body is skipped in the else branch; any other bit pattern
        // recomposes.
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1200550679,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            // Writing the tracker makes the measure policy, which reads it, run again with this content
            contentTracker.value = Unit
            // The hash is captured before reset so that a change in helpers made during this pass
            // can be detected once the content has ended.
            val previousHelpersHashCode = layoutScope.helpersHashCode
            // Reset clears the previous pass's references and constraints, so createRefs starts
            // from a clean scope.
            layoutScope.reset()
            val scope = layoutScope
            composer.startReplaceGroup(-545147918)
            // Only the first reference of the created batch is used, and it anchors the grid box.
            val (gridRef) = scope.createRefs()
            val choiceCount = currentQuestion.choices.size
            composer.startReplaceGroup(-1633490746)
            // Using `or` rather than `||` makes both changed() calls run each time, keeping the
            // composer's stored comparisons in step; for example, rotating the device changes
            // isLandscape and rebuilds the block.
            val constrainInvalid = composer.changed(isLandscape) or composer.changed(choiceCount)
            var constrainBlock = composer.rememberedValue()
            // Composer.Empty means nothing has been stored in this slot yet, which is the case on
            // the first composition.
            if (constrainInvalid || constrainBlock === Composer.Empty) {
                constrainBlock = FindTheObjectsGridConstrainLambda(isLandscape, choiceCount)
                composer.updateRememberedValue(constrainBlock)
            }
            composer.endReplaceGroup()
            @Suppress("UNCHECKED_CAST")
            val constrainedModifier = with(scope) {
                // rememberedValue is typed Any?, so the stored block is cast back to its
                // constrain-scope function type before it places the box.
                Modifier.constrainAs(gridRef, constrainBlock as ConstrainScope.() -> Unit)
            }
            val contentAlignment = Alignment.Center
            sourceInformationMarkerStart(
                composer,
                733328855,
                "CC(Box)P(2,1,3)72@3384L130:Box.kt#2w3rfo"
            )
            // Center alignment without propagating minimum constraints lets the library hand back
            // a cached box policy instead of allocating one.
            val measurePolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(contentAlignment, false)
            sourceInformationMarkerStart(
                composer,
                -1323940314,
                "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
            )
            // The key hash, composition locals and materialized modifier are read here so the
            // updater below can set them on the node.
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = composer.materializeModifier(constrainedModifier)
            val nodeFactory = ComposeUiNode.Constructor
            sourceInformationMarkerStart(
                composer,
                -692256719,
                "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
            )
            // The node can only be emitted into a UI tree, so any other kind of applier is
            // rejected.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A node is created only while inserting; on recomposition the existing node is reused
            // and the updater sets only what changed.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is pushed to the node only on insert or when it differs from the
            // remembered one, which avoids repeated updates.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            updater.set(materializedModifier, ComposeUiNode.SetModifier)
            sourceInformationMarkerStart(
                composer,
                -2146769399,
                "C73@3429L9:Box.kt#2w3rfo"
            )
            val boxScope: BoxScope = BoxScopeInstance
            
            // Dynamic horizontal padding based on orientation and number of choices
            val horizontalPadding = if (configuration.orientation == 1 && currentQuestion.choices.size == 2) {
                if (isLargeScreen) 90.dp else 30.dp // More padding on large screens
            } else if (configuration.orientation == 2 && currentQuestion.choices.size == 2) {
                // The checks run in order, so a device flagged as both large and small gets
                // 150.dp. For example, a small landscape device gets 100.dp per side, which leaves
                // 600.dp of an 800.dp width for the grid.
                if (isLargeScreen) 150.dp else if (isSmallDevices) 100.dp else 170.dp
            } else {
                0.dp
            }
            
            // Calculate vertical arrangement spacing for portrait mode with 2 choices
            val verticalArrangementSpacing = if (configuration.orientation == 1 && currentQuestion.choices.size == 2) {
                if (isLargeScreen) 32.dp else 16.dp
            } else {
                0.dp
            }
            
            // GridCells.Fixed splits the available width equally among columnCount columns and
            // requires the count to be positive.
            val columns = GridCells.Fixed(columnCount)
            
            // fillMaxSize comes before padding, so the padding is taken out of the full size and
            // narrows the space left for the grid's columns.
            val gridModifier = Modifier
                .fillMaxSize()
                .padding(
                    start = horizontalPadding,
                    end = horizontalPadding,
                    top = 0.dp,
                    bottom = 0.dp
                )

            // Both arrangements center the items, so a grid smaller than the box stays in the
            // middle on both axes.
            val horizontalArrangement: Arrangement.Horizontal = Arrangement.Center
            val verticalArrangement: Arrangement.Vertical = Arrangement.Center

            composer.startReplaceGroup(-1224400529)
            // Instance keys are compared by identity, the states and lists through changed(), and
            // the color as its packed Long; `or` again keeps every comparison running so no stored
            // slot is skipped.
            val contentInvalid = composer.changedInstance(shuffledPaths) or
                composer.changedInstance(choiceImagePaths) or
                composer.changedInstance(currentQuestion) or
                composer.changedInstance(viewModel) or
                composer.changed(isSelectionLocked) or
                composer.changed(soundResources) or
                composer.changedInstance(context) or
                composer.changed(isCorrectCardSelected) or
                composer.changed(wrongResources) or
                composer.changed(mDefaultColor.value.toLong())
            var gridContent = composer.rememberedValue()
            if (contentInvalid || gridContent === Composer.Empty) {
                // Rebuilt only when one of the keys above changes, so ordinary recompositions
                // reuse the same grid content function.
                gridContent = FindTheObjectsGridContentLambda(
                    shuffledPaths,
                    choiceImagePaths,
                    currentQuestion,
                    viewModel,
                    isSelectionLocked,
                    soundResources,
                    context,
                    isCorrectCardSelected,
                    wrongResources,
                    mDefaultColor,
                    mediaPlayer
                )
                composer.updateRememberedValue(gridContent)
            }
            composer.endReplaceGroup()
            @Suppress("UNCHECKED_CAST")
            val gridContentBlock = gridContent as LazyGridScope.() -> Unit

            // Default mask 412: state, contentPadding, reverseLayout, flingBehavior and
            // userScrollEnabled keep their default values
            LazyVerticalGrid(
                columns,
                gridModifier,
                null,
                null,
                false,
                verticalArrangement,
                horizontalArrangement,
                null,
                false,
                gridContentBlock,
                composer,
                1769472,
                412
            )
            // The markers and the node close in the reverse order of opening: the box-content
            // marker, then the node, then the reusable-node, layout and box markers.
            sourceInformationMarkerEnd(composer)
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            // Closes the replace group opened before createRefs, which wraps all of the content.
            composer.endReplaceGroup()
            // The hash is compared with the value taken before reset; a difference means the
            // helpers changed, so the callback runs after the composition is applied.
            if (layoutScope.helpersHashCode != previousHelpersHashCode) {
                SideEffect(onHelpersChanged, composer, 6)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping leaves the previously emitted box and grid in place untouched.
            composer.skipToGroupEnd()
        }
    }
}
