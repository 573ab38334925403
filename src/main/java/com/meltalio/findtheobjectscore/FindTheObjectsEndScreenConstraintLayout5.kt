/*
 * Builds the body of a constraint layout for an end-of-activity screen: a header with an image and
 * a bold greeting, a column of animated buttons, and a full-screen overlay that slides up while a
 * dialog flag is set. The class is itself the composable content lambda, so each call to invoke
 * resets the shared ConstraintLayoutScope, recreates its references and guidelines, and links
 * every child to them. Portrait puts the header above a guideline at 60% of the height and the
 * buttons below it; landscape puts the buttons left of a vertical guideline and the header to its
 * right. Every button slot calls SmartCoinsFewAnimation with the same compositions, coin count,
 * shared index state and selection callback, and differs only in the x position looked up for its
 * label. After all children are declared, a change in the scope's helper hash schedules
 * onHelpersChanged as a side effect.
 */
package com.meltalio.findtheobjectscore

import Screen.FindTheObjectScreenClassifier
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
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
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.airbnb.lottie.LottieComposition
import com.meltalio.findtheobject.R

/**
 * Holds everything the layout reads while composing. Only contentTracker and
 * currentVisibleLottieIndexDelegate are written, both through their value. The four label strings
 * playActivitys, readAgains, allDones and quizAgains serve only as keys into visibleButtons.
 * hasQuiz and readAgain decide which optional slots appear. isFoldableDelegate and
 * showDialogDelegate are read as State, so a change in either recomposes this content.
 * navController, defaultColor and screenClassifier pass straight through to the overlay.
 */
