/*
 * Composes the end-of-quiz screen inside a ConstraintLayout whose scope the caller supplies. The
 * screen has three children: a nested layout for the result card, a column of action buttons, and
 * a dialog that slides in and out. Each pass snapshots the scope's helper hash, resets the scope,
 * and recreates three references and two guidelines. It then attaches each child with constrainAs
 * and compares the hash at the end to decide whether onHelpersChanged must run. Every button's
 * click lambda is built from onUserSelect and smartCoins. The card's placement goes to the
 * measureCardSize callback, which holds the dimensionsAvailable, cardWidth and cardHeight state
 * holders.
 */
package com.meltalio.quizscore

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

/**
 * Holds every input of the screen as a constructor property, so invoke can be called as a
 * composable with no arguments. It must be invoked while the ConstraintLayout that owns scope is
 * composing its content, because every child is constrained through that scope. isFoldable and
 * showDialog are read through .value during invoke, so a change to either recomposes this content.
 * The plain values such as smartCoins, hasQuiz or isLargeScreen stay fixed for the life of the
 * instance.
 */
class QuizEndConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val onUserSelect: (String, UserAction) -> Unit,
    private val isPortrait: Boolean,
    private val dimensionsAvailable: MutableState<Boolean>,
    private val notVisibleDialog: Boolean,
    private val smartCoins: Int,
    private val cardWidth: MutableState<Float?>,
    private val cardHeight: MutableState<Float?>,
    private val isFoldable: State<Boolean>,
    private val textDisplay: String,
    private val totalCorrect: Int,
    private val totalQuestion: Int,
    private val hasQuiz: Boolean,
    private val showDialog: State<Boolean>,
    private val navController: NavController,
    private val defaultColor: Color
) {
    @Composable
    operator fun invoke() {
        // Written first on every pass, before any reference or constraint exists, so the holder
        // shared with the caller is touched each time this content composes.
        contentTracker.value = Unit
        // Must be read before reset, which clears it. It is compared at the end with the hash left
        // by the helpers declared below.
        val helpersHashCode = scope.helpersHashCode
        // Clears the references and helpers of the previous pass, so createRefs and the guideline
        // calls rebuild the same set each composition instead of adding new ones.
        scope.reset()
        // References for the result card, the buttons and the dialog
        val (constraintImage, constraintResults, componentDialog) = scope.createRefs()
        // Despite its name, this is a vertical guideline placed 55% of the layout width from the
        // start edge. On a 400dp-wide layout it sits 220dp in.
        val horizontalRef = scope.createGuidelineFromStart(0.55f)
        // Despite its name, this is a horizontal guideline 65% of the height from the top, e.g.
        // 520dp down on an 800dp-tall layout. Both guidelines feed the card and button constraint
        // blocks.
        val verticalRef = scope.createGuidelineFromTop(0.65f)
        // Launches an effect built from the onUserSelect callback
        val userSelectBlock = remember(onUserSelect) {
            // Remembered only on onUserSelect, so the block keeps the smartCoins value from the
            // moment it was last built.
            userSelectEffect(
                onUserSelect = onUserSelect,
                smartCoins = smartCoins
            )
        }
        // Keyed on Unit, the effect starts once when this content enters composition and keeps
        // running its first block. A later userSelectBlock, built after onUserSelect changes, does
        // not restart it.
        LaunchedEffect(Unit, userSelectBlock)

        // Base modifier for the card: full width, inset away from the status and navigation bars.
        val modifier =
            Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.systemBars)
        // Rebuilt only when orientation or either guideline changes. Otherwise the card keeps the
        // same constraint lambda between passes.
        val constraintBlock = remember(
            isPortrait, verticalRef,
            horizontalRef
        ) {
            constrainTop(
                isPortrait,
                verticalRef,
                horizontalRef
            )
        }
        // constrainAs is only available as a member of the layout scope, hence the with(scope)
        // around it.
        val constrainNodeModifier =
            with(scope) { modifier.constrainAs(constraintImage, constraintBlock) }
        // Keyed on the dimensionsAvailable holder itself, not on its value, so the callback is
        // built once per holder. cardWidth and cardHeight are passed as holders, so any writes the
        // callback makes land in the same state objects the caller owns.
        val measurePolicyBlock = remember(dimensionsAvailable) {
            measureCardSize(dimensionsAvailable, cardWidth, cardHeight)
        }
        // The callback receives the card's LayoutCoordinates after layout. It is attached after
        // constrainAs, so it sees the card as placed by the outer constraints.
        val onPositionedModifier =
            constrainNodeModifier.onGloballyPositioned(measurePolicyBlock)
        // A separate ConstraintLayout with its own inner scope. layoutContent fills it with the
        // card using the score values, and only this outer node is tied to the parent scope's
        // references.
        ConstraintLayout(modifier = onPositionedModifier) {
            layoutContent(
                isPortrait,
                isLargeScreen,
                isFoldable,
                textDisplay,
                totalCorrect,
                totalQuestion,
                smartCoins
            )
        }
        // Same keys as the card block, so the button area's constraints are rebuilt together with
        // the card's when orientation or a guideline changes.
        val constraintBlock1 = remember(
            isPortrait, verticalRef,
            horizontalRef
        ) {
            constrainBottom(
                isPortrait,
                verticalRef,
                horizontalRef
            )
        }
        // The button column is bound to the second reference, again through the parent scope.
        val modifier1 = with(scope) {
            Modifier.constrainAs(
                constraintResults,
                constraintBlock1
            )
        }
        // Modifier order matters here. Constraints apply first, then the side padding (8dp on
        // large screens, else 4dp). fillMaxSize then takes whatever space is left, and the
        // system-bar insets are applied inside that.
        Column(
            modifier = modifier1
                .padding(
                    horizontal = if (isLargeScreen) 8.dp else 4.dp,
                    vertical = 0.dp
                )
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars)
        ) {
            // Portrait places the buttons in two rows: three or two on top, always two below.
            // Landscape stacks the same buttons in one column. hasQuiz decides in both branches
            // whether the second action appears, giving five or four buttons.
            if (isPortrait) {
                // Up to 3 buttons in a row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each click lambda is remembered on onUserSelect and smartCoins, so a new
                    // callback or coin count gives the button a fresh lambda. The same pattern
                    // repeats for every button below.
                    val firstButtonOnClick = remember(onUserSelect, smartCoins) {
                        firstButtonClick(
                            onUserSelect = onUserSelect,
                            smartCoins = smartCoins
                        )
                    }
                    // Height rule shared by every portrait button: the foldable check wins over
                    // the screen size. A foldable large screen gets 60dp, another large screen
                    // 90dp, anything else 50dp. Each button has weight 1f, so the row width is
                    // split evenly: thirds with three buttons, halves when hasQuiz is false.
                    Button(
                        onClick = firstButtonOnClick,
                        modifier = Modifier
                            .weight(1f)
                            .height(
                                if (isFoldable.value)
                                    60.dp
                                else
                                    if (isLargeScreen)
                                        90.dp
                                    else
                                        50.dp
                            )
                            .padding(horizontal = if (isLargeScreen) 8.dp else 4.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.Quiz_button_color)),
                        content = firstButtonContent(isLargeScreen = isLargeScreen)
                    )
                    // Without a quiz, the middle button and its remembered lambda are left out of
                    // composition entirely, so the first row holds two buttons.
                    if (hasQuiz) {
                        val secondButtonOnClick = remember(onUserSelect, smartCoins) {
                            secondButtonClick(
                                onUserSelect = onUserSelect,
                                smartCoins = smartCoins
                            )
                        }
                        Button(
                            onClick = secondButtonOnClick,
                            modifier = Modifier
                                .weight(1f)
                                .height(
                                    if (isFoldable.value)
                                        60.dp
                                    else
                                        if (isLargeScreen)
                                            90.dp
                                        else
                                            50.dp
                                )
                                .padding(horizontal = if (isLargeScreen) 8.dp else 4.dp)
                                .clip(RoundedCornerShape(4.dp)),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(
                                    id =
                                    R.color.Quiz_button_color
                                )
                            ),
                            content = secondButtonContent(isLargeScreen = isLargeScreen)
                        )
                    }
                    val thirdButtonOnClick = remember(onUserSelect, smartCoins) {
                        thirdButtonClick(
                            onUserSelect = onUserSelect,
                            smartCoins = smartCoins
                        )
                    }
                    Button(
                        onClick = thirdButtonOnClick,
                        modifier = Modifier
                            .weight(1f)
                            .height(
                                if (isFoldable.value)
                                    60.dp
                                else
                                    if (isLargeScreen)
                                        90.dp
                                    else
                                        50.dp
                            )
                            .padding(horizontal = if (isLargeScreen) 8.dp else 4.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(
                                id =
                                R.color.Quiz_button_color
                            )
                        ),
                        content = thirdButtonContent(isLargeScreen = isLargeScreen)
                    )
                }

                // Gap between the rows, using the same foldable-first order as the heights: 10dp
                // on a foldable, 30dp on another large screen, otherwise 15dp.
                Spacer(modifier = Modifier.height(if (isFoldable.value) 10.dp else if (isLargeScreen) 30.dp else 15.dp))

                // 2 buttons in a row
                Row(
                    modifier = Modifier.padding(
                        horizontal = if (isLargeScreen) 35.dp else 25.dp,
                        vertical = if (isLargeScreen) 16.dp else 8.dp
                    ),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This row is padded 35dp horizontally and 16dp vertically on large screens,
                    // 25dp and 8dp otherwise. Its two buttons use the same height rule as the
                    // first row.
                    val row2FirstOnClick = remember(onUserSelect, smartCoins) {
                        row2FirstClick(
                            onUserSelect = onUserSelect,
                            smartCoins = smartCoins
                        )
                    }
                    Button(
                        onClick = row2FirstOnClick,
                        modifier = Modifier
                            .weight(1f)
                            .height(
                                if (isFoldable.value)
                                    60.dp
                                else
                                    if (isLargeScreen)
                                        90.dp
                                    else
                                        50.dp
                            )
                            .padding(horizontal = if (isLargeScreen) 8.dp else 4.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(
                                id =
                                R.color.Quiz_button_color
                            )
                        ),
                        content = row2FirstContent(isLargeScreen = isLargeScreen)
                    )

                    // Fixed gap between the two weighted buttons, which share what remains. For
                    // example, if the row's content is 310dp wide on a small screen, each button
                    // gets (310 − 40) / 2 = 135dp.
                    Spacer(modifier = Modifier.width(if (isLargeScreen) 80.dp else 40.dp))

                    // Second button of the lower row; its lambda and styling follow the same rules
                    // as the first.
                    val row2SecondOnClick = remember(onUserSelect, smartCoins) {
                        row2SecondClick(
                            onUserSelect = onUserSelect,
                            smartCoins = smartCoins
                        )
                    }
                    Button(
                        onClick = row2SecondOnClick,
                        modifier = Modifier
                            .weight(1f)
                            .height(
                                if (isFoldable.value)
                                    60.dp
                                else
                                    if (isLargeScreen)
                                        90.dp
                                    else
                                        50.dp
                            )
                            .padding(horizontal = if (isLargeScreen) 8.dp else 4.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(
                                id =
                                R.color.Quiz_button_color
                            )
                        ),
                        content = row2SecondContent(isLargeScreen = isLargeScreen)
                    )
                }
            } else {
                // Landscape Layout
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Landscape buttons share the column height through weight 1f: a quarter each
                    // with four buttons, a fifth each with five. Their width is fixed at 180dp or
                    // 110dp. The vertical padding of 40dp or 14dp comes out of each button's
                    // share, so the visible button is shorter than its slot.
                    val colFirstOnClick = remember(onUserSelect, smartCoins) {
                        colFirstClick(
                            onUserSelect = onUserSelect,
                            smartCoins = smartCoins
                        )
                    }
                    // Landscape buttons ignore isFoldable; only isLargeScreen changes their size
                    // and padding.
                    Button(
                        onClick = colFirstOnClick,
                        modifier = Modifier
                            .weight(1f)
                            .width(if (isLargeScreen) 180.dp else 110.dp)
                            .padding(vertical = if (isLargeScreen) 40.dp else 14.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(
                                id =
                                R.color.Quiz_button_color
                            )
                        ),
                        content = colFirstContent(isLargeScreen = isLargeScreen)
                    )

                    // Same hasQuiz rule as in portrait: without a quiz the column drops to four
                    // buttons, each then taking a quarter of the height.
                    if (hasQuiz) {
                        val colSecondOnClick = remember(onUserSelect, smartCoins) {
                            colSecondClick(
                                onUserSelect = onUserSelect,
                                smartCoins = smartCoins
                            )
                        }
                        Button(
                            onClick = colSecondOnClick,
                            modifier = Modifier
                                .weight(1f)
                                .width(if (isLargeScreen) 180.dp else 110.dp)
                                .padding(vertical = if (isLargeScreen) 40.dp else 14.dp)
                                .clip(RoundedCornerShape(4.dp)),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(
                                    id =
                                    R.color.Quiz_button_color
                                )
                            ),
                            content = colSecondContent(isLargeScreen = isLargeScreen)
                        )
                    }

                    val colThirdOnClick = remember(onUserSelect, smartCoins) {
                        colThirdClick(
                            onUserSelect = onUserSelect,
                            smartCoins = smartCoins
                        )
                    }
                    Button(
                        onClick = colThirdOnClick,
                        modifier = Modifier
                            .weight(1f)
                            .width(if (isLargeScreen) 180.dp else 110.dp)
                            .padding(vertical = if (isLargeScreen) 40.dp else 14.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(
                                id =
                                R.color.Quiz_button_color
                            )
                        ),
                        content = colThirdContent(isLargeScreen = isLargeScreen)
                    )

                    // Fourth and fifth landscape buttons match the portrait lower row in role,
                    // each with its own content builder.
                    val colFourthOnClick = remember(onUserSelect, smartCoins) {
                        colFourthClick(
                            onUserSelect = onUserSelect,
                            smartCoins = smartCoins
                        )
                    }
                    Button(
                        onClick = colFourthOnClick,
                        modifier = Modifier
                            .weight(1f)
                            .width(if (isLargeScreen) 180.dp else 110.dp)
                            .padding(vertical = if (isLargeScreen) 40.dp else 14.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(
                                id =
                                R.color.Quiz_button_color
                            )
                        ),
                        content = colFourthContent(isLargeScreen = isLargeScreen)
                    )

                    val colFifthOnClick = remember(onUserSelect, smartCoins) {
                        colFifthClick(
                            onUserSelect = onUserSelect,
                            smartCoins = smartCoins
                        )
                    }
                    Button(
                        onClick = colFifthOnClick,
                        modifier = Modifier
                            .weight(1f)
                            .width(if (isLargeScreen) 180.dp else 110.dp)
                            .padding(vertical = if (isLargeScreen) 40.dp else 14.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(
                                id =
                                R.color.Quiz_button_color
                            )
                        ),
                        content = colFifthContent(isLargeScreen = isLargeScreen)
                    )
                }
            }
        }
        // Shown only when all three hold: showDialog is true, notVisibleDialog is false, and
        // smartCoins is above zero. With smartCoins at 0, for example, the dialog stays hidden
        // even while showDialog is true. Entering and leaving each take 500ms, using the offsets
        // given by slideInOffset and slideOutOffset.
        AnimatedVisibility(
            visible =
            showDialog.value && !notVisibleDialog && smartCoins > 0,
            modifier = with(scope) {
                // The dialog is bound to the third reference through constrainDialog, so its
                // position comes from the same parent scope as the card and buttons.
                Modifier.constrainAs(
                    ref = componentDialog,
                    constrainBlock = constrainDialog
                )
            },
            enter = slideInVertically(
                animationSpec = tween(
                    durationMillis = 500
                ),
                initialOffsetY = slideInOffset
            ),
            exit = slideOutVertically(
                animationSpec = tween(
                    durationMillis = 500
                ),
                targetOffsetY = slideOutOffset
            ),
            content = dialogContent(
                navController = navController,
                defaultColor = defaultColor,
                smartCoins = smartCoins
            )
        )
        // Helpers such as the guidelines feed this hash, so a change in them since the snapshot
        // taken before reset makes the two values differ. Only in that case is the callback
        // scheduled.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs onHelpersChanged after this composition has been applied rather than
            // while composing. It runs again after each later pass in which the hash still
            // differs.
            SideEffect(onHelpersChanged)
        }
    }
}
