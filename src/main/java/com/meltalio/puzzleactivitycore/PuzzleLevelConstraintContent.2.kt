/*
 * Builds the contents of a ConstraintLayout scope: an image area on one side and a centered column
 * of three navigation buttons on the other, split by guidelines at the middle. Before anything is
 * added, it saves the scope's helper hash and resets the scope. After the children are declared,
 * it compares the hash again and reports any change through onHelpersChanged. The image area is a
 * nested MultiMeasureLayout. Its measure policy, constraint-set action and measure content share
 * one Measurer, one inner ConstraintLayoutScope, a measuredOnce flag and a never-equal trigger
 * state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.puzzleactivitycore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController
import com.meltalio.puzzlescore.R

internal class PuzzleLevelConstraintContent (
    private val contentTracker: MutableState<Unit>,
    private val constraintScope: ConstraintLayoutScope,
    private val onHelpersChanged:() -> Unit,
    private val isLandscape: Boolean,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val navController: NavController,
) {
    @Composable
    fun Content() {
        // Assigning Unit on every run marks that this block has composed. Whether readers of
        // contentTracker are invalidated depends on the policy that state was created with.
        contentTracker.value = Unit
        // The hash is read before reset() because reset clears the helpers. The comparison at the
        // end needs the value from before this pass.
        val helperHashCode = constraintScope.helpersHashCode
        constraintScope.reset()

        // Only the first two refs of the returned holder are used: one for the image area and one
        // for the button column.
        val refs = constraintScope.createRefs()
        val imageRef = refs.component1()
        val buttonRef = refs.component2()

        // Guidelines for positioning
        val startGuideline = constraintScope.createGuidelineFromStart(0.5f)
        // Both guidelines sit at half the parent. On an 800px-wide parent, the start guideline
        // lands at 400px, so the image ends there and the buttons start there.
        val topGuideline = constraintScope.createGuidelineFromTop(0.5f)

        // Image constraint
        val imageModifier = with(constraintScope) {
            Modifier
                .constrainAs(imageRef) {
                    // isLandscape and isPortrait are separate flags. If both are false, the image
                    // takes the top-half branch while the buttons take the right-half branch.
                    if (isLandscape) {
                        // Landscape: Left side, centered vertically
                        end.linkTo(startGuideline)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // Stretches the image area between the parent's top and bottom instead of
                        // using its own height.
                        height = Dimension.fillToConstraints
                    } else {
                        // Portrait: Top side, centered horizontally
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(topGuideline)
                        width = Dimension.fillToConstraints
                    }
                }
        }
            .padding(
                if (isLargeScreen) 40.dp else 20.dp,
            )

        // Nested constraint layout holding the image area
        val density = LocalDensity.current
        val measurer = remember { Measurer(density) }
        // This inner scope is separate from constraintScope. It serves only the nested layout,
        // through the measure content and the constraint set built on it.
        val measureScope = remember { ConstraintLayoutScope() }
        // The flag is shared by the measure policy and the constraint-set action, which both
        // receive this same instance.
        val measuredOnce = remember { mutableStateOf(false) }
        val nullableConstraintSet = remember { ConstraintSetForInlineDsl(measureScope) }

        // With neverEqualPolicy, each write of Unit counts as a change. Readers are therefore
        // invalidated even though the value never differs.
        val trackForRecompose = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        // Standard ConstraintLayout optimization level
        val optimizationLevel = 257
        // The policy is rebuilt only when the measurer changes, because the optimization level is
        // a constant.
        val policy = remember(measurer, optimizationLevel) {
            PuzzleLevelConstraintMeasurePolicy(
                trackForRecompose,
                measurer,
                nullableConstraintSet,
                optimizationLevel,
                measuredOnce
            )
        }
        val content = remember {
            PuzzleLevelConstraintSetAction(measuredOnce, nullableConstraintSet)
        }
        val semantics = remember(measurer) {
            PuzzleLevelSemanticsAction(measurer)
        }
        // MultiMeasureLayout lets the policy measure children more than once in a single pass.
        MultiMeasureLayout(
            content = PuzzleLevelConstraintMeasureContent(
                trackForRecompose,
                measureScope,
                content,
                isLargeScreen,
            ),
            measurePolicy = policy,
            modifier = imageModifier.semantics(mergeDescendants = false, semantics)
        )

        // Buttons column constraint
        Column(
            modifier = with(constraintScope) {
                Modifier
                    .constrainAs(buttonRef) {
                        // The image uses the top half when not landscape, and the column uses the
                        // bottom half only when isPortrait is true.
                        if (isPortrait) {
                            // Portrait: Bottom side, centered horizontally
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(topGuideline)
                            bottom.linkTo(parent.bottom)
                            width = Dimension.fillToConstraints
                        } else {
                            // Landscape: Right side, centered vertically
                            start.linkTo(startGuideline)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            width = Dimension.fillToConstraints
                        }
                    }
            }
                .padding(
                    horizontal = if (isLargeScreen) 32.dp else 16.dp
                )
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // All three buttons share one size: 350x70dp on large screens and 190x50dp otherwise.
            // They differ only in click target, color resource and label.
            Button(
                onClick = remember(navController) {
                    // Keyed on navController, so the same click object is reused until the
                    // controller changes.
                    PuzzleLevelNavigateClick1(navController)
                },
                modifier = Modifier
                    .height(if (isLargeScreen) 70.dp else 50.dp)
                    .width(if (isLargeScreen) 350.dp else 190.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors= ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.Puzzle_level1_button_color)
                ),
                content = PuzzleLevelButtonLabel2(isLargeScreen)
            )

            // The gap between buttons is 45dp on large screens and 35dp otherwise.
            Spacer(Modifier.height(if(isLargeScreen) 45.dp else 35.dp))

            Button(
                onClick = remember(navController) {
                    PuzzleLevelNavigateClick3(navController)
                },
                modifier = Modifier
                    .height(if(isLargeScreen) 70.dp else 50.dp)
                    .width(if(isLargeScreen) 350.dp else 190.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors= ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.Puzzle_level2_button_color)
                ),
                content = PuzzleLevelButtonLabel4(isLargeScreen)
            )

            Spacer(Modifier.height(if (isLargeScreen) 45.dp else 35.dp))

            Button(
                onClick = remember(navController) {
                    PuzzleLevelNavigateClick5(navController)
                },
                modifier = Modifier
                    .height(if (isLargeScreen) 70.dp else 50.dp)
                    .width(if (isLargeScreen) 350.dp else 190.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors= ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.Puzzle_level3_button_color)
                ),
                content = PuzzleLevelButtonLabel6(isLargeScreen)
            )
        }

        if (constraintScope.helpersHashCode != helperHashCode) {
            // SideEffect runs after this composition is applied, so listeners hear of helper
            // changes only once the new layout is committed.
            SideEffect(onHelpersChanged)
        }
    }
}
