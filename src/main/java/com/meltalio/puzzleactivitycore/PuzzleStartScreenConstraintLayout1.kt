/*
 * Composes the puzzle start screen inside a ConstraintLayout scope: a back-arrow image, the puzzle
 * title drawn over a background image, and a footer that runs its own nested constraint layout. It
 * is called as composable content with a Composer. It first writes contentTracker and
 * compositionSource, then resets the scope and builds fresh references and guidelines for this
 * pass. The footer's measurer, scope, constraint set and tracker are remembered across
 * recompositions and handed to a MultiMeasureLayout. A SideEffect then passes the scope, start,
 * end and channel on after each composition.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.Puzzle
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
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
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel
import com.meltalio.puzzlescore.R

class PuzzleStartScreenConstraintLayout1(
    private val contentTracker: MutableState<Any?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any?>,
    private val start: MutableState<Int>,
    private val end: MutableState<Int>,
    private val isLargeScreen: Boolean,
    private val onPuzzleStartBack: OnPuzzleStartBack,
    private val isPortrait: Boolean,
    private val isFoldable: State<Boolean>,
    private val puzzle: Puzzle,
    private val onStartTap: () -> Unit,
    private val navController: NavController
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, i: Int) {
        // Writes the shared tracker on each invocation, so whatever reads that state sees that
        // this content ran again.
        contentTracker.value = Unit
        // Only the first run moves the source from Unknown to Content; any later run leaves the
        // stored value alone.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first means the refs and guidelines created below belong to this pass
        // only.
        scope.reset()
        val (refBackButton, refStartTitle, refStartFooter, refButton) = scope.createRefs()
        // Guidelines at 70% of the width from the start and 70% of the height from the top; the
        // title and footer constraint objects both receive these two.
        val extremeCL = scope.createGuidelineFromStart(0.7f)
        val extremeT = scope.createGuidelineFromTop(0.7f)
        val extremeCMid = scope.createGuidelineFromStart(0.6f)
        val vaFontFamily = FontFamily(
            Font(R.font.va_grounded_bt, FontWeight.Normal)
        )
        Image(
            painter = painterResource(id = R.drawable.backarrow),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = with(scope) {
                // Padding comes after size, so it eats into the fixed box: on a large screen the
                // 70dp box minus 20dp start and top padding leaves a 50x50dp area for the cropped
                // arrow.
                Modifier.size(if (isLargeScreen) 70.dp else 40.dp).constrainAs(refBackButton) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            }.padding(
                start = if (isLargeScreen) 20.dp else 10.dp,
                top = if (isLargeScreen) 20.dp else 10.dp
            ).clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = remember(onPuzzleStartBack) { PuzzleStartScreenBackClick(onPuzzleStartBack) }
            )
        )
        Box(
            modifier = with(scope) {
                // The constraint object is remembered with orientation and both guidelines as
                // keys, so it is rebuilt only when one of them changes.
                Modifier.constrainAs(refStartTitle, remember(isPortrait, extremeT, extremeCL) {
                    PuzzleStartScreenConstrainTitle(isPortrait, extremeT, extremeCL)
                })
            },
            contentAlignment = Alignment.Center,) {
            Image(
                painter = painterResource(R.drawable.startpage),
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier.fillMaxSize()
            )
            Text(
                text = buildAnnotatedString {
                    withStyle(style = SpanStyle(
                        fontSize = if (isFoldable.value) {
                            50
                        } else if (isLargeScreen) {
                            90
                        } else {
                            42
                        }.sp,
                        fontWeight = FontWeight.Bold)) {
                        append(puzzle.title)
                    }
                },
                modifier = Modifier.align(Alignment.Center).padding(16.dp),
                color = colorResource(id = R.color.start_And_End_Text_Color),
                fontFamily = vaFontFamily,
                textAlign = TextAlign.Center,
            )
        }
        val footerModifier = with(scope) {
            // Built with the same keys and guidelines as the title, so the footer's placement
            // follows the same orientation switch.
            Modifier.constrainAs(refButton, remember(isPortrait, extremeT, extremeCL) {
                PuzzleStartScreenConstrainFooter(isPortrait, extremeT, extremeCL)
            })
        }
        // Nested constraint layout for the footer, using optimization level 257
        val density = LocalDensity.current
        val measurer = remember { Measurer(density) }
        val footerScope = remember { ConstraintLayoutScope() }
        val constraintsNeedRecompose = remember { mutableStateOf(false) }
        val constraintSet = remember { ConstraintSetForInlineDsl(footerScope) }
        // neverEqualPolicy makes every assignment count as a change, even though the stored value
        // is always Unit.
        val footerContentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        // The optimization level is a constant, so as a key it never triggers a rebuild; only a
        // new measurer does.
        val measurePolicy = remember(measurer, 257) {
            PuzzleStartScreenFooterMeasurePolicy(footerContentTracker, measurer, constraintSet, 257, constraintsNeedRecompose)
        }
        val onHelpersChanged = remember {
            PuzzleStartScreenFooterHelpersChanged(constraintsNeedRecompose, constraintSet)
        }
        val designInfo = remember(measurer) { PuzzleStartScreenFooterDesignInfo(measurer) }
        // MultiMeasureLayout allows footer children to be measured more than once in a pass, and
        // the design-info semantics are attached to the same node.
        MultiMeasureLayout(
            modifier = footerModifier.semantics(properties = designInfo),
            content = PuzzleStartScreenContent(footerContentTracker, footerScope, onHelpersChanged, isLargeScreen, isPortrait, onStartTap, navController),
            measurePolicy = measurePolicy
        )
        // SideEffect runs after every successful composition; the effect object is remembered per
        // scope and channel.
        SideEffect(remember(scope, channel) { PuzzleStartScreenConstraintLayout1Effect(scope,start,end,channel) })

    }

}
