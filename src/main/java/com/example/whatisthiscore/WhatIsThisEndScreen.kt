/*
 * Renders the end-of-game screen: it sizes the layout from the screen classifier and
 * configuration, grants 500 points once on entry, styles the system bars and hosts one dialog. The
 * view model decides whether the dialog is visible. This screen holds the selected button
 * position, which the dialog updates through a callback.
 */
package com.example.whatisthiscore

import Screen.WhatIsThisScreenClassifier
import WelveTor.getFullyOpenedFoldableState
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.meltalio.whatisthisscore.R
import util.WhatIsThisViewModel

/**
 * Shows the end-of-game action dialog and awards the end-of-game points on entry.
 */
@Composable
fun WhatIsThisEndScreen(
    navController: NavController,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    viewModel: WhatIsThisViewModel = viewModel(),
    onUserSelect: (String, Int) -> Unit,
    mDefaultColor: Color,
    screenClassifier: WhatIsThisScreenClassifier
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // Only the FullyOpened case is handled; its numbers are read as dp, with height first in the
    // pair.
    val (height, width) = when (screenClassifier) {
        is WhatIsThisScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }
    val isFoldableDevice by getFullyOpenedFoldableState()

    // Both flags can hold at once: 450 by 700 dp is large (450 ≥ 450, 700 ≥ 600) and also small
    // (700 ≤ 732), while 412 by 915 dp is only small.
    val isLargeScreen = width >= 450.dp && height >= 600.dp
    val isSmallDevice = width <= 415.dp || height <= 732.dp
    // A square window counts as not portrait; the result reaches the dialog as isFlexibleConfig.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp

    // Each change to the view model's flag recomposes and shows or hides the dialog.
    val showAlertDialog by viewModel.isDialogVisible.collectAsState()
    val smartCoins = remember { 500 }

    // Closes the whole activity instead of popping the navigation back stack; a non-Activity
    // context leaves the back press consumed with no effect.
    androidx.activity.compose.BackHandler {
        if (context is Activity) {
            context.finish()
        }
    }

    // The saved flag keeps the 500 points from being granted again when the screen is
    // composed anew after the activity is recreated.
    var rewardAdded by rememberSaveable { mutableStateOf(false) }
    // Keyed on Unit, so it runs on entering composition, not on every recomposition; the flag is
    // set before the callback.
    LaunchedEffect(Unit) {
        if (!rewardAdded) {
            rewardAdded = true
            onUserSelect("add_points", smartCoins)
        }
    }

    val view = LocalView.current
    val color = colorResource(id = R.color.transparent_color)
    val backgroundColor = colorResource(id = R.color.start_And_End_Background)

    // Skipped in previews, where the view context is not an Activity and the cast would throw.
    if (!view.isInEditMode) {
        // Runs after each successful recomposition, drawing edge to edge with the status bar in
        // the background color and the navigation bar in the transparent color.
        SideEffect {
            val window = (view.context as Activity).window
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = backgroundColor.toArgb()
            window.navigationBarColor = color.toArgb()
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.start_And_End_Background))
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.start_And_End_Background))
        ) {
            // Linked to top, start and end but not bottom, so the dialog sits at the top, centred
            // horizontally.
            val (dialogBox) = createRefs()
            // Plain remember, so unlike the reward flag the selection returns to 0 after activity
            // recreation.
            var selectedButtonPosition by remember { mutableStateOf(0) }

            // Position of a button among the visible ones, or null when it is not shown
            fun getVisibleButtonPosition(visibleButtons: List<String>, button: String): Int? {
                val position = visibleButtons.indexOf(button)
                return if (position >= 0) position else null
            }

            WhatIsThisEndDialog(
                modifier = Modifier.constrainAs(dialogBox) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                isLargeScreen = isLargeScreen,
                readAgain = mReadAgain,
                hasQuiz = mHasQuiz,
                isFlexibleConfig = isPortrait,
                isSmallDevice = isSmallDevice,
                isFoldableDevice = isFoldableDevice,
                showDialog = showAlertDialog,
                screenClassifier = screenClassifier,
                selectedButtonPosition = selectedButtonPosition,
                onSelectedButtonPositionChange = { selectedButtonPosition = it },
                getVisibleButtonPosition = { visibleButtons, button ->
                    getVisibleButtonPosition(visibleButtons, button)
                },
                onUserSelect = onUserSelect,
                smartCoins = smartCoins,
                onPlayImageClick = {
                    onUserSelect("add_points", smartCoins)

                    if (mReadAgain) {
                        // With mReadAgain true and no quiz, a tap awards points but does not
                        // navigate.
                        if (mHasQuiz) {
                            // The colour's string form becomes a route segment; popping END
                            // inclusively removes this screen from the back stack, and single-top
                            // avoids a duplicate entry.
                            navController.navigate("${WhatIsThisDestination.QUIZ}/$mDefaultColor") {
                                popUpTo(WhatIsThisDestination.END) {
                                    inclusive = true
                                }
                                launchSingleTop = true
                            }
                        }
                    } else {
                        // Same back-stack handling as the quiz route, so play replaces this
                        // screen.
                        navController.navigate(WhatIsThisDestination.PLAY) {
                            popUpTo(WhatIsThisDestination.END) {
                                inclusive = true
                            }
                            launchSingleTop = true
                        }
                    }
                }
            )
        }
    }

}
