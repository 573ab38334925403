/*
 * Builds the end screen of the find-the-difference game inside a ConstraintLayoutScope that the
 * caller supplies, so invoke() has to run within that caller's ConstraintLayout content. The
 * screen has three parts: a banner with an image and a bold text, a column of action buttons, and
 * a dialog that slides over the whole layout. Two guidelines split the space, top and bottom in
 * portrait or left and right in landscape, and the banner and buttons are placed on either side.
 * Every button click goes to onUserSelect with its ViewClickType and, when compositions exist,
 * game data built from the currently visible composition and smartCoins.
 */
package com.meltalio.findthedifferencecore

import Screen.FindTheDifferencesScreenClassifier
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
import androidx.compose.foundation.layout.defaultMinSize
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
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.meltalio.findthedifferencescore.R

/**
 * Content of the end screen's ConstraintLayout: the "well done" banner, the action buttons
 * (play, read again, all done, quiz again) and the sliding result dialog.
 */
internal class FindTheDifferenceEndScreenContent constructor(
    private val scope: ConstraintLayoutScope,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val PLAY_ACTIVITYS: String,
    private val mHasQuiz: Boolean,
    private val mReadAgain: Boolean,
    private val isSmallDevice: Boolean,
    private val READ_AGAINS: String,
    private val ALL_DONES: String,
    private val QUIZ_AGAINS: String,
    private val visibleButtons: MutableList<TriggerBehavior?>,
    private val isFoldableDelegate: State<Boolean>,
    private val onUserSelect: (ViewClickType, FindTheDifferenceGameData?) -> Unit,
    private val lottieCompositions: List<Int>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
    private val showDialogDelegate: State<Boolean>,
    private val navController: NavController,
    private val defaultColor: Long,
    private val screenClassifier: FindTheDifferencesScreenClassifier
) {
    /**
     * Emits the whole layout on each composition. It reads state from
     * currentVisibleLottieIndexDelegate, showDialogDelegate and isFoldableDelegate, so a change to
     * any of those changes what this draws. It creates its refs through scope, so it must be
     * called inside the composable content of the ConstraintLayout that owns that scope.
     */
    @Composable
    operator fun invoke() {
        // apply makes the ConstraintLayoutScope the receiver, so createRefs, the guideline helpers
        // and constrainAs below all act on the caller's layout and not on a new one.
        scope.apply {
            // Three refs, one for each part: topRef anchors the banner, centerRef the button
            // column and bottomRef the sliding dialog.
            val (topRef, centerRef, bottomRef) = createRefs()

            // The vertical guideline sits at 70% of the parent width on large screens and at 60%
            // otherwise. Only the landscape constraints use it, to split banner and buttons side
            // by side. On a 1000px wide large screen the banner gets the first 700px.
            val guideVertical = createGuidelineFromStart(if (isLargeScreen) 0.7f else .6f)
            // The horizontal guideline at 60% of the height is used only in portrait. The banner
            // takes the top 60% and the buttons take the bottom 40%.
            val guideHorizontal = createGuidelineFromTop(.6f)

            // The font family is built from a bundled font resource, and the banner text uses it.
            val vaGroundedBT = FontFamily(Font(R.font.va_grounded_bt))

            // The Row is constrained before the system bar insets are applied. It fills the region
            // its constraints give it, and its content is then inset so that it stays clear of the
            // status and navigation bars.
            Row(modifier = Modifier
                .fillMaxSize()
                .constrainAs(topRef) {
                    // The top and start edges are the same in both orientations. Only the end and
                    // bottom edges change with isPortrait.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    // In portrait the banner spans the full width and stops at the 60% horizontal
                    // guideline.
                    if (isPortrait) {
                        end.linkTo(parent.end)
                        bottom.linkTo(guideHorizontal)
                    } else {
                        end.linkTo(guideVertical)
                        bottom.linkTo(parent.bottom)
                    }
                }
                .windowInsetsPadding(WindowInsets.systemBars)) {
                // The Box stacks the image and the text, with the text drawn last and on top, both
                // centred. The clip uses a zero corner radius, so it clips to a plain rectangle.
                // Outer padding is 30dp on large screens and 5dp elsewhere.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(0.dp))
                        .padding(
                            if (isLargeScreen) 30.dp else 5.dp
                        ),
                    contentAlignment = Alignment.Center,
                ) {

                    // ContentScale.Fit keeps the image's aspect ratio and scales it to fit inside
                    // the padded bounds, so it is never cropped. A null contentDescription marks
                    // it as decorative for accessibility services.
                    Image(
                        painter = painterResource(id = R.drawable.endpage),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(if (isLargeScreen) 14.dp else 6.dp)
                            .clipToBounds(),
                        contentScale = ContentScale.Fit
                    )

                    // The text is laid over the centre of the image. Its colour comes from a
                    // colour resource and its font from the family built above.
                    Text(
                        text = buildAnnotatedString {
                            // A single span sets the size and weight: 60sp bold on large screens
                            // and 32sp bold otherwise. Because the span is inside the annotated
                            // string, the Text call itself does not set a fontSize.
                            withStyle(style = SpanStyle(fontSize = if (isLargeScreen) 60.sp else 32.sp, fontWeight = FontWeight.Bold)) {
                                append(stringResource(id = R.string.well_done))
                            }
                        },
                        color = colorResource(id = R.color.start_And_End_Text_Color),
                        fontFamily = vaGroundedBT,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.align(Alignment.Center).padding(if (isLargeScreen) 16.dp else 8.dp)
                    )

                }
            }

            // The button column fills the region opposite the banner. Its modifier order means
            // horizontal padding of 32dp or 16dp is applied first, then it fills the rest, and
            // then the system bar insets are added inside that.
            Column(modifier = Modifier
                .constrainAs(centerRef) {
                    // The bottom and end edges are shared by both orientations. The top and start
                    // edges depend on which guideline splits the screen.
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                    // In portrait the column begins at the 60% horizontal guideline. In landscape
                    // it begins at the vertical guideline and runs from top to bottom.
                    if (isPortrait) {
                        top.linkTo(guideHorizontal)
                        start.linkTo(parent.start)
                    } else {
                        top.linkTo(parent.top)
                        start.linkTo(guideVertical)
                    }
                }
                .padding(horizontal = if (isLargeScreen) 32.dp else 16.dp)
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars),
                   verticalArrangement = Arrangement.Center,
                   horizontalAlignment = Alignment.CenterHorizontally) {

                // Portrait and landscape use separate button columns. They differ in padding,
                // vertical arrangement, spacer heights, the play button's minimum width and the
                // read-again constraints.
                if (isPortrait) {
                    // Each button row below is a ConstraintLayout with weight 1f. Fixed-height
                    // spacers are measured first, and the remaining height is shared equally among
                    // the buttons present, which can be two, three or four.
                    Column(modifier = Modifier.fillMaxWidth(),
                           verticalArrangement = Arrangement.Center,
                           horizontalAlignment = Alignment.CenterHorizontally) {

                        // The value from the visibleButtons extension for the play key is passed
                        // straight to the play button as isPressed.
                        val visiblePlayPosition = visibleButtons.getVisibleButtonPosition(PLAY_ACTIVITYS)
                        // A top spacer is added only when neither quiz nor read-again is shown,
                        // which leaves just the play and all-done buttons. The height is chosen in
                        // order: foldable 40dp, then large screen 120dp, then small device 30dp,
                        // otherwise 70dp. A foldable large screen therefore gets 40dp.
                        if (!mHasQuiz && !mReadAgain) Spacer(modifier = Modifier.height(if (isFoldableDelegate.value) 40.dp else if (isLargeScreen) 120.dp else if (isSmallDevice) 30.dp else 70.dp))

                        // Inside its weighted cell the play button is tied to all four edges with
                        // fillToConstraints in both directions, so it takes the whole cell.
                        ConstraintLayout(modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                            content = {
                                val startRef = createRef()
                                PlayButtonEndScreen(
                                    onClick = {
                                        onUserSelect(
                                            ViewClickType.PLAY_PRESSED,
                                            if (lottieCompositions.isNotEmpty()) {
                                                // The game data is built when the button is clicked,
                                                // not when it is composed, because the lambda reads
                                                // currentVisibleLottieIndexDelegate.value as it
                                                // runs. The data holds the composition at that index
                                                // together with smartCoins. If lottieCompositions is
                                                // empty, null is sent instead.
                                                FindTheDifferenceGameData(
                                                    lottieCompositions[currentVisibleLottieIndexDelegate.value],
                                                    smartCoins
                                                )
                                            } else null
                                        )
                                    },
                                    modifier = Modifier
                                        .defaultMinSize(
                                            (if (isLargeScreen) 152.dp else 100.dp),
                                        )
                                        .constrainAs(startRef) {
                                            // The four links centre the button in its cell.
                                            // Together with the fill dimensions, they make the
                                            // cell's size the button's size.
                                            top.linkTo(parent.top)
                                            bottom.linkTo(parent.bottom)
                                            start.linkTo(parent.start)
                                            end.linkTo(parent.end)
                                            width = Dimension.fillToConstraints
                                            height = Dimension.fillToConstraints
                                        },
                                    isLargeScreen = isLargeScreen,
                                    isPressed = visiblePlayPosition
                                )
                            })

                        // The read-again row is composed only when mReadAgain is true. When it is
                        // absent, the other weighted rows share its height.
                        if (mReadAgain) {
                            // The read-again key is looked up the same way as play, and the result
                            // drives this button's isPressed.
                            val visibleReadPosition = visibleButtons.getVisibleButtonPosition(READ_AGAINS)
                            ConstraintLayout(modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                                content = {
                                    val startRef = createRef()
                                    ReadAgainButtonEndScreen(
                                        onClick = {
                                            onUserSelect(
                                                ViewClickType.READ_AGAIN,
                                                if (lottieCompositions.isNotEmpty()) {
                                                    // Same as the play button, but tagged READ_AGAIN.
                                                    // The composition index is read at click time and
                                                    // null is sent when there are no compositions.
                                                    FindTheDifferenceGameData(
                                                        lottieCompositions[currentVisibleLottieIndexDelegate.value],
                                                        smartCoins
                                                    )
                                                } else null
                                            )
                                        },
                                        modifier = Modifier
                                            .defaultMinSize(
                                                if (isLargeScreen) 50.dp else 55.dp,
                                                if (isLargeScreen) 35.dp else 45.dp,
                                            )
                                            .constrainAs(startRef) {
                                                // Only the width fills the cell. The height stays at
                                                // the button's own size, with a minimum of 45dp, or
                                                // 35dp on large screens, and the top and bottom
                                                // links centre it vertically in its weighted cell.
                                                top.linkTo(parent.top)
                                                bottom.linkTo(parent.bottom)
                                                start.linkTo(parent.start)
                                                end.linkTo(parent.end)
                                                width =
                                                    Dimension.fillToConstraints
                                            },
                                        isPressed = visibleReadPosition
                                    )
                                })
                        }

                        // The all-done button is always composed, whatever mHasQuiz and mReadAgain
                        // are.
                        val visibleAllDonesPosition = visibleButtons.getVisibleButtonPosition(ALL_DONES)

                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                            content = {
                                val startRef = createRef()
                                AllDonesButtonEndScreen(
                                    onClick = {
                                        onUserSelect(
                                            ViewClickType.ALLDONES,
                                            if (lottieCompositions.isNotEmpty()) {
                                                // Same payload rule as the other buttons, tagged
                                                // ALLDONES.
                                                FindTheDifferenceGameData(
                                                    lottieCompositions[currentVisibleLottieIndexDelegate.value],
                                                    smartCoins
                                                )
                                            } else null
                                        )
                                    },
                                    modifier = Modifier
                                        .defaultMinSize(
                                            if (isLargeScreen) 200.dp else 180.dp,
                                            85.dp,
                                        )
                                        .constrainAs(startRef) {
                                            // The button fills its cell in both directions. Its
                                            // minimum of 200dp or 180dp wide and 85dp high still
                                            // applies if the cell is smaller.
                                            top.linkTo(parent.top)
                                            bottom.linkTo(parent.bottom)
                                            start.linkTo(parent.start)
                                            end.linkTo(parent.end)
                                            width =
                                                Dimension.fillToConstraints
                                            height =
                                                Dimension.fillToConstraints
                                        },
                                    isLargeScreen = isLargeScreen,
                                    isPressed = visibleAllDonesPosition
                                )
                            })

                        // This is the bottom spacer, paired with the top spacer when only play and
                        // all-done are shown. Small devices have no separate branch here and get
                        // 70dp. For example, a small non-foldable phone gets 30dp above play and
                        // 70dp below all-done.
                        if (!mHasQuiz && !mReadAgain) Spacer(modifier = Modifier.height(if (isFoldableDelegate.value) 40.dp else if (isLargeScreen) 120.dp else 70.dp))
                        // The quiz-again row is composed only when mHasQuiz is true. It is the
                        // last row in the portrait column.
                        if (mHasQuiz) {
                            // The quiz-again key is looked up through the same extension, and the
                            // result is this button's isPressed.
                            val visibleQuizAgainPosition = visibleButtons.getVisibleButtonPosition(QUIZ_AGAINS)
                            ConstraintLayout(modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                                content = {
                                    val startRef = createRef()
                                    QuizAgainButtonEndScreen(
                                        onClick = {
                                            onUserSelect(
                                                ViewClickType.QUIZ_AGAIN,
                                                if (lottieCompositions.isNotEmpty()) {
                                                    // Same payload rule again, tagged QUIZ_AGAIN.
                                                    FindTheDifferenceGameData(
                                                        lottieCompositions[currentVisibleLottieIndexDelegate.value],
                                                        smartCoins
                                                    )
                                                } else null
                                            )
                                        },
                                        modifier = Modifier
                                            .defaultMinSize(
                                                if (isLargeScreen) 50.dp else 55.dp,
                                                if (isLargeScreen) 35.dp else 45.dp,
                                            )
                                            .constrainAs(startRef) {
                                                // As with read-again, only the width fills the cell.
                                                // The wrapped height is centred vertically between
                                                // the top and bottom links.
                                                top.linkTo(parent.top)
                                                bottom.linkTo(parent.bottom)
                                                start.linkTo(parent.start)
                                                end.linkTo(parent.end)
                                                width =
                                                    Dimension.fillToConstraints
                                            },
                                        isPressed = visibleQuizAgainPosition
                                    )
                                })
                        }
                    }

                } else {

                    // The landscape column pushes its content down with top padding of 80dp or
                    // 40dp. It uses SpaceEvenly, although the weighted children take up most of
                    // the free height.
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .padding(0.dp, if (isLargeScreen) 80.dp else 40.dp, 0.dp, 0.dp),
                           verticalArrangement = Arrangement.SpaceEvenly,
                           horizontalAlignment = Alignment.CenterHorizontally) {
                        // As in portrait, the value from the extension for the play key becomes
                        // the play button's isPressed.
                        val visiblePlayPosition = visibleButtons.getVisibleButtonPosition(PLAY_ACTIVITYS)
                        // The spacers stack. With no quiz and no read-again, both this spacer and
                        // the next one are added. A large screen then gets 100dp plus 70dp, which
                        // is 170dp, above the play button.
                        if (!mHasQuiz && !mReadAgain) Spacer(modifier = Modifier.height(if (isLargeScreen) 100.dp else 50.dp))
                        // This spacer depends only on mHasQuiz. A read-again-only layout still
                        // gets 70dp or 20dp here.
                        if (!mHasQuiz) Spacer(modifier = Modifier.height(if (isLargeScreen) 70.dp else 20.dp))

                        // As in portrait, the play button fills its weighted cell. The landscape
                        // minimum width is 146dp on non-large screens instead of 100dp.
                        ConstraintLayout(modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(), content = {
                            val startRef = createRef()
                            PlayButtonEndScreen(
                                onClick = {
                                    onUserSelect(
                                        ViewClickType.PLAY_PRESSED,
                                        if (lottieCompositions.isNotEmpty()) {
                                            // The payload is built at click time from the current
                                            // composition index and smartCoins, or null when there
                                            // are no compositions.
                                            FindTheDifferenceGameData(
                                                lottieCompositions[currentVisibleLottieIndexDelegate.value],
                                                smartCoins
                                            )
                                        } else null
                                    )
                                },
                                modifier = Modifier
                                    .defaultMinSize(
                                        if (isLargeScreen) 152.dp else 146.dp,
                                    )
                                    .constrainAs(startRef) {
                                        // All four links and both fill dimensions make the play
                                        // button exactly the size of its cell.
                                        top.linkTo(parent.top)
                                        bottom.linkTo(parent.bottom)
                                        start.linkTo(parent.start)
                                        end.linkTo(parent.end)
                                        width = Dimension.fillToConstraints
                                        height = Dimension.fillToConstraints
                                    },
                                isLargeScreen = isLargeScreen,
                                isPressed = visiblePlayPosition
                            )
                        })

                        // The read-again row appears only when mReadAgain is true, the same as in
                        // portrait.
                        if (mReadAgain) {
                            // The read-again key is resolved through the extension for this
                            // button's isPressed.
                            val visibleReadPosition = visibleButtons.getVisibleButtonPosition(READ_AGAINS)
                            ConstraintLayout(modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                                content = {
                                    val startRef = createRef()
                                    ReadAgainButtonEndScreen(
                                        onClick = {
                                            onUserSelect(
                                                ViewClickType.READ_AGAIN,
                                                if (lottieCompositions.isNotEmpty()) {
                                                    // Same READ_AGAIN payload rule as the portrait
                                                    // branch.
                                                    FindTheDifferenceGameData(
                                                        lottieCompositions[currentVisibleLottieIndexDelegate.value],
                                                        smartCoins
                                                    )
                                                } else null
                                            )
                                        },
                                        modifier = Modifier
                                            .defaultMinSize(
                                                if (isLargeScreen) 50.dp else 55.dp,
                                                if (isLargeScreen) 35.dp else 45.dp,
                                            )
                                            .constrainAs(startRef) {
                                                // In landscape there is no top link here. The
                                                // wrapped-height button is anchored to the bottom of
                                                // its cell and not centred.
                                                bottom.linkTo(parent.bottom)
                                                start.linkTo(parent.start)
                                                end.linkTo(parent.end)
                                                width =
                                                    Dimension.fillToConstraints
                                            },
                                        isPressed = visibleReadPosition
                                    )
                                })
                        }

                        // The all-done button is always present in landscape too.
                        val visibleAllDonesPosition = visibleButtons.getVisibleButtonPosition(ALL_DONES)

                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                            content = {
                                val startRef = createRef()
                                AllDonesButtonEndScreen(
                                    onClick = {
                                        onUserSelect(
                                            ViewClickType.ALLDONES,
                                            if (lottieCompositions.isNotEmpty()) {
                                                // Same ALLDONES payload rule as the other buttons.
                                                FindTheDifferenceGameData(
                                                    lottieCompositions[currentVisibleLottieIndexDelegate.value],
                                                    smartCoins
                                                )
                                            } else null
                                        )
                                    },
                                    modifier = Modifier
                                        .defaultMinSize(
                                            if (isLargeScreen) 200.dp else 180.dp,
                                            85.dp,
                                        )
                                        .constrainAs(startRef) {
                                            // The button fills its cell in both directions, with
                                            // its minimum size still applied.
                                            top.linkTo(parent.top)
                                            bottom.linkTo(parent.bottom)
                                            start.linkTo(parent.start)
                                            end.linkTo(parent.end)
                                            width =
                                                Dimension.fillToConstraints
                                            height =
                                                Dimension.fillToConstraints
                                        },
                                    isLargeScreen = isLargeScreen,
                                    isPressed = visibleAllDonesPosition
                                )
                            })

                        // This is the bottom spacer when only play and all-done are shown. It is
                        // 100dp on large screens and 50dp otherwise, and it does not depend on
                        // foldable state.
                        if (!mHasQuiz && !mReadAgain) Spacer(modifier = Modifier.height(if (isLargeScreen) 100.dp else 50.dp))

                        // Quiz-again is the last landscape row and is composed only when mHasQuiz
                        // is true.
                        if (mHasQuiz) {
                            // The quiz-again key is resolved for this button's isPressed.
                            val visibleQuizAgainPosition = visibleButtons.getVisibleButtonPosition(QUIZ_AGAINS)
                            ConstraintLayout(modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                                content = {
                                    val startRef = createRef()
                                    QuizAgainButtonEndScreen(
                                        onClick = {
                                            onUserSelect(
                                                ViewClickType.QUIZ_AGAIN,
                                                if (lottieCompositions.isNotEmpty()) {
                                                    // Same QUIZ_AGAIN payload rule.
                                                    FindTheDifferenceGameData(
                                                        lottieCompositions[currentVisibleLottieIndexDelegate.value],
                                                        smartCoins
                                                    )
                                                } else null
                                            )
                                        },
                                        modifier = Modifier
                                            .defaultMinSize(
                                                if (isLargeScreen) 50.dp else 55.dp,
                                                if (isLargeScreen) 35.dp else 45.dp,
                                            )
                                            .constrainAs(startRef) {
                                                // Only the width fills. The wrapped height is
                                                // centred vertically in the cell.
                                                top.linkTo(parent.top)
                                                bottom.linkTo(parent.bottom)
                                                start.linkTo(parent.start)
                                                end.linkTo(parent.end)
                                                width =
                                                    Dimension.fillToConstraints
                                            },
                                        isPressed = visibleQuizAgainPosition
                                    )
                                })
                        }
                    }
                }
            }

            // Reading the value during composition subscribes this content to the state. When
            // showDialogDelegate flips, the content recomposes and AnimatedVisibility starts the
            // enter or exit animation.
            val showDialog = showDialogDelegate.value

            // The dialog is tied to all four parent edges, so it is centred over the whole layout.
            // It is declared last, so it is drawn on top of the banner and the buttons.
            AnimatedVisibility(visible = showDialog, modifier = Modifier.constrainAs(bottomRef) {
                // The edges link to the parent, not to a guideline, so the dialog's placement is
                // the same in portrait and landscape.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }, enter = slideInVertically(animationSpec = tween(500,0),
                                         initialOffsetY = { fullHeight ->
                                             fullHeight + 300
                                         }), exit = slideOutVertically(animationSpec = tween(500,0),
                                                                       targetOffsetY = { fullHeight ->
                                                                           fullHeight + 300
                                                                       }), content = {
                FindTheDifferenceEndScreenDialog(
                    navController = navController,
                    defaultColor = defaultColor,
                    screenClassifier = screenClassifier
                )
            })
        }
    }
}
