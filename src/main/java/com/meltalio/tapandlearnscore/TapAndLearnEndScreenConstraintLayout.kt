/*
 * Builds an end-of-activity screen as a composable function that declares its children against a
 * ConstraintLayoutScope supplied by the caller. Each call to invoke() resets that scope, creates
 * three refs and two guidelines, then splits the space into a "well done" image region and a
 * button region: top and bottom in portrait, left and right in landscape. A full-size score
 * overlay slides in and out with showDialog. Each button slot is its own ConstraintLayout showing
 * one position found by getVisibleButtonPosition. Once every constraint is declared, registerReset
 * schedules clearing the start and end flags and sending one Unit on the channel after each
 * applied composition.
 */
package com.meltalio.tapandlearnscore

import Screen.TapAndLearnScreenClassifier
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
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

/**
 * Implements the composable function type, so an instance can be invoked with no arguments.
 * Everything it draws comes from constructor fields. contentTracker, compositionSource, start,
 * end, currentVisibleLottieIndex and channel are shared with the caller and written or passed on
 * from here. mHasQuiz, mReadAgain and the screen flags only choose which slots, spacers and sizes
 * appear.
 */
class TapAndLearnEndScreenConstraintLayout(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val playActivitys: String,
    private val mHasQuiz: Boolean,
    private val mReadAgain: Boolean,
    private val isSmallDevice: Boolean,
    private val readAgains: String,
    private val allDones: String,
    private val quizAgains: String,
    private val visibleButtons: List<Any>,
    private val isFoldable: State<Boolean>,
    private val onUserSelect: (Any, Any) -> Unit,
    private val lottieCompositions: List<Any>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>,
    private val showDialog: State<Boolean>,
    private val navController: NavController?,
    private val mDefaultColor: Long,
    private val screenClassifier: TapAndLearnScreenClassifier
) : @Composable () -> Unit {

    /**
     * Runs on every composition. The order matters: it marks the shared state, resets the scope,
     * declares all constraints and children, and registers the reset effect last.
     */
    @Composable
    override operator fun invoke() {
        // Assigns Unit to the shared contentTracker on every composition, so the caller's state
        // and this content are touched together each pass.
        contentTracker.value = Unit

        // Only upgrades an Unknown source to Content. Any value the caller has already set is left
        // as it is.
        if (compositionSource.value === CompositionSource.Unknown) compositionSource.value =
            CompositionSource.Content
        // Clears the scope before any refs or guidelines are created, so each pass declares a
        // fresh set instead of adding to the last one. registerReset depends on this reset
        // happening here.
        scope.reset()
        // Creates three refs: player for the image region, activity_layout for the button region,
        // and score for the overlay.
        val (player,activity_layout, score) = scope.createRefs()

        // Define guidelines based on device type
        val midLine = scope.createGuidelineFromStart(if (isLargeScreen) 0.70f else 0.60f)
        // The horizontal split is 60% down the height on every device. For example, an 800dp tall
        // portrait screen gives the image 480dp and the buttons 320dp.
        val midHorizontalLine = scope.createGuidelineFromTop(0.60f)

        // Load your custom font family
        val customFontFamily = FontFamily(
            Font(R.font.va_grounded_bt)
        )
        // fillToConstraints sizes the Row to exactly the space between its links. The image takes
        // the upper 60% in portrait. In landscape it takes everything left of midLine, so a 1000dp
        // wide large screen gives it 700dp.
        val endImageForegroundModifier = with(scope) {
            Modifier
                .fillMaxSize()
                .constrainAs(player) {
                    // Image area: upper part in portrait, left part in landscape
                    if (isPortrait) {
                        top.linkTo(parent.top)
                        bottom.linkTo(midHorizontalLine)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    } else {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(midLine)
                    }
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
        }
        // The system-bar inset padding keeps the image and its text clear of the status and
        // navigation bars.
        Row(
            modifier = endImageForegroundModifier.windowInsetsPadding(WindowInsets.systemBars),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // The padding is 30dp on large screens and 5dp otherwise. The zero-radius shape clips
            // to a plain rectangle.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(0.dp))
                    .padding(if (isLargeScreen) 30.dp else 5.dp),
                contentAlignment = Alignment.Center
            ) {

                // ContentScale.Fit keeps the whole drawable visible at its own aspect ratio inside
                // the padded Box.
                Image(
                    painter = painterResource(id = R.drawable.endpage),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(if (isLargeScreen) 14.dp else 6.dp)
                        .clipToBounds(),
                    contentScale = ContentScale.Fit
                )


                // Text shown on top of the image
                Text(
                    text = buildAnnotatedString {
                        // A single bold span: 60sp on large screens and 32sp otherwise, so the
                        // text scales with the image area.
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
                        .padding(
                            if (isLargeScreen) 16.dp else 8.dp
                        ),
                    color = colorResource(id = R.color.start_And_End_Text_Color),
                    fontFamily = customFontFamily,
                    textAlign = TextAlign.Center
                )

            }

        }
        // Mirrors the image constraints so the two regions never overlap. Portrait gets the lower
        // 40%. Landscape gets the part right of midLine: 30% of the width on large screens and 40%
        // otherwise.
        val verScoreConstraint = with(scope) {
            Modifier.constrainAs(activity_layout) {
                // Button area: lower part in portrait, right part in landscape
                if (isPortrait) {
                    top.linkTo(midHorizontalLine)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                } else {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(midLine)
                    end.linkTo(parent.end)
                }
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
        }
        // constrainAs comes first, so the padding and insets shrink the content inside the
        // constrained area rather than the area itself.
        Column(
            modifier = verScoreConstraint
                .padding(horizontal = if (isLargeScreen) 32.dp else 16.dp)
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The portrait and landscape branches create the same slots in the same order (play,
            // read again, all done, quiz) and differ only in spacing.
            if(isPortrait){
                //Portrait Composable
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // This position feeds the first slot. A flag-controlled position is only
                    // looked up when its flag shows that slot.
                    val playActPosition = getVisibleButtonPosition(visibleButtons, playActivitys)
                    // With no quiz and no read-again slot, only two buttons remain, and spacers
                    // pad them. Foldable is checked first, so a large foldable gets 40dp, not
                    // 120dp.
                    if (!mHasQuiz && !mReadAgain) {
                        Spacer( modifier = Modifier
                            .height(
                                if(isFoldable.value)
                                    40.dp
                                else if (isLargeScreen){
                                    120.dp
                                } else if (isSmallDevice) {
                                    30.dp
                                }
                                else
                                {
                                    70.dp
                                }
                            ))
                    }

                    // weight(1f) on every slot shares the height left after the spacers equally.
                    // With three slots, each gets a third.
                    ConstraintLayoutBlock(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        visibleButton = playActPosition
                    )

                    // The read-again slot exists only when mReadAgain is true. Otherwise the
                    // remaining slots split its share.
                    if (mReadAgain) {
                        val readAgainPosition = getVisibleButtonPosition(visibleButtons, readAgains)
                        ConstraintLayoutBlock(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                            visibleButton = readAgainPosition
                        )
                    }

                    // The all-done slot is always present, in both orientations.
                    val allDonesPosition = getVisibleButtonPosition(visibleButtons, allDones)
                    ConstraintLayoutBlock(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        visibleButton = allDonesPosition
                    )

                    // This bottom spacer checks foldable, then large screen, and otherwise uses
                    // 70dp.
                    if (!mHasQuiz && !mReadAgain) {
                        Spacer(modifier = Modifier
                            .height( if(isFoldable.value)
                                40.dp
                            else if (isLargeScreen){
                                120.dp
                            }
                            else
                            {
                                70.dp
                            }))
                    }

                    // The quiz slot comes after all-done, so it sits at the bottom of the column.
                    if (mHasQuiz) {
                        val quizAgainPosition = getVisibleButtonPosition(visibleButtons, quizAgains)
                        ConstraintLayoutBlock(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                            visibleButton = quizAgainPosition
                        )
                    }
                }
            }else{
                //LandScape Composable
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = if (isLargeScreen) 80.dp else 40.dp),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The landscape column starts 80dp (large) or 40dp lower, then applies its own
                    // spacer rules before the first slot.
                    val playActPosition = getVisibleButtonPosition(visibleButtons, playActivitys)
                    // When both flags are false, this spacer and the next one stack. A large
                    // screen then gets 100 + 70 = 170dp above the play slot, and a smaller one
                    // gets 50 + 20 = 70dp.
                    if (!mHasQuiz && !mReadAgain) {
                        Spacer(modifier = Modifier.height(if (isLargeScreen) 100.dp else 50.dp))
                    }

                    // This depends only on mHasQuiz. With read-again on and no quiz, only this
                    // 70dp or 20dp spacer appears.
                    if (!mHasQuiz) {
                        Spacer(modifier = Modifier.height(if (isLargeScreen) 70.dp else 20.dp))
                    }
                    ConstraintLayoutBlock(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        visibleButton = playActPosition
                    )

                    // The order matches portrait: read again follows play when enabled.
                    if (mReadAgain) {
                        val readAgainPosition = getVisibleButtonPosition(visibleButtons, readAgains)
                        ConstraintLayoutBlock(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                            visibleButton = readAgainPosition
                        )
                    }

                    // The all-done slot is unconditional here too.
                    val allDonesPosition = getVisibleButtonPosition(visibleButtons, allDones)
                    ConstraintLayoutBlock(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        visibleButton = allDonesPosition
                    )

                    // Adds 100dp or 50dp below all-done, only when neither optional slot exists.
                    if (!mHasQuiz && !mReadAgain) {
                        Spacer(modifier = Modifier.height(if (isLargeScreen) 100.dp else 50.dp))
                    }

                    // The quiz slot is placed last, after any bottom spacer. The two cannot appear
                    // together, because the spacer needs mHasQuiz to be false.
                    if (mHasQuiz) {
                        val quizAgainPosition = getVisibleButtonPosition(visibleButtons, quizAgains)
                        ConstraintLayoutBlock(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                            visibleButton = quizAgainPosition
                        )
                    }

                }
            }
        }

        // Linked to all four parent edges with fillToConstraints, so the overlay covers the whole
        // layout. It is declared last, so it composes after, and above, the image and buttons.
        AnimatedVisibility(
            visible = showDialog.value,
            modifier = with(scope) {
                Modifier.constrainAs(score) {
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
            },
            enter = slideInVertically(
                animationSpec = tween(durationMillis = 500),
                initialOffsetY = { fullHeight -> -fullHeight }
            ),
            exit = slideOutVertically(
                animationSpec = tween(durationMillis = 500),
                targetOffsetY = { fullHeight -> fullHeight } // Slide down
            )
        ) {
            // Receives a navController that may be null, plus the color and classifier, passed
            // through without change.
            TapAndLearnEndScreenContent(
                navController,
                mDefaultColor,
                screenClassifier
            )
        }

        // Called after every ref has been constrained, so its effect is registered for a
        // composition whose constraints are complete.
        registerReset(scope, start, end, channel)
    }

    // Each button slot is laid out in its own ConstraintLayout
    @Composable
    private fun ConstraintLayoutBlock(modifier: Modifier, visibleButton : Any?) {
        // A separate ConstraintLayout per slot keeps each slot's content constrained only within
        // its own weighted area. Every slot receives the same callback, animations, coin count and
        // shared lottie index state. Only visibleButton differs.
        ConstraintLayout(modifier = modifier) {
            TapAndLearnEndScreenLayoutContent(
                onUserSelect,
                isLargeScreen,
                visibleButton,
                lottieCompositions,
                smartCoins,
                currentVisibleLottieIndex
            )
        }
    }

    /**
     * Registers the end-of-pass reset for the given state and channel.
     */
    @Composable
    private fun registerReset(
        scope: ConstraintLayoutScope,
        start: MutableState<Boolean>,
        end: MutableState<Boolean>,
        channel: Channel<Unit>
    ) {
        // Keyed only on scope and channel. The lambda is rebuilt only when one of those changes,
        // and start and end are the ones captured when it was last built.
        val reset = remember(scope, channel) {
            {
                // The scope is not reset here: this runs before the layout is measured, and the
                // measure reads the constraints just declared. invoke() resets it at its start.
                start.value = false
                end.value = false
                // trySend does not suspend. If the channel cannot accept the value, the signal is
                // dropped and the result is ignored.
                channel.trySend(Unit)
                // Ends the lambda with Unit so its type is () -> Unit rather than returning the
                // ChannelResult from trySend.
                Unit
            }
        }
        // SideEffect runs after every successful composition, so the cleared flags and the
        // channel signal happen only once this pass has been applied, never in the middle of
        // composing.
        SideEffect(reset)
    }

}
