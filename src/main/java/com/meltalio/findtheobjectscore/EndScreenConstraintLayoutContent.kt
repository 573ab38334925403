/*
 * Draws the end-of-activity screen into a ConstraintLayout scope that it is given. The screen has
 * a picture with a bold "well done" heading and a column of choice buttons. The picture and
 * buttons are stacked in portrait, split at 60% of the height, and side by side in landscape,
 * split at 60% or 70% of the width. Which button rows appear depends on hasQuiz and readAgain.
 * Each row is placed by looking up its label in visibleButtons and passing that position, the
 * selection callback and the shared Lottie state to an orientation-specific helper. A dialog
 * slides up over the layout while showDialog is true. After the layout is emitted, a remembered
 * ConstraintSideEffect is registered through SideEffect so that it runs after each successful
 * composition.
 */
package com.meltalio.findtheobjectscore

import Screen.FindTheObjectScreenClassifier
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.airbnb.lottie.LottieComposition
import kotlinx.coroutines.channels.Channel
import com.meltalio.findtheobject.R

/**
 * Holds everything one end-screen pass needs, most of it as shared Compose state owned by the
 * caller. start, end and channel are only handed on to ConstraintSideEffect. The four label
 * strings are matched against visibleButtons to find each button's position.
 */
class EndScreenConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val playActivitys: String,
    private val hasQuiz:Boolean,
    private val readAgain:Boolean,
    private val isSmallDevice:Boolean,
    private val readAgains: String,
    private val allDones: String,
    private val quizAgains: String,
    private val visibleButtons: List<String>,
    private val isFoldable: State<Boolean>,
    private val onUserSelect: (String,List<String>) -> Unit,
    private val lottieCompositions : List<LottieComposition>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>,
    private val showDialog:State<Boolean>,
    private val navController: NavController,
    private val mDefaultColor: Long,
    private val screenClassifier: FindTheObjectScreenClassifier

)
{

    @Composable
    fun Content() {
        // Reassigning the tracker forces its readers to recompose together with this content
        contentTracker.value = Unit
        // Only the first pass moves the source from Unknown to Content. Any value already set, by
        // this code or elsewhere, is left as it is.
        if(compositionSource.value == CompositionSource.Unknown){
            compositionSource.value = CompositionSource.Content
        }
        val systemBarModifier = Modifier.windowInsetsPadding(WindowInsets.systemBars)
        // Clears the scope before new refs and guidelines are created, so each run of Content
        // builds its constraints afresh instead of adding to those of an earlier pass.
        scope.reset()
        // Three refs: the picture section, the button section and the dialog.
        val (startRef, endRef,dialogRef) = scope.createRefs()
        // Fraction of the height used as the portrait split. The picture takes the top 60% and the
        // buttons the rest.
        val guidelineEnd = 0.6f
        // Fraction of the width used as the landscape split. On a 1000px-wide large screen the
        // guideline sits at 700px; on a smaller screen it sits at 600px.
        val guidelineEnds = if (isLargeScreen) 0.7f else 0.6f
        val endStart = scope.createGuidelineFromStart(guidelineEnds)
        // endTop constrains views only in the portrait branches, and endStart only in the
        // landscape ones.
        val endTop = scope.createGuidelineFromTop(guidelineEnd)

        val fontFamily = FontFamily(Font(R.font.va_grounded_bt))

        // Start Section
        Row(
            modifier = with(scope) {
                // Portrait pins the picture section between the top and endTop; landscape pins it
                // between the left edge and endStart.
                Modifier.fillMaxSize().constrainAs(startRef) {
                    if (isPortrait) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        bottom.linkTo(endTop)
                    } else {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(endStart)
                    }
                }
            }.then(systemBarModifier),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top

        ) {
            // Box stacks its children, so the heading below is drawn on top of the picture rather
            // than beside it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(0.dp))
                    .padding(if (isLargeScreen) 30.dp else 5.dp),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.endpage),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(if (isLargeScreen) 14.dp else 6.dp)
                        .clipToBounds(), // Prevents content overflow
                    contentScale = ContentScale.Fit
                )

                // The heading is centred over the image, with font size and padding both larger on
                // large screens.
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                fontSize = if (isLargeScreen) 60.sp else 32.sp,
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append(stringResource(R.string.well_done))
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(if (isLargeScreen) 16.dp else 8.dp),
                    color = colorResource(R.color.start_And_End_Text_Color),
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Center

                )
            }
        }

        // End Section
        Column(
            modifier = with(scope) {
                // Portrait places the buttons below endTop across the full width. Landscape places
                // them right of endStart from the top. Both orientations let the height fill the
                // constraints.
                Modifier.constrainAs(endRef) {
                    if (isPortrait) {
                        top.linkTo(endTop)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.fillToConstraints
                    } else {
                        top.linkTo(parent.top)
                        start.linkTo(endStart)
                        end.linkTo(parent.end)
                        height = Dimension.fillToConstraints
                    }
                }
            }.padding(horizontal = if (isLargeScreen) 32.dp else 16.dp,).fillMaxSize().then(systemBarModifier),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The two orientations share the same row order: play, optional read-again, done,
            // optional quiz. They differ in spacer sizes and in which helper draws each row.
            if (isPortrait) {
                ////// Portrait Screen ///////
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    // Position of the play button within visibleButtons, passed to the helper that
                    // draws it.
                    val pIndex = getVisibleButtonPosition(visibleButtons, playActivitys)
                    // With neither quiz nor read-again only two rows are shown, so spacers pad the
                    // column. The when picks the first match: a foldable that is also a large
                    // screen gets 40dp, not 120dp.
                    if(!hasQuiz && !readAgain){
                        Spacer(
                            modifier = Modifier.height(
                                when {
                                    isFoldable.value -> 40.dp
                                    isLargeScreen -> 120.dp
                                    isSmallDevice -> 30.dp
                                    else -> 70.dp
                                }
                            )
                        )
                    }

                    // Each row has weight 1f, so the rows shown split the remaining height
                    // equally. With readAgain true and hasQuiz false, three rows get a third each.
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        portraitPlayContent(pIndex, onUserSelect, isLargeScreen, lottieCompositions, smartCoins, currentVisibleLottieIndex)
                    }

                    //  Button Called "ReadAgain"
                    if(readAgain) {
                        // The read-again position is looked up only when that row is shown.
                        val rIndex = getVisibleButtonPosition(visibleButtons, readAgains)
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            portraitReadContent(rIndex, onUserSelect, isLargeScreen, lottieCompositions, smartCoins, currentVisibleLottieIndex)
                        }
                    }

                    // The done row has no condition and appears in every case.
                    val aIndex = getVisibleButtonPosition(visibleButtons, allDones)
                    // Button Called "Done"
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        portraitAllContent(aIndex, onUserSelect, isLargeScreen, lottieCompositions, smartCoins, currentVisibleLottieIndex)
                    }
                    // This bottom spacer has no small-device case, so a small, non-foldable,
                    // non-large phone gets 30dp above the rows but 70dp below.
                    if(!hasQuiz && !readAgain){
                        Spacer(
                            modifier = Modifier.height(
                                when {
                                    isFoldable.value -> 40.dp
                                    isLargeScreen -> 120.dp
                                    else->70.dp
                                }
                            )
                        )
                    }

                    // The quiz row comes last and is drawn only when hasQuiz is true.
                    if(hasQuiz) {
                        val qIndex = getVisibleButtonPosition(visibleButtons, quizAgains)
                        //Button Called "QuizAgain"
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            portraitQuizContent(qIndex, onUserSelect, isLargeScreen, lottieCompositions, smartCoins, currentVisibleLottieIndex)
                        }
                    }
                }
            } else {
                //////  Landscape Section /////
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = if (isLargeScreen) 80.dp else 40.dp),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The landscape rows use the same lookups as portrait, but the landscape
                    // helpers draw them.
                    val pIndex = getVisibleButtonPosition(visibleButtons, playActivitys)

                    // When both flags are false, this spacer and the next one stack. On a large
                    // screen that gives 100dp plus 70dp, or 170dp, above the play row; on a small
                    // screen it gives 70dp.
                    if(!hasQuiz && !readAgain){
                            Spacer(
                                modifier = Modifier.height(
                                    if (isLargeScreen) 100.dp else 50.dp
                                )
                        )
                    }

                    // This spacer depends only on hasQuiz, so it still appears when readAgain
                    // alone is true.
                    if(!hasQuiz) {
                        Spacer(
                            modifier = Modifier.height(
                                if (isLargeScreen) 70.dp else 20.dp

                            )
                        )
                    }
                    // Button Called "PlayActivity"

                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        landscapePlayContent(pIndex, onUserSelect, isLargeScreen, lottieCompositions, smartCoins, currentVisibleLottieIndex)
                    }

                    //  Button Called "ReadAgain"
                    if(readAgain) {
                        val rIndex = getVisibleButtonPosition(visibleButtons, readAgains)
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            landscapeReadContent(rIndex, onUserSelect, isLargeScreen, lottieCompositions, smartCoins, currentVisibleLottieIndex)
                        }
                    }

                    // Button Called "Done"
                    val aIndex = getVisibleButtonPosition(visibleButtons, allDones)

                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        landscapeAllContent(aIndex, onUserSelect, isLargeScreen, lottieCompositions, smartCoins, currentVisibleLottieIndex)
                    }
                    // The bottom landscape spacer mirrors the first one and appears only when both
                    // flags are false.
                    if(!hasQuiz && !readAgain){
                        Spacer(
                            modifier = Modifier.height(
                                if (isLargeScreen) 100.dp else 50.dp
                            )
                        )
                    }
                    if(hasQuiz) {
                        //Button Called "QuizAgain"
                        val qIndex = getVisibleButtonPosition(visibleButtons, quizAgains)
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            landscapeQuizContent(qIndex, onUserSelect, isLargeScreen, lottieCompositions, smartCoins, currentVisibleLottieIndex)
                        }
                    }

                }
            }
        }
        // The dialog's constrainAs block adds no constraints. Entering starts one full height
        // below its place and slides up over 500ms; exiting reverses this.
        AnimatedVisibility(visible = showDialog.value,
            modifier = with(scope) { Modifier.constrainAs(dialogRef) { } },
            enter = slideInVertically(tween(500), { fullHeight -> fullHeight }),
            exit = slideOutVertically(animationSpec = tween(500), { fullHeight -> fullHeight })
        ) {
            // The navigation controller, colour and classifier are passed straight through to the
            // dialog.
            DialogContent(navController,mDefaultColor,screenClassifier)
        }



        // Keyed on scope and channel only, so a change to either builds a new effect. A new start
        // or end state alone does not.
        val contentEmissionScope = remember(scope, channel ) {
            ConstraintSideEffect(scope, start, end ,channel)
        }

        // SideEffect runs the effect after this composition is applied, so it acts on the refs and
        // constraints set up in this pass.
        SideEffect(contentEmissionScope)
    }
}
