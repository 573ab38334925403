/*
 * Builds the content of the start screen inside a ConstraintLayoutScope handed in by the caller.
 * It lays out a back arrow, a title drawn over a picture and, when mSize is set, a picker for 5,
 * 10 or 20 questions, plus, in landscape, a Start button. In portrait, or in landscape without
 * mSize, it also adds a nested layout run by its own measurer and measure policy. The String in
 * selectedCard is the shared state: the cards write it, and the Start button reads it to pick a
 * navigation route. The tracker must be touched and the scope reset before any reference is
 * created, and a remembered effect is registered after the layout is composed.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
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
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.channels.Channel

// Content of the start screen's ConstraintLayout.
class CountTheObjectsStartScreenConstraintLayout1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val onCountTheObjectsStartBack: OnCountTheObjectsStartBack,
    private val isPortrait: Boolean,
    private val mSize: Boolean,
    private val selectedCard: MutableState<String>,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val onStartTap: () -> Unit,
    private val navController: NavController
) {
    /**
     * Declared as an operator so that an instance is called like a function, in the same way the
     * nested layout objects below are built and then invoked with (). Every call recreates the
     * references and re-reads all the passed-in flags.
     */
    @Composable
    operator fun invoke() {
        // Writes on every run of this content so that readers of contentTracker learn the content
        // was recomposed. The value carries no data, so a write only notifies readers if the
        // state's policy counts equal writes as changes, as neverEqualPolicy does for
        // layoutTracker below.
        contentTracker.value = Unit
        // Moves the source from Unknown to Content only once; any other value already stored is
        // left alone.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the references and helpers made on the previous pass, so that createRefs and the
        // guideline calls below hand out a fresh, consistently ordered set on each recomposition.
        scope.reset()
        with(scope) {
            // Four references destructured by position. component1 holds the back arrow and
            // component2 the title box. component3 holds the question picker, whose constraint
            // also names component4, and component4 holds the nested layout.
            val constrainedLayoutReferences = createRefs()
            val component1 = constrainedLayoutReferences.component1()
            val component2 = constrainedLayoutReferences.component2()
            val component3 = constrainedLayoutReferences.component3()
            val component4 = constrainedLayoutReferences.component4()
            // Both guidelines sit at 70 percent of the parent. The start guideline is shared by
            // the title, picker and landscape layout constraints, and the top guideline by the
            // title and portrait banner constraints. Moving either one shifts all of them
            // together.
            val createGuidelineFromStart = createGuidelineFromStart(0.7f)
            val createGuidelineFromTop = createGuidelineFromTop(0.7f)

            // Built fresh on each composition without remember. It is only used by the title text;
            // the button makes its own copy further down.
            val customFont = FontFamily(
                Font(R.font.va_grounded_bt)
            )
            // Back arrow
            val logo = painterResource(id = R.drawable.backarrow)
            // Size comes before padding, so on a large screen the 70 dp box keeps a 20 dp start
            // and top inset, leaving a 50x50 dp drawn and tappable area; on a small screen it is
            // 40 dp minus 10, or 30x30. Because clickable follows padding, taps in the inset strip
            // are ignored, and indication null means no ripple.
            Image(
                logo,
                contentDescription = null,
                contentScale = ContentScale.Crop,            // crop to fill
                modifier = Modifier.Companion
                    .size(if (isLargeScreen) 70.dp else 40.dp)
                    .constrainAs(component1, CountTheObjectsStartScreenBackArrowConstraints)
                    .padding(
                        (if (isLargeScreen) 20.dp else 10.dp),
                        (if (isLargeScreen) 20.dp else 10.dp),
                        0.dp,
                        0.dp
                    )
                    .clickable(
                        onClick = { onCountTheObjectsStartBack.invoke() },
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    )
            )
            // The title box's constraint depends on orientation and receives both guidelines, so
            // its bounds change when isPortrait flips. The picture and the text are centered
            // inside it.
            Box(
                modifier = Modifier.Companion
                    .constrainAs(
                        component2,
                        CountTheObjectsStartScreenContentConstraint(
                            isPortrait,
                            createGuidelineFromTop, createGuidelineFromStart
                        )
                    ), contentAlignment = Alignment.Companion.Center
            ) {
                // Fit scales the picture to fit the box without cropping, keeping its proportions,
                // so part of the box may stay empty.
                Image(
                    painter = painterResource(id = R.drawable.startpage),
                    contentDescription = null,
                    modifier = Modifier.Companion
                        .fillMaxSize(),
                    contentScale = ContentScale.Companion.Fit
                )
                // Two bold spans of equal size, 90 sp on large screens or 42 sp otherwise, joined
                // by a newline appended outside the spans, so the break line takes the Text's own
                // default style.
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                fontSize = (if (isLargeScreen) 90 else 42).sp,
                                fontWeight = FontWeight.Companion.Bold
                            )
                        ) {
                            // Both lines are string resources, so translations change the title
                            // without touching this layout.
                            append(stringResource(R.string.CountThe))
                        }
                        append("\n")
                        withStyle(
                            style = SpanStyle(
                                fontSize = (if (isLargeScreen) 90 else 42).sp,
                                fontWeight = FontWeight.Companion.Bold
                            )
                        ) {
                            append(stringResource(R.string.Objects))
                        }
                    },
                    color = colorResource(id = R.color.start_And_End_Text_Color),
                    fontFamily = customFont,
                    textAlign = TextAlign.Companion.Center,
                    modifier = Modifier.Companion
                        .align(Alignment.Companion.Center)
                        .padding(16.dp)
                )
            }
            // Without mSize the picker box is not composed at all, and in landscape the nested
            // layout at the bottom appears instead.
            if (mSize) {
                // In portrait the box has a fixed height: 70 dp on large screens but 90 dp on
                // small ones. In landscape it fills the height its constraint allows. The
                // horizontal inset is 15 dp in portrait and 5 dp in landscape.
                Box(
                    modifier = Modifier.Companion
                        .fillMaxWidth()
                        .padding(
                            horizontal = if (isPortrait) 15.dp else 5.dp
                        )
                        .then(
                            if (isPortrait) {
                                // If isPortrait is true, the height is fixed
                                Modifier.height((if (isLargeScreen) 70.dp else 90.dp))
                            } else {
                                // If isPortrait is false, the height takes up remaining space
                                Modifier.fillMaxHeight()
                            }
                        )
                        .constrainAs(
                            component3,
                            CountTheObjectsStartScreenNoOfQsnConstraintLayout(
                                isPortrait,
                                component4, isLargeScreen, createGuidelineFromStart
                            )
                        ),
                    contentAlignment = Alignment.Companion.TopStart
                ) {
                    // The portrait picker is a single row of label and cards. Portrait has no
                    // Start button here; the nested layout below receives the start callback and
                    // navigation instead.
                    if (isPortrait) {
                        val centerAnchorItems = listOf("5", "10", "20")
                        // The 8 dp spacer is measured first and the rest is split 0.6 to 0.4. In a
                        // 300 dp row, 292 dp remain, giving the label 175.2 dp and the card row
                        // 116.8 dp.
                        Row(
                            modifier = Modifier.Companion
                                .fillMaxSize(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.numberQuestion),
                                modifier = Modifier.Companion
                                    .weight(0.6f)
                                    .padding(top = 0.dp, start = 8.dp, end = 0.dp, bottom = 0.dp),
                                color = Color.Companion.DarkGray,
                                textAlign = TextAlign.Companion.Center,
                                fontSize = (if (isLargeScreen) 28 else 18).sp,
                                fontWeight = FontWeight.Companion.Bold
                            )
                            Spacer(modifier = Modifier.Companion.width(8.dp))
                            Row(
                                modifier = Modifier.Companion
                                    .weight(0.4f),
                                horizontalArrangement = Arrangement.SpaceEvenly, // Spaces items equally
                                verticalAlignment = Alignment.Companion.Top
                            ) {
                                // Each card is drawn from the same String it stores in
                                // selectedCard, so the labels, the stored values and the route
                                // choice in the Start handler must stay in step.
                                centerAnchorItems.forEach { qsn ->
                                    Card(
                                        modifier = Modifier.Companion
                                            .size(if (isLargeScreen) 60.dp else 40.dp)
                                            .border(
                                                if (isLargeScreen) 6.dp else 3.dp,
                                                if (selectedCard.value == qsn) colorResource(R.color.CountTheObjects_base_color) else colorResource(
                                                    R.color.no_of_qsn__border_color
                                                ),
                                                RoundedCornerShape(4.dp)
                                            )
                                            .clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null,
                                                enabled = selectedCard.value != qsn
                                            ) {
                                                // Clicking is disabled on the card that is already
                                                // selected, so this write only happens when the
                                                // selection really changes. Every reader of
                                                // selectedCard then recomposes, which repaints the
                                                // borders.
                                                selectedCard.value = qsn
                                            },
                                        backgroundColor = colorResource(
                                            R.color.no_of_qsn_background_color
                                        ), // Background color
                                        elevation = 4.dp
                                    ) {
                                        // The actual text content of the card
                                        Text(
                                            text = qsn,
                                            color = Color.Companion.DarkGray,
                                            fontSize = (if (isLargeScreen) 32 else 22).sp,
                                            fontWeight = FontWeight.Companion.Bold,
                                            modifier = Modifier.Companion.padding(top = 20.dp),
                                            textAlign = TextAlign.Companion.Center
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // This inner Column will stack its children vertically.
                        Column(
                            modifier = Modifier.Companion.fillMaxSize(),
                            horizontalAlignment = Alignment.Companion.CenterHorizontally, // Centers Text and Row
                            verticalArrangement = Arrangement.Center // Centers the column's content vertically
                        ) {


                            // First Text element
                            Text(
                                text = stringResource(R.string.numberQuestion),
                                color = Color.Companion.DarkGray,
                                fontSize = if (isLandscape && screenWidthDp > 700) 22.sp else (if (isLargeScreen) 28 else 18).sp,
                                fontWeight = FontWeight.Companion.Bold,
                                textAlign = TextAlign.Companion.Center,
                                modifier = Modifier.Companion
                                    .wrapContentHeight()
                                    .padding(8.dp) // Inner padding

                            )

                            // Second row - contains the 3 cards
                            Spacer(modifier = Modifier.Companion.height(10.dp))
                            // Padding comes before size, so each small card takes 40 dp plus 5 dp
                            // on either side, or 50 dp, and the three cards span 150 dp. On large
                            // screens each card takes 70 dp, for 210 dp in all.
                            Row(
                                // Wraps to the height of the cards inside
                                modifier = Modifier.Companion.wrapContentHeight(),
                                horizontalArrangement = Arrangement.Center,
                                // Centers the cards horizontally
                                verticalAlignment = Alignment.Companion.Top
                            ) {
                                // This list repeats the portrait one; the two lists and the when
                                // in the Start handler have to change together.
                                val centerAnchorItems = listOf("5", "10", "20")
                                centerAnchorItems.forEach { qsn ->
                                    Card(
                                        modifier = Modifier.Companion
                                            .padding(horizontal = 5.dp)
                                            .size(
                                                if (isLargeScreen) 60.dp else 40.dp,
                                            )
                                            .border(
                                                if (isLargeScreen) 6.dp else 3.dp,
                                                if (selectedCard.value == qsn) colorResource(R.color.CountTheObjects_base_color) else colorResource(
                                                    R.color.no_of_qsn__border_color
                                                ),
                                                RoundedCornerShape(4.dp)
                                            )
                                            .clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null,
                                                enabled = selectedCard.value != qsn
                                            ) {
                                                // Same rule as the portrait cards: the selected card
                                                // cannot be clicked again, so re-selection never
                                                // triggers a write.
                                                selectedCard.value = qsn
                                            },
                                        backgroundColor = colorResource(
                                            R.color.no_of_qsn_background_color
                                        ), // Background color
                                        elevation = 4.dp
                                    ) {
                                        // The actual text content of the card
                                        Text(
                                            text = qsn,
                                            color = Color.Companion.DarkGray,
                                            fontSize = (if (isLargeScreen) 32 else 22).sp,
                                            fontWeight = FontWeight.Companion.Bold,
                                            modifier = Modifier.Companion.padding(top = 20.dp),
                                            textAlign = TextAlign.Companion.Center
                                        )
                                    }
                                }

                            }
                            // In landscape the Start button sits inside the picker box. The
                            // surrounding Box wraps both the button and the animation, so its size
                            // is the larger of the two in each direction.
                            Spacer(modifier = Modifier.Companion.height(12.dp))
                            // Start button
                            Box(
                                contentAlignment = Alignment.Companion.Center
                            ) {
                                // onStartTap always runs before navigation. If selectedCard holds
                                // anything other than "5", "10" or "20", the when has no else, so
                                // only the callback runs and the screen stays. Each route string
                                // must match a destination registered with navController.
                                Button(
                                    onClick = {

                                        onStartTap.invoke()
                                        when (selectedCard.value) {
                                            "5" -> navController.navigate("CountTheObjects5QuestionsScreen")
                                            "10" -> navController.navigate("CountTheObjects10QuestionsScreen")
                                            "20" -> navController.navigate("CountTheObjects20QuestionsScreen")
                                        }
                                    },
                                    modifier = Modifier.Companion
                                        .height(
                                            if (isLargeScreen) 85.dp else 50.dp,
                                        )             // Set exact height
                                        .width(if (isLargeScreen) 160.dp else 100.dp)
                                        .clip(RoundedCornerShape(4.dp)),
                                    // Set exact width
                                    // Set the button's background color
                                    colors = ButtonDefaults.buttonColors(
                                        colorResource(
                                            R.color.CountTheObjects_button_color
                                        )
                                    )
                                ) {
                                    // A second FontFamily with the same font resource, again
                                    // rebuilt on every composition of the button content.
                                    val customFont = FontFamily(
                                        Font(R.font.va_grounded_bt)
                                    )
                                    // The text has weight 1, so it takes all width left after the
                                    // 30 or 40 dp icon and the 10 dp end padding. That leaves no
                                    // free space for SpaceEvenly to spread, so the icon ends up
                                    // pinned to the right edge.
                                    Row(
                                        verticalAlignment = Alignment.Companion.CenterVertically,
                                        modifier = Modifier.Companion
                                            .fillMaxWidth()
                                            .padding(
                                                0.dp,
                                                0.dp,
                                                10.dp,
                                                0.dp
                                            ),
                                        horizontalArrangement = Arrangement.SpaceEvenly
                                    ) {
                                        // Text takes up remaining space (equivalent to layout_weight="1")
                                        Text(
                                            text = "START", color = colorResource(
                                                R.color.start_text_color
                                            ),
                                            fontSize = (if (isLargeScreen) 28 else 16).sp,
                                            fontFamily = customFont,
                                            modifier = Modifier.Companion.weight(1f)
                                        )
                                        // Icon with fixed size
                                        Icon(
                                            modifier = Modifier.Companion
                                                .size(if (isLargeScreen) 40.dp else 30.dp),
                                            painter = painterResource(R.drawable.ic__arrow_forward),
                                            contentDescription = "Start Button Arrow",
                                            tint = colorResource(id = R.color.start_text_color)

                                        )

                                    }
                                }
                                // Load the Composition from the raw resource folder

                                val composition by rememberLottieComposition(
                                    LottieCompositionSpec.RawRes(
                                        R.raw.avatar_click
                                    )
                                )
                                // The composition is read through delegated state and may be null
                                // until loading finishes, after which this recomposes. It loops
                                // forever. On a small screen the Box is 100 dp wide, so the 70 dp
                                // animation sits at x 30 to 100 and the 16 dp offset moves it to
                                // 46 to 116, 16 dp past the button's right edge.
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



            // Portrait builds a second, hand-wired constraint layout placed at component4 below
            // the top guideline. Each piece is remembered so it survives recomposition, and all of
            // them share one measurer, one layout scope and one constraint set. Because the branch
            // is chosen from constructor flags, switching orientation drops this remembered state
            // and creates it again.
            if (isPortrait) {
                // The measurer captures the density read at first composition, because its
                // remember has no key.
                val density = LocalDensity.current
                val measurer = remember { Measurer(density) }
                val layoutScope = remember { ConstraintLayoutScope() }
                // Shared by the measure policy and the helper callback below, so one can ask the
                // other to measure again through this flag.
                val remeasureRequesterState = remember { mutableStateOf(false) }
                val constraintSet = remember { ConstraintSetForInlineDsl(layoutScope) }
                // neverEqualPolicy makes every write of Unit count as a change, so writing the
                // tracker always invalidates whatever reads it.
                val layoutTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
                // Rebuilt only if the measurer changes. The same constant is passed as both key
                // and argument, so the two must be changed together.
                val measurePolicy = remember(measurer, 257) {
                    CountTheObjectsStartScreenSurfacePolicy(
                        layoutTracker, measurer, constraintSet, 257, remeasureRequesterState
                    )
                }
                // Gets the same remeasure flag and constraint set the policy uses, which is what
                // links changed helpers back to a new measure pass.
                val onHelpersChanged = remember {
                    CountTheObjectsStartScreenRemember(remeasureRequesterState, constraintSet)
                }
                // Semantics for this subtree come from the measurer and are rebuilt only if the
                // measurer instance changes.
                val semanticsProperties = remember(measurer) { CountTheObjectsStartScreenMeasureScope(measurer) }
                // The content object receives the tracker, scope and helper callback used by the
                // policy, plus the start callback, navController and selectedCard, so the portrait
                // Start flow runs inside this nested layout.
                MultiMeasureLayout(
                    modifier = Modifier
                        .constrainAs(
                            component4,
                            CountTheObjectsStartScreenBannerAdConstraintLayout(
                                createGuidelineFromTop
                            )
                        )
                        .semantics(properties = semanticsProperties),
                    content = {
                        CountTheObjectsStartScreenLayoutScope(
                            layoutTracker,
                            layoutScope,
                            onHelpersChanged,
                            isLargeScreen,
                            isPortrait,
                            onStartTap, navController, selectedCard
                        )()
                    },
                    measurePolicy = measurePolicy
                )
            } else if (!mSize) {
                // Landscape without mSize gets the same wiring with its own classes, positioned
                // against the start guideline instead of the top one. The picker box above is not
                // composed in this case, so this layout receives the start callback, navigation
                // and selection.
                val density = LocalDensity.current
                val measurer = remember { Measurer(density) }
                val layoutScope = remember { ConstraintLayoutScope() }
                val remeasureRequesterState = remember { mutableStateOf(false) }
                val constraintSet = remember { ConstraintSetForInlineDsl(layoutScope) }
                val layoutTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
                // Same keying as the portrait branch: rebuilt only when the measurer changes, with
                // the shared constant passed as both key and argument.
                val measurePolicy = remember(measurer, 257) {
                    CountTheObjectsStartScreenBorder(
                        layoutTracker, measurer, constraintSet, 257, remeasureRequesterState
                    )
                }
                // Linked to the policy above through the shared remeasure flag and constraint set.
                val onHelpersChanged = remember {
                    CountTheObjectsStartScreenLazyItemSlot(remeasureRequesterState, constraintSet)
                }
                // Semantics again derived from this branch's own measurer.
                val semanticsProperties = remember(measurer) { CountTheObjectsStartScreenContentPadding(measurer) }
                // Unlike the portrait content, this content object is not given isPortrait, only
                // the screen size, callbacks and selection state.
                MultiMeasureLayout(
                    modifier = Modifier
                        .constrainAs(
                            component4,
                            CountTheObjectsStartScreenReferences(
                                createGuidelineFromStart
                            )
                        )
                        .semantics(properties = semanticsProperties),
                    content = {
                        CountTheObjectsStartScreenRequestRecompositionWrapper(
                            layoutTracker,
                            layoutScope,
                            onHelpersChanged,
                            isLargeScreen, onStartTap, navController, selectedCard
                        )()
                    },
                    measurePolicy = measurePolicy
                )
            }
        }

        // Remembered on scope and channel only, so new start or end state objects passed in later
        // are ignored until one of those keys changes. SideEffect runs the effect after every
        // successful composition of this content, once the layout code above has been applied.
        val effect = remember(scope, channel) { CountTheObjectsStartScreenComposition(scope, start, end, channel) }
        SideEffect(effect)
    }
}
