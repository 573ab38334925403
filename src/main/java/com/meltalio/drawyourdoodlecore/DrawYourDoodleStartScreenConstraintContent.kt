/*
 * Lays out the doodle start screen inside a ConstraintLayoutScope supplied by the caller: a back
 * arrow, a title drawn over a background image, an optional selector for the number of questions,
 * and a nested footer layout. All screen flags, shared state and callbacks are fixed when the
 * class is built. Invoking it as a composable resets the scope, creates refs and two guidelines,
 * then attaches each child through constrainAs using constraint blocks from helper functions. The
 * selectedCard state is shared: card click handlers write it, while card borders and click
 * enablement read it. At the end the scope's helpersHashCode is compared with its value from
 * before the reset, and any change is reported through onHelpersChanged.
 */
package com.meltalio.drawyourdoodlecore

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
import androidx.navigation.NavController
import com.meltalio.drawpadscore.R

/**
 * ConstraintLayout scope content for [DrawYourDoodleStartScreen].
 */
class DrawYourDoodleStartScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val onDrawYourDoodleStartBack: OnDrawYourDoodleStartBack,
    private val isPortrait: Boolean,
    private val mSize: Boolean,
    private val isFoldable: State<Boolean>,
    private val selectedCard: MutableState<String>,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
) {

    /**
     * The steps at the top must run in this order before any ref or guideline is created: write
     * the tracker state, snapshot the helpers hash, then reset the scope.
     */
    @Composable
    operator fun invoke(): Unit = with(scope) {

        contentTracker.value = Unit
        // The hash is read before the reset so the check at the end can tell whether this pass
        // built a different set of helpers than the previous one.
        val startHelpersHashCode = scope.helpersHashCode
        // Resetting clears the refs and helpers registered on the previous pass, so the createRefs
        // and guideline calls below start from a fresh scope each time.
        scope.reset()

        // Each ref must be bound to one child by constrainAs. cardContainer is bound only when
        // mSize is true, and layoutFooter is used as a key for the card constraints before the
        // footer is composed.
        val (backArrowImage, cardHeadingTitle, cardContainer, layoutFooter) = scope.createRefs()

        // Both guidelines sit at 70 percent of the layout: the start one across the width and the
        // top one down the height. On a layout 400dp wide, the start guideline falls 280dp from
        // the start edge. They are passed to the title, card and footer constraint helpers.
        val startGuideline = scope.createGuidelineFromStart(0.7f)
        val topGuideline   = scope.createGuidelineFromTop(0.7f)

        // The font family is built again on every pass from a bundled font resource and is used
        // only by the title text.
        val challengeFontFamily = FontFamily(Font(R.font.va_grounded_bt))

        // ── 1. Back arrow ─────────────────────────────────────────────────────
        Image(
            painter            = painterResource(R.drawable.backarrow),
            contentDescription = null,
            modifier           = Modifier
                .size(if (isLargeScreen) 70.dp else 40.dp)
                .constrainAs(backArrowImage, constrainBackArrow)
                .padding(
                    start = if (isLargeScreen) 20.dp else 10.dp,
                    top   = if (isLargeScreen) 20.dp else 10.dp
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication        = null,
                    onClick           = remember(onDrawYourDoodleStartBack) {
                        // onBackArrowClick runs only when the back callback changes, and the
                        // handler it returns is kept. This gives clickable the same onClick on
                        // each pass until a different callback is passed in.
                        onBackArrowClick(onDrawYourDoodleStartBack)
                    }
                ),
            contentScale = ContentScale.Crop
        )

        // ── 2. Title box ──────────────────────────────────────────────────────
        // The constraint block is rebuilt when the orientation or either guideline changes.
        val constrainTitleChain = remember(isPortrait, topGuideline, startGuideline) {
            // constrainTitle runs again only when orientation or one of the guidelines changes;
            // otherwise the remembered constraint block is reused.
            constrainTitle(isPortrait, topGuideline, startGuideline)
        }
        // The image fills the box and the text is its later child, so the text is drawn on top of
        // the image, centred.
        Box(
            modifier         = Modifier.constrainAs(cardHeadingTitle, constrainTitleChain),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter            = painterResource(R.drawable.startpage),
                contentDescription = null,
                modifier           = Modifier.fillMaxSize(),
                contentScale       = ContentScale.Fit
            )
            Text(
                text       = buildAnnotatedString {
                    // The foldable check is made before the large-screen check, so a foldable
                    // large screen gets 60sp, a non-foldable large screen gets 90sp and anything
                    // else gets 42sp. isFoldable is read through State, so a change to it
                    // recomposes this text.
                    withStyle(SpanStyle(
                        fontSize   = if (isFoldable.value) 60.sp else if (isLargeScreen) 90.sp else 42.sp,
                        fontWeight = FontWeight.Bold
                    )) { append(stringResource(R.string.DrawYour)) }
                    // The newline puts the two styled words on separate lines of one centred text.
                    append("\n")
                    withStyle(SpanStyle(
                        fontSize   = if (isFoldable.value) 60.sp else if (isLargeScreen) 90.sp else 42.sp,
                        fontWeight = FontWeight.Bold
                    )) { append(stringResource(R.string.Doodle)) }
                },
                modifier   = Modifier.align(Alignment.Center).padding(16.dp),
                color      = colorResource(R.color.start_And_End_Text_Color),
                fontFamily = challengeFontFamily,
                textAlign  = TextAlign.Center
            )
        }

        // ── 3. Card selector ──────────────────────────────────────────────────
        if (mSize) {

            val constrainCardsChain = remember(
                isPortrait, layoutFooter, isLargeScreen, startGuideline
            ) {
                // layoutFooter can be used here before the footer is laid out, because createRefs
                // has already created it above.
                constrainCards(
                    isPortrait  = isPortrait,
                    footerRef   = layoutFooter,
                    isLarge     = isLargeScreen,
                    startRef    = startGuideline
                )
            }

            // Height depends on orientation and size: portrait large 70dp, portrait small 90dp,
            // landscape large 200dp, landscape small 100dp.
            Box(
                modifier         = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = if (isPortrait) 15.dp else 5.dp)
                    .height(
                        if (isPortrait) { if (isLargeScreen) 70.dp else 90.dp }
                        else            { if (isLargeScreen) 200.dp else 100.dp }
                    )
                    .constrainAs(cardContainer, constrainCardsChain),
                contentAlignment = Alignment.TopStart
            ) {

                if (isPortrait) {
                    // ── Portrait: Row layout ───────────────────────────────────────
                    Row(
                        modifier              = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment     = Alignment.CenterVertically
                    ) {
                        // The 0.6 and 0.4 weights split the width left after the 8dp spacer
                        // between the question label and the row of cards.
                        Text(
                            text       = stringResource(R.string.numberQuestion),
                            modifier   = Modifier.weight(0.6f).padding(start = 8.dp),
                            color      = Color.DarkGray,
                            fontSize   = if (isLargeScreen) 28.sp else 18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign  = TextAlign.Center
                        )
                        Spacer(Modifier.width(8.dp))
                        Row(
                            modifier              = Modifier.weight(0.4f),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment     = Alignment.Top
                        ) {
                            // The counts are strings compared with selectedCard by equality. If
                            // selectedCard holds a value outside this list, all three cards show
                            // the unselected colour and stay clickable.
                            for (count in listOf("5", "10", "20")) {
                                val colorRes =
                                    if (selectedCard.value == count)
                                        R.color.DrawYourDoodle_out_base_color
                                    else
                                        R.color.no_of_qsn__border_color
                                // Border colour and click enablement both follow the selection:
                                // the selected card gets the highlight colour and its click is
                                // disabled, so tapping it again does nothing.
                                Card(
                                    modifier = Modifier
                                        .size(if (isLargeScreen) 60.dp else 40.dp)
                                        .border(
                                            width = if (isLargeScreen) 6.dp else 3.dp,
                                            color = colorResource(colorRes),
                                            shape = RoundedCornerShape(4.dp)
                                        )
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication        = null,
                                            enabled           = selectedCard.value != count,
                                            onClick           = remember(selectedCard, count) {
                                                // The list is fixed at three items in the same
                                                // order, so each card's remembered handler from
                                                // rowCardSelect stays paired with its count from one
                                                // pass to the next.
                                                rowCardSelect(count, selectedCard)
                                            }
                                        ),
                                    backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                                    elevation       = 4.dp
                                ) {
                                    // rowCardContent gets the count and the size flag and draws
                                    // what appears inside the card.
                                    rowCardContent(isLargeScreen, count)
                                }
                            }
                        }
                    }
                } else {
                    // ── Landscape: Column layout ───────────────────────────────────

                    Column(
                        modifier            = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // In this branch, a landscape screen wider than 700dp gets 22sp even when
                        // it is large. For example, screenWidthDp 800 with isLandscape and
                        // isLargeScreen both true gives 22sp, not 28sp. Otherwise large screens
                        // get 28sp and others 18sp.
                        Text(
                            modifier  = Modifier
                                .wrapContentHeight()
                                .padding(8.dp),
                            text      = stringResource(R.string.numberQuestion),
                            color     = Color.DarkGray,
                            fontSize  = if (isLandscape && screenWidthDp > 700) 22.sp
                            else if (isLargeScreen) 28.sp
                            else 18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign  = TextAlign.Center
                        )
                        // The 4dp spacer keeps the label from touching the row of cards below it.
                        Spacer(Modifier.height(4.dp))
                        Row(
                            modifier              = Modifier.wrapContentHeight(),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment     = Alignment.Top
                        ) {
                            for (count in listOf("5", "10", "20")) {
                                val colorRes =
                                    if (selectedCard.value == count)
                                        R.color.DrawYourDoodle_out_base_color
                                    else
                                        R.color.no_of_qsn__border_color
                                // Here the row wraps its content instead of using weights, so each
                                // card is padded 5dp on both sides to keep the cards apart.
                                Card(
                                    modifier = Modifier
                                        .padding(horizontal = 5.dp)
                                        .size(if (isLargeScreen) 60.dp else 40.dp)
                                        .border(
                                            width = if (isLargeScreen) 6.dp else 3.dp,
                                            color = colorResource(colorRes),
                                            shape = RoundedCornerShape(4.dp)
                                        )
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication        = null,
                                            enabled           = selectedCard.value != count,
                                            onClick           = remember(selectedCard, count) {
                                                // columnCardSelect builds the landscape handler. It
                                                // is remembered per selectedCard and count in the
                                                // same way as the portrait one.
                                                columnCardSelect(count, selectedCard)
                                            }
                                        ),
                                    backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                                    elevation       = 4.dp
                                ) {
                                    // columnCardContent draws the inside of each landscape card,
                                    // sized by the large-screen flag.
                                    columnCardContent(isLargeScreen, count)
                                }
                            }
                        }
                    }
                }
            }
        }

        // ── 4. Footer ────────────────────────────────────────────────────────
        val constrainFooterChain = remember(
            isPortrait, topGuideline, startGuideline
        ) {
            // The footer constraint block is rebuilt only when orientation or one of the
            // guidelines changes.
            constrainFooter(isPortrait, topGuideline, startGuideline)
        }
        // The nested ConstraintLayout has its own scope. That scope, this, is passed to
        // innerContent together with the start callback, navController and selectedCard, so the
        // footer can act on the chosen count.
        ConstraintLayout(
            modifier = Modifier.constrainAs(layoutFooter, constrainFooterChain)
        ) {
            // selectedCard is passed as the same MutableState the cards write, so the footer reads
            // the current selection.
            innerContent(this, isLargeScreen, isPortrait, onStartTap, navController, selectedCard)
        }
        // ── Notify when the helpers changed during this pass
        if (scope.helpersHashCode != startHelpersHashCode) {
            // SideEffect runs after the composition is applied, so onHelpersChanged is never
            // called during composition. It fires only on passes where the helpers hash changed.
            SideEffect { onHelpersChanged() }
        }
    }
}
