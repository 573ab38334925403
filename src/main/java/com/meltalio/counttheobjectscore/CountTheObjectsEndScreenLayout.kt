/*
 * Draws an end-of-activity screen inside a ConstraintLayout scope that the caller supplies. The
 * screen has a left panel with a framed image and a centered heading, a right panel holding a
 * column of image buttons, and a dialog that slides up while showDialog is true. The right panel
 * branches on isPortrait, and on mReadAgain and mHasQuiz, to add the optional read-again and quiz
 * buttons and to insert spacers when both are absent. Each button gets its position from
 * getVisibleButtonPosition and compares it with currentVisibleLottieIndex to choose between a
 * highlight image with a looping animation and a plain image with a coin badge. Taps go out
 * through onUserSelect. Calling an instance first updates the shared tracker and composition
 * source, then resets the scope, then declares every reference, and finally passes the scope, the
 * start and end states and the channel to syncConstraintState in a SideEffect.
 */
package com.meltalio.counttheobjectscore

import Screen.CountTheObjectsScreenClassifier
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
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
import androidx.compose.ui.text.TextStyle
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
import androidx.navigation.NavController
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel

/**
 * Holds the data for one render of the end screen. The MutableState, Ref, scope and channel fields
 * come from the caller and are only read or updated here, never created. PLAY_ACTIVITYS,
 * READ_AGAINS, ALL_DONES and QUIZ_AGAINS are only used as keys into visibleButtons. The labels
 * drawn on screen and passed to onUserSelect come from string resources instead. isFoldable,
 * showDialog and currentVisibleLottieIndex are read during invoke, so a change to any of them
 * recomposes this content.
 */
