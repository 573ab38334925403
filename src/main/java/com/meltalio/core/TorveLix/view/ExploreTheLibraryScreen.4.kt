package com.meltalio.core.TorveLix.view

import androidx.compose.foundation.Image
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R

// Tappable category card with a title, a body, an image and an optional centered animation.
@Composable
private fun BookByCategory(
    title: String,
    body: String,
    imageRes: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    isLandscape: Boolean,
    bookByAge: Boolean,
    bookByType: Boolean,
    showLottie: Boolean,
    onClick: () -> Unit,
    isLargeScreen: Boolean,
    isFoldable: Boolean,
    isHalfOpenedFoldable: Boolean,
) {
    // True only on a large screen that is neither foldable nor half-opened. Every size choice
    // below branches on it, and CategoryBadge recomputes the same rule, so the two must change
    // together.
    val isInBetweenLandscape = isLargeScreen && !isFoldable && !isHalfOpenedFoldable
    // True when either category flag is set in landscape.
    val isBookByAgeAndTypeLandscape = (bookByAge && isLandscape) || (bookByType && isLandscape)
    val interactionSource = remember { MutableInteractionSource() }

    // The order matters. The card is centered and capped at 500.dp before padding, and clickable
    // comes after padding and height, so the padded margin does not respond to taps. indication =
    // null removes any visual press feedback.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentWidth(Alignment.CenterHorizontally)
            .widthIn(max = 500.dp)
            .padding(
                horizontal = when {
                    // The wider horizontal inset needs both flags set at once in landscape. Any
                    // other combination, including either flag alone, gets 5.dp.
                    isLandscape && bookByAge && bookByType -> {
                        if (isLargeScreen) 20.dp else 70.dp
                    }

                    else -> 5.dp
                },
            )
            .height(
                when {
                    // The first matching branch wins, so the category-landscape case must stay
                    // ahead of plain landscape. For example, a landscape age card on a
                    // non-foldable large screen is 280.dp tall; on other screens it is 230.dp.
                    isBookByAgeAndTypeLandscape -> {
                        if (isInBetweenLandscape) 280.dp else 230.dp
                    }

                    isLandscape -> {
                        if (isInBetweenLandscape) 180.dp else 110.dp
                    }

                    else -> {
                        if (isInBetweenLandscape) 280.dp else 190.dp
                    }
                },
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
        shape = RoundedCornerShape(18.dp),
        backgroundColor = backgroundColor,
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    all = when {
                        isBookByAgeAndTypeLandscape -> {
                            if (isInBetweenLandscape) 40.dp else 16.dp
                        }

                        isLandscape -> {
                            // Plain landscape uses 12.dp whatever the screen.
                            12.dp
                        }

                        else -> {
                            if (isInBetweenLandscape) 24.dp else 16.dp
                        }
                    },
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column whatever width remains after the spacer and image.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(start = 18.dp)
                    .align(Alignment.Top),
                verticalArrangement = if (isBookByAgeAndTypeLandscape) {
                    Arrangement.Center
                } else {
                    Arrangement.Top
                },
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    color = Color.White,
                    fontSize = if (isInBetweenLandscape) 24.sp else 19.sp,
                    fontWeight = FontWeight.Medium,
                )
                // This spacer and the one at the bottom share the leftover height equally, placing
                // the badge row midway below the title.
                Spacer(Modifier.weight(1f))
                Spacer(
                    Modifier.height(
                        when {
                            // No fixed gap here for a category card in landscape. Portrait gets
                            // 40.dp or 30.dp, and other landscape cards get 20.dp.
                            isBookByAgeAndTypeLandscape -> 0.dp
                            isLandscape.not() -> if (isInBetweenLandscape) 40.dp else 30.dp
                            else -> 20.dp
                        },
                    ),
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Portrait and category-landscape cards share the 80.dp/60.dp badge; plain
                    // landscape gets the smaller 60.dp/40.dp.
                    Surface(
                        modifier = Modifier.size(
                            when {
                                isBookByAgeAndTypeLandscape -> {
                                    if (isInBetweenLandscape) 80.dp else 60.dp
                                }

                                isLandscape -> {
                                    if (isInBetweenLandscape) 60.dp else 40.dp
                                }

                                else -> {
                                    if (isInBetweenLandscape) 80.dp else 60.dp
                                }
                            },
                        ),
                        shape = CircleShape,
                        color = Color(0xFF0081C9),
                    ) {
                        // With both flags true, both icons are drawn in the same circle; with
                        // neither, the circle stays empty.
                        CategoryBadge(
                            isBookByAge = bookByAge,
                            isLandscape = isLandscape,
                            isBookByType = bookByType,
                            isLargeScreen = isLargeScreen,
                            isFoldable = isFoldable,
                            isHalfOpenedFoldable = isHalfOpenedFoldable,
                        )
                    }
                    Text(
                        text = body,
                        color = Color.White,
                        fontSize = if (isInBetweenLandscape) 24.sp else 18.sp,
                    )
                }
                Spacer(Modifier.weight(1f))
            }
            Spacer(
                Modifier.width(
                    if (isInBetweenLandscape)
                        24.dp
                    else
                        12.dp,
                ),
            )
            // The image sits at the bottom of the row, while the text column is pinned to the top.
            Image(
                painter = painterResource(imageRes),
                contentDescription = title,
                modifier = Modifier
                    .size(
                        if (isInBetweenLandscape)
                            150.dp
                        else
                            110.dp,
                    )
                    .align(Alignment.Bottom),
            )
        }
        // Declared after the row inside the card, so the animation draws over the content,
        // centered.
        if (showLottie) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CenterLottieAnimation(
                    isLargeScreen = isLargeScreen,
                    isFoldable = isFoldable,
                    isHalfOpenedFoldable = isHalfOpenedFoldable,
                )
            }
        }
    }
}

// Icon shown inside the circular badge of a category card.
@Composable
private fun CategoryBadge(
    isBookByAge: Boolean,
    isBookByType: Boolean,
    isLandscape: Boolean,
    isLargeScreen: Boolean,
    isFoldable: Boolean,
    isHalfOpenedFoldable: Boolean,
) {
    val isInBetweenLandscape = isLargeScreen && !isFoldable && !isHalfOpenedFoldable
    // The padding shrinks the icon inside the circle: a 60.dp badge with 10.dp padding leaves
    // 40.dp for the icon.
    val iconModifier = Modifier.padding(if (isInBetweenLandscape) 16.dp else 10.dp)
    // The two checks are independent, not exclusive.
    if (isBookByType) {
        Image(
            painter = painterResource(R.drawable.ic_book_types),
            contentDescription = "Tablet",
            contentScale = ContentScale.Inside,
            modifier = iconModifier,
        )
    }
    if (isBookByAge) {
        Image(
            painter = painterResource(
                id = when {
                    isLandscape -> R.drawable.ic_book_age_portrait_new
                    else -> R.drawable.ic_book_age_landscape
                },
            ),
            contentDescription = "Age",
            contentScale = ContentScale.Inside,
            modifier = iconModifier,
        )
    }
}
