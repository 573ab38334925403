/*
 * Composes the content of the grid ConstraintLayout on each pass. It marks the content as run,
 * resets the layout scope and emits a full-size box that centers its content. Only once card
 * dimensions are known does it place a lazy vertical grid of cards inside that box. The grid's
 * item lambda is remembered and rebuilt only when the images, the clicked indices or the computed
 * item size change. The helpers hash is read before the reset and compared after the content, so a
 * change in helpers triggers onHelpersChanged after composition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.findtheobjectscore

import Util.findTheObjectsCalculateItemSize
import android.graphics.Bitmap
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

// Content of the grid ConstraintLayout: a centered box holding the card grid once the dimensions are known.
internal class FindTheObjectsQuestionScreenConstraintLayout5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val dimensionsAvailable: MutableState<Boolean>,
    private val isLandscape: Boolean,
    private val cardImages: List<Bitmap>,
    private val clickedCardIndices: SnapshotStateList<Int>,
    private val cardWidthDelegate: MutableState<Dp>,
    private val cardHeightDelegate: MutableState<Dp>
    )  : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
            sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
            // The two low bits of changed describe the incoming parameters. The body is bypassed
            // only when they equal 2 and the composer allows skipping: changed = 2 while skipping
            // goes to skipToGroupEnd, while changed = 0 or 1 runs the body.
            if ((changed and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1200550679,
                        changed,
                        -1,
                        "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                    )
                }
                // Writing this state marks that the content ran; a measure policy that reads it,
                // as FindTheObjectsQuestionScreenConstraintLayout7 does, is then measured again.
                this.contentTracker.value = Unit
                // Captured before the reset so it can be compared once the content has declared
                // its helpers again.
                val helpersHashCode = this.scope.helpersHashCode
                this.scope.reset()
                composer.startReplaceGroup(-651279319)
                val boxModifier = Modifier.fillMaxSize()
                sourceInformationMarkerStart(composer, 733328855, "CC(Box)P(2,1,3)72@3384L130:Box.kt#2w3rfo")
                val contentAlignment = Alignment.Center
                val measurePolicy = maybeCachedBoxMeasurePolicy(contentAlignment, false)
                sourceInformationMarkerStart(composer, -1323940314, "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materializedModifier = composer.materializeModifier(boxModifier)
                val factory = ComposeUiNode.Constructor
                sourceInformationMarkerStart(composer, -692256719, "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                // Emits the layout node of the box and applies its properties.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val updater = Updater<ComposeUiNode>(composer)
                updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is pushed to the node only on insertion or when it differs from the
                // remembered one, which avoids a redundant apply on each recomposition.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                updater.set(materializedModifier, ComposeUiNode.SetModifier)
                sourceInformationMarkerStart(composer, -2146769399, "C73@3429L9:Box.kt#2w3rfo")
                composer.startReplaceGroup(994041618)
                // Reading the flag here makes this content recompose when it flips; until it is
                // true, the box is emitted empty.
                if (this.dimensionsAvailable.value) {
                    val itemSize = findTheObjectsCalculateItemSize(
                        this.cardWidthDelegate.value,
                        this.cardHeightDelegate.value,
                        this.isLandscape
                    )
                    // Portrait uses three fixed columns and landscape uses two.
                    val columns = GridCells.Fixed(if (!this.isLandscape) 3 else 2)
                    val gridModifier = Modifier.wrapContentHeight()
                    composer.startReplaceGroup(-1746271574)
                    // The non-short-circuit or makes every changed check run on each pass, so each
                    // check keeps its slot; any true result rebuilds the grid content.
                    val invalid = composer.changedInstance(this.cardImages) or composer.changed(this.clickedCardIndices) or composer.changed(itemSize)
                    var gridContent = composer.rememberedValue()
                    if (invalid || gridContent == Composer.Empty) {
                        gridContent = FindTheObjectsQuestionGridContent(this.cardImages, this.clickedCardIndices, itemSize)
                        composer.updateRememberedValue(gridContent)
                    }
                    composer.endReplaceGroup()
                    @Suppress("UNCHECKED_CAST")
                    LazyVerticalGrid(
                        columns = columns,
                        modifier = gridModifier,
                        content = gridContent as LazyGridScope.() -> Unit
                    )
                }
                // These closing calls must mirror the opening calls in reverse order: the group
                // opened for the grid check, the Box content marker, the node, the
                // ReusableComposeNode, Layout and Box markers, and then the outer replace group.
                composer.endReplaceGroup()
                sourceInformationMarkerEnd(composer)
                composer.endNode()
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerEnd(composer)
                composer.endReplaceGroup()
                // A different hash means the content added or altered helpers. onHelpersChanged is
                // deferred to a SideEffect so it runs after this composition is applied, not
                // during it.
                if (this.scope.helpersHashCode != helpersHashCode) {
                    SideEffect(this.onHelpersChanged)
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
}
