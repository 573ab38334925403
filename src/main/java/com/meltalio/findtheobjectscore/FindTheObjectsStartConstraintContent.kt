/*
 * This is the composable body of a start screen inside a ConstraintLayout. It draws a back arrow,
 * a title over a background image, and a row of three selectable image cards. The screen splits at
 * a 70% guideline: top and bottom in portrait, left and right in landscape. Each run marks
 * contentTracker, resets the scope and recreates references before drawing anything. It compares
 * the helpers hash from before and after, so onHelpersChanged is scheduled only when the helpers
 * change. Tapping a card stores its index in selectedCardState, which picks the green border, and
 * may call onStartTap depending on the current navigation route.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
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
import com.meltalio.findtheobject.R

internal class FindTheObjectsStartConstraintContent(
        private val contentTracker: MutableState<Unit>,
        private val scope: ConstraintLayoutScope,
        private val onHelpersChanged: () -> Unit,
        private val isLargeScreen: Boolean,
        private val onFindTheObjectsStartStartBack:OnFindTheObjectsStartBack,
        private val isPortrait:Boolean,
        private val onStartTap:() -> Unit,
        private val navController: NavController,
        private val selectedCardState: MutableState<Any?>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Signals the layout that its content has recomposed
        contentTracker.value = Unit
        // The hash is read before reset so the check at the end can compare it with the hash of
        // the helpers this run creates.
        val helpersHashCode = scope.helpersHashCode
        // Reset must run before any create call, so references and guidelines from earlier
        // recompositions do not pile up in the scope.
        scope.reset()

        // Four references are created, but the third is discarded and never constrained.
        val (backButtonRef,startPageRef,_,startTextRef) = scope.createRefs()
        // This is a vertical guideline at 70% of the width, used only in landscape to split the
        // title panel from the cards.
        val endGuideline = scope.createGuidelineFromStart(.7f)
        // This is a horizontal guideline at 70% of the height, used only in portrait to put the
        // title panel above the cards.
        val bottomGuideline = scope.createGuidelineFromTop(.7f)
        val va_grounded_bt = FontFamily(Font(R.font.va_grounded_bt))


        var backArrowModifier: Modifier = Modifier
        // The arrow is 70 dp on large screens and 40 dp otherwise, the same sizes the cards use.
        if (isLargeScreen){
            backArrowModifier=backArrowModifier.size(70.dp)
        }
        else{
            backArrowModifier=backArrowModifier.size(40.dp)
        }



        Image(
                modifier = with(scope) {
                    // Linking both start and end to the parent with the default bias centres the
                    // arrow horizontally; the padding then moves it by 20 dp or 10 dp.
                    backArrowModifier.constrainAs(backButtonRef){
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)


                        verticalBias=0.0f
                    }
                }
                        .padding(
                                start = if (isLargeScreen) 20.dp else 10.dp,
                                top = if (isLargeScreen) 20.dp else 10.dp,
                                end = 0.dp,
                                bottom = 0.dp
                        )
                        .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                        ) {
                            // The click has no indication, so the tap shows no ripple and only
                            // calls the back handler.
                            onFindTheObjectsStartStartBack.onBack()
                        }

                ,
                painter =painterResource( id = R.drawable.backarrow),
                contentDescription = null,
                contentScale = ContentScale.Crop
        )

        Box(
                modifier = with(scope) {
                    Modifier.constrainAs(startPageRef) {
                        // In portrait the panel sits between the parent top and the horizontal
                        // guideline. In landscape it sits between the parent start and the
                        // vertical guideline.
                        if (isPortrait) {
                            top.linkTo(parent.top)
                            bottom.linkTo(bottomGuideline)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        } else {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(endGuideline)
                        }
                    }
                },
                contentAlignment = Alignment.Center){


            // The background image comes first in the Box, so the title Text drawn after it
            // appears on top.
            Image(
                    painter =painterResource( id = R.drawable.startpage),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,)

            // The title has two lines in the same bold span style: 80 sp on large screens and 42
            // sp otherwise.
            Text(
                    buildAnnotatedString {
                        withStyle(
                                style = SpanStyle(
                                        fontWeight = FontWeight.Bold,
                                        fontSize = if (isLargeScreen) 80.sp else 42.sp
                                )
                        ) {
                            append(stringResource(R.string.FindThe))
                        }

                        // The newline between the two styled spans puts the second string on its
                        // own line.
                        append("\n")

                        withStyle(
                                style = SpanStyle(
                                        fontWeight = FontWeight.Bold,
                                        fontSize = if (isLargeScreen) 80.sp else 42.sp
                                )
                        ) {
                            append(stringResource(R.string.Objects))
                        }

                    },
                    color = colorResource(id = R.color.start_And_End_Text_Color),
                    fontFamily = va_grounded_bt,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.align(Alignment.Center)
                                       .padding(16.dp)
                        )

        }

        // This nested layout fills the remaining region: below the horizontal guideline in
        // portrait, or after the vertical guideline in landscape.
        ConstraintLayout(
                modifier = with(scope) {
                    Modifier.constrainAs(startTextRef) {
                        if (isPortrait) {
                            top.linkTo(bottomGuideline)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        } else {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(endGuideline)
                            end.linkTo(parent.end)
                        }
                    }
                }
        ) {
            val cardsRef = createRef()

            // The list position of each drawable becomes the card's index, and that index is what
            // selectedCardState holds.
            val animatedResIds = listOf<Int>(R.drawable.men,R.drawable.mean,R.drawable.millet)

            Row(
                    modifier = Modifier.constrainAs(cardsRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // The row is centred horizontally and pinned to the top of its region in
                        // portrait or to the bottom in landscape.
                        if (isPortrait) {
                            top.linkTo(parent.top)
                        } else {
                            bottom.linkTo(parent.bottom)
                        }
                    }
            ) {


                // For example, tapping the second card stores 1. Only that card's border then
                // turns green, and the other two stay transparent.
                animatedResIds.forEachIndexed { index, resId ->

                    var cardModifier: Modifier = Modifier

                    if (isLargeScreen) {
                        cardModifier = cardModifier.size(70.dp)
                    } else {
                        cardModifier = cardModifier.size(40.dp)
                    }


                    Card(
                            modifier = cardModifier,
                            shape = RoundedCornerShape(8.dp), // rounded corners
                            border = BorderStroke(
                                    width = 3.dp,
                                    color = if (selectedCardState.value == index) Color.Green else Color.Transparent
                            ),

                            colors = CardDefaults.cardColors(
                                    containerColor = Color.Transparent,
                                    contentColor = Color.Unspecified

                            ),

                            onClick = {
                                selectedCardState.value = index
                                if (navController.currentDestination?.route?.contains("HomeScreen") == false) {
                                    // onStartTap runs only when the route exists and does not
                                    // contain "HomeScreen". A null destination or route makes the
                                    // comparison false, so only the selection changes.
                                    onStartTap()
                                }
                            }

                    ) {
                        Image(
                                painter = painterResource(id = resId),
                                contentDescription = null,
                                contentScale = ContentScale.Crop,
                                modifier = Modifier.fillMaxSize() // fill Card so rounded corners apply
                        )
                    }
                }


            }
        }
        // Helpers such as guidelines are created during this run, so the hash can differ from the
        // one read before the reset.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs the callback after this composition is applied, and only on runs
            // where the hash changed.
            SideEffect(onHelpersChanged)
        }
    }
}
