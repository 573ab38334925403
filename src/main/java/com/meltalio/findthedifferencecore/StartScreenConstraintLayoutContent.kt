/*
 * Builds a start screen inside a ConstraintLayoutScope supplied from outside, as an object of
 * composable function type whose invoke draws a back arrow, a title panel and a nested
 * ConstraintLayout. Each invoke writes to contentTracker, sets compositionSource to Content if it
 * is still Unknown, resets the scope and then recreates its references before any constrainAs uses
 * them. isPortrait picks where the two panels split: at a horizontal guideline placed at 70% of
 * the height in portrait, or at a vertical one placed at 70% of the width otherwise. After layout
 * it registers a remembered StartScreenEffect, built from the scope, the start and end flags and
 * the channel, as a SideEffect.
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
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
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
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel
import com.meltalio.findthedifferencescore.R

/**
 * Every input is stored as a constructor property so invoke can read it, and the composable
 * function supertype lets an instance be passed anywhere a composable content lambda is expected.
 */
private class StartScreenConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val onFindTheDifferenceStartBack: OnFindTheDifferenceStartBack,
    private val isPortrait: Boolean,
    private val isFoldableDelegate: State<Boolean>,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCardDelegate: MutableState<CardModel?>
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        contentTracker.value = Unit
        // The local val shadows the property of the same name, and the annotation silences the
        // shadowing warning.
        @Suppress("NAME_SHADOWING")
        val scope = scope
        // Only an Unknown value is replaced, so any other source already recorded is left
        // unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // invoke runs again on each recomposition, so helpers from the previous pass are cleared
        // here before new references and guidelines are created.
        scope.reset()
        // All four references must come from this call, made after reset, to be valid for the
        // constrainAs calls below.
        val (backButton, startPage, wiggle, endPage) = scope.createRefs()
        // In landscape the start page ends and the end page begins at this line, for example at x
        // = 700 on a parent 1000 px wide.
        val startRegion = scope.createGuidelineFromStart(fraction = (0.7f))

        // In portrait the split happens here, for example on a parent 2000 px tall the start page
        // covers 0 to 1400 and the end page covers 1400 to 2000.
        val tracking = scope.createGuidelineFromTop(fraction = (0.7f))

        val verticalGlyphFont = FontFamily(Font(resId = R.font.va_grounded_bt))
        // padding is applied after size, so it shrinks the clickable image inside the fixed box:
        // on a large screen 70 dp minus 20 dp of start and top padding leaves 50 by 50 dp.
        val modifier = with(scope) {
            Modifier
                .size(size = if (isLargeScreen) 70.dp else 40.dp)
                .constrainAs(backButton, ::BackArrowConstraint)
                .padding(
                    start = if (isLargeScreen) 20.dp else 10.dp,
                    top = if (isLargeScreen) 20.dp else 10.dp,
                )
        }
        // remember keeps one interaction source across recompositions, and indication = null draws
        // no press feedback.
        val interactionSource = remember { MutableInteractionSource() }
        Image(
            painter = painterResource(id = R.drawable.backarrow),
            contentDescription = null,
            modifier = modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    onFindTheDifferenceStartBack.onBack()
                }
            ),
            contentScale = ContentScale.Crop
        )

        Box(
            with(scope) {
                // Portrait splits at the top guideline, landscape at the start guideline
                Modifier.constrainAs(startPage) {
                    if (isPortrait) {
                        top.linkTo(parent.top)
                        bottom.linkTo(tracking)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    } else {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(startRegion)
                    }
                    // fillToConstraints sizes the panel to the span between its linked anchors
                    // instead of to its content.
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
            },
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.startpage),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )

            val annotatedString = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        fontSize = if (isFoldableDelegate.value) {
                            60.sp
                        } else if (isLargeScreen) {
                            90.sp
                        } else {
                            42.sp
                        },
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(stringResource(id = R.string.FindThe))
                }
                // The newline puts the two strings on separate lines, and TextAlign.Center centres
                // each of them.
                append("\n")
                withStyle(
                    style = SpanStyle(
                        fontSize = if (isFoldableDelegate.value) {
                            60.sp
                        } else if (isLargeScreen) {
                            90.sp
                        } else {
                            42.sp
                        },
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(stringResource(id = R.string.Difference))
                }
            }

            Text(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(16.dp),
                text = annotatedString,
                color = colorResource(id = R.color.start_And_End_Text_Color),
                fontFamily = verticalGlyphFont,
                textAlign = TextAlign.Center
            )
        }
        // These constraints mirror those of startPage across the same guideline, so the two panels
        // share one boundary and together fill the parent.
        ConstraintLayout(
            with(scope) {
                Modifier.constrainAs(endPage) {
                    if (isPortrait) {
                        top.linkTo(tracking)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    } else {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(startRegion)
                        end.linkTo(parent.end)
                    }
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
            }
        ) {
            // this is the inner layout's own scope, not the outer scope held by this class.
            ConstraintLayoutContent(
                this,
                isLargeScreen,
                isPortrait,
                onStartTap,
                navController,
                selectedCardDelegate
            )
        }
        // A new effect is built only when scope or channel changes; otherwise the remembered
        // instance is reused.
        val startScreenEffect = remember(scope, channel) {
            StartScreenEffect(scope, start, end, channel)
        }
        // SideEffect runs the effect after every successful composition, once the layout above has
        // been applied.
        SideEffect(startScreenEffect)
    }
}
