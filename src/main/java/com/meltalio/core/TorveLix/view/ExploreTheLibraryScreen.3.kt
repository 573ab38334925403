package com.meltalio.core.TorveLix.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Tappable card with a title, a numbered list built from the comma-separated body,
// an image, and an optional Lottie animation centred over it.
@Composable
private fun BookByType(
    title: String,
    body: String,
    imageRes: Int,
    modifier: Modifier = Modifier,
    containerColor: Color,
    isLandscape: Boolean,
    bookByAge: Boolean,
    bookByCategory: Boolean,
    showLottie: Boolean,
    onClick: () -> Unit,
    isLargeScreen: Boolean,
    isFoldable: Boolean,
    isHalfOpenedFoldable: Boolean
){
    // Horizontal padding widens only in landscape when both bookByCategory and bookByAge are set:
    // 20.dp on large screens, 70.dp otherwise, else 5.dp. Height: landscape on a large
    // non-foldable screen is 380.dp with neither flag and 280.dp otherwise; other landscape cases
    // are 230.dp; portrait is 280.dp large and 190.dp otherwise. fillMaxWidth then
    // wrapContentWidth centres the card once widthIn caps it at 500.dp.
    Card(modifier = modifier
        .fillMaxWidth()
        .wrapContentWidth(Alignment.CenterHorizontally)
        .widthIn(max = 500.dp)
        .padding(
            horizontal = if (isLandscape && bookByCategory && bookByAge) if (isLargeScreen) 20.dp else 70.dp else 5.dp
        )
        .height(if (isLandscape) if (isLargeScreen && !isFoldable && !isHalfOpenedFoldable) if(!bookByCategory && !bookByAge) 380.dp else 280.dp else 230.dp else if (isLargeScreen && !isFoldable && !isHalfOpenedFoldable) 280.dp else  190.dp)
        .clickable(
            interactionSource = remember {
                // Remembered so the same interaction source survives recomposition; with
                // indication null the tap shows no ripple.
                MutableInteractionSource()
            },
            indication = null,
            onClick = { onClick() }
        ), shape = RoundedCornerShape(18.dp), backgroundColor = containerColor, elevation = 0.dp) {

            // Large sizes apply only when the screen is large and not a foldable, open or
            // half-opened; foldables get the compact values throughout.
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(if (isLargeScreen && !isFoldable && !isHalfOpenedFoldable) if (isLandscape && !bookByCategory && !bookByAge) 50.dp else 24.dp else 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The weight lets the text column take whatever width the fixed-size image
                    // leaves.
                    Column(modifier = Modifier
                        .weight(1f)
                        .padding(start = 18.dp)
                        .align(Alignment.Top)){
                        Text(text = title, color = Color.White, fontSize = if (isLargeScreen && !isFoldable && !isHalfOpenedFoldable) 24.sp else 19.sp, fontWeight = FontWeight.Medium)
                        Spacer(modifier = Modifier.height(if (isLargeScreen && !isFoldable && !isHalfOpenedFoldable) 20.dp else 10.dp))
                        // Every comma starts a new numbered item, so an empty body still shows one
                        // empty item "1", and a trailing comma adds an empty last item.
                        body.split(",").map { it.trim() }.forEachIndexed { index, item ->

                            val bulletNumber = (index + 1).toString()
                            Row(modifier = Modifier
                                .padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                                // Only items 1 to 5 get distinct colours; item 6 onward reuses the
                                // colour of item 1.
                                val bulletColor = when (bulletNumber) {
                                    "1" -> Color(0xFF2196F3)
                                    "2" -> Color(0xFFFF9800)
                                    "3" -> Color(0xFFE91E63)
                                    "4" -> Color(0xFF4CAF50)
                                    "5" -> Color(0xFF0091EA)
                                    else -> Color(0xFF2196F3)
                                }

                                // Numbered bullet
                                Surface(
                                    modifier = Modifier.size(if (isLargeScreen && !isFoldable && !isHalfOpenedFoldable) 24.dp else 14.dp),
                                    shape = CircleShape,
                                    color = bulletColor,
                                    tonalElevation = 0.dp,
                                    shadowElevation = 0.dp
                                ) {
                                    BulletNumber(
                                        number = bulletNumber,
                                        isLargeScreen,
                                        isFoldable,
                                        isHalfOpenedFoldable
                                    )
                                }

                                // Item text
                                Spacer(modifier = Modifier.width(if (isLargeScreen && !isFoldable && !isHalfOpenedFoldable) 16.dp else 12.dp))
                                Text(
                                    text = item,
                                    color = Color.White.copy(alpha = 0.9f),
                                    fontSize = if (isLargeScreen && !isFoldable && !isHalfOpenedFoldable) 22.sp else 14.sp
                                )
                            }
                        }
                    }
                    Image(painter = painterResource(id = imageRes), contentDescription = null, modifier = Modifier
                        .size(if (isLargeScreen && !isFoldable && !isHalfOpenedFoldable) 150.dp else 120.dp).align(Alignment.Bottom))
            }
            // Placed after the Row so it is drawn over the text and image, centred across the
            // whole card.
            if (showLottie) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CenterLottieAnimation(isLargeScreen,isFoldable,isHalfOpenedFoldable)
                }
            }
        }
}
