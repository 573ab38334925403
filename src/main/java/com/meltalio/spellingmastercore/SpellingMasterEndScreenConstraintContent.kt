/*
 * Draws the end screen of a spelling session as the content lambda of a ConstraintLayout: a "well
 * done" banner over a background image, a column of Lottie-backed choice buttons, and a sliding
 * panel slot. The class receives the layout's own bookkeeping: the content tracker, the
 * composition-source ref, the ConstraintLayoutScope, the channel and the start and end
 * constraint-set states. Each invoke first updates that bookkeeping and resets the scope, then
 * creates references and guidelines before emitting any child. A guideline splits the screen
 * between banner and buttons, and after composition a SideEffect hands the scope, both
 * constraint-set states and the channel to endScreenChannelSync.
 */
package com.meltalio.spellingmastercore

import Screen.SpellingMasterScreenClassifier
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
import androidx.compose.ui.graphics.Color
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
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.meltalio.spellingmasterscore.R
import kotlinx.coroutines.channels.Channel

/**
 * Implements the composable function type, so an instance can be passed wherever a
 * ConstraintLayout content lambda is expected. Plain values are fixed per instance, while the
 * State parameters isFoldable and showDialog are read during composition. The labels
 * playActivitys, readAgains, allDones and quizAgains are each paired with visibleButtons in
 * getVisibleButtonPosition, and the flags mHasQuiz and mReadAgain decide whether the optional quiz
 * and read-again rows appear.
 */
class SpellingMasterEndScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val playActivitys: String,
    private val mHasQuiz: Boolean,
    private val mReadAgain: Boolean,
    private val isSmallDevice: Boolean,
    private val readAgains: String,
    private val allDones: String,
    private val quizAgains: String,
    private val visibleButtons: List<Any?>,
    private val isFoldable: State<Boolean>,
    private val onUserSelect: (String, String) -> Unit,
    private val lottieCompositions: List<Pair<Any?, Float>>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>,
    private val showDialog: State<Boolean>,
    private val navController: NavController,
    private val mDefaultColor: Color,
    private val screenClassifier: SpellingMasterScreenClassifier?
) : @Composable () -> Unit {

    /**
     * Runs on every composition of the layout content. The tracker write, source check and scope
     * reset come before any createRefs or constrainAs call, so this pass's references and
     * constraints are recorded in a freshly cleared scope.
     */
    @Composable
    override fun invoke() {
        // Assigning Unit records a write on the shared tracker each time this content composes.
        // Because Unit always equals Unit, readers are only notified if the state was created with
        // a policy that treats every write as a change.
        contentTracker.value = Unit
        // Only an Unknown source is promoted to Content, so a source already set by another path
        // is left unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the references and helpers the scope recorded on the previous composition, so the
        // refs and guidelines created below start fresh each time.
        scope.reset()

        // Define constraint references
        val (phoneMain, phoneAnimation, phoneAds) = scope.createRefs()
        // Vertical guideline at a fraction of the width from the start edge: 0.7 on large screens,
        // 0.6 otherwise. In landscape it is the boundary between banner and buttons; on a 1000 px
        // wide phone, for example, the banner spans 0..600 and the buttons 600..1000.
        val ScreenLeftGuideline = scope.createGuidelineFromStart(if (isLargeScreen) 0.7f else 0.6f)
        // Horizontal guideline at 60% of the height, the same for every screen size. In portrait
        // on a 2000 px tall screen the banner sits in 0..1200 and the buttons in 1200..2000.
        val animationTopConstraint = scope.createGuidelineFromTop(0.6f)

        val fontFamily = FontFamily(Font(R.font.va_grounded_bt))  // 'R' refers to your resource file

        //background and content
        Row(
            modifier = with(scope) {
                // Inside constrainAs, the names start and end resolve to the anchors of the
                // constraint receiver rather than to this class's start and end properties,
                // because the innermost implicit receiver is searched first.
                Modifier
                    .fillMaxSize()
                    .constrainAs(phoneMain) {
                        // Portrait stacks the banner above the horizontal guideline; landscape
                        // places it to the left of the vertical guideline. Only the axis that the
                        // guideline splits is constrained.
                        if (isPortrait) {
                            top.linkTo(parent.top)
                            bottom.linkTo(animationTopConstraint)
                        } else {
                            start.linkTo(parent.start)
                            end.linkTo(ScreenLeftGuideline)
                        }
                    }
            }
                .windowInsetsPadding(WindowInsets.systemBars),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Parent Box to allow layering of text over image
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(0.dp))
                    .padding(if (isLargeScreen) 30.dp else 5.dp),
                contentAlignment = Alignment.Center
            ) {
                // Image as the background
                Image(
                    painter = painterResource(id = R.drawable.endpage),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(if (isLargeScreen) 14.dp else 6.dp)
                        .clipToBounds(),
                    contentScale = ContentScale.Fit
                )

                // The banner text is a single bold span, 60 sp on large screens and 32 sp
                // otherwise; colour, font family and alignment come from the Text call below.
                val annotatedStringText = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            fontSize = if (isLargeScreen) 60.sp else 32.sp,
                            // Larger font size
                            fontWeight = FontWeight.Bold,  // Make it bold
                        )
                    ) {
                        // stringResource is resolved during composition, so the banner shows the
                        // well_done string for the current configuration.
                        append(stringResource(id = R.string.well_done))
                    }
                }

                // Display the annotated text over the image
                Text(
                    text = annotatedStringText,
                    modifier = Modifier
                        .align(Alignment.Center)  // Center the text over the image
                        .padding(if (isLargeScreen) 16.dp else 8.dp),  // Padding for the text
                    color = colorResource(R.color.start_And_End_Text_Color),
                    fontFamily = fontFamily, textAlign = TextAlign.Center
                )
            }
        }

        //buttons
        Column(
            modifier = with(scope) {
                // The button column is constrained to the opposite side of the same guideline as
                // the banner: below it in portrait, to its right in landscape. The two areas
                // therefore meet at the guideline.
                Modifier.constrainAs(phoneAnimation) {
                    if (isPortrait) {
                        top.linkTo(animationTopConstraint)
                        bottom.linkTo(parent.bottom)
                    } else {
                        start.linkTo(ScreenLeftGuideline)
                        end.linkTo(parent.end)
                    }
                }
            }
                .padding(horizontal = if (isLargeScreen) 32.dp else 16.dp)
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Portrait and landscape build the same rows in the same order (play activity,
            // optional read again, all done, optional quiz). They differ only in top padding and
            // spacer heights.
            if (isPortrait) {
                // Portrait mode layout
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.SpaceEvenly, // This will help evenly space out items
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The play-activity row is always shown. The value getVisibleButtonPosition
                    // returns for this label and visibleButtons becomes the order passed to
                    // HandleLottieAnimation.
                    val order = getVisibleButtonPosition(
                        visibleButtons, playActivitys
                    )
                    // With neither optional row there are only two buttons, and spacers take up
                    // height above and below them. The top spacer uses the first matching case:
                    // foldable 40 dp, then large screen 120 dp, then small device 30 dp, else 70
                    // dp. A foldable large screen, for example, gets 40 dp because isFoldable is
                    // tested first.
                    if (!mHasQuiz && !mReadAgain) {
                        Spacer(
                            modifier = Modifier.height(
                                if (isFoldable.value) 40.dp else if (isLargeScreen) 120.dp else if (isSmallDevice) 30.dp else 70.dp
                            )
                        )
                    }
                    // weight(1f) gives each visible row an equal share of the height left after
                    // the spacers; with four rows, for example, each gets a quarter.
                    ConstraintLayout(modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()) {

                        // Create references for the text and image
                        val (textRef, imageRef) = createRefs()

                        // LottieAnimation
                        HandleLottieAnimation(textRef = textRef,
                            onUserSelect = onUserSelect,
                            language = LanguageData.currentLanguage.value,
                            isTablet = isLargeScreen,
                            order = order,
                            lottieCompositions = lottieCompositions,
                            smartCoins = smartCoins,
                            currentVisibleLottieIndex = currentVisibleLottieIndex,                modifier = Modifier.constrainAs(imageRef) {
                                // On large screens the button is pinned to the start edge of its
                                // row, otherwise to the end edge. Only one horizontal side is
                                // linked, so the button hugs that side instead of centring.
                                if (isLargeScreen) start.linkTo(parent.start)
                                else end.linkTo(parent.end)
                                // Linking both top and bottom to the parent centres the button
                                // vertically within its row.
                                top.linkTo(parent.top) // Center vertically
                                bottom.linkTo(parent.bottom)
                                // wrapContent keeps the button at its own measured size instead of
                                // stretching it to the row.
                                width = Dimension.wrapContent
                                height = Dimension.wrapContent
                            })
                    }

                    // The read-again row exists only when mReadAgain is set. The local order
                    // shadows the outer one inside this block only.
                    if (mReadAgain) {
                        val order = getVisibleButtonPosition(visibleButtons, readAgains)
                        ConstraintLayout(modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()) {

                            // Create references for the text and image
                            val (textRef, imageRef) = createRefs()

                            // LottieAnimation
                            HandleLottieAnimation(textRef = textRef,
                                onUserSelect = onUserSelect,
                                language = LanguageData.currentLanguage.value,
                                isTablet = isLargeScreen,
                                order = order,
                                lottieCompositions = lottieCompositions,
                                smartCoins = smartCoins,
                                currentVisibleLottieIndex = currentVisibleLottieIndex,                    modifier = Modifier.constrainAs(imageRef) {
                                    // Same placement rules as the play-activity row.
                                    if (isLargeScreen) start.linkTo(parent.start)
                                    else end.linkTo(parent.end)
                                    top.linkTo(parent.top) // Center vertically
                                    bottom.linkTo(parent.bottom)
                                    width = Dimension.wrapContent
                                    height = Dimension.wrapContent
                                })
                        }
                    }


                    // The all-done row is always shown, between the optional read-again and quiz
                    // rows.
                    val orderone = getVisibleButtonPosition(visibleButtons, allDones)
                    ConstraintLayout(modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()) {

                        // Create references for the text and image
                        val (textRef, imageRef) = createRefs()

                        // LottieAnimation
                        HandleLottieAnimation(textRef = textRef,
                            onUserSelect = onUserSelect,
                            language = LanguageData.currentLanguage.value,
                            isTablet = isLargeScreen,
                            order = orderone,
                            lottieCompositions = lottieCompositions,
                            smartCoins = smartCoins,
                            currentVisibleLottieIndex = currentVisibleLottieIndex,                modifier = Modifier.constrainAs(imageRef) {
                                if (isLargeScreen) start.linkTo(parent.start)
                                else end.linkTo(parent.end)
                                top.linkTo(parent.top) // Center vertically
                                bottom.linkTo(parent.bottom)
                                width = Dimension.wrapContent
                                height = Dimension.wrapContent
                            })
                    }


                    // Add spacer if there is neither a quiz nor a read-again button
                    if (!mHasQuiz) {
                        // Bottom spacer for the two-button case, mirroring the top one. It has no
                        // small-device case, so a small non-foldable phone gets 30 dp above the
                        // buttons and 70 dp below.
                        if (!mReadAgain) {
                            Spacer(
                                modifier = Modifier.height(
                                    if (isFoldable.value) 40.dp else if (isLargeScreen) 120.dp else 70.dp
                                )
                            )
                        }
                    }

                    // The quiz row comes last and is present only when mHasQuiz is set; in that
                    // case neither two-button spacer is added.
                    if (mHasQuiz) {
                        val imageOrderOne = getVisibleButtonPosition(visibleButtons, quizAgains)
                        ConstraintLayout(modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()) {

                            // Create references for the text and image
                            val (textRef, imageRef) = createRefs()

                            // LottieAnimation
                            HandleLottieAnimation(textRef = textRef,
                                onUserSelect = onUserSelect,
                                language = LanguageData.currentLanguage.value,
                                isTablet = isLargeScreen,
                                order = imageOrderOne,
                                lottieCompositions = lottieCompositions,
                                smartCoins = smartCoins,
                                currentVisibleLottieIndex = currentVisibleLottieIndex,                modifier = Modifier.constrainAs(imageRef) {
                                    if (isLargeScreen) start.linkTo(parent.start)
                                    else end.linkTo(parent.end)
                                    top.linkTo(parent.top) // Center vertically
                                    bottom.linkTo(parent.bottom)
                                    width = Dimension.wrapContent
                                    height = Dimension.wrapContent
                                })
                        }
                    }
                }
            } else {
                // Landscape mode layout

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = if (isLargeScreen) 80.dp else 40.dp),
                    verticalArrangement = Arrangement.SpaceEvenly, // This will help evenly space out items
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // Landscape replaces the foldable and small-device cases with a fixed top
                    // padding on the column: 80 dp on large screens, 40 dp otherwise.
                    val order = getVisibleButtonPosition(visibleButtons, playActivitys)
                    // These two spacers stack. With neither optional row, a phone gets 50 + 20 =
                    // 70 dp above the first button and a large screen 100 + 70 = 170 dp. With only
                    // read again, just the second spacer applies.
                    if (!mHasQuiz && !mReadAgain) {
                        Spacer(modifier = Modifier.height(if (isLargeScreen) 100.dp else 50.dp))
                    }
                    if (!mHasQuiz) {
                        Spacer(modifier = Modifier.height(if (isLargeScreen) 70.dp else 20.dp))
                    }
                    // Same row construction and placement as in portrait.
                    ConstraintLayout(modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()) {

                        // Create references for the text and image
                        val (textRef, imageRef) = createRefs()

                        // LottieAnimation
                        HandleLottieAnimation(textRef = textRef,
                            onUserSelect = onUserSelect,
                            language = LanguageData.currentLanguage.value,
                            isTablet = isLargeScreen,
                            order = order,
                            lottieCompositions = lottieCompositions,
                            smartCoins = smartCoins,
                            currentVisibleLottieIndex = currentVisibleLottieIndex,                modifier = Modifier.constrainAs(imageRef) {
                                if (isLargeScreen) start.linkTo(parent.start)
                                else end.linkTo(parent.end)
                                top.linkTo(parent.top) // Center vertically
                                bottom.linkTo(parent.bottom)
                                width = Dimension.wrapContent
                                height = Dimension.wrapContent
                            })
                    }

                    // Read-again row, shown only when mReadAgain is set.
                    if (mReadAgain) {
                        val order = getVisibleButtonPosition(visibleButtons, readAgains)
                        ConstraintLayout(modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()) {

                            // Create references for the text and image
                            val (textRef, imageRef) = createRefs()

                            // LottieAnimation
                            HandleLottieAnimation(textRef = textRef,
                                onUserSelect = onUserSelect,
                                language = LanguageData.currentLanguage.value,
                                isTablet = isLargeScreen,
                                order = order,
                                lottieCompositions = lottieCompositions,
                                smartCoins = smartCoins,
                                currentVisibleLottieIndex = currentVisibleLottieIndex,                modifier = Modifier.constrainAs(imageRef) {
                                    if (isLargeScreen) start.linkTo(parent.start)
                                    else end.linkTo(parent.end)
                                    top.linkTo(parent.top) // Center vertically
                                    bottom.linkTo(parent.bottom)
                                    width = Dimension.wrapContent
                                    height = Dimension.wrapContent
                                })
                        }
                    }


                    // All-done row, always shown.
                    val orderone = getVisibleButtonPosition(visibleButtons, allDones)
                    ConstraintLayout(modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()) {

                        // Create references for the text and image
                        val (textRef, imageRef) = createRefs()

                        // LottieAnimation
                        HandleLottieAnimation(textRef = textRef,
                            onUserSelect = onUserSelect,
                            language = LanguageData.currentLanguage.value,
                            isTablet = isLargeScreen,
                            order = orderone,
                            lottieCompositions = lottieCompositions,
                            smartCoins = smartCoins,
                            currentVisibleLottieIndex = currentVisibleLottieIndex,                modifier = Modifier.constrainAs(imageRef) {
                                if (isLargeScreen) start.linkTo(parent.start)
                                else end.linkTo(parent.end)
                                top.linkTo(parent.top) // Center vertically
                                bottom.linkTo(parent.bottom)
                                width = Dimension.wrapContent
                                height = Dimension.wrapContent
                            })
                    }



                    // Bottom spacer for the two-button case: 100 dp on large screens, 50 dp
                    // otherwise, with no foldable case as in portrait.
                    if (!mHasQuiz) {
                        if (!mReadAgain) {
                            Spacer(modifier = Modifier.height(if (isLargeScreen) 100.dp else 50.dp))
                        }
                    }



                    // Quiz row, last and shown only when mHasQuiz is set.
                    if (mHasQuiz) {
                        val order1 = getVisibleButtonPosition(visibleButtons, quizAgains)
                        ConstraintLayout(modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()) {

                            // Create references for the text and image
                            val (textRef, imageRef) = createRefs()

                            // LottieAnimation
                            HandleLottieAnimation(textRef = textRef,
                                onUserSelect = onUserSelect,
                                language = LanguageData.currentLanguage.value,
                                isTablet = isLargeScreen,
                                order = order1,
                                lottieCompositions = lottieCompositions,
                                smartCoins = smartCoins,
                                currentVisibleLottieIndex = currentVisibleLottieIndex,                modifier = Modifier.constrainAs(imageRef) {
                                    if (isLargeScreen) start.linkTo(parent.start)
                                    else end.linkTo(parent.end)
                                    top.linkTo(parent.top) // Center vertically
                                    bottom.linkTo(parent.bottom)
                                    width = Dimension.wrapContent
                                    height = Dimension.wrapContent
                                })
                        }
                    }

                }
            }


        }


        // Visibility follows showDialog. The panel slides in from one full height below its
        // resting place and back out the same way, each over 500 ms.
        AnimatedVisibility(
            visible = showDialog.value,
            modifier = with(scope) {
                // Only top and bottom are linked, so the panel is centred vertically and has no
                // horizontal link.
                Modifier.constrainAs(phoneAds) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
            },
            enter = slideInVertically(animationSpec = tween(500), initialOffsetY = { fullHeight -> fullHeight }),
            exit = slideOutVertically(animationSpec = tween(500), targetOffsetY = { fullHeight -> fullHeight })) {
        }


        // Synchronize channel signals with ConstraintLayout states
        val onSync = remember(scope, channel) {
            { endScreenChannelSync(scope, start, end, channel) }
        }
        // SideEffect runs after every successful composition, so endScreenChannelSync is called
        // once per pass. remember rebuilds the lambda only when scope or channel changes.
        SideEffect(onSync)
    }
}