class FindTheObjectsEndScreenConstraintLayout5(private val contentTracker: MutableState<Unit>,
                                                private val scope: ConstraintLayoutScope,
                                                private val onHelpersChanged: () -> Unit,
                                                private val isLargeScreen:Boolean,
                                                private val isPortrait:Boolean,
                                                private val playActivitys:String,
                                                private val hasQuiz:Boolean,
                                                private val readAgain:Boolean,
                                                private val isSmallDevice:Boolean,
                                                private val readAgains:String,
                                                private val allDones:String,
                                                private val quizAgains:String,
                                                private val visibleButtons:List<VisibleButtons?>,
                                                private val isFoldableDelegate: State<Boolean>,
                                                private val onUserSelect:((Int?, Boolean) -> Unit),
                                                private val lottieCompositions: List<LottieComposition>,
                                                private val smartCoins:Int,
                                                private val currentVisibleLottieIndexDelegate:MutableState<Int>,
                                                private val showDialogDelegate: State<Boolean>,
                                                private val navController: NavController,
                                                private val defaultColor:Long,
                                                private val screenClassifier: FindTheObjectScreenClassifier
                                                ) : @Composable () -> Unit {

    // Runs as the content of the ConstraintLayout that owns scope. Every recomposition empties
    // that scope and then declares its references, guidelines and children again, so nothing from
    // an earlier pass is carried over except what the State objects hold.
    @Composable override fun invoke() {
        // Marks the content as recomposed for the measure policy
        contentTracker.value = Unit

        // The hash is read before reset. Once the guidelines below are recreated, the check at the
        // end can then tell whether the helpers of this pass hash differently from the previous
        // one.
        val helpersHashCode = scope.helpersHashCode
        // Starts this pass from an empty scope, so the refs and guidelines created next replace
        // the previous set instead of adding to it.
        scope.reset()
        // oScope is the same object as scope. The apply block gives the children createRefs, the
        // guideline builders and constrainAs, and the final helper check reads oScope after the
        // block has filled it.
        val oScope = scope
        oScope.apply {
            // Three references: headerRef for the greeting row, container for the button column
            // and dialogRef for the overlay.
            val (headerRef, container, dialogRef) = createRefs()
            // Vertical guideline measured from the start edge, used only in landscape. On a
            // 1000px-wide layout it sits at 700px on a large screen, which leaves 300px for the
            // header and 700px for the buttons. On other screens it sits at 600px, leaving 400px
            // and 600px.
            val verticalGuidelineHeaderRef = createGuidelineFromStart(if(isLargeScreen) 0.7f else 0.6f)
            // Horizontal guideline at 60% of the height, used only in portrait. On a 1000px-tall
            // layout it sits at 600px. The header is linked above it and the button column below it.
            val horizontalGuidelineHeaderRef = createGuidelineFromTop(0.6f)

            // Built from the bundled font resource on each composition and applied only to the
            // greeting text.
            val fontFamily = FontFamily(Font(R.font.va_grounded_bt))
            // The header row fills the region its constraints describe. The system bar insets are
            // applied after constrainAs, so the image and text stay clear of the status and
            // navigation bars inside that region.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .constrainAs(headerRef){
                        // Portrait constrains the header across the full width from the parent
                        // top down to the horizontal guideline. Landscape puts it right of the
                        // vertical guideline at full height.
                        if(isPortrait){
                            start.linkTo(parent.start, 0.dp)
                            end.linkTo(parent.end, 0.dp)
                            // fillToConstraints makes the width equal the distance between the two
                            // linked edges, so with zero margins the header spans the full width.
                            width = Dimension.fillToConstraints

                            top.linkTo(parent.top, margin = 0.dp)
                            bottom.linkTo(horizontalGuidelineHeaderRef, margin = 0.dp)
                            // In portrait the height likewise stretches from the parent top to the
                            // 60% guideline.
                            height=Dimension.fillToConstraints

                        }else{
                            // In landscape the header starts at the vertical guideline, the mirror
                            // image of the button column, which ends there.
                            start.linkTo(verticalGuidelineHeaderRef, 0.dp)
                            end.linkTo(parent.end, 0.dp)
                            width = Dimension.fillToConstraints

                            top.linkTo(parent.top, margin = 0.dp)
                            bottom.linkTo(parent.bottom, margin = 0.dp)
                            // Landscape lets the row size its own height inside the parent-linked
                            // top and bottom instead of stretching to them, unlike the portrait
                            // branch.
                            height=Dimension.wrapContent
                        }

                    }
                    .windowInsetsPadding(WindowInsets.systemBars)
            ) {
                // The Box stacks the image and the greeting so the text is drawn over the image.
                // The outer padding is 30dp on large screens and 5dp elsewhere. A zero-radius
                // rounded shape clips to a plain rectangle.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(0.dp))
                    .padding(if(isLargeScreen) 30.dp else 5.dp),
                    contentAlignment = Alignment.Center){

                    // ContentScale.Fit keeps the image's aspect ratio, so in a header whose shape
                    // differs from the image it is scaled down to fit rather than cropped. The
                    // inner padding of 14dp on large screens or 6dp elsewhere adds to the Box
                    // padding.
                    Image(
                        painterResource(R.drawable.endpage),
                        contentDescription =null,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(if(isLargeScreen) 14.dp else 6.dp)
                            .clipToBounds(),
                        contentScale = ContentScale.Fit
                    )

                    // Declared after the image, so it is drawn above it. It is centered both in
                    // the Box and within its own lines.
                    Text(
                        text = buildAnnotatedString {
                            // Only one span is built, so the whole greeting is bold at 60sp on
                            // large screens or 32sp elsewhere. The colour comes from a resource
                            // and the font from fontFamily above.
                            withStyle(style = SpanStyle(fontSize =if(isLargeScreen) 60.sp else 32.sp, fontWeight = FontWeight.Bold)) {
                                append(stringResource(id = R.string.well_done))
                            }
                        },
                        modifier= Modifier
                            .align(Alignment.Center)
                            .padding(if(isLargeScreen) 16.dp else 8.dp),
                        color= colorResource(id = R.color.start_And_End_Text_Color),
                        fontFamily = fontFamily,
                        textAlign = TextAlign.Center
                    )

                }
            }

            // Button column. Horizontal padding of 32dp on large screens or 16dp elsewhere is
            // applied before fillMaxSize, so the children get the constrained size minus that
            // padding. The system bar insets are then taken off as well.
            Column(
                modifier = Modifier
                    .constrainAs(container) {
                        // Portrait fills the full width from the 60% guideline down to the parent
                        // bottom.
                        if(isPortrait){
                            this.start.linkTo(parent.start, margin = 0.dp)
                            this.end.linkTo(parent.end, margin = 0.dp)

                            this.top.linkTo(horizontalGuidelineHeaderRef, margin = 0.dp)
                            this.bottom.linkTo(parent.bottom, margin = 0.dp)
                            height=Dimension.fillToConstraints
                        }else{
                            // Landscape fills from the start edge to the vertical guideline at
                            // full height.
                            this.start.linkTo(parent.start, margin = 0.dp)
                            this.end.linkTo(verticalGuidelineHeaderRef, margin = 0.dp)

                            this.top.linkTo(parent.top, margin = 0.dp)
                            this.bottom.linkTo(parent.bottom, margin = 0.dp)
                            height=Dimension.fillToConstraints
                        }
                    }
                    .padding(if(isLargeScreen) 32.dp else 16.dp, 0.dp)
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.systemBars),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Both orientations build the same slots in the same order: play, optional read
                // again, all done, optional quiz. They differ only in the spacers and in the top
                // padding around them.
                if(isPortrait){
                    // Each slot below has weight 1, so the slots split the height left after the
                    // fixed spacers equally. With hasQuiz and readAgain both true there are four
                    // slots, each a quarter. With neither there are two slots plus two spacers.
                    Column(modifier = Modifier
                        .fillMaxWidth(),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment =  Alignment.CenterHorizontally){

                        // x position for the play button, looked up in visibleButtons by the
                        // playActivitys label and passed to the first slot's animation.
                        val xPosition=getVisibleButtonPosition(visibleButtons,playActivitys)

                        // The spacers above and below appear only when neither optional slot does,
                        // so the two remaining slots do not stretch over the whole column. The
                        // checks run in order: a foldable gets 40dp, then a large screen 120dp,
                        // then a small device 30dp, and anything else 70dp.
                        if (!hasQuiz && !readAgain) {
                            Spacer(modifier = Modifier.height(if(isFoldableDelegate.value) 40.dp else if(isLargeScreen) 120.dp else if(isSmallDevice) 30.dp else 70.dp))
                        }

                        // First slot: a nested ConstraintLayout that takes one weighted share of
                        // the column height.
                        ConstraintLayout(modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()){
                            // This ref belongs to the nested layout only and is unrelated to the
                            // refs of the outer scope.
                            val lottieAnimContainer = createRef()
                            Column(
                                modifier = Modifier
                                    .constrainAs(lottieAnimContainer) {
                                        top.linkTo(parent.top, margin = 5.dp)
                                        bottom.linkTo(parent.bottom, margin = 0.dp)
                                        start.linkTo(parent.start, margin = 0.dp)
                                        end.linkTo(parent.end, margin = 0.dp)
                                        // The inner column is 80% of the slot height and 500dp
                                        // wide, and it is centered by linking all four edges to
                                        // the parent. A 200dp slot gives a 160dp column. After the
                                        // 5dp top margin, 35dp are left over, split 17.5dp above
                                        // and 17.5dp below.
                                        height = Dimension.percent(0.8f)
                                    }
                                    .width(500.dp)
                                ,
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Center
                            ){
                                // fillMaxSize with weight 1 hands the whole 80% column to the
                                // animation.
                                Column(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .weight(1f)
                                ) {

                                    // Every slot passes the same currentIndex and the same onNext,
                                    // so all visible buttons read and write one shared index
                                    // state. A write from any slot therefore recomposes this
                                    // content and every slot with it. endOf receives the coin
                                    // count, and onUserSelect is forwarded unchanged.
                                    SmartCoinsFewAnimation(
                                        lottiCompositions = lottieCompositions,
                                        endOf = smartCoins,
                                        currentIndex=currentVisibleLottieIndexDelegate.value,
                                        onNext = { index ->
                                            currentVisibleLottieIndexDelegate.value = index
                                        },
                                        xPosition=xPosition,
                                        isLargeScreen=isLargeScreen,
                                        onUserSelect = onUserSelect
                                    )

                                }

                            }
                        }

                        // Read-again slot, present only when readAgain is true. Its xPosition is a
                        // new local scoped to this block, looked up by the readAgains label, and
                        // it leaves the play button's value above untouched.
                        if (readAgain) {
                            val xPosition = getVisibleButtonPosition(visibleButtons, readAgains)
                            ConstraintLayout(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxWidth()
                            ) {
                                // Separate ref for this slot's own nested layout.
                                val lottieAnimContainer = createRef()
                                Column(
                                    modifier = Modifier
                                        .constrainAs(lottieAnimContainer) {
                                            top.linkTo(parent.top, margin = 5.dp)
                                            bottom.linkTo(parent.bottom, margin = 0.dp)
                                            start.linkTo(parent.start, margin = 0.dp)
                                            end.linkTo(parent.end, margin = 0.dp)
                                            // Same 80% height and 500dp width as the first slot.
                                            height = Dimension.percent(0.8f)
                                        }
                                        .width(500.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    verticalArrangement = Arrangement.Center
                                ) {
                                    Column(
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .weight(1f)
                                    ) {
                                        // Same animation call as the first slot except for the x
                                        // position.
                                        SmartCoinsFewAnimation(
                                            lottiCompositions = lottieCompositions,
                                            endOf = smartCoins,
                                            currentIndex = currentVisibleLottieIndexDelegate.value,
                                            onNext = { index ->
                                                currentVisibleLottieIndexDelegate.value = index
                                            },
                                            xPosition = xPosition,
                                            isLargeScreen = isLargeScreen,
                                            onUserSelect = onUserSelect
                                        )
                                    }

                                }
                            }
                        }

                        // Looked up by the allDones label. This slot is present in both
                        // orientations whatever the flags are.
                        val allDonesXPosition=getVisibleButtonPosition(visibleButtons,allDones)

                        // All-done slot, built the same way as the others.
                        ConstraintLayout(modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()){
                            val lottieAnimContainer = createRef()
                            Column(
                                modifier = Modifier
                                    .constrainAs(lottieAnimContainer) {
                                        top.linkTo(parent.top, margin = 5.dp)
                                        bottom.linkTo(parent.bottom, margin = 0.dp)
                                        start.linkTo(parent.start, margin = 0.dp)
                                        end.linkTo(parent.end, margin = 0.dp)
                                        height = Dimension.percent(0.8f)
                                    }
                                    .width(500.dp)
                                ,
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Center
                            ){
                                Column(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .weight(1f)
                                ) {

                                    // Receives the all-done x position and otherwise the same
                                    // shared arguments.
                                    SmartCoinsFewAnimation(
                                        lottiCompositions = lottieCompositions,
                                        endOf = smartCoins,
                                        currentIndex=currentVisibleLottieIndexDelegate.value,
                                        onNext = { index ->
                                            currentVisibleLottieIndexDelegate.value = index
                                        },
                                        xPosition=allDonesXPosition,
                                        isLargeScreen=isLargeScreen,
                                        onUserSelect = onUserSelect
                                    )

                                }

                            }
                        }

                        // Lower spacer: 40dp on a foldable, 120dp on a large screen, and 70dp
                        // otherwise.
                        if(!hasQuiz && !readAgain){
                            Spacer(modifier = Modifier.height(if(isFoldableDelegate.value) 40.dp else if(isLargeScreen) 120.dp else 70.dp))
                        }

                        // Quiz slot, last in the column and present only when hasQuiz is true. Its
                        // x position is looked up by the quizAgains label.
                        if(hasQuiz){
                            val xPosition=getVisibleButtonPosition(visibleButtons,quizAgains)
                            ConstraintLayout(modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()){
                                val lottieAnimContainer = createRef()
                                Column(
                                    modifier = Modifier
                                        .constrainAs(lottieAnimContainer) {
                                            top.linkTo(parent.top, margin = 5.dp)
                                            bottom.linkTo(parent.bottom, margin = 0.dp)
                                            start.linkTo(parent.start, margin = 0.dp)
                                            end.linkTo(parent.end, margin = 0.dp)
                                            // Same 80% height and 500dp width as the other slots.
                                            height = Dimension.percent(0.8f)
                                        }
                                        .width(500.dp)
                                    ,
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    verticalArrangement = Arrangement.Center
                                ){
                                    Column(
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .weight(1f)
                                    ) {

                                        // Same shared arguments as the other slots, with the quiz
                                        // x position.
                                        SmartCoinsFewAnimation(
                                            lottiCompositions = lottieCompositions,
                                            endOf = smartCoins,
                                            currentIndex=currentVisibleLottieIndexDelegate.value,
                                            onNext = { index ->
                                                currentVisibleLottieIndexDelegate.value = index
                                            },
                                            xPosition=xPosition,
                                            isLargeScreen=isLargeScreen,
                                            onUserSelect = onUserSelect
                                        )

                                    }

                                }
                            }
                        }

                    }
                }else{
                    // The landscape column starts 80dp on large screens or 40dp elsewhere below
                    // the top of its constrained area, before any spacer.
                    Column(modifier = Modifier
                        .fillMaxWidth().padding(top = if(isLargeScreen) 80.dp else 40.dp),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally){

                        // x position for the play button, as in the portrait branch.
                        val xPosition=getVisibleButtonPosition(visibleButtons,playActivitys)

                        // With neither optional slot, this spacer adds 100dp or 50dp and the next
                        // one another 70dp or 20dp. A large screen therefore starts the play slot
                        // 170dp below the top padding, and a smaller one 70dp below it.
                        if(!hasQuiz && !readAgain){
                            Spacer(modifier = Modifier.height(if(isLargeScreen) 100.dp else 50.dp))
                        }

                        // Applies whenever the quiz slot is absent, including when readAgain is
                        // true; in that case it is the only top spacer.
                        if(!hasQuiz){
                            Spacer(modifier = Modifier.height(if(isLargeScreen) 70.dp else 20.dp))
                        }


                        // Play slot, weighted like every other slot in the column.
                        ConstraintLayout(modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()){
                            val lottieAnimContainer = createRef()
                            Column(
                                modifier = Modifier
                                    .constrainAs(lottieAnimContainer) {
                                        top.linkTo(parent.top, margin = 5.dp)
                                        bottom.linkTo(parent.bottom, margin = 0.dp)
                                        start.linkTo(parent.start, margin = 0.dp)
                                        end.linkTo(parent.end, margin = 0.dp)
                                        // Same 80% height and 500dp width as in portrait.
                                        height = Dimension.percent(0.8f)
                                    }
                                    .width(500.dp)
                                ,
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Center
                            ){
                                Column(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .weight(1f)
                                ) {

                                    // Same shared arguments as the portrait play slot.
                                    SmartCoinsFewAnimation(
                                        lottiCompositions = lottieCompositions,
                                        endOf = smartCoins,
                                        currentIndex=currentVisibleLottieIndexDelegate.value,
                                        onNext = { index ->
                                            currentVisibleLottieIndexDelegate.value = index
                                        },
                                        xPosition=xPosition,
                                        isLargeScreen=isLargeScreen,
                                        onUserSelect = onUserSelect
                                    )

                                }

                            }
                        }

                        // Read-again slot for landscape, with its own block-scoped x position
                        // looked up by the readAgains label.
                        if(readAgain){
                            val xPosition=getVisibleButtonPosition(visibleButtons,readAgains)
                            ConstraintLayout(modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()){
                                val lottieAnimContainer = createRef()
                                Column(
                                    modifier = Modifier
                                        .constrainAs(lottieAnimContainer) {
                                            top.linkTo(parent.top, margin = 5.dp)
                                            bottom.linkTo(parent.bottom, margin = 0.dp)
                                            start.linkTo(parent.start, margin = 0.dp)
                                            end.linkTo(parent.end, margin = 0.dp)
                                            height = Dimension.percent(0.8f)
                                        }
                                        .width(500.dp)
                                    ,
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    verticalArrangement = Arrangement.Center
                                ){
                                    Column(
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .weight(1f)
                                    ) {

                                        // Same shared arguments, with the read-again x position.
                                        SmartCoinsFewAnimation(
                                            lottiCompositions = lottieCompositions,
                                            endOf = smartCoins,
                                            currentIndex=currentVisibleLottieIndexDelegate.value,
                                            onNext = { index ->
                                                currentVisibleLottieIndexDelegate.value = index
                                            },
                                            xPosition=xPosition,
                                            isLargeScreen=isLargeScreen,
                                            onUserSelect = onUserSelect
                                        )

                                    }

                                }
                            }
                        }

                        // Looked up by the allDones label, as in portrait.
                        val allDonesXPosition=getVisibleButtonPosition(visibleButtons,allDones)

                        // All-done slot for landscape.
                        ConstraintLayout(modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()){
                            val lottieAnimContainer = createRef()
                            Column(
                                modifier = Modifier
                                    .constrainAs(lottieAnimContainer) {
                                        top.linkTo(parent.top, margin = 5.dp)
                                        bottom.linkTo(parent.bottom, margin = 0.dp)
                                        start.linkTo(parent.start, margin = 0.dp)
                                        end.linkTo(parent.end, margin = 0.dp)
                                        height = Dimension.percent(0.8f)
                                    }
                                    .width(500.dp)
                                ,
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Center
                            ){
                                Column(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .weight(1f)
                                ) {

                                    // Same shared arguments, with the all-done x position.
                                    SmartCoinsFewAnimation(
                                        lottiCompositions = lottieCompositions,
                                        endOf = smartCoins,
                                        currentIndex=currentVisibleLottieIndexDelegate.value,
                                        onNext = { index ->
                                            currentVisibleLottieIndexDelegate.value = index
                                        },
                                        xPosition=allDonesXPosition,
                                        isLargeScreen=isLargeScreen,
                                        onUserSelect = onUserSelect
                                    )

                                }

                            }
                        }

                        // Bottom spacer of 100dp or 50dp, again only when both optional slots are
                        // absent.
                        if(!hasQuiz && !readAgain){
                            Spacer(modifier = Modifier.height(if(isLargeScreen) 100.dp else 50.dp))
                        }

                        // Quiz slot for landscape, present only when hasQuiz is true.
                        if(hasQuiz){
                            val xPosition=getVisibleButtonPosition(visibleButtons,quizAgains)
                            ConstraintLayout(modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()){
                                val lottieAnimContainer = createRef()
                                Column(
                                    modifier = Modifier
                                        .constrainAs(lottieAnimContainer) {
                                            top.linkTo(parent.top, margin = 5.dp)
                                            bottom.linkTo(parent.bottom, margin = 0.dp)
                                            start.linkTo(parent.start, margin = 0.dp)
                                            end.linkTo(parent.end, margin = 0.dp)
                                            height = Dimension.percent(0.8f)
                                        }
                                        .width(500.dp)
                                    ,
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    verticalArrangement = Arrangement.Center
                                ){
                                    Column(
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .weight(1f)
                                    ) {

                                        // Same shared arguments, with the quiz x position.
                                        SmartCoinsFewAnimation(
                                            lottiCompositions = lottieCompositions,
                                            endOf = smartCoins,
                                            currentIndex=currentVisibleLottieIndexDelegate.value,
                                            onNext = { index ->
                                                currentVisibleLottieIndexDelegate.value = index
                                            },
                                            xPosition=xPosition,
                                            isLargeScreen=isLargeScreen,
                                            onUserSelect = onUserSelect
                                        )

                                    }

                                }
                            }
                        }

                    }
                }
            }

            // Overlay declared last in the scope, so it is drawn above the header and the buttons.
            // It is shown while showDialogDelegate holds true. Both offset lambdas return the full
            // height, so the overlay slides in from one full height below over 500ms and slides
            // back down the same way.
            AnimatedVisibility(
                showDialogDelegate.value,
                modifier = Modifier.constrainAs(dialogRef) {
                    top.linkTo(parent.top, margin = 0.dp)
                    start.linkTo(parent.start, margin = 0.dp)
                    end.linkTo(parent.end, margin = 0.dp)
                    bottom.linkTo(parent.bottom, margin = 0.dp)
                    height = Dimension.fillToConstraints
                    width = Dimension.fillToConstraints
                },
                enter = slideInVertically(
                    animationSpec = tween(durationMillis = 500)
                ) { it },
                exit = slideOutVertically(
                    animationSpec = tween(durationMillis = 500)
                ) { it },
            ) {
                // Remembered inside the animated content, so it lives only while that content is
                // composed. Once the exit animation ends and the content is removed, the next
                // showing starts again from the language selector.
                var isLanguageSelected by remember {
                    mutableStateOf(false)
                }

                // Two steps: the language selector first, then the progress view once the selector
                // calls onGoBack.
                if(!isLanguageSelected){
                    // onGoBack only flips the local flag. navController is passed through
                    // unchanged.
                    LanguageSelectorDialog(navController = navController, onGoBack = {
                        isLanguageSelected = true
                    })
                }else{
                    // Full-size progress view shown after the selector. Its message comes from a
                    // string resource and its background from defaultColor. Its text is white
                    // sans-serif at black weight; isScreenSmall is fixed to false and no gradient
                    // colours are given.
                    ProgressBarView(
                        modifier = Modifier.fillMaxSize(),
                        message = R.string.retriving_animation_Str,
                        backgroundColor = defaultColor,
                        messageTextStyle = TextStyle(
                            fontWeight = FontWeight.Black,
                            color = Color.White,
                            fontFamily = FontFamily.SansSerif
                        ),
                        isScreenSmall = false,
                        gradientColors = null,
                        screenClassifier = screenClassifier
                    )
                }

            }
        }
        // Compared only after every child has been declared, since creating guidelines above
        // updates the scope's helper hash. A mismatch means the helpers differ from the previous
        // pass.
        if (oScope.helpersHashCode != helpersHashCode) {
            // SideEffect runs onHelpersChanged only after this composition succeeds, so the owner
            // learns of the new helper set without state being written during composition.
            SideEffect(onHelpersChanged)
        }
    }
}
