/*
 * Builds the end screen of the spell-it-out activity as one composable. A "well done" banner and a
 * column of action rows share a ConstraintLayout, and a stats popup slides over them. Each action
 * row draws a perspective button image beside a LottieSportsAnimation. The row gets its title's
 * position in visibleButtons (null when the title is absent) and the shared
 * currentVisibleLottieIndex. When any animation calls onUserSelect, the clicked title is mapped to
 * a target title and its position becomes the new shared index, so every row recomposes against
 * the same value. The popup at the bottom slides in and out over 500 ms from below whenever
 * showDialogState flips, and it hosts FlashCardStat_XP.
 */
package com.meltalio.spellitoutscore

import Screen.ScreenClassifier
import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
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
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.airbnb.lottie.LottieComposition

@Composable
fun SpellItOutEndScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    mHasQuiz:Boolean,
    mReadAgain:Boolean,
    mDefaultColor: Color,
    screenClassifier: ScreenClassifier,
    visibleButtons: List<String>,
    lottieCompositions: List<LottieComposition?>,
    smartCoins: Int,
    showDialogState: State<Boolean>
){

    // Read from the composition local, so a change in orientation or screen size recomposes this
    // screen and recomputes every flag below.
    val configuration = LocalConfiguration.current
    // The large-screen flag picks a larger value at nearly every size choice in this screen:
    // guideline fraction, paddings, font size and spacer heights.
    val isLargeScreen = rememberIsLargeScreen(configuration)
    // Only ORIENTATION_PORTRAIT counts as portrait. Landscape, and any other orientation value,
    // takes the else branches that centre both sections in the parent.
    val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    // The small-device flag is read in one place only, the top spacer of the portrait layout with
    // neither quiz nor read-again. The matching bottom spacer does not consult it.
    val isSmallDevice = screenClassifier.isSmallDevice()
    //String Section
    val PLAY_ACTIVITYS=stringResource(R.string.PLAY_ACTIVITY)
    // These titles are compared by exact string equality with the entries of visibleButtons and
    // with the buttonType passed to onUserSelect. The caller must therefore build those lists from
    // the same localized resources, or no position will ever match.
    val READ_AGAINS=stringResource(R.string.READ_AGAIN)
    // The ALL_DONE title has no branch of its own in onUserSelect. A selection carrying it falls
    // into the else case there.
    val ALL_DONES=stringResource(R.string.ALL_DONE)
    // QUIZ_AGAINS is matched both directly and as the fallback target when hasQuiz is true.
    val QUIZ_AGAINS=stringResource(R.string.QUIZ_AGAIN)
    //String Section

    //Delegate Section
    val isFoldable by rememberUpdatedState(screenClassifier.isFoldable())
    // Delegating to the caller's State means reading showDialog during composition subscribes this
    // screen to it. Flipping the value from outside recomposes the screen and drives the popup's
    // AnimatedVisibility.
    val showDialog by showDialogState
    //Delegate Section

    // Position of the button title in the visible list, or null when it is not shown
    fun getVisibleButtonPosition(buttons: List<String>, targetTitle: String): Int? {
        // indexOfFirst returns -1 when nothing matches, and takeIf turns that into null. With
        // duplicate titles only the first occurrence counts. For example, with ["Play", "Read",
        // "Done"] and target "Done" the result is 2, and with target "Quiz" the result is null.
        return buttons.indexOfFirst { it == targetTitle }.takeIf { it >= 0 }
    }

    // -1 is the start value and is never produced by onUserSelect, which only stores non-negative
    // positions. The value survives recomposition but, being remember rather than
    // rememberSaveable, is not restored if the activity is recreated.
    var currentVisibleLottieIndex by remember{ mutableStateOf(-1)}

    // One lambda instance per composition is handed to every LottieSportsAnimation below, so all
    // rows write into the same currentVisibleLottieIndex. The second argument decides how titles
    // other than play and quiz are redirected.
    val onUserSelect: (String, Boolean) -> Unit = { buttonType, hasQuiz ->
        val targetButtonName = if (buttonType == PLAY_ACTIVITYS){
            // An exact match on the play title keeps that title as the target.
            PLAY_ACTIVITYS
        }else if(buttonType == QUIZ_AGAINS){
            // An exact match on the quiz title keeps it as the target, whatever hasQuiz says.
            QUIZ_AGAINS
        }else {
            // Any other buttonType, including the all-done and read-again titles, is redirected by
            // hasQuiz. With hasQuiz = false and visibleButtons = ["Play", "Read", "Done"],
            // selecting "Done" looks up "Read" and stores 1.
            if (hasQuiz) {
                QUIZ_AGAINS
            } else {
                READ_AGAINS
            }
        }
        val targetIndex = getVisibleButtonPosition(visibleButtons, targetButtonName)
        if (targetIndex != null){
            // Only a title present in visibleButtons updates the shared index. A missing title
            // leaves the previous value, including the initial -1, untouched.
            currentVisibleLottieIndex =targetIndex
        }
    }

    // The outer layout holds three independently constrained children. The banner Row and the
    // action Column are both constrained, and the popup is centred vertically over them. The later
    // child is placed after the earlier ones, so the popup appears on top of them.
    ConstraintLayout(modifier = modifier) {
        // Define layout references
        val (startButton, endButton, dialogButton) = createRefs()
        // Guidelines for positioning layout elements on specific screen sizes.
        val startButtonHorizontalGuideline = createGuidelineFromStart(if(isLargeScreen) 0.7f else 0.6f)
        // A line at 60 % of the layout height. Portrait anchors the top of both the banner and the
        // action column to it.
        val startButtonTopGuideline = createGuidelineFromTop(0.6f)

        // Built inside the layout lambda, so a new FontFamily value is created on each
        // recomposition of this content. It is used only by the "well done" Text.
        val fontFamily = FontFamily(Font(R.font.va_grounded_bt))

        // Main container composable
        Row(
            Modifier
                .fillMaxSize()
                .constrainAs(startButton) {
                    // Define constraints based on screen orientation and guidelines
                    if (isPortrait) {
                        // In portrait the banner's top edge is pinned to the 60 % height line and
                        // its start 25 dp past the width guideline. It keeps fillMaxSize, so its
                        // requested size stays the full parent size.
                        top.linkTo(startButtonTopGuideline)
                        start.linkTo(startButtonHorizontalGuideline, margin = 25.dp)
                    } else {
                        // In landscape all four edges link to the parent, which centres the banner
                        // in both directions.
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                }
                .windowInsetsPadding(WindowInsets.systemBars) // Handle insets
        ){
            // The Box stacks its children in order. The endpage image is drawn first and the "well
            // done" text is centred over it, so the text stays on top of the artwork.
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(if (isLargeScreen) 30.dp else 5.dp),
                contentAlignment = Alignment.Center
            ){
                // Background image composable
                Image(
                    painter = painterResource(id = R.drawable.endpage),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(if (isLargeScreen) 14.dp else 6.dp),
                    contentScale = ContentScale.Fit
                )
                // The span sets only size and weight. Colour, font family and alignment come from
                // the Text call below, so changing one of them does not need the annotated string.
                val labelText = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            fontSize = if(isLargeScreen) 60.sp else 32.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                       // stringResource may be called here because buildAnnotatedString and
                       // withStyle run their lambdas inline within this composable.
                       append(stringResource(R.string.well_done))
                    }
                }
                // Text composable displaying the styled text
                Text(
                    text = labelText,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(if (isLargeScreen) 16.dp else 8.dp),
                    color = colorResource(id = R.color.start_And_End_Text_Color),
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Center
                )
            }
        }
        // Column composable to handle the layout
        Column(
            Modifier
                .constrainAs(endButton) {
                    // Define constraints based on screen orientation and guidelines
                    if (isPortrait) {
                        // The action column uses the same anchors as the banner in portrait but
                        // without the 25 dp start margin. In landscape it is centred in the
                        // parent, overlapping the banner area.
                        top.linkTo(startButtonTopGuideline)
                        start.linkTo(startButtonHorizontalGuideline)
                    } else {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                }
                .padding(horizontal = if (isLargeScreen) 32.dp else 16.dp)
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars),
            verticalArrangement = Arrangement.Center, // Center elements vertically
            horizontalAlignment = Alignment.CenterHorizontally // Center elements horizontally
        ){

            // The two branches build the same sequence of rows: play, optional read-again,
            // all-done, optional quiz. They differ in spacer sizes, in the landscape top padding
            // and in the extra landscape spacer when there is no quiz.
            if (isPortrait){
                Column(
                    Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.SpaceEvenly, // Space elements evenly
                    horizontalAlignment = Alignment.CenterHorizontally // Center elements horizontally
                ){
                    /** Show Common Buttons When in Basic Portion */
                    val fun11=getVisibleButtonPosition(visibleButtons, PLAY_ACTIVITYS)
                    // Only when both the quiz and read-again flags are off is a leading gap added.
                    // Portrait checks foldable first, then large, then small. For example, a small
                    // non-foldable phone gets 30 dp and a regular phone 70 dp.
                    if (!mHasQuiz && !mReadAgain){
                        // A Spacer has a fixed height, so it is measured before the weighted rows.
                        // The rows split what remains of the column's height.
                        Spacer(
                            modifier = Modifier.height(
                                if (isFoldable) 40.dp else if (isLargeScreen) 120.dp else if (isSmallDevice) 30.dp else 70.dp
                            )
                        )//Conditional rendering based on the foldable state and screen size.
                    }
                    // weight(1f) on each row gives every visible row an equal share of the
                    // leftover height. With two spacers and two rows, each row gets half of the
                    // height left after the spacers.
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                    ) {
                        // Reference for the guideline
                        val startGuideline = createGuidelineFromStart(0.58f)
                        // References for the image and the animation
                        val (refA, refB) = createRefs()
                        // The perspective image fills from the 0.58 width line to the end. The
                        // negative start margin shifts its left edge back. On a 400 dp row the
                        // line sits at 232 dp, so the image begins at 207 dp and spans 193 dp
                        // before the 12 dp or 36 dp padding.
                        Image(
                            painter = painterResource(id = R.drawable.buttonperspective),
                            contentDescription = null,
                            contentScale = ContentScale.Fit,
                            modifier = Modifier
                                .padding(if (isLargeScreen) 36.dp else 12.dp)
                                .constrainAs(refA) {
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                    // A negative margin on a start link moves the start edge 25 dp
                                    // toward the row's start side, which widens the image beyond
                                    // the guideline.
                                    start.linkTo(startGuideline, margin = (-25).dp)
                                    end.linkTo(parent.end)
                                    // fillToConstraints stretches the image between its linked
                                    // edges instead of wrapping its intrinsic size. The padding is
                                    // applied before constrainAs and so sits inside that box.
                                    width = Dimension.fillToConstraints
                                    height =  Dimension.fillToConstraints
                                }
                        )
                        // Each animation receives its own row position and the shared selected
                        // index. It also gets the common onUserSelect lambda, through which a
                        // selection in any row updates the index seen by all rows.
                        LottieSportsAnimation(
                            isLargeScreen = isLargeScreen,
                            indexLottie=fun11,
                            lottieCompositions=lottieCompositions,
                            smartCoins = smartCoins,
                            currentVisibleLottieIndex = currentVisibleLottieIndex,
                            onUserSelect = onUserSelect,
                            modifier = Modifier
                                .constrainAs(refB) {
                                    // The animation is linked only to the top, end and bottom, so
                                    // it is aligned to the row's end edge and spans the row's
                                    // height.
                                    top.linkTo(parent.top)
                                    end.linkTo(parent.end)
                                    bottom.linkTo(parent.bottom)
                                    width = Dimension.fillToConstraints
                                    height =  Dimension.fillToConstraints
                                })

                    }
                    /** Show Read Again Buttons When in Basic Portion */
                    if (mReadAgain) {
                        // This inner fun11 shadows the outer play-row value for this block only.
                        // The read-again row therefore receives READ_AGAINS' position, while the
                        // play row above keeps its own.
                        val fun11 = getVisibleButtonPosition(visibleButtons, READ_AGAINS)
                        // The read-again row is composed only when mReadAgain is true. When
                        // present, it takes an equal weighted share of the height like the other
                        // rows.
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                        ) {
                            // Reference for the guideline
                            val startGuideline = createGuidelineFromStart(0.58f)
                            // References for the image and the animation
                            val (refA, refB) = createRefs()
                            Image(
                                painter = painterResource(id = R.drawable.buttonperspective),
                                contentDescription = null,
                                contentScale = ContentScale.Fit,
                                modifier = Modifier
                                    .padding(if (isLargeScreen) 36.dp else 12.dp)
                                    .constrainAs(refA) {
                                        top.linkTo(parent.top)
                                        bottom.linkTo(parent.bottom)
                                        start.linkTo(startGuideline, margin = (-25).dp)
                                        end.linkTo(parent.end)
                                        width = Dimension.fillToConstraints
                                        height = Dimension.fillToConstraints
                                    }
                            )
                            LottieSportsAnimation(
                                isLargeScreen = isLargeScreen,
                                indexLottie = fun11,
                                lottieCompositions = lottieCompositions,
                                smartCoins = smartCoins,
                                currentVisibleLottieIndex = currentVisibleLottieIndex,
                                onUserSelect = onUserSelect,
                                modifier = Modifier
                                    .constrainAs(refB) {
                                        top.linkTo(parent.top)
                                        end.linkTo(parent.end)
                                        bottom.linkTo(parent.bottom)
                                        width = Dimension.fillToConstraints
                                        height = Dimension.fillToConstraints
                                    })

                        }
                    }
                    /** Show ALL DONE Buttons When in Basic Portion */
                    val fun12=getVisibleButtonPosition(visibleButtons, ALL_DONES)
                    // The all-done row is always composed, with the position of ALL_DONES in
                    // visibleButtons as its index.
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                    ) {
                        // Reference for the guideline
                        val startGuideline = createGuidelineFromStart(0.58f)
                        // References for the image and the animation
                        val (refA, refB) = createRefs()
                        Image(
                            painter = painterResource(id = R.drawable.buttonperspective),
                            contentDescription = null,
                            contentScale = ContentScale.Fit,
                            modifier = Modifier
                                .padding(if (isLargeScreen) 36.dp else 12.dp)
                                .constrainAs(refA) {
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                    start.linkTo(startGuideline, margin = (-25).dp)
                                    end.linkTo(parent.end)
                                    width = Dimension.fillToConstraints
                                    height = Dimension.fillToConstraints
                                }
                        )
                        LottieSportsAnimation(
                            isLargeScreen = isLargeScreen,
                            indexLottie = fun12,
                            lottieCompositions = lottieCompositions,
                            smartCoins = smartCoins,
                            currentVisibleLottieIndex = currentVisibleLottieIndex,
                            onUserSelect = onUserSelect,
                            modifier = Modifier
                                .constrainAs(refB) {
                                    top.linkTo(parent.top)
                                    end.linkTo(parent.end)
                                    bottom.linkTo(parent.bottom)
                                    width = Dimension.fillToConstraints
                                    height = Dimension.fillToConstraints
                                }
                        )
                    }
                    // The trailing gap mirrors the leading one but has no small-device case, so a
                    // small non-foldable phone gets 30 dp above the rows and 70 dp below them.
                    if (!mHasQuiz && !mReadAgain){
                        Spacer(
                            modifier = Modifier.height(
                                if (isFoldable) 40.dp else if (isLargeScreen) 120.dp else 70.dp
                            )
                        )//Conditional rendering based on the foldable state and screen size.
                    }
                    /** Show Quiz Again Buttons When in Basic Portion */
                    if (mHasQuiz){
                        // The quiz row exists only when mHasQuiz is true. Its index comes from
                        // QUIZ_AGAINS, the same title onUserSelect targets for non-play selections
                        // when hasQuiz is set.
                        val fun13=getVisibleButtonPosition(visibleButtons, QUIZ_AGAINS)
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                        ) {
                            // Reference for the guideline
                            val startGuideline = createGuidelineFromStart(0.58f)
                            // References for the image and the animation
                            val (refA, refB) = createRefs()
                            Image(
                                painter = painterResource(id = R.drawable.buttonperspective),
                                contentDescription = null,
                                contentScale = ContentScale.Fit,
                                modifier = Modifier
                                    .padding(if (isLargeScreen) 36.dp else 12.dp)
                                    .constrainAs(refA) {
                                        top.linkTo(parent.top)
                                        bottom.linkTo(parent.bottom)
                                        start.linkTo(startGuideline, margin = (-25).dp)
                                        end.linkTo(parent.end)
                                        width = Dimension.fillToConstraints
                                        height = Dimension.fillToConstraints
                                    }
                            )
                            LottieSportsAnimation(
                                isLargeScreen = isLargeScreen,
                                indexLottie = fun13,
                                lottieCompositions = lottieCompositions,
                                smartCoins = smartCoins,
                                currentVisibleLottieIndex = currentVisibleLottieIndex,
                                onUserSelect = onUserSelect,
                                modifier = Modifier
                                    .constrainAs(refB) {
                                        top.linkTo(parent.top)
                                        end.linkTo(parent.end)
                                        bottom.linkTo(parent.bottom)
                                        width = Dimension.fillToConstraints
                                        height = Dimension.fillToConstraints
                                    }
                            )
                        }

                    }
                }

            }else{
                // Landscape pushes the rows down with a top padding of 80 dp on large screens and
                // 40 dp otherwise. This comes before any spacer.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = if(isLargeScreen) 80.dp else 40.dp),
                    verticalArrangement = Arrangement.SpaceEvenly, // Space elements evenly
                    horizontalAlignment = Alignment.CenterHorizontally // Center elements horizontally
                ){
                    val fun11=getVisibleButtonPosition(visibleButtons, PLAY_ACTIVITYS)
                    // In landscape, with neither flag, a leading spacer of 100 dp (large) or 50 dp
                    // is added.
                    if (!mHasQuiz && !mReadAgain){
                        Spacer(modifier = Modifier.height(if(isLargeScreen) 100.dp else 50.dp))
                    }
                    // This second check also passes whenever the first one did, since no quiz is
                    // part of "neither flag". The gaps then stack: a large screen with neither
                    // flag gets 80 dp padding plus 100 dp plus 70 dp before the play row.
                    if (!mHasQuiz){
                        Spacer(modifier = Modifier.height(if(isLargeScreen) 70.dp else 20.dp))
                    }

                    // The landscape play row uses the same layout as the portrait one. Only the
                    // surrounding spacers and padding differ.
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                    ) {
                        // Reference for the guideline
                        val startGuideline = createGuidelineFromStart(0.58f)
                        // References for the image and the animation
                        val (refA, refB) = createRefs()
                        Image(
                            painter = painterResource(id = R.drawable.buttonperspective),
                            contentDescription = null,
                            contentScale = ContentScale.Fit,
                            modifier = Modifier
                                .padding(if(isLargeScreen) 36.dp else 12.dp)
                                .constrainAs(refA) {
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                    start.linkTo(startGuideline, margin = (-25).dp)
                                    end.linkTo(parent.end)
                                    width = Dimension.fillToConstraints
                                    height =  Dimension.fillToConstraints
                                }
                        )
                        LottieSportsAnimation(
                            isLargeScreen = isLargeScreen,
                            indexLottie=fun11,
                            lottieCompositions=lottieCompositions,
                            smartCoins=smartCoins,
                            currentVisibleLottieIndex = currentVisibleLottieIndex,
                            onUserSelect = onUserSelect,
                            modifier = Modifier
                                .constrainAs(refB) {
                                    top.linkTo(parent.top)
                                    end.linkTo(parent.end)
                                    bottom.linkTo(parent.bottom)
                                    width = Dimension.fillToConstraints
                                    height =  Dimension.fillToConstraints
                                })
                    }

                    if (mReadAgain){
                        // As in portrait, this fun11 shadows the play row's value inside the
                        // read-again block only.
                        val fun11=getVisibleButtonPosition(visibleButtons, READ_AGAINS)

                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                        ) {
                            // Reference for the guideline
                            val startGuideline = createGuidelineFromStart(0.58f)
                            // References for the image and the animation
                            val (refA, refB) = createRefs()
                            Image(
                                painter = painterResource(id = R.drawable.buttonperspective),
                                contentDescription = null,
                                contentScale = ContentScale.Fit,
                                modifier = Modifier
                                    .padding(if(isLargeScreen) 36.dp else 12.dp)
                                    .constrainAs(refA) {
                                        top.linkTo(parent.top)
                                        bottom.linkTo(parent.bottom)
                                        start.linkTo(startGuideline, margin = (-25).dp)
                                        end.linkTo(parent.end)
                                        width = Dimension.fillToConstraints
                                        height =  Dimension.fillToConstraints
                                    }
                            )
                            LottieSportsAnimation(
                                isLargeScreen = isLargeScreen,
                                indexLottie=fun11,
                                lottieCompositions=lottieCompositions,
                                smartCoins=smartCoins,
                                currentVisibleLottieIndex = currentVisibleLottieIndex,
                                onUserSelect = onUserSelect,
                                modifier = Modifier
                                    .constrainAs(refB) {
                                        top.linkTo(parent.top)
                                        end.linkTo(parent.end)
                                        bottom.linkTo(parent.bottom)
                                        width = Dimension.fillToConstraints
                                        height =  Dimension.fillToConstraints
                                    }
                            )

                        }

                    }
                    // The all-done row's position is looked up once per composition of this
                    // branch. A new visibleButtons list passed in recomposes it with the new
                    // index.
                    val fun12=getVisibleButtonPosition(visibleButtons, ALL_DONES)
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                    ) {
                        // Reference for the guideline
                        val startGuideline = createGuidelineFromStart(0.58f)
                        // References for the image and the animation
                        val (refA, refB) = createRefs()
                        Image(
                            painter = painterResource(id = R.drawable.buttonperspective),
                            contentDescription = null,
                            contentScale = ContentScale.Fit,
                            modifier = Modifier
                                .padding(if(isLargeScreen) 36.dp else 12.dp)
                                .constrainAs(refA) {
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                    start.linkTo(startGuideline, margin = (-25).dp)
                                    end.linkTo(parent.end)
                                    width = Dimension.fillToConstraints
                                    height =  Dimension.fillToConstraints
                                }
                        )
                        LottieSportsAnimation(
                            isLargeScreen = isLargeScreen,
                            indexLottie=fun12,
                            lottieCompositions=lottieCompositions,
                            smartCoins=smartCoins,
                            currentVisibleLottieIndex = currentVisibleLottieIndex,
                            onUserSelect = onUserSelect,
                            modifier = Modifier
                                .constrainAs(refB) {
                                    top.linkTo(parent.top)
                                    end.linkTo(parent.end)
                                    bottom.linkTo(parent.bottom)
                                    width = Dimension.fillToConstraints
                                    height =  Dimension.fillToConstraints
                                }
                        )
                    }
                    // The trailing landscape gap, 100 dp on large screens or 50 dp otherwise,
                    // appears only when neither quiz nor read-again is shown. With a quiz, the
                    // quiz row follows the all-done row directly.
                    if (!mHasQuiz && !mReadAgain){
                        Spacer(modifier = Modifier.height(if(isLargeScreen) 100.dp else 50.dp))
                    }
                    /** Show Quiz Again Buttons */
                    if (mHasQuiz) {
                        // The landscape quiz row gets QUIZ_AGAINS' position in visibleButtons, or
                        // null when the caller left that title out. The row is composed when
                        // mHasQuiz is set, whether or not the title is listed.
                        val fun13=getVisibleButtonPosition(visibleButtons, QUIZ_AGAINS)

                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                        ) {
                            // Reference for the guideline
                            val startGuideline = createGuidelineFromStart(0.58f)
                            // References for the image and the animation
                            val (refA, refB) = createRefs()
                            Image(
                                painter = painterResource(id = R.drawable.buttonperspective),
                                contentDescription = null,
                                contentScale = ContentScale.Fit,
                                modifier = Modifier
                                    .padding(if(isLargeScreen) 36.dp else 12.dp)
                                    .constrainAs(refA) {
                                        top.linkTo(parent.top)
                                        bottom.linkTo(parent.bottom)
                                        start.linkTo(startGuideline, margin = (-25).dp)
                                        end.linkTo(parent.end)
                                        width = Dimension.fillToConstraints
                                        height =  Dimension.fillToConstraints
                                    }
                            )
                            LottieSportsAnimation(
                                isLargeScreen = isLargeScreen,
                                indexLottie=fun13,
                                lottieCompositions=lottieCompositions,
                                smartCoins=smartCoins,
                                currentVisibleLottieIndex = currentVisibleLottieIndex,
                                onUserSelect = onUserSelect,
                                modifier = Modifier
                                    .constrainAs(refB) {
                                        top.linkTo(parent.top)
                                        end.linkTo(parent.end)
                                        bottom.linkTo(parent.bottom)
                                        width = Dimension.fillToConstraints
                                        height =  Dimension.fillToConstraints
                                    }
                            )
                        }
                    }
                }
            }

        }

        // Animated visibility for the dialog popup
        AnimatedVisibility(
            visible = showDialog,
            enter = slideInVertically(
                animationSpec = tween(500),
                initialOffsetY = { it } // Slide in from the bottom
            ),
            exit = slideOutVertically(
                animationSpec = tween(500),
                targetOffsetY = { it } // Slide out to the bottom
            ),
            modifier = Modifier.constrainAs(dialogButton) {
                // Define constraints for dialog popup
                linkTo(parent.top, parent.bottom, bias = 0.5f)
            },
        ) {
            // Content of the dialog popup
            Box(
                modifier = Modifier
                    .shadow(
                        elevation = 16.dp,
                        spotColor = Color(0x40000000),
                        ambientColor = Color(0x40000000)
                    )
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                Color(0xFFa2effa),
                                Color(0xFF21DEF7)
                            ),
                            start = Offset.Zero,
                            end = with(LocalDensity.current) {
                                // The end keeps x at 0, so the gradient runs straight down from
                                // the top edge. An infinite y makes the brush end at the box's
                                // own bottom edge when it is drawn.
                                Offset(0f, Float.POSITIVE_INFINITY)
                            }
                        ),
                        shape = RoundedCornerShape(16.dp)
                    )
            ) {
                // Composable for displaying statistics
                FlashCardStat_XP(navController, mDefaultColor, screenClassifier)
            }
        }
    }
}
