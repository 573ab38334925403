/*
 * Draws the start screen inside a shared ConstraintLayoutScope that it resets and refills on every
 * composition: a back arrow pinned top-start, a title box, and a nested constraint layout holding
 * the start card. In portrait, a horizontal guideline at 70% of the height splits the title
 * (above) from the start area (below); in landscape, a vertical guideline at 70% of the width does
 * the same. Writing to contentTracker marks each recomposition. Comparing helpersHashCode before
 * and after the constraints are declared lets onHelpersChanged run once composition has been
 * applied.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.HorizontalAnchor
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.meltalio.findthedifferencescore.R

/**
 * Start screen content: back arrow, title and start area laid out in a constraint layout.
 */
class FindTheDifferenceStartScreenContent(
    private val contentTracker: MutableState<Any>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val onFindTheDifferenceStartBack: OnFindTheDifferenceStartBack,
    private val isPortrait: Boolean,
    private val isFoldable: State<Boolean>,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<Any?>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Signals the layout's measure policy that the content was recomposed.
        contentTracker.value = Unit
        val scope = this.scope
        // Saved before reset so the check at the end can tell whether this pass declared a
        // different set of helpers, such as the guidelines.
        val helpersHashCode = scope.helpersHashCode
        // Clears the constraints from the previous pass; it must come before createRefs and the
        // guidelines so they are rebuilt from a fresh state each time.
        scope.reset()

        with(scope) {
            val (backArrow, title, _, start) = createRefs()

            // Fractions of the parent: on a parent 1000 px wide, the vertical guideline sits at
            // 700 px. In landscape the title then gets 0–700 px and the start area 700–1000 px.
            val vGl1: VerticalAnchor = createGuidelineFromStart(0.7f)
            val hGl1: HorizontalAnchor = createGuidelineFromTop(0.7f)

            val vaGroundedBt = FontFamily(Font(R.font.va_grounded_bt))

            Image(
                painter = painterResource(R.drawable.backarrow),
                contentDescription = null,
                modifier = Modifier
                    .size(if (isLargeScreen) 70.dp else 40.dp)
                    .constrainAs(backArrow) {
                        top.linkTo(parent.top)
                        // The local reference named start shadows the scope's start anchor, so
                        // this. is needed to reach the anchor.
                        this.start.linkTo(parent.start)
                    }
                    .padding(start = if (isLargeScreen) 20.dp else 10.dp, top = if (isLargeScreen) 20.dp else 10.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = remember(onFindTheDifferenceStartBack) { { onFindTheDifferenceStartBack.onBack() } },
                    ),
                contentScale = ContentScale.Crop,
            )

            Box(
                modifier = Modifier.constrainAs(title) {
                    // Title takes the area above the horizontal guideline in portrait, left of the vertical one otherwise.
                    if (isPortrait) {
                        // Portrait: full width, from the top down to the 70% horizontal guideline.
                        linkTo(start = parent.start, top = parent.top, end = parent.end, bottom = hGl1)
                    } else {
                        linkTo(start = parent.start, top = parent.top, end = vGl1, bottom = parent.bottom)
                    }
                    // fillToConstraints sizes the box to exactly the area between its links, so
                    // the image and text scale with it.
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(R.drawable.startpage),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                fontSize = if (isFoldable.value) 60.sp else if (isLargeScreen) 90.sp else 42.sp,
                                fontWeight = FontWeight.Bold,
                            ),
                        ) {
                            append(stringResource(R.string.FindThe))
                        }
                        // The line break puts the two resource strings on separate, centred lines.
                        append("\n")
                        withStyle(
                            style = SpanStyle(
                                fontSize = if (isFoldable.value) 60.sp else if (isLargeScreen) 90.sp else 42.sp,
                                fontWeight = FontWeight.Bold,
                            ),
                        ) {
                            append(stringResource(R.string.Difference))
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(16.dp),
                    textAlign = TextAlign.Center,
                    color = colorResource(R.color.start_And_End_Text_Color),
                    fontFamily = vaGroundedBt,
                )
            }

            // A nested layout gives the start card its own constraint space, sized to the area
            // beyond the guideline.
            ConstraintLayout(
                modifier = Modifier.constrainAs(start) {
                    // Start area takes the remaining space beyond the guideline.
                    if (isPortrait) {
                        // Portrait: full width, from the 70% guideline down to the bottom.
                        linkTo(start = parent.start, top = hGl1, end = parent.end, bottom = parent.bottom)
                    } else {
                        linkTo(start = vGl1, top = parent.top, end = parent.end, bottom = parent.bottom)
                    }
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                content = {
                    FindTheDifferenceStartCard(
                        isLargeScreen = isLargeScreen,
                        isPortrait = isPortrait,
                        onStartTap = onStartTap,
                        navController = navController,
                        selectedCard = selectedCard,
                    )
                },
            )
        }

        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs the callback only after this composition is applied, never while
            // composing.
            SideEffect { onHelpersChanged() }
        }
    }
}
