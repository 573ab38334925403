/*
 * Composes the body of a math quiz start screen inside a ConstraintLayout whose scope, content
 * tracker and helper callback are handed in. It places a back arrow, a title block, a 5/10/20
 * question-count picker, a Practice/Test switch and a start button. Calling invoke writes the
 * tracker, resets the scope, and creates five references and two guidelines before emitting each
 * child constrained to them. The title is a nested constraint layout, and so is the portrait start
 * area; each has its own measurer, scope, constraint set and tracker, and is filled by
 * contentLayout or contentLayout2. The chosen count lives in selectedCardDelegate and the mode in
 * isSwitchCheckedDelegate, and both are passed on to the start actions.
 */
package com.meltalio.mathscore

import VelleLor.MathQuizMaster
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * The MutableState fields are shared with the caller, so a write to them here, or in a callback
 * built from them, is seen there too. isPortrait picks the layout branch, mSize decides whether
 * the count picker exists, and isLandscape only tunes font size here and is passed to the title
 * content.
 */
internal class MathStartScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val onMathStartBack: OnMathStartBack,
    private val isPortrait: Boolean,
    private val mSize: Boolean,
    private val layoutWidthDelegate: MutableState<Int>,
    private val layoutHeightDelegate: MutableState<Int>,
    private val imageBitmap: Bitmap,
    private val quizMaster: MathQuizMaster,
    private val isLandscape: Boolean,
    private val isFoldableDelegate: State<Boolean>,
    private val selectedCardDelegate: MutableState<String>,
    private val screenWidthDp: Int,
    private val isSwitchCheckedDelegate: MutableState<Boolean>,
    private val onStartTap: () -> Unit,
    private val navController: NavController
) {

    /**
     * Being an operator, an instance is called like a function. It must run inside the composition
     * that owns scope, because it resets that scope and adds references to it.
     */
    @Composable
    operator fun invoke() {
        // Writing the tracker on every pass lets anything reading it learn that the content was
        // recomposed. Under neverEqualPolicy, as the nested trackers below use, even the unchanged
        // Unit value counts as a change.
        contentTracker.value = Unit
        // Read before reset, because reset and the ref and guideline calls below change the hash.
        // The value is compared at the end to decide whether onHelpersChanged must run.
        val helpersHashCode = scope.helpersHashCode
        // Clearing the scope first makes each pass create its references and guidelines from a
        // fresh state. They then come out the same every time instead of piling onto the previous
        // pass.
        scope.reset()
        // The five refs are taken by position: back arrow, title, question count, mode switch,
        // start layout. Reordering these lines changes which child gets which constraints.
        val references = scope.createRefs()
        val backArrowRef = references.component1()
        val titleRef = references.component2()
        val questionCountRef = references.component3()
        val modeSwitchRef = references.component4()
        val startLayoutRef = references.component5()
        // Sits at 70% of the width from the start edge, so a 400dp-wide layout puts it at 280dp.
        // The title constraints and the landscape picker block use it.
        val startGuideline = scope.createGuidelineFromStart(0.7f)
        // Sits at 80% of the height from the top, so an 800dp-tall layout puts it at 640dp. The
        // title and the portrait start area are tied to it.
        val topGuideline = scope.createGuidelineFromTop(0.8f)
        val vaGroundedBt = FontFamily(Font(R.font.va_grounded_bt))
        val backArrowPainter = painterResource(id = R.drawable.backarrow)
        val crop = ContentScale.Crop
        val backArrowSize = Modifier.size(if (isLargeScreen) 70.dp else 40.dp)
        // Remembered with no keys, so these constraints are computed once for the life of this
        // composition.
        val backArrowConstraints = remember { backArrowConstraint() }
        // Size comes before padding, so the padding eats into the box. On a small screen the 40dp
        // box minus 10dp start and top padding leaves 30dp for the cropped image; on a large
        // screen 70dp minus 20dp leaves 50dp.
        val backArrowModifier = with(scope) { backArrowSize.constrainAs(backArrowRef, backArrowConstraints) }
            .padding(
                start = if (isLargeScreen) 20.dp else 10.dp,
                top = if (isLargeScreen) 20.dp else 10.dp
            )
        val backArrowInteraction = remember { MutableInteractionSource() }
        // Rebuilt only when onMathStartBack changes, so a new back callback replaces the old one.
        // With indication = null the arrow shows no press ripple.
        val onBackClick = remember(onMathStartBack) { backArrowClick(onMathStartBack) }
        Image(
            painter = backArrowPainter,
            contentDescription = null,
            modifier = backArrowModifier.clickable(
                interactionSource = backArrowInteraction, indication = null, onClick = onBackClick
            ),
            contentScale = crop
        )
        // Rebuilt when orientation or either guideline changes; titleConstraint receives all
        // three.
        val titleConstraints = remember(isPortrait, topGuideline, startGuideline) {
            titleConstraint(isPortrait, topGuideline, startGuideline)
        }
        // With no keys, this keeps the width and height delegates from the first composition. The
        // same delegates are also handed to contentLayout.
        val onTitlePositioned = remember { titleSizeTracker(layoutWidthDelegate, layoutHeightDelegate) }
        val titleModifier =
            with(scope) { Modifier.constrainAs(titleRef, titleConstraints) }.onGloballyPositioned(onTitlePositioned)
        val titleDensity = LocalDensity.current
        // The title is its own constraint layout. The measurer, scope, remeasure flag, constraint
        // set and tracker created here persist across recompositions and are shared by the policy,
        // the helper callback and the content below.
        val measurer = remember { Measurer(titleDensity) }
        val titleScope = remember { ConstraintLayoutScope() }
        val titleRemeasureRequested = remember { mutableStateOf(false) }
        val titleConstraintSet = remember { ConstraintSetForInlineDsl(titleScope) }
        val titleContentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        // The policy gets the same tracker, constraint set and remeasure flag that contentLayout
        // and helperAction receive; that sharing is what links the three. It is rebuilt only if
        // the measurer changes.
        val titleMeasurePolicy = remember(measurer, 257) {
            measurePolicy(
                titleContentTracker, measurer, titleConstraintSet, 257, titleRemeasureRequested
            )
        }
        val titleHelpersChanged =
            remember { helperAction(titleRemeasureRequested, titleConstraintSet) }
        // Semantics properties come from the measurer. With mergeDescendants = false, the title's
        // children stay separate accessibility nodes.
        val titleSemantics = remember(measurer) { helperMeasure(measurer) }
        MultiMeasureLayout(
            modifier = titleModifier.semantics(mergeDescendants = false, properties = titleSemantics),
            content = {
                contentLayout(
                    state = titleContentTracker,
                    scope = titleScope,
                    onHelpersChanged = titleHelpersChanged,
                    imageBitmap = imageBitmap,
                    quizMaster = quizMaster,
                    isLargeScreen = isLargeScreen,
                    va_groundedBt = vaGroundedBt,
                    isLandscape = isLandscape,
                    isFoldableDelegate = isFoldableDelegate,
                    isPortrait = isPortrait,
                    layoutWidthDelegate = layoutWidthDelegate,
                    layoutHeightDelegate = layoutHeightDelegate
                )
            },
            measurePolicy = titleMeasurePolicy
        )
        // Without mSize there is no question-count picker and no card selection on this screen.
        // Landscape always enters this block, since its switch and start button live only here.
        if (mSize || !isPortrait) {
            // In portrait only the picker is placed here; the switch and start area follow as
            // separate constrained children.
            if (isPortrait) {
                // This row spans the full width minus 15dp on each side, at a fixed 50dp height.
                // On a 390dp screen that gives a 360dp row.
                val padding =
                    Modifier.fillMaxWidth().padding(horizontal = 15.dp).height(50.dp)
                // The picker is constrained relative to modeSwitchRef. Its constraints are rebuilt
                // when that ref or isLargeScreen changes.
                val questionCountConstraints = remember(modeSwitchRef, isLargeScreen) {
                    contentConstraint(modeSwitchRef, isLargeScreen)
                }
                val questionCountModifier =
                    with(scope) { padding.constrainAs(questionCountRef, questionCountConstraints) }
                Box(modifier = questionCountModifier, contentAlignment = Alignment.TopStart) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The 8dp spacer is taken first and the weights split the rest. In a 360dp
                        // row the label gets 0.6 × 352 = 211.2dp and the cards get 140.8dp, of
                        // which three 40dp cards use 120dp.
                        Text(
                            stringResource(R.string.numberQuestion),
                            modifier = Modifier.weight(0.6f).padding(
                                start = 8.dp,
                                top = 0.dp,
                                end = 0.dp,
                                bottom = 0.dp
                            ),
                            color = Color.DarkGray,
                            fontSize = if (isLargeScreen) 28.sp else 18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                        Spacer(Modifier.width(8.dp))
                        Row(
                            modifier = Modifier.weight(0.4f),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Each label is also the stored value. The card whose label equals
                            // selectedCardDelegate.value gets the Math_out_base_color border and
                            // is disabled, so tapping the chosen count does nothing. If the stored
                            // value matches no label, all three cards show the normal border and
                            // all are clickable.
                            listOf("5", "10", "20").forEach { s ->
                                Card(
                                    modifier = Modifier
                                        .size(if (isLargeScreen) 60.dp else 40.dp)
                                        .border(
                                            width = if (isLargeScreen) 6.dp else 3.dp,
                                            color = if (selectedCardDelegate.value == s
                                            ) colorResource(R.color.Math_out_base_color) else colorResource(
                                                R.color.no_of_qsn__border_color
                                            ),
                                            shape = RoundedCornerShape(4.dp)
                                        )
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            enabled = selectedCardDelegate.value != s,
                                            onClick = remember(selectedCardDelegate, s) {
                                                // Remembered per delegate and label, so each card
                                                // keeps its own click lambda. Each card's
                                                // interaction source is remembered by position,
                                                // which holds because the list is fixed.
                                                cardClick(s, selectedCardDelegate)
                                            }
                                        ),
                                    backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                                    elevation = 4.dp
                                ) {
                                    cardContent(isLargeScreen, s)
                                }
                            }
                        }
                    }
                }
            } else {
                // Side padding is only 5dp and there is no fixed height, so the column grows to
                // fit whatever it holds.
                val padding =
                    Modifier.fillMaxWidth().padding(horizontal = 5.dp)
                // In landscape the block is constrained only through the 70% start guideline.
                // modeSwitchRef and startLayoutRef get no child on this path.
                val questionCountConstraints = remember(startGuideline) { contentConstraintPortrait(startGuideline) }
                val questionCountModifier =
                    with(scope) { padding.constrainAs(questionCountRef, questionCountConstraints) }
                Box(modifier = questionCountModifier, contentAlignment = Alignment.TopStart) {

                    Column(
                        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // Without mSize only the Practice/Test switch and the start button show here.
                        if (mSize) {
                            // Width is checked first: a landscape screen wider than 700dp gets
                            // 22sp even if isLargeScreen is true. At 800dp that gives 22sp; at
                            // exactly 700dp it falls back to 28sp or 18sp.
                            Text(
                                stringResource(R.string.numberQuestion),
                                modifier = Modifier.wrapContentHeight().padding(8.dp),
                                color = Color.DarkGray,
                                fontSize = if (isLandscape && screenWidthDp > 700) 22.sp else if (isLargeScreen) 28.sp else 18.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                            Spacer(Modifier.height(8.dp))
                            Row(
                                modifier = Modifier.wrapContentHeight(),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The selection rule is the same as in the portrait picker. This
                                // row wraps its width, so the 5dp padding around each card sets
                                // the gaps rather than SpaceEvenly.
                                listOf("5", "10", "20").forEach { count ->
                                    Card(
                                        modifier = Modifier
                                            .padding(horizontal = 5.dp)
                                            .size(if (isLargeScreen) 60.dp else 40.dp)
                                            .border(
                                                width = if (isLargeScreen) 6.dp else 3.dp,
                                                color = if (selectedCardDelegate.value == count
                                                ) colorResource(R.color.Math_out_base_color) else colorResource(
                                                    R.color.no_of_qsn__border_color
                                                ),
                                                shape = RoundedCornerShape(4.dp)
                                            )
                                            .clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null,
                                                enabled = selectedCardDelegate.value != count,
                                                onClick = remember(selectedCardDelegate, count) {
                                                    cardClick(count, selectedCardDelegate)
                                                }
                                            ),
                                        backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                                        elevation = 4.dp
                                    ) {
                                        cardContent(isLargeScreen, count)
                                    }
                                }
                            }
                        }
                        Spacer(Modifier.height(12.dp))
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center,
                            modifier = Modifier
                        ) {

                            Text(
                                stringResource(R.string.Practice),
                                color = Color.White,
                                fontSize = if (isLargeScreen) 20.sp else 14.sp,
                                modifier = Modifier.padding(start = if (isLargeScreen) 12.dp else 6.dp)
                            )

                            // The checked state is read from isSwitchCheckedDelegate, and the
                            // handler from switchChange is remembered per delegate. The same
                            // delegate is passed to startClick.
                            Switch(
                                checked = isSwitchCheckedDelegate.value,
                                onCheckedChange = remember(isSwitchCheckedDelegate) { switchChange(isSwitchCheckedDelegate) },
                                colors = SwitchDefaults.colors(
                                    checkedThumbColor = colorResource(R.color.no_of_qsn_background_color),
                                    uncheckedThumbColor = Color.White
                                )
                            )

                            Text(
                                stringResource(R.string.Test),
                                color = Color.White,
                                fontSize = if (isLargeScreen) 20.sp else 14.sp,
                                modifier = Modifier.padding(start = if (isLargeScreen) 12.dp else 6.dp)
                            )
                        }
                        Spacer(Modifier.height(16.dp))
                        Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                            // Rebuilt when any of its four inputs changes. startClick receives the
                            // delegates themselves, not their current values.
                            val start =
                                remember(onStartTap, navController, selectedCardDelegate, isSwitchCheckedDelegate) {
                                    startClick(onStartTap, navController, selectedCardDelegate, isSwitchCheckedDelegate)
                                }
                            // Box takes its larger child's size in each axis. On a small screen
                            // the 100×50dp button and the 70dp animation make a 100dp-wide,
                            // 70dp-tall box with the button centered.
                            Button(
                                onClick = start,
                                modifier = Modifier.height(if (isLargeScreen) 85.dp else 50.dp)
                                    .width(if (isLargeScreen) 160.dp else 100.dp)
                                    .clip(RoundedCornerShape(4.dp)),
                                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.Math_button_color))
                            ) { startLabel(isLargeScreen) }

                            // The composition loads from a raw resource and stays null until
                            // ready; LottieAnimation draws nothing until then.
                            val composition by
                                rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))

                            // The animation is aligned to the box's top end and then shifted 16dp
                            // right, so it hangs past the box's right edge while looping without
                            // end.
                            LottieAnimation(
                                composition = composition,
                                modifier = Modifier
                                    .size(70.dp)
                                    .align(Alignment.TopEnd)
                                    .offset(x = 16.dp),
                                iterations = LottieConstants.IterateForever
                            )
                        }
                    }
                }
            }
        }
        // Portrait only: the mode switch and the start area become their own constrained children.
        if (isPortrait) {

            val padding = Modifier.fillMaxWidth().padding(horizontal = 15.dp)
            // The switch is placed relative to startLayoutRef, and the picker relative to
            // modeSwitchRef. So in portrait each block is positioned against the next.
            val modeSwitchConstraints = remember(startLayoutRef, isLargeScreen) {
                contentConstraintBottom(startLayoutRef, isLargeScreen)
            }
            val modeSwitchModifier = with(scope) { padding.constrainAs(modeSwitchRef, modeSwitchConstraints) }
            Box(modifier = modeSwitchModifier, contentAlignment = Alignment.Center) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                    modifier = Modifier
                ) {

                    Text(
                        stringResource(R.string.Practice),
                        color = Color.White,
                        fontSize = if (isLargeScreen) 20.sp else 14.sp,
                        modifier = Modifier.padding(start = if (isLargeScreen) 12.dp else 6.dp)
                    )

                    Switch(
                        checked = isSwitchCheckedDelegate.value,
                        onCheckedChange = remember(isSwitchCheckedDelegate) { switchChange(isSwitchCheckedDelegate) },
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = colorResource(R.color.no_of_qsn_background_color),
                            uncheckedThumbColor = Color.White
                        )
                    )

                    Text(
                        stringResource(R.string.Test),
                        color = Color.White,
                        fontSize = if (isLargeScreen) 20.sp else 14.sp,
                        modifier = Modifier.padding(start = if (isLargeScreen) 12.dp else 6.dp)
                    )
                }
            }
            // The start area is tied to the 80% top guideline. It gets a fixed 70dp height,
            // applied after constrainAs.
            val startLayoutConstraints = remember(topGuideline) { titleBottomConstraint(topGuideline) }
            val startLayoutModifier =
                with(scope) { Modifier.constrainAs(startLayoutRef, startLayoutConstraints) }.height(70.dp)
            val startDensity = LocalDensity.current
            // This second nested constraint layout is wired like the title. The same tracker,
            // constraint set and remeasure flag go to measurePolicy2, helperAction2 and
            // contentLayout2.
            val startMeasurer = remember { Measurer(startDensity) }
            val startScope = remember { ConstraintLayoutScope() }
            val startRemeasureRequested = remember { mutableStateOf(false) }
            val startConstraintSet = remember { ConstraintSetForInlineDsl(startScope) }
            val startContentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
            val startMeasurePolicy = remember(startMeasurer, 257) {
                measurePolicy2(
                    startContentTracker, startMeasurer, startConstraintSet, 257, startRemeasureRequested
                )
            }
            val startHelpersChanged = remember { helperAction2(startRemeasureRequested, startConstraintSet) }
            val startSemantics = remember(startMeasurer) { helperMeasure2(startMeasurer) }
            // contentLayout2 receives the start tap callback, navController and both delegates. In
            // portrait, startClick is never called from this file.
            MultiMeasureLayout(
                modifier = startLayoutModifier.semantics(mergeDescendants = false, properties = startSemantics),
                content = {
                    contentLayout2(
                        state = startContentTracker,
                        scope = startScope,
                        onHelpersChanged = startHelpersChanged,
                        isLargeScreen = isLargeScreen,
                        isPortrait = isPortrait,
                        onStartTap = onStartTap,
                        navController =  navController,
                        selectedCardDelegate = selectedCardDelegate, isSwitchCheckedDelegate = isSwitchCheckedDelegate)
                },
                measurePolicy = startMeasurePolicy
            )
        }
        // If making refs and guidelines changed the helper hash during this pass, onHelpersChanged
        // is scheduled as a SideEffect. It then runs after the composition is applied, not during
        // it.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
