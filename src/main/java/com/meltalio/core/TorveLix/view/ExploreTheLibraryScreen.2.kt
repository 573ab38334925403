package com.meltalio.core.TorveLix.view

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Clickable card with a title, body text, an image on the right and an optional
// Lottie animation on top; sizes depend on orientation and screen type.
@Composable
private fun BookByAge(title : String, body : String, image : Int, modifier: Modifier = Modifier,
              backgroundColor : Color,isLandscape : Boolean,
              bookByCategory : Boolean,bookByType : Boolean,isLotte : Boolean,
              onClick : () -> Unit,
              isLargeScreenOpen : Boolean,
              isFoldableOpen : Boolean,
              isFoldableHalfOpen : Boolean
              ) {
    val interactionSource = remember { MutableInteractionSource() }

    // Only a large screen that is not an open or half-open foldable counts as closed, so foldables
    // always take the smaller sizes below.
    val isLargeScreenClosed = isLargeScreenOpen && !isFoldableOpen && !isFoldableHalfOpen

    // Despite the name this is the card height in dp, e.g. a landscape category card is 280 on a
    // closed large screen, otherwise 230.
    val sizePaddingTopMiddleEnd =
        if ((bookByCategory && isLandscape) || (bookByType && isLandscape)) {
            if (isLargeScreenClosed) 280 else 230
        } else if (isLandscape) {
            if (isLargeScreenClosed) 180 else 110
        } else {
            if (isLargeScreenClosed) 280 else 190
        }

    // The wider side margin needs both bookByCategory and bookByType in landscape. It checks
    // isLargeScreenOpen, so foldable state does not change it.
    val paddingStartEnd =
        if (isLandscape && bookByCategory && bookByType) {
            if (isLargeScreenOpen) 20 else 70
        }
        else {
            5
        }

    // Uses the same branch order as the height above, so a taller card also gets more inner
    // padding.
    val outerPadding =
        if ((bookByCategory && isLandscape) || (bookByType && isLandscape)) {
            if (isLargeScreenClosed) {
                40
            } else {
                16
            }
        } else if (isLandscape) {
            12
        } else {
            if (isLargeScreenClosed) {
                24
            } else {
                16
            }
        }

    // Centering applies only to category or type cards in landscape. The column itself stays
    // aligned to the top of the row.
    val verticalArrangement =
        if ((bookByCategory && isLandscape) || (bookByType && isLandscape)) Arrangement.Center else Arrangement.Top

    // The same size is used for both the title and the body text.
    val titleFont  = if(isLargeScreenClosed) 24.sp else 19.sp

    val middleSpace =
        if ((bookByCategory && isLandscape) || (bookByType && isLandscape)) 30
        else if (isLandscape) 20 else
            if(isLargeScreenClosed) 40 else 30

    // The 500dp cap is applied before the horizontal padding, so the visible card is at most 500
    // minus twice the padding, e.g. 490dp with 5dp padding.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentWidth(Alignment.CenterHorizontally)
            .widthIn(max = 500.dp)
            .padding(horizontal = paddingStartEnd.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null               // no ripple on this card
            ) { onClick() }
            .height(sizePaddingTopMiddleEnd.dp),
        shape = RoundedCornerShape(18.dp),
        backgroundColor = backgroundColor,
        elevation = 8.dp // Adds shadow for depth
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(outerPadding.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 18.dp)
                    .align(Alignment.Top),
                verticalArrangement = verticalArrangement,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = Color.White,
                    fontSize = titleFont
                )
                Spacer(modifier = Modifier.height(middleSpace.dp)) // vertical spacing

                Text(
                    text = body,
                    color = Color.White,
                    fontSize = titleFont
                )
            }

            Spacer(modifier = Modifier.width(12.dp)) // horizontal spacing

            // ---- Image on the Right ----
            Image(
                painter = painterResource(image),
                contentDescription = title,
                modifier = Modifier.size( if(isLargeScreenClosed) 150.dp else 100.dp)
            )
        }
        // Declared after the Row, so the animation is drawn over the card content and centered
        // within the fixed card height.
        if (isLotte) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CenterLottieAnimation(
                    isLargeScreenOpen,
                    isFoldableOpen,
                    isFoldableHalfOpen
                )
            }
        }
    }
}