class CountTheObjectsEndScreenLayout(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val isLargeScreen: Boolean, private val isPortrait: Boolean,
    private val PLAY_ACTIVITYS: String, private val mHasQuiz: Boolean,
    private val mReadAgain: Boolean, private val isSmallDevice: Boolean,
    private val READ_AGAINS: String, private val ALL_DONES: String, private val QUIZ_AGAINS: String,
    private val visibleButtons: List<String>, private val isFoldable: State<Boolean>,
    private val onUserSelect: (String, Int?) -> Unit, private val lottieCompositions: List<LottieComposition?>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>, private val showDialog: State<Boolean>,
    private val navController: NavController,
    private val mDefaultColor: Long,private val screenClassifier : CountTheObjectsScreenClassifier
) {
    /**
     * Composable entry point, used as instance(). The order inside matters: tracker and source
     * first, then reset of the scope, then creation and constraining of references, and the sync
     * step last, after everything has been declared.
     */
    @Composable
    operator fun invoke() {
        // Writes the caller's tracker on every composition of this body, so its holder is touched
        // on each pass of the content. The Unit value itself carries no data.
        contentTracker.value = Unit
        // Moves the source only from Unknown to Content. Any other value already held is left
        // unchanged, so repeated compositions never overwrite a source set elsewhere.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Everything below runs with the caller's ConstraintLayoutScope as receiver. createRefs,
        // the guidelines and every constrainAs therefore register against that single scope, and
        // the nested ConstraintLayouts further down bring their own scopes.
        with(scope) {
            // Clears the references and helpers left by the previous composition before new ones
            // are created. Without it, each recomposition would add to what the scope already
            // holds.
            reset()
            // Creates three references in destructuring order: the content panel, the actions
            // panel and the dialog container.
            val (leftPanel,rightPanel,dialog
            ) = createRefs()
            
            // Guidelines for panel division
            val leftEnd = createGuidelineFromStart(
                if (isLargeScreen) 0.7f else 0.6f
            ) // Slightly more space for left panel on larger screens
            // Horizontal guideline at 60% of the layout height, so on a 1000px-tall layout it sits
            // 600px from the top. It goes, together with leftEnd and the orientation flag, into
            // constraintsForContainer for both panels.
            val rightStart = createGuidelineFromTop(0.6f)
            
          
            // Built on every composition from a font resource and applied only to the heading
            // text. The button labels and coin badges keep the default font.
            val verdanaBtFont = FontFamily(Font(R.font.va_grounded_bt))
            
            // Left panel (Content) - Adaptive size based on screen type
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .constrainAs(leftPanel) {
                        // Gets the orientation plus both guidelines. With the 0.7 fraction on a
                        // 1000px-wide layout, leftEnd is 700px from the start; with 0.6 it is
                        // 600px. windowInsetsPadding is applied after constrainAs, so the panel's
                        // content stays clear of the status and navigation bars.
                        constraintsForContainer(
                            isPortrait,
                            rightStart,
                            leftEnd
                        )
                    }
                    .windowInsetsPadding(WindowInsets.systemBars),
            ) {
                // A Box stacks its children, so the heading declared after the image is drawn on
                // top of it. The zero-radius clip gives a plain rectangle. The outer padding is
                // 30dp on large screens and 5dp otherwise.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(0.dp))
                        .padding(
                            if (isLargeScreen) 30.dp else 5.dp
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // ContentScale.Fit scales the artwork to fit the padded area without cropping
                    // and keeps its aspect ratio. clipToBounds stops drawing past that area. A
                    // null content description marks the image as decorative for accessibility
                    // services.
                    Image(
                        painter = painterResource(id = R.drawable.endpage),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(
                                if (isLargeScreen) 14.dp else 6.dp
                            )
                            .clipToBounds(),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Fit
                    )

                    // Adaptive text size
                    Text(
                        text = buildAnnotatedString {
                            // Uses a single span, so its size (60sp on large screens, 32sp
                            // otherwise) and bold weight cover the whole heading. Colour,
                            // alignment and font come from the Text parameters around it.
                            withStyle(
                                style = SpanStyle(
                                    fontSize = if (isLargeScreen) 60.sp else 32.sp,
                                    fontWeight = FontWeight.Bold,
                                )
                            ) {
                                // Resolved from string resources during composition, so the
                                // heading follows the app's current locale.
                                append(
                                    stringResource(R.string.well_done),
                                )
                            }
                        },
                        color = colorResource(R.color.start_And_End_Text_Color),
                        textAlign = TextAlign.Center,
                        fontFamily = verdanaBtFont,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(
                                if (isLargeScreen) 16.dp else 8.dp
                            )
                    )
                }
            }

            // Right panel (Actions) - Also adaptive
            Column(
                modifier = Modifier
                    .constrainAs(rightPanel) {
                        // Calls the same helper with the same three arguments as the left panel.
                        // The 32dp or 16dp horizontal padding comes before fillMaxSize, so it
                        // insets the filled area instead of widening it. The system-bar insets are
                        // applied last.
                        constraintsForContainer(
                            isPortrait,
                            rightStart,
                            leftEnd
                        )
                    }
                    .padding(
                        horizontal = if (isLargeScreen) 32.dp else 16.dp
                    )
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.systemBars),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Both orientations build the same buttons in the same order: play, read again
                // when mReadAgain is true, all done, and quiz when mHasQuiz is true. They differ
                // only in their spacers and in the landscape column's top padding.
                if (isPortrait) {
                    // SpaceEvenly only affects height that the weighted cells leave unused. Each
                    // button cell below takes weight 1f, so with four cells each gets a quarter of
                    // the height that remains after any spacers.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The play button's position as returned by getVisibleButtonPosition. It
                        // can be null: a null never equals the current index, and below it becomes
                        // -1 for the animation lookup.
                        val playIndex =
                            getVisibleButtonPosition(visibleButtons, PLAY_ACTIVITYS)
                        // Added only when both optional buttons are absent, leaving play and all
                        // done alone. This spacer and the one after all done then push the two
                        // cells in from the top and bottom.
                        if (!(mHasQuiz || mReadAgain)) Spacer(
                            modifier = Modifier.height(
                                when {
                                    // The branches are tested in order, so foldable takes
                                    // priority. A large foldable gets 40dp, a large non-foldable
                                    // 120dp, a small device 30dp and any other device 70dp.
                                    isFoldable.value -> 40.dp
                                    isLargeScreen -> 120.dp
                                    isSmallDevice -> 30.dp
                                    else -> 70.dp
                                }
                            )
                        )
                        // Each button lives in its own ConstraintLayout with weight 1f. The
                        // guidelines created inside are therefore fractions of that cell, not of
                        // the whole panel.
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            // Creates the references for the image, the label, the animation and
                            // the badge, in that order. reference4 is only constrained while the
                            // badge branch is composed.
                            val (reference, reference2, reference3, reference4) = createRefs()
                            // Vertical guideline halfway across the cell. It is used only as one
                            // of the animation's bounds.
                            val btnEnd = createGuidelineFromEnd(0.5f)
                            // On a 400dp-wide cell, imageStart sits 80dp from the start.
                            val imageStart = createGuidelineFromStart(0.2f)
                            // On the same 400dp cell, imageEnd sits 80dp from the end (320dp from
                            // the start), which leaves a 240dp band between the two image
                            // guidelines.
                            val imageEnd = createGuidelineFromEnd(0.2f)
                            // Sits 20% of the cell height from its top. On a 150dp-tall cell that
                            // is 30dp down.
                            val imageTop = createGuidelineFromTop(0.2f)
                            //Text colors
                            val colorRes = R.color.start_And_End_Text_Color
                            // The resolved label is both drawn and passed to onUserSelect. The
                            // callback therefore receives the localized text, not the
                            // PLAY_ACTIVITYS key.
                            val buttonText = stringResource(R.string.play_activity)

                            //Button Image
                            Image(
                                painter = painterResource(
                                    id = if (currentVisibleLottieIndex.value == playIndex) R.drawable.timages else R.drawable.b_images
                                ),
                                contentDescription = null,
                                Modifier
                                    .clickable { onUserSelect(buttonText, playIndex) }
                                    .constrainAs(reference) {
                                        // Bounds the image by the three 20% guidelines. The
                                        // painter shows timages for the highlighted button and
                                        // b_images otherwise. A tap calls onUserSelect with the
                                        // label and playIndex, even when playIndex is null.
                                        constraintsForImage(
                                            imageStart,
                                            imageEnd,
                                            imageTop
                                        )
                                    },
                                contentScale = ContentScale.Fit
                            )

                            // Label drawn at 20sp with start-aligned text. wrapContentHeight lets
                            // it take the height its text needs inside whatever bounds
                            // constraintsForButtonText gives it.
                            Text(
                                text = buttonText,
                                style = TextStyle(
                                    fontSize = 20.sp,
                                    textAlign = TextAlign.Start
                                ),
                                color = colorResource(colorRes),
                                modifier = Modifier
                                    .wrapContentHeight()
                                    .constrainAs(reference2) {
                                        constraintsForButtonText()
                                    }
                            )

                            // Animation only for the button that is currently highlighted
                            LottieAnimation(
                                composition = if (currentVisibleLottieIndex.value == playIndex) {
                                    // A null playIndex becomes -1. getOrNull returns null for -1
                                    // and for any index past the end of lottieCompositions, and an
                                    // entry in the list may itself be null. For example, with
                                    // three compositions and playIndex 3, nothing animates even
                                    // while the button is highlighted.
                                    lottieCompositions.getOrNull(playIndex ?: -1)
                                } else null,
                                iterations = LottieConstants.IterateForever,
                                modifier = Modifier
                                    .constrainAs(reference3) {
                                        // Gets the halfway guideline and imageEnd as its bounds,
                                        // so the animation's placement depends only on these two
                                        // lines within the cell.
                                        constraintsForLottie(btnEnd, imageEnd)
                                    }
                            )

                            // The badge is composed exactly when the animation branch above is not
                            // chosen. A button with a null index therefore always shows the badge
                            // and the plain image.
                            if (currentVisibleLottieIndex.value != playIndex) {

                                // A black background with a 100dp corner radius. The radius is far
                                // larger than this small row, so its ends come out fully rounded.
                                Row(
                                    modifier = Modifier
                                        .background(
                                            color = Color.Black,
                                            shape = RoundedCornerShape(100.dp)
                                        )
                                        .constrainAs(reference4) { constraintsForBadge() },
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.SpaceAround
                                ) {
                                    // coerceAtLeast(0) keeps negative balances off screen: -5
                                    // shows as "0 SC" and 12 as "12 SC". Every non-highlighted
                                    // cell shows the same count.
                                    Text(
                                        text = "${smartCoins.coerceAtLeast(0)} SC",
                                        color = colorResource(R.color.start_And_End_Text_Color),
                                        fontSize = 14.sp,
                                        textAlign = TextAlign.Center
                                    )
                                    // Coin icon placed after the count. SpaceAround in the row
                                    // spreads any spare width around both children.
                                    Image(
                                        painter = painterResource(id = R.drawable.small_coin),
                                        contentDescription = null,
                                        alignment = Alignment.Center,
                                        contentScale = ContentScale.Fit
                                    )
                                }
                            }
                        }

                        // This read-again cell exists only when mReadAgain is true. It and the
                        // quiz cell are the only ones that change how many weighted cells share
                        // the column.
                        if (mReadAgain) {
                            // Looked up with the READ_AGAINS key. As with play, a null result
                            // means this cell is never highlighted.
                            val readAgainIndex =
                                getVisibleButtonPosition(visibleButtons, READ_AGAINS)
                            // Takes an equal weighted share of the height, same as its siblings.
                            // With play, read again and all done present, each gets a third.
                            ConstraintLayout(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxWidth()
                            ) {
                                // A fresh set of four references for this cell's own scope.
                                // Reusing the names from the play cell is safe because each
                                // ConstraintLayout has a separate scope.
                                val (reference, reference2, reference3, reference4) = createRefs()
                                val btnEnd = createGuidelineFromEnd(0.5f)
                                val imageStart = createGuidelineFromStart(0.2f)
                                val imageEnd = createGuidelineFromEnd(0.2f)
                                val imageTop = createGuidelineFromTop(0.2f)
                                //Text colors
                                val colorRes = R.color.start_And_End_Text_Color
                                // The localized read-again label is what onUserSelect receives
                                // when this cell is tapped.
                                val buttonText = stringResource(R.string.read_again)
                                //Image
                                Image(
                                    painter = painterResource(
                                        id = if (currentVisibleLottieIndex.value == readAgainIndex) R.drawable.timages else R.drawable.b_images
                                    ),
                                    contentDescription = null,
                                    Modifier
                                        .clickable { onUserSelect(buttonText, readAgainIndex) }
                                        .constrainAs(reference) {
                                            // Uses the same 20% guidelines as every other cell, so
                                            // all button images line up at the same relative spot
                                            // within their cells.
                                            constraintsForImage(
                                                imageStart,
                                                imageEnd,
                                                imageTop
                                            )
                                        },
                                    contentScale = ContentScale.Fit
                                )

                                // Identical styling to the other labels. Only the text resource
                                // differs between cells.
                                Text(
                                    text = buttonText,
                                    style = TextStyle(
                                        fontSize = 20.sp,
                                        textAlign = TextAlign.Start
                                    ),
                                    color = colorResource(colorRes),
                                    modifier = Modifier
                                        .wrapContentHeight()
                                        .constrainAs(reference2) {
                                            // Same label placement rule as in every other cell.
                                            constraintsForButtonText()
                                        }
                                )

                                // The animation appears only while currentVisibleLottieIndex
                                // equals readAgainIndex. It uses the composition at that same
                                // position, so the highlight index and the list index must agree.
                                LottieAnimation(
                                    composition = if (currentVisibleLottieIndex.value == readAgainIndex) {
                                        lottieCompositions.getOrNull(readAgainIndex ?: -1)
                                    } else null,
                                    iterations = LottieConstants.IterateForever,
                                    modifier = Modifier
                                        .constrainAs(reference3) {
                                            // Same animation bounds as the other cells: the
                                            // halfway guideline and imageEnd.
                                            constraintsForLottie(btnEnd, imageEnd)
                                        }
                                )
                                // Badge shown while this cell is not highlighted, including when
                                // readAgainIndex is null.
                                if (currentVisibleLottieIndex.value != readAgainIndex) {

                                    // Same pill as the other cells. Its position comes entirely
                                    // from constraintsForBadge.
                                    Row(
                                        modifier = Modifier
                                            .background(
                                                color = Color.Black,
                                                shape = RoundedCornerShape(100.dp)
                                            )
                                            .constrainAs(reference4) { constraintsForBadge() },
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.SpaceAround
                                    ) {
                                        // Shows the same clamped balance as every other cell, not
                                        // a per-button value.
                                        Text(
                                            text = "${smartCoins.coerceAtLeast(0)} SC",
                                            color = colorResource(R.color.start_And_End_Text_Color),
                                            fontSize = 14.sp,
                                            textAlign = TextAlign.Center
                                        )
                                        // Decorative coin next to the count, fit to its own size
                                        // within the row.
                                        Image(
                                            painter = painterResource(id = R.drawable.small_coin),
                                            contentDescription = null,
                                            alignment = Alignment.Center,
                                            contentScale = ContentScale.Fit
                                        )
                                    }
                                }
                            }
                        }
                        // all done does not depend on mHasQuiz or mReadAgain. It and play are
                        // always present in portrait.
                        val allDoneIndex =
                            getVisibleButtonPosition(visibleButtons, ALL_DONES)
                        // The third weighted cell, or the second when mReadAgain is false.
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            // Four references local to the all-done cell.
                            val (reference, reference2, reference3, reference4) = createRefs()
                            val btnEnd = createGuidelineFromEnd(0.5f)
                            val imageStart = createGuidelineFromStart(0.2f)
                            val imageEnd = createGuidelineFromEnd(0.2f)
                            val imageTop = createGuidelineFromTop(0.2f)
                            //Text colors
                            val colorRes = R.color.start_And_End_Text_Color
                            // Tapping sends this localized all-done text and allDoneIndex to
                            // onUserSelect.
                            val buttonText = stringResource(R.string.all_done)


                            //Image
                            Image(
                                painter = painterResource(
                                    id = if (currentVisibleLottieIndex.value == allDoneIndex) R.drawable.timages else R.drawable.b_images
                                ),
                                contentDescription = null,
                                Modifier
                                    .clickable { onUserSelect(buttonText, allDoneIndex) }
                                    .constrainAs(reference) {
                                        // Image bounded by this cell's 20% guidelines, with the
                                        // highlight image chosen by comparing allDoneIndex.
                                        constraintsForImage(
                                            imageStart,
                                            imageEnd,
                                            imageTop
                                        )
                                    },
                                contentScale = ContentScale.Fit
                            )

                            // Label for all done, styled like the others.
                            Text(
                                text = buttonText,
                                style = TextStyle(
                                    fontSize = 20.sp,
                                    textAlign = TextAlign.Start
                                ),
                                color = colorResource(colorRes),
                                modifier = Modifier
                                    .wrapContentHeight()
                                    .constrainAs(reference2) {
                                        constraintsForButtonText()
                                    }
                            )

                            // As in the other cells, the composition is looked up only when
                            // highlighted. A null index falls back to -1 and yields no
                            // composition.
                            LottieAnimation(
                                composition = if (currentVisibleLottieIndex.value == allDoneIndex) {
                                    lottieCompositions.getOrNull(allDoneIndex ?: -1)
                                } else null,
                                iterations = LottieConstants.IterateForever,
                                modifier = Modifier
                                    .constrainAs(reference3) {
                                        constraintsForLottie(btnEnd, imageEnd)
                                    }
                            )
                            // Badge only while all done is not the highlighted button.
                            if (currentVisibleLottieIndex.value != allDoneIndex) {

                                Row(
                                    modifier = Modifier
                                        .background(
                                            color = Color.Black,
                                            shape = RoundedCornerShape(100.dp)
                                        )
                                        .constrainAs(reference4) { constraintsForBadge() },
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.SpaceAround
                                ) {
                                    // Balance clamped to zero or more, then followed by SC.
                                    Text(
                                        text = "${smartCoins.coerceAtLeast(0)} SC",
                                        color = colorResource(R.color.start_And_End_Text_Color),
                                        fontSize = 14.sp,
                                        textAlign = TextAlign.Center
                                    )
                                    Image(
                                        painter = painterResource(id = R.drawable.small_coin),
                                        contentDescription = null,
                                        alignment = Alignment.Center,
                                        contentScale = ContentScale.Fit
                                    )
                                }
                            }

                        }
                        // Trailing spacer under the same condition as the leading one, but it has
                        // no small-device branch. A small device that is neither foldable nor
                        // large gets 30dp at the top and 70dp here.
                        if (!(mHasQuiz || mReadAgain)) Spacer(modifier = Modifier.height(
                            when {
                                isFoldable.value -> 40.dp
                                isLargeScreen -> 120.dp
                                else -> 70.dp
                            }
                        ))

                        // Quiz is the last cell and appears only when mHasQuiz is true. With both
                        // optional flags on, portrait shows four equal cells.
                        if (mHasQuiz) {
                            // Looked up with the QUIZ_AGAINS key, while the drawn label comes from
                            // the take_quiz resource.
                            val quizIndex =
                                getVisibleButtonPosition(visibleButtons, QUIZ_AGAINS)
                            // Weighted like the others, so adding the quiz cell shrinks every
                            // other cell's share.
                            ConstraintLayout(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxWidth()
                            ) {
                                val (reference, reference2, reference3, reference4) = createRefs()
                                val btnEnd = createGuidelineFromEnd(0.5f)
                                val imageStart = createGuidelineFromStart(0.2f)
                                val imageEnd = createGuidelineFromEnd(0.2f)
                                val imageTop = createGuidelineFromTop(0.2f)
                                //Text colors
                                val colorRes = R.color.start_And_End_Text_Color
                                // The take-quiz label. It is also the text handed to onUserSelect
                                // for this cell.
                                val buttonText = stringResource(R.string.take_quiz)
                                //Image
                                Image(
                                    painter = painterResource(
                                        id = if (currentVisibleLottieIndex.value == quizIndex) R.drawable.timages else R.drawable.b_images
                                    ),
                                    contentDescription = null,
                                    Modifier
                                        .clickable { onUserSelect(buttonText, quizIndex) }
                                        .constrainAs(reference) {
                                            // Same guideline-bounded image as the other cells,
                                            // highlighted when quizIndex matches.
                                            constraintsForImage(
                                                imageStart,
                                                imageEnd,
                                                imageTop
                                            )
                                        },
                                    contentScale = ContentScale.Fit
                                )

                                Text(
                                    text = buttonText,
                                    style = TextStyle(
                                        fontSize = 20.sp,
                                        textAlign = TextAlign.Start
                                    ),
                                    color = colorResource(colorRes),
                                    modifier = Modifier
                                        .wrapContentHeight()
                                        .constrainAs(reference2) {
                                            constraintsForButtonText()
                                        }
                                )

                                LottieAnimation(
                                    composition = if (currentVisibleLottieIndex.value == quizIndex) {
                                        // Returns no composition when quizIndex is null or beyond
                                        // the list, so the highlighted quiz cell can still show no
                                        // animation.
                                        lottieCompositions.getOrNull(quizIndex ?: -1)
                                    } else null,
                                    iterations = LottieConstants.IterateForever,
                                    modifier = Modifier
                                        .constrainAs(reference3) {
                                            constraintsForLottie(btnEnd, imageEnd)
                                        }
                                )
                                // Badge shown whenever the quiz cell is not highlighted.
                                if (currentVisibleLottieIndex.value != quizIndex) {

                                    Row(
                                        modifier = Modifier
                                            .background(
                                                color = Color.Black,
                                                shape = RoundedCornerShape(100.dp)
                                            )
                                            .constrainAs(reference4) { constraintsForBadge() },
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.SpaceAround
                                    ) {
                                        Text(
                                            text = "${smartCoins.coerceAtLeast(0)} SC",
                                            color = colorResource(R.color.start_And_End_Text_Color),
                                            fontSize = 14.sp,
                                            textAlign = TextAlign.Center
                                        )
                                        Image(
                                            painter = painterResource(id = R.drawable.small_coin),
                                            contentDescription = null,
                                            alignment = Alignment.Center,
                                            contentScale = ContentScale.Fit
                                        )
                                    }
                                }
                            }
                        }


                    }
                } else {
                    // The landscape column starts 80dp below the panel top on large screens and
                    // 40dp otherwise, before any spacer is added.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = if (isLargeScreen) 80.dp else 40.dp
                            ),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Play position for the landscape layout, looked up the same way as in
                        // portrait.
                        val playIndex =
                            getVisibleButtonPosition(visibleButtons, PLAY_ACTIVITYS)
                        // Added only when both optional buttons are absent: 100dp on large
                        // screens, 50dp otherwise. Unlike portrait, there are no foldable or
                        // small-device branches.
                        if (!(mHasQuiz || mReadAgain)) Spacer(
                            modifier = Modifier.height(
                                when {
                                    isLargeScreen -> 100.dp
                                    else -> 50.dp
                                }
                            )
                        )
                        // Depends only on mHasQuiz. When neither optional button exists, both
                        // spacers apply: 100+70 = 170dp on large screens and 50+20 = 70dp
                        // otherwise. With read again but no quiz, only this one applies, giving
                        // 70dp or 20dp.
                        if (!mHasQuiz) Spacer(
                            modifier = Modifier.height(
                                when {
                                    isLargeScreen -> 70.dp
                                    else -> 20.dp
                                }
                            )
                        )
                        // First weighted cell in landscape. It shares the leftover height equally
                        // with the cells that follow.
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            val (reference, reference2, reference3, reference4) = createRefs()
                            val btnEnd = createGuidelineFromEnd(0.5f)
                            val imageStart = createGuidelineFromStart(0.2f)
                            val imageEnd = createGuidelineFromEnd(0.2f)
                            val imageTop = createGuidelineFromTop(0.2f)
                            //Text colors
                            val colorRes = R.color.start_And_End_Text_Color
                            // The play label, drawn and passed to onUserSelect exactly as in
                            // portrait.
                            val buttonText = stringResource(R.string.play_activity)
                            Image(
                                painter = painterResource(
                                    id = if (currentVisibleLottieIndex.value == playIndex) R.drawable.timages else R.drawable.b_images
                                ),
                                contentDescription = null,
                                Modifier
                                    .clickable { onUserSelect(buttonText, playIndex) }
                                    .constrainAs(reference) {
                                        // Image bounds and highlight choice match the portrait
                                        // play cell.
                                        constraintsForImage(
                                            imageStart,
                                            imageEnd,
                                            imageTop
                                        )
                                    },
                                contentScale = ContentScale.Fit
                            )

                            Text(
                                text = buttonText,
                                style = TextStyle(
                                    fontSize = 20.sp,
                                    textAlign = TextAlign.Start
                                ),
                                color = colorResource(colorRes),
                                modifier = Modifier
                                    .wrapContentHeight()
                                    .constrainAs(reference2) {
                                        constraintsForButtonText()
                                    }
                            )

                            LottieAnimation(
                                composition = if (currentVisibleLottieIndex.value == playIndex) {
                                    // Null index becomes -1, and getOrNull then yields no
                                    // composition.
                                    lottieCompositions.getOrNull(playIndex ?: -1)
                                } else null,
                                iterations = LottieConstants.IterateForever,
                                modifier = Modifier
                                    .constrainAs(reference3) {
                                        constraintsForLottie(btnEnd, imageEnd)
                                    }
                            )

                            // Badge while play is not highlighted.
                            if (currentVisibleLottieIndex.value != playIndex) {

                                Row(
                                    modifier = Modifier
                                        .background(
                                            color = Color.Black,
                                            shape = RoundedCornerShape(100.dp)
                                        )
                                        .constrainAs(reference4) { constraintsForBadge() },
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.SpaceAround
                                ) {
                                    Text(
                                        text = "${smartCoins.coerceAtLeast(0)} SC",
                                        color = colorResource(R.color.start_And_End_Text_Color),
                                        fontSize = 14.sp,
                                        textAlign = TextAlign.Center
                                    )
                                    Image(
                                        painter = painterResource(id = R.drawable.small_coin),
                                        contentDescription = null,
                                        alignment = Alignment.Center,
                                        contentScale = ContentScale.Fit
                                    )
                                }
                            }
                        }

                        // Read again in landscape, present only when mReadAgain is true.
                        if (mReadAgain) {
                            val readAgainIndex =
                                getVisibleButtonPosition(visibleButtons, READ_AGAINS)
                            ConstraintLayout(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxWidth()
                            ) {
                                val (reference, reference2, reference3, reference4) = createRefs()
                                val btnEnd = createGuidelineFromEnd(0.5f)
                                val imageStart = createGuidelineFromStart(0.2f)
                                val imageEnd = createGuidelineFromEnd(0.2f)
                                val imageTop = createGuidelineFromTop(0.2f)
                                //Text colors
                                val colorRes = R.color.start_And_End_Text_Color
                                // The localized read-again text, reported through onUserSelect on
                                // tap.
                                val buttonText = stringResource(R.string.read_again)
                                //Image
                                Image(
                                    painter = painterResource(
                                        id = if (currentVisibleLottieIndex.value == readAgainIndex) R.drawable.timages else R.drawable.b_images
                                    ),
                                    contentDescription = null,
                                    Modifier
                                        .clickable { onUserSelect(buttonText, readAgainIndex) }
                                        .constrainAs(reference) {
                                            constraintsForImage(
                                                imageStart,
                                                imageEnd,
                                                imageTop
                                            )
                                        },
                                    contentScale = ContentScale.Fit
                                )

                                Text(
                                    text = buttonText,
                                    style = TextStyle(
                                        fontSize = 20.sp,
                                        textAlign = TextAlign.Start
                                    ),
                                    color = colorResource(colorRes),
                                    modifier = Modifier
                                        .wrapContentHeight()
                                        .constrainAs(reference2) {
                                            constraintsForButtonText()
                                        }
                                )

                                LottieAnimation(
                                    composition = if (currentVisibleLottieIndex.value == readAgainIndex) {
                                        // Looks up the composition at the same position used for
                                        // the highlight check.
                                        lottieCompositions.getOrNull(readAgainIndex ?: -1)
                                    } else null,
                                    iterations = LottieConstants.IterateForever,
                                    modifier = Modifier
                                        .constrainAs(reference3) {
                                            constraintsForLottie(btnEnd, imageEnd)
                                        }
                                )

                                // Badge for the non-highlighted read-again cell.
                                if (currentVisibleLottieIndex.value != readAgainIndex) {

                                    Row(
                                        modifier = Modifier
                                            .background(
                                                color = Color.Black,
                                                shape = RoundedCornerShape(100.dp)
                                            )
                                            .constrainAs(reference4) { constraintsForBadge() },
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.SpaceAround
                                    ) {
                                        Text(
                                            text = "${smartCoins.coerceAtLeast(0)} SC",
                                            color = colorResource(R.color.start_And_End_Text_Color),
                                            fontSize = 14.sp,
                                            textAlign = TextAlign.Center
                                        )
                                        Image(
                                            painter = painterResource(id = R.drawable.small_coin),
                                            contentDescription = null,
                                            alignment = Alignment.Center,
                                            contentScale = ContentScale.Fit
                                        )
                                    }
                                }
                            }
                        }
                        // all done is always present in landscape as well.
                        val allDoneIndex =
                            getVisibleButtonPosition(visibleButtons, ALL_DONES)
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            val (reference, reference2, reference3, reference4) = createRefs()
                            val btnEnd = createGuidelineFromEnd(0.5f)
                            val imageStart = createGuidelineFromStart(0.2f)
                            val imageEnd = createGuidelineFromEnd(0.2f)
                            val imageTop = createGuidelineFromTop(0.2f)
                            //Text colors
                            val colorRes = R.color.start_And_End_Text_Color
                            // The all-done text, used for both the label and the callback.
                            val buttonText = stringResource(R.string.all_done)


                            //Image
                            Image(
                                painter = painterResource(
                                    id = if (currentVisibleLottieIndex.value == allDoneIndex) R.drawable.timages else R.drawable.b_images
                                ),
                                contentDescription = null,
                                Modifier
                                    .clickable { onUserSelect(buttonText, allDoneIndex) }
                                    .constrainAs(reference) {
                                        constraintsForImage(
                                            imageStart,
                                            imageEnd,
                                            imageTop
                                        )
                                    },
                                contentScale = ContentScale.Fit
                            )

                            Text(
                                text = buttonText,
                                style = TextStyle(
                                    fontSize = 20.sp,
                                    textAlign = TextAlign.Start
                                ),
                                color = colorResource(colorRes),
                                modifier = Modifier
                                    .wrapContentHeight()
                                    .constrainAs(reference2) {
                                        constraintsForButtonText()
                                    }
                            )

                            LottieAnimation(
                                composition = if (currentVisibleLottieIndex.value == allDoneIndex) {
                                    // Empty animation when allDoneIndex is null or out of range.
                                    lottieCompositions.getOrNull(allDoneIndex ?: -1)
                                } else null,
                                iterations = LottieConstants.IterateForever,
                                modifier = Modifier
                                    .constrainAs(reference3) {
                                        constraintsForLottie(btnEnd, imageEnd)
                                    }
                            )
                            // Badge while all done is not highlighted.
                            if (currentVisibleLottieIndex.value != allDoneIndex) {

                                Row(
                                    modifier = Modifier
                                        .background(
                                            color = Color.Black,
                                            shape = RoundedCornerShape(100.dp)
                                        )
                                        .constrainAs(reference4) { constraintsForBadge() },
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.SpaceAround
                                ) {
                                    Text(
                                        text = "${smartCoins.coerceAtLeast(0)} SC",
                                        color = colorResource(R.color.start_And_End_Text_Color),
                                        fontSize = 14.sp,
                                        textAlign = TextAlign.Center
                                    )
                                    Image(
                                        painter = painterResource(id = R.drawable.small_coin),
                                        contentDescription = null,
                                        alignment = Alignment.Center,
                                        contentScale = ContentScale.Fit
                                    )
                                }
                            }

                        }
                        // Trailing landscape spacer, mirroring the leading one: 100dp on large
                        // screens and 50dp otherwise, only when both optional buttons are absent.
                        if (!(mHasQuiz || mReadAgain)) Spacer(modifier = Modifier.height(
                            when {
                                isLargeScreen -> 100.dp
                                else -> 50.dp
                            }
                        ))

                        // Quiz cell in landscape, present only when mHasQuiz is true.
                        if (mHasQuiz) {
                            val quizIndex =
                                getVisibleButtonPosition(visibleButtons, QUIZ_AGAINS)
                            ConstraintLayout(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxWidth()
                            ) {
                                val (reference, reference2, reference3, reference4) = createRefs()
                                val btnEnd = createGuidelineFromEnd(0.5f)
                                val imageStart = createGuidelineFromStart(0.2f)
                                val imageEnd = createGuidelineFromEnd(0.2f)
                                val imageTop = createGuidelineFromTop(0.2f)
                                //Text colors
                                val colorRes = R.color.start_And_End_Text_Color
                                // The take-quiz text is drawn and passed to onUserSelect with
                                // quizIndex.
                                val buttonText = stringResource(R.string.take_quiz)
                                //Image
                                Image(
                                    painter = painterResource(
                                        id = if (currentVisibleLottieIndex.value == quizIndex) R.drawable.timages else R.drawable.b_images
                                    ),
                                    contentDescription = null,
                                    Modifier
                                        .clickable { onUserSelect(buttonText, quizIndex) }
                                        .constrainAs(reference) {
                                            constraintsForImage(
                                                imageStart,
                                                imageEnd,
                                                imageTop
                                            )
                                        },
                                    contentScale = ContentScale.Fit
                                )

                                Text(
                                    text = buttonText,
                                    style = TextStyle(
                                        fontSize = 20.sp,
                                        textAlign = TextAlign.Start
                                    ),
                                    color = colorResource(colorRes),
                                    modifier = Modifier
                                        .wrapContentHeight()
                                        .constrainAs(reference2) {
                                            constraintsForButtonText()
                                        }
                                )

                                LottieAnimation(
                                    composition = if (currentVisibleLottieIndex.value == quizIndex) {
                                        // Same guarded lookup as the other cells.
                                        lottieCompositions.getOrNull(quizIndex ?: -1)
                                    } else null,
                                    iterations = LottieConstants.IterateForever,
                                    modifier = Modifier
                                        .constrainAs(reference3) {
                                            constraintsForLottie(btnEnd, imageEnd)
                                        }
                                )
                                // Badge while quiz is not highlighted.
                                if (currentVisibleLottieIndex.value != quizIndex) {

                                    Row(
                                        modifier = Modifier
                                            .background(
                                                color = Color.Black,
                                                shape = RoundedCornerShape(100.dp)
                                            )
                                            .constrainAs(reference4) { constraintsForBadge() },
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.SpaceAround
                                    ) {
                                        Text(
                                            text = "${smartCoins.coerceAtLeast(0)} SC",
                                            color = colorResource(R.color.start_And_End_Text_Color),
                                            fontSize = 14.sp,
                                            textAlign = TextAlign.Center
                                        )
                                        Image(
                                            painter = painterResource(id = R.drawable.small_coin),
                                            contentDescription = null,
                                            alignment = Alignment.Center,
                                            contentScale = ContentScale.Fit
                                        )
                                    }
                                }
                            }
                        }


                    }
                }

            }

            // Visibility follows showDialog. The enter offset returns the full height, so the
            // dialog starts one full height below its place and slides up over 500ms. The exit
            // slides it back down to the same offset.
            AnimatedVisibility(
                visible = showDialog.value,
                modifier = Modifier.constrainAs(dialog) { constraintsForCustomDialog() },
                enter = slideInVertically(animationSpec = tween(500), initialOffsetY = { fullHeight -> fullHeight }),
                exit = slideOutVertically(animationSpec = tween(500), targetOffsetY = { fullHeight -> fullHeight })
            ) {
                // Passes the navigation controller, the default colour value and the screen
                // classifier through unchanged. This class does nothing else with them.
                DialogContent(navController,mDefaultColor,screenClassifier)
            }

            // SideEffect runs after each successful composition of this body is applied.
            // syncConstraintState therefore receives a scope in which every reference and
            // constraint declared above for this pass is already registered.
            SideEffect {
                // this@with is the ConstraintLayoutScope from the with block, not the layout class
                // instance. The caller's start and end states and the channel are passed along
                // with it.
                syncConstraintState(this@with, start, end, channel)
            }
        }

    }
}
