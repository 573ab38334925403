/*
 * Builds the start screen's constraint-based layout from state passed in by the caller, placing a
 * back arrow, a header block, an optional question-count picker and a footer. Each invoke records
 * a composition pass, clears and recreates the constraint references, and lays the children out
 * against two percentage guidelines, with separate constraint sets for portrait and landscape. The
 * header block writes its measured pixel size into layoutWidth and layoutHeight, which are also
 * handed to the header. The picker and footer share selectedCard. After every composition, a side
 * effect either raises the start and end flags or, once both are up, signals on the channel.
 */
package com.meltalio.triviafuncore

import CyveRo.TriviaFunQuizMaster
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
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
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * Content builder for ConstraintLayout used in TriviaFunStartScreen.
 */
class TriviaFunStartScreenConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val onQuizStartBack: OnTriviaFunStartBack,
    private val isPortrait: Boolean,
    private val mSize: Boolean,
    private val layoutWidth: MutableState<Int>,
    private val layoutHeight: MutableState<Int>,
    private val imageBitmap: Bitmap,
    private val quizMaster : TriviaFunQuizMaster,
    private val isLandscape: Boolean,
    private val isFoldable: State<Boolean>,
    private val selectedCard: MutableState<String>,
    private val screenWidthDp: Int,
    private val onStartTap: () -> Unit,
    private val navController: NavController
) {
    /**
     * Must run inside the composition that owns scope. reset() below drops the references from the
     * previous run, so every call constrains its children with newly created ones.
     */
    @Composable
    operator fun invoke() {
        // The value is always Unit, so whether this write notifies readers depends on the equality
        // policy contentTracker was created with.
        contentTracker.value = Unit
        // Only a source still at Unknown is moved to Content; a value already set elsewhere is
        // left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        scope.apply {
            // Clearing first means the three references created next, plus the one from
            // createRef() for the picker row, are the only ones this pass uses.
            reset()
            // ivBack is the back arrow, imgTitle the header block and btnNum the footer. The
            // picker row is anchored to btnNum's bottom, so btnNum must exist before that
            // constraint is resolved.
            val (ivBack, imgTitle, btnNum) = createRefs()

            // Vertical guideline at 70% of the layout width, for example x = 700 px in a 1000
            // px-wide parent. Only the landscape constraints link to it.
            val guidelineEnd = createGuidelineFromStart(.70f)
            // Horizontal guideline at 80% of the height, for example y = 1600 px in a 2000 px-tall
            // parent. Only the portrait constraints link to it.
            val guidelineBottom = createGuidelineFromTop(.80f)

            // ---------------- Load the font -------------------------
            val customFont = FontFamily(Font(R.font.va_grounded_bt))

            // ---------------- Back Button -------------------------
                Image(
                    painter = painterResource(R.drawable.backarrow),
                    contentDescription = null,
                    modifier = Modifier
                        .size(if (isLargeScreen) 70.dp else 40.dp)
                        .constrainAs(ivBack,
                            remember {
                                {
                                    // Pins the arrow to the top-start corner. The padding comes
                                    // after size in the modifier chain, so it insets the image
                                    // inside its box rather than moving the box; for example, on a
                                    // small screen it leaves 30 dp of artwork in a 40 dp box.
                                    start.linkTo(parent.start)
                                    top.linkTo(parent.top)
                                }
                            }
                        )
                        .padding(
                            start = if (isLargeScreen) 20.dp else 10.dp,
                            top = if (isLargeScreen) 20.dp else 10.dp
                        )
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = remember(onQuizStartBack) {
                                {
                                    // indication is null, so no ripple is drawn. The lambda is
                                    // remembered per onQuizStartBack instance, so passing a new
                                    // handler object yields a new click lambda.
                                    onQuizStartBack.onBack()
                                }
                            })
                    ,
                    contentScale = ContentScale.Crop
                )


                // Nested layout holding the header. Its constraints are remembered against
                // isPortrait and both guidelines, so an orientation change rebuilds them.
                ConstraintLayout(
                    modifier = Modifier.constrainAs(imgTitle,
                        remember(isPortrait, guidelineBottom, guidelineEnd) {
                            {
                                // In portrait, the block spans the full width and fills the band
                                // from the 80% guideline to the parent bottom, the same guideline
                                // the footer's top links to.
                                if (isPortrait) {
                                    // Vertical Start Layout
                                    top.linkTo(guidelineBottom, margin = 0.dp)
                                    start.linkTo(parent.start, margin =0.dp)
                                    end.linkTo(parent.end, margin = 0.dp)
                                    bottom.linkTo(parent.bottom, margin = 0.dp)

                                } else {
                                    // Horizontal Start Layout
                                    end.linkTo(guidelineEnd, margin = 80.dp)
                                    // In landscape, the block spans from the parent start to 80 dp
                                    // before the 70% guideline. It is centred vertically between
                                    // 16 dp margins, and its height is 600 px in a 1000 px-tall
                                    // parent.
                                    start.linkTo(parent.start, margin = 0.dp)
                                    top.linkTo(parent.top, margin = 16.dp)
                                    bottom.linkTo(parent.bottom, margin = 16.dp)
                                    height = Dimension.percent(0.6f) // 60% of parent height
                                }

                            }
                        }
                    )
                        .onGloballyPositioned { coordinates ->
                            // Update the width & height of ConstraintLayout
                            layoutWidth.value = coordinates.size.width
                            // These sizes are pixels, not dp, and exist only after layout.
                            // Anything reading them during composition sees the new size on a
                            // later pass.
                            layoutHeight.value = coordinates.size.height
                        }
                ) {

                    // The header receives the same size states this block writes, along with the
                    // orientation flags that choose the constraint branch above.
                    TriviaFunStartScreenHeader(
                        imageBitmap = imageBitmap,
                        quizMaster = quizMaster,
                        isLargeScreen = isLargeScreen,
                        customFont = customFont,
                        isLandscape = isLandscape,
                        isPortrait = isPortrait,
                        layoutWidth = layoutWidth,
                        isFoldable = isFoldable,
                        layoutHeight = layoutHeight,
                    )
                }



                // The picker is composed only when mSize is true and the screen is portrait;
                // otherwise selectedCard keeps whatever value it already had.
                if (mSize) {
                    if(isPortrait){
                        // The row is 70 dp tall on large screens and 90 dp otherwise. Its
                        // constraint key omits isPortrait because this branch only runs in
                        // portrait.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 15.dp)
                                .height(if (isLargeScreen) 70.dp else 90.dp)
                                .constrainAs(
                                    createRef(),
                                    remember(btnNum, isLargeScreen) {
                                        {
                                            // Places the row below the footer with a 30 dp gap on
                                            // large screens or 15 dp otherwise, centred between
                                            // the parent edges.
                                            top.linkTo(
                                                btnNum.bottom,
                                                margin = if (isLargeScreen) 30.dp else 15.dp
                                            )
                                            end.linkTo(parent.end)
                                            start.linkTo(parent.start)
                                        }
                                    }
                                ),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Row(
                                modifier = Modifier.fillMaxSize(),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // Weights split the width left after the fixed 8 dp spacer: 60%
                                // goes to this label and 40% to the card row.
                                Text(
                                    text = stringResource(id = R.string.numberQuestion),
                                    modifier = Modifier
                                        .weight(0.6f)
                                        .padding(start = 8.dp),
                                    color = Color.DarkGray,
                                    fontSize = if (isLargeScreen) 28.sp else 18.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center
                                )

                                Spacer(modifier = Modifier.width(8.dp))

                                // The card labels double as the stored selection, so selectedCard
                                // must hold one of these exact strings for any card to show the
                                // highlighted border.
                                val options = listOf("5", "10", "20")
                                Row(
                                    modifier = Modifier.weight(0.4f),
                                    horizontalArrangement = Arrangement.SpaceEvenly,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // A card's border uses the highlight colour when its count
                                    // equals selectedCard, and clicking the selected card is
                                    // disabled. For example, tapping 10 while 5 is selected sets
                                    // selectedCard to "10", and the next composition highlights
                                    // 10. The remember calls here are keyed by loop position,
                                    // which stays stable because the list is fixed.
                                    options.forEach { count ->
                                        Card(
                                            modifier = Modifier
                                                .size(if (isLargeScreen) 60.dp else 40.dp)
                                                .border(
                                                    width = if (isLargeScreen) 6.dp else 3.dp,
                                                    color = if (selectedCard.value == count) colorResource(
                                                        R.color.TriviaFun_out_base_color
                                                    ) else colorResource(R.color.no_of_qsn__border_color),
                                                    shape = RoundedCornerShape(4.dp)
                                                )
                                                .clickable(
                                                    interactionSource = remember {
                                                        MutableInteractionSource()
                                                    },
                                                    indication = null,
                                                    enabled = selectedCard.value != count,
                                                    onClick = remember(selectedCard, count) {
                                                        { selectedCard.value = count }
                                                    })
                                            ,
                                            backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                                            elevation = 4.dp,
                                        ) {
                                                // fillMaxSize followed by wrapContentSize centres
                                                // the number inside the square card at any font
                                                // size.
                                                Text(
                                                    text = count,
                                                    fontSize = if (isLargeScreen) 30.sp else 20.sp,
                                                    color = colorResource(R.color.TriviaFun_text_out_color),
                                                    modifier = Modifier
                                                        .fillMaxSize()
                                                        .wrapContentSize(Alignment.Center)
                                                )

                                        }
                                    }
                                }
                            }

                        }
                    }
                }


            // Footer block. In portrait it starts at the 80% guideline with width filled to its
            // constraints; in landscape it spans from the parent start to the 70% guideline,
            // aligned to the top.
            ConstraintLayout(
                modifier = Modifier.constrainAs(btnNum,
                    remember(isPortrait, guidelineBottom, guidelineEnd) {
                        {
                            if (isPortrait) {
                                top.linkTo(guidelineBottom)
                                width = Dimension.fillToConstraints // Limit the width

                            } else {
                                // Horizontal Start Layout
                                start.linkTo(parent.start, margin = 0.dp)
                                end.linkTo(guidelineEnd, margin = 0.dp)
                                top.linkTo(parent.top)
                            }
                        }
                    })

                            ) {
                 // The footer receives the same selectedCard the picker writes, together with
                 // onStartTap and navController for whatever the footer does with them.
                 TriviaFunStartScreenFooter(
                mSize = mSize,
                isPortrait = isPortrait,
                isLandscape = isLandscape,
                screenWidthDp = screenWidthDp,
                isLargeScreen = isLargeScreen,
                selectedCard = selectedCard,
                onStartTap = onStartTap,
                navController = navController ,
            )
    }

            // Publish the applied constraints once the content has been composed
            SideEffect {
                // Runs after each successful composition. The first run that finds either flag
                // down raises both and sends nothing, while every later run with both flags up
                // sends one signal.
                if (!start.value || !end.value) {
                    start.value = true
                    end.value = true
                } else {
                    // trySend does not suspend. If the channel cannot take the element at that
                    // moment, the signal is not delivered, and the result is not checked here.
                    channel.trySend(Unit)
                }
            }
        }
    }
}
