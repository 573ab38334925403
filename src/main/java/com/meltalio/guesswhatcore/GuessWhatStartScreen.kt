/*
 * Builds the start screen of the guessing game as a single composable function. It reads the
 * screen configuration and the passed screen classifier to compute layout values, and applies
 * status and navigation bar colours to the hosting window. A ConstraintLayout then stacks a top
 * image, an options grid, a title block with a Next button, a bottom image and footer texts. The
 * grid's selection lives in saveable state owned here and is written back through a callback.
 * Tapping Next calls onStartTap and then navigates to the question route built from that
 * selection.
 */
package com.meltalio.guesswhatcore

import TalneFen.getFullyOpenedFoldableState
import Screen.GuessWhatsScreenClassifier
import android.app.Activity
import android.content.res.Configuration
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import androidx.compose.material3.Button as MaterialButton
import Util.GuessWhatScreens
import com.meltalio.guesswhatscore.R

/**
 * Start screen.
 */
@Composable
fun GuessWhatStartScreen(
    navController: NavController,
    onGuessWhatStartBack: OnGuessWhatStartBack,
    screenClassifier: GuessWhatsScreenClassifier,
    mSize: Boolean,
    playerId: Color,
    onStartTap: () -> Unit = {},
) {
    // Responsive values
    val configuration = LocalConfiguration.current
    // Uses a strict comparison, so a square window such as 400 by 400 dp counts as not portrait.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp

    // The when is used as an expression, so it must cover every case of the classifier; the
    // FullyOpened branch yields a pair with height first and width second, which is the order the
    // destructuring expects.
    val (screenHeight, screenWidth) = when (screenClassifier) {
        is GuessWhatsScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }

    val isFoldable by getFullyOpenedFoldableState()

    val screenWidthDp = configuration.screenWidthDp

    // True only when both limits hold; for example, 480 by 640 dp gives true, but 480 by 590 dp
    // gives false.
    val isLargeScreen = screenWidth >= 450.dp && screenHeight >= 600.dp
    // The string key survives recomposition and configuration changes, and it starts at "5". If
    // the user never picks a card, this default is what the Next button puts into the route.
    var selectedCard by rememberSaveable { mutableStateOf("5") }

    // Read from the configuration's orientation flag rather than from the width and height
    // comparison above. This flag picks the image sizes below.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val view = LocalView.current
    val colorIntArray = colorResource(R.color.transparent_color)
    val statusColor = colorResource(R.color.start_And_End_Background)
    // In edit mode the window is not touched, because the cast of view.context to Activity would
    // throw if the context were not an Activity.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful recomposition, so the bar colours are applied
        // again every time this screen recomposes.
        SideEffect {
            val window = (view.context as Activity).window
            // Passing false lets content draw behind the system bars. The systemBarsPadding on the
            // outer layout then keeps the screen's content out of the bar areas, while the
            // background fills behind them.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = statusColor.toArgb()
            window.navigationBarColor = colorIntArray.toArgb()
        }
    }

    // The outer layout owns the system bar insets. The inner layout fills the area left after that
    // padding and repeats the same background.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(R.color.start_And_End_Background))
            .systemBarsPadding()
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(color = colorResource(R.color.start_And_End_Background))
        ) {
            // Remembered so that the same source is kept across recompositions and handed to the
            // Next button.
            val interactionSource = remember { MutableInteractionSource() }

            // Five references, each attached to one child through constrainAs.
            val (upImage, downImage, content, title, bottomTexts) = createRefs()

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(upImage) {
                        // Pins the top image block to the parent's top, spanning the full width.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }.wrapContentHeight(),
            ) {
                // Drawn at 96 dp in landscape and 200 dp otherwise.
                Image(
                    painter = painterResource(R.drawable.left_profile_shape),
                    modifier = Modifier
                        .size(if (isLandscape) 96.dp else 200.dp),
                    contentDescription = null,
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(downImage) {
                        // Anchored to the parent's bottom, the same edge the footer Box uses, so
                        // the two share that edge.
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }.wrapContentHeight(),
            ) {
                // animateContentSize comes before size, so a change of the measured size between
                // 48 and 100 dp is animated over 1500 ms.
                Image(
                    painter = painterResource(R.drawable.right_profile_shape),
                    modifier = Modifier.animateContentSize(tween(durationMillis = 1500))
                        .size(if (isLandscape) 48.dp else 100.dp),
                    contentDescription = null,

                    )
            }

            // This block is linked only at its top, to the bottom of the top image, so its height
            // comes from its content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(content) {
                        top.linkTo(upImage.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The grid reads the current selection, and each choice it reports replaces
                // selectedCard here, which recomposes the grid and the Next button with the new
                // value.
                ProfileOptionsGrid(
                    screenWidthDp = screenWidthDp,
                    selectedCount = selectedCard,
                    onSelectedCardChange = { selectedCard = it },
                )
            }

            // The title block sits just above the bottom image, with 16 dp of padding between
            // them.
            Column(
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .constrainAs(title) {
                        bottom.linkTo(downImage.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Center,

                ) {
                Image(
                    painter = painterResource(R.drawable.ic_title),
                    modifier = Modifier.padding(bottom = 12.dp),
                    contentDescription = null,
                )
                Text(
                    text = stringResource(R.string.label_select_an_option),
                    fontSize = 18.sp,
                    fontFamily = FontFamily.Serif,
                    fontWeight = FontWeight.Medium,
                    color = Color.White
                )
                Spacer(modifier = Modifier.height(12.dp))
                // onStartTap runs before navigation, and the route is built from the selection at
                // the moment of the tap.
                MaterialButton(
                    onClick = { onStartTap(); navController.navigate(GuessWhatScreens.QuestionScreen.createRoute(selectedCard)) },
                    shape = RoundedCornerShape(8.dp),
                    colors = androidx.compose.material3.ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.green_light_color),
                        contentColor = colorResource(R.color.blue_light_color)
                    ),
                    interactionSource = interactionSource,
                ) {
                    Text(
                        text = stringResource(R.string.label_next),
                        color = Color.Gray,
                        style = androidx.compose.material3.MaterialTheme.typography.titleMedium,
                        fontFamily = FontFamily.SansSerif,
                    )
                }

            }

            // imePadding lifts the footer above the software keyboard when the keyboard is shown.
            Box(
                modifier = Modifier
                    .constrainAs(bottomTexts) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth()
                    .imePadding()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Both footer texts use the same colour, 10 sp size and serif medium style,
                    // separated by a 14 dp spacer.
                    Text(
                        text = stringResource(R.string.label_powered_by),
                        color = colorResource(R.color.montserrat_medium),
                        fontSize = 10.sp,
                        fontFamily = FontFamily.Serif,
                        fontWeight = FontWeight.Medium
                    )
                    Spacer(modifier = Modifier.height(14.dp))
                    Text(
                        text = stringResource(R.string.logo_name),
                        color = colorResource(R.color.montserrat_medium),
                        fontSize = 10.sp,
                        fontFamily = FontFamily.Serif,
                        fontWeight = FontWeight.Medium
                    )
                }

            }

        }

    }
}
