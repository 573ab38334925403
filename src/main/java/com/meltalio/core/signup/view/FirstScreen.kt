/*
 * Draws the signup welcome screen: a full-screen gradient with the app logo, a headline with a
 * subtitle, and two pill-shaped buttons that pass taps to the caller's callbacks. Every size, font
 * and spacing value comes from the object returned by rememberUiScale. Its isLandscape and
 * isTabletOrFoldable flags choose between two layouts: a two-column row for phones held sideways,
 * and one stacked column for all other cases. The screen keeps no state of its own, and navigation
 * is left entirely to the two lambdas passed in.
 */
package com.meltalio.core.signup.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meltalio.core.R
import model.primaryButtonModifier
import model.rememberUiScale

/**
 * Both layouts wire the callbacks the same way: the filled button calls onGetStartClicked and the
 * outlined button calls onHaveAccountClicked, whichever branch is drawn.
 */
@Composable
fun FirstScreen(
    onGetStartClicked: () -> Unit,
    onHaveAccountClicked: () -> Unit
) {
    // All dimensions below and both layout flags are read from this single value, so the two
    // branches stay consistent with each other.
    val uiScale = rememberUiScale()

    // The offsets are raw pixels, not dp, so the gradient runs along a fixed diagonal from (100,
    // 500) to (1000, 2500), moving 900 px right for every 2000 px down. Past either end,
    // linearGradient's default clamp mode extends the end colors, so on a small screen much of the
    // area may show only the top or middle color.
    val gradientBrush = Brush.linearGradient(
        colors = listOf(
            colorResource(id = R.color.gradientTop),
            colorResource(id = R.color.gradientMiddle),
            colorResource(id = R.color.gradientBottom)
        ),
        start = Offset(x = 100f, y = 500f),
        end = Offset(x = 1000f, y = 2500f)
    )

    // The background is applied before windowInsetsPadding, so the gradient fills behind the
    // status and navigation bars while the content is inset from them. The padding that follows
    // adds a further inset inside that area.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(gradientBrush)
            .windowInsetsPadding(WindowInsets.systemBars)
            .padding(if (uiScale.isLandscape) {
                // In landscape mode, only horizontal padding is applied
                PaddingValues(start = 16.dp, end = 16.dp)
            } else {
                // In portrait, contentSpacing is applied on all four sides. In landscape, vertical
                // padding is dropped so the content keeps its limited height.
                PaddingValues(uiScale.contentSpacing)
            })
    ) {
        // The side-by-side row is used only for a landscape phone. For example, a phone in
        // landscape gets the Row, while a tablet in landscape and any device in portrait fall
        // through to the stacked Column.
        if (uiScale.isLandscape && !uiScale.isTabletOrFoldable) {
            // Horizontal layout for landscape mode on regular phones
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // Logo and text section
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The logo is fixed at 120dp here, smaller than the 200dp used for portrait
                    // phones, so it fits the reduced height.
                    Image(
                        painter = painterResource(id = R.drawable.skc_logo_transparent),
                        contentDescription = "App Logo",
                        modifier = Modifier
                            .padding(bottom = uiScale.contentSpacing)
                            .size(120.dp)
                    )

                    // spacedBy inserts headerSubtitleSpacing only between the title and the
                    // subtitle, not above or below them.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(uiScale.headerSubtitleSpacing),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "Made for Kids. Loved by Parents",
                            color = Color.White,
                            fontSize = uiScale.titleFontSize,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )

                        // The explicit newline fixes where the subtitle breaks, whatever the
                        // width; TextAlign.Center then centers each line on its own.
                        Text(
                            text = "Nurturing young minds with stories,\nskills, and safe learning.",
                            color = Color.White,
                            fontSize = uiScale.subtitleFontSize,
                            textAlign = TextAlign.Center
                        )
                    }
                }

                // Buttons section
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This branch sets the width directly from buttonWidth, while the stacked
                    // branch takes it from primaryButtonModifier, so changing one does not affect
                    // the other. RoundedCornerShape(50) means 50 percent, which makes the corners
                    // fully round.
                    Button(
                        onClick = onGetStartClicked,
                        modifier = Modifier
                            .width(uiScale.buttonWidth)
                            .height(uiScale.buttonHeight),
                        shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.redPrimary))
                    ) {
                        // Kotlin's uppercase() is locale-invariant, so the label reads GET STARTED
                        // regardless of the device language.
                        Text(
                            text = "Get Started".uppercase(),
                            color = Color.White,
                            fontSize = uiScale.buttonFontSize,
                            fontWeight = FontWeight.Normal
                        )
                    }

                    // This 16dp gap is fixed and does not scale with uiScale.
                    Spacer(modifier = Modifier.height(16.dp))

                    // The transparent container and 1dp white border let the gradient show
                    // through, so this button reads as secondary next to the filled red one.
                    OutlinedButton(
                        onClick = onHaveAccountClicked,
                        modifier = Modifier
                            .width(uiScale.buttonWidth)
                            .height(uiScale.buttonHeight),
                        shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = Color.White
                        ),
                        border = BorderStroke(1.dp, Color.White)
                    ) {
                        // This Text sets no color, so it takes White from the contentColor given
                        // to outlinedButtonColors.
                        Text(
                            text = "I have an account".uppercase(),
                            fontSize = uiScale.buttonFontSize,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
            }
        } else {
            // Vertical layout for portrait mode or tablets
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // Logo image sized per device class
                Image(
                    painter = painterResource(id = R.drawable.skc_logo_transparent),
                    contentDescription = "App Logo",
                    modifier = Modifier
                        .padding(top = uiScale.contentSpacing)
                        .size(
                            if (uiScale.isTabletOrFoldable && uiScale.isLandscape) {
                                uiScale.heroImageHeight
                            } else if (uiScale.isTabletOrFoldable) {
                                uiScale.heroImageHeight
                            } else {
                                // Tablets get heroImageHeight whether landscape or portrait.
                                // Landscape phones never reach this Column, so this fixed 200dp
                                // applies only to phones in portrait.
                                200.dp
                            }
                        )
                )

                // With SpaceBetween and three children, the logo sits at the top and the button
                // block at the bottom. This headline block sits between two equal gaps of the
                // leftover height.
                Column(
                    verticalArrangement = Arrangement.spacedBy(uiScale.headerSubtitleSpacing),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "Made for Kids. Loved by Parents",
                        color = Color.White,
                        fontSize = uiScale.titleFontSize,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )

                    Text(
                        text = "Nurturing young minds with stories,\nskills, and safe learning.",
                        color = Color.White,
                        fontSize = uiScale.subtitleFontSize,
                        textAlign = TextAlign.Center
                    )
                }

                // fillMaxWidth gives the inner column the full width so the buttons center
                // horizontally. Arrangement.Top keeps them packed together, while SpaceBetween
                // pins the block as a whole to the bottom.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Sizing apart from height comes from primaryButtonModifier through then. The
                    // height modifier is chained after it, so buttonHeight is applied on top of
                    // whatever that modifier sets.
                    Button(
                        onClick = onGetStartClicked,
                        modifier = Modifier
                            .then(uiScale.primaryButtonModifier())
                            .height(uiScale.buttonHeight),
                        shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.redPrimary))
                    ) {
                        Text(
                            text = "Get Started".uppercase(),
                            color = Color.White,
                            fontSize = uiScale.buttonFontSize,
                            fontWeight = FontWeight.Normal
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    OutlinedButton(
                        onClick = onHaveAccountClicked,
                        modifier = Modifier
                            .then(uiScale.primaryButtonModifier())
                            .height(uiScale.buttonHeight),
                        shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = Color.White
                        ),
                        border = BorderStroke(1.dp, Color.White)
                    ) {
                        // As in the landscape branch, the label color comes from the outlined
                        // button's white contentColor.
                        Text(
                            text = "I have an account".uppercase(),
                            fontSize = uiScale.buttonFontSize,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders the screen with no-op callbacks, so the buttons do nothing. Which layout appears depends
 * on what rememberUiScale reports for the preview's configuration.
 */
@Preview(showBackground = true)
@Composable
fun FirstScreenPreview() {
    FirstScreen(
        onGetStartClicked = {},
        onHaveAccountClicked = {}
    )
}
