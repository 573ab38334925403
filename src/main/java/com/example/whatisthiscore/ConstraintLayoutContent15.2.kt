/*
 * Lays out a quiz screen inside a constraint layout: an image card placed by two guidelines, plus
 * a fixed, non-scrolling grid of choice cards placed against that card. The constraint lambdas,
 * the grid height observer and the grid content are kept in the composer's remembered slots and
 * rebuilt only when one of the inputs they are keyed on changes. The height that the grid's
 * observer is given through gridHeightState feeds back into the next composition, where it is
 * divided into per-card heights. After layout, a change in the scope's helpers hash schedules
 * onHelpersChanged.
 */
package com.example.whatisthiscore

import Model.WhatIsThisQuestion
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import util.WhatIsThisViewModel

/**
 * Holds all inputs for one composition of the screen; the MutableState fields are shared with the
 * caller, so their values survive across calls to invoke.
 */
class ConstraintLayoutContent15(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLandscape: Boolean,
    private val isLargeScreen: Boolean,
    private val isSmallDevice: Boolean,
    private val currentQuestion: WhatIsThisQuestion,
    private val shuffledChoices: List<*>,
    private val isSelectionLocked: MutableState<Boolean>,
    private val questionViewModel: WhatIsThisViewModel,
    private val soundResources: List<*>,
    private val context: Context,
    private val isCorrectCardSelected: MutableState<Boolean>,
    private val wrongResources: List<*>,
    private val defaultColor: Long,
    private val imageBitmap: Bitmap,
    private val gridHeightState: MutableState<Int>,
    private val mediaPlayerState: MutableState<Any?>
) {
    @Composable
    operator fun invoke() {
        val composer = currentComposer
        contentTracker.value = Unit
        // The hash is read before reset so that the comparison at the end of invoke can detect
        // whether this pass changed the helpers.
        val previousHelpersHashCode = scope.helpersHashCode
        scope.reset()
        // This group stays open until the final endReplaceGroup, after the grid, so every call in
        // between belongs to it.
        composer.startReplaceGroup(-618767737)
        val (root, grid) = scope.createRefs()
        // The guidelines sit at half the width and at 60% of the height, and both constraint
        // lambdas below are built from them.
        val startVetical = scope.createGuidelineFromStart(0.5f)
        val constrainTop = scope.createGuidelineFromTop(0.6f)
        composer.startReplaceGroup(-1746271574)
        val landscapeChanged = composer.changed(isLandscape)
        val startChanged = composer.changed(startVetical)
        val topChanged = composer.changed(constrainTop)
        // If any key changed, or the slot is empty on first composition, the LandscapeConstraint
        // lambda is rebuilt; otherwise the stored instance is reused.
        var invalid = (landscapeChanged or startChanged) or topChanged

        var remembered = composer.rememberedValue()
        if (invalid || remembered === Composer.Empty) {
            remembered = LandscapeConstraint(
                isLandscape,
                startVetical,
                constrainTop
            )
            composer.updateRememberedValue(remembered)
        }
        var constraints = remembered as Function1<ConstrainScope, Unit>
        composer.endReplaceGroup()

        val cardModifier = with(scope) { Modifier.constrainAs(root, constraints) }

        // For example, a large screen in portrait gets 80dp, a large screen in landscape 20dp, a
        // small screen in landscape 10dp and a small screen in portrait 20dp.
        val padding = when {
            isLargeScreen && !isLandscape -> 80f
            isLargeScreen && isLandscape -> 20f
            !isLargeScreen && isLandscape -> 10f
            else -> 20f
        }.dp

        // Used until the grid has reported a positive height, so the first pass renders cards with
        // zero height.
        val boxHeight = 0.dp

        Card(
            modifier = cardModifier.padding(padding),
            shape = RoundedCornerShape(if (isLargeScreen) 16.dp else 8.dp),
            elevation = 10.dp,
            content = rememberComposableLambda(
                1386653250, true, CardContent(
                    isLargeScreen,
                    isLandscape,
                    imageBitmap
                )
            ) as @Composable () -> Unit
        )

        // Height of one choice card: the measured grid height split into the visible row count
        val cardHeight = if (gridHeightState.value > 0) {
            // In landscape the single column holds every option, so rows equal the option count;
            // portrait shows 3 rows, or 2.8 on small devices.
            val rowCount = when {
                !isSmallDevice -> if (isLargeScreen) {
                    if (isLandscape) currentQuestion.choices.option.size.toFloat() else 3f
                } else {
                    if (isLandscape) currentQuestion.choices.option.size.toFloat() else 3f
                }

                else -> if (isLandscape) currentQuestion.choices.option.size.toFloat() else 2.8f
            }
            when {
                // For example, a 900px grid at density 3 with 3 rows gives 300px, which is 100dp,
                // minus 6dp for 94dp per card.
                rowCount == 3f && isLargeScreen ->
                    toDp(gridHeightState.value / rowCount) - 6.dp

                rowCount == 3f && !isLargeScreen ->
                    toDp(gridHeightState.value / rowCount) - 4.dp

                isLargeScreen ->
                    toDp(gridHeightState.value / rowCount) - 4.dp

                else ->
                    toDp(gridHeightState.value / rowCount) - 3.dp
            }
        } else {
            boxHeight
        }

        // Rebuilds the ReferenceConstraint lambda only when the orientation, the guideline or the
        // root reference changes.
        composer.startReplaceGroup(-1746271574)
        val landscapeChanged2 = composer.changed(isLandscape)
        val startChanged2 = composer.changed(startVetical)
        val rootChanged = composer.changed(root)
        invalid = (landscapeChanged2 or startChanged2) or rootChanged

        remembered = composer.rememberedValue()
        if (invalid || remembered === Composer.Empty) {
            remembered = ReferenceConstraint(isLandscape, startVetical, root)
            composer.updateRememberedValue(remembered)
        }
        constraints = remembered as Function1<ConstrainScope, Unit>
        composer.endReplaceGroup()

        // There are no keys here, so a single GridHeightObserver is created on first composition
        // and kept for as long as this slot lives.
        composer.startReplaceGroup(5004770)
        remembered = composer.rememberedValue()
        if (remembered === Composer.Empty) {
            remembered = GridHeightObserver(gridHeightState)
            composer.updateRememberedValue(remembered)
        }
        val heightObserver = remembered as (LayoutCoordinates) -> Unit
        composer.endReplaceGroup()

        val gridPadding = if (isLargeScreen) 12.dp else 6.dp

        // The observer comes before padding, so the coordinates it receives include the grid's
        // padding.
        val gridModifier = with(scope) { Modifier.constrainAs(grid, constraints) }.onGloballyPositioned(heightObserver)
            .padding(gridPadding).wrapContentSize(Alignment.Center)

        // One column in landscape and two in portrait, which matches the row counts chosen above.
        val gridColumns = GridCells.Fixed(if (isLandscape) 1 else 2)
        composer.startReplaceGroup(-1224400529)
        val choicesChanged = composer.changedInstance(shuffledChoices)
        val heightChanged = composer.changed(cardHeight.value)
        val questionChanged = composer.changedInstance(currentQuestion)
        val lockedChanged = composer.changed(isSelectionLocked)
        val viewModelChanged = composer.changedInstance(questionViewModel)
        val soundsChanged = composer.changed(soundResources)
        val contextChanged = composer.changedInstance(context)
        val correctChanged = composer.changed(isCorrectCardSelected)
        val wrongChanged = composer.changed(wrongResources)
        val colorChanged = composer.changed(defaultColor)
        val smallDeviceChanged = composer.changed(isSmallDevice)
        // mediaPlayerState is not among these keys, so a change to it alone does not rebuild the
        // grid content.
        invalid = ((((((((((choicesChanged or heightChanged) or questionChanged) or lockedChanged) or viewModelChanged) or soundsChanged) or contextChanged) or correctChanged) or wrongChanged) or colorChanged) or smallDeviceChanged)

        remembered = composer.rememberedValue()
        if (invalid || remembered === Composer.Empty) {
            remembered = ChoiceClickHandler(
                shuffledChoices,
                cardHeight,
                currentQuestion,
                isSelectionLocked,
                questionViewModel,
                soundResources,
                context,
                isCorrectCardSelected,
                wrongResources,
                defaultColor,
                isSmallDevice,
                mediaPlayerState
            )
            composer.updateRememberedValue(remembered)
        }
        val gridContent = remembered as Function1<LazyGridScope, Unit>
        composer.endReplaceGroup()

        // Scrolling is disabled, so every card must fit inside the measured height, which is why
        // cardHeight divides that height by the row count.
        LazyVerticalGrid(columns = gridColumns, modifier = gridModifier, userScrollEnabled = false, content = gridContent)
        // Closes the group opened right after scope.reset.
        composer.endReplaceGroup()

        if (scope.helpersHashCode != previousHelpersHashCode) {
            // SideEffect runs only after this composition is applied, so the callback never fires
            // mid-composition.
            SideEffect(onHelpersChanged)
        }
    }

    // Converts a pixel value to dp using the system display density
    private fun toDp(px: Float): Dp = (px / Resources.getSystem().displayMetrics.density).dp
}
