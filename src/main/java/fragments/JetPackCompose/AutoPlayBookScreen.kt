/*
 * Shows a menu of one to three action buttons next to a nested navigation area for other books,
 * and moves an animated highlight across the shown buttons. AutoPlayBookScreen owns its own
 * NavHostController. The current route of that controller decides whether the toolbar is hidden,
 * and the controller is passed to the nested content both as an argument and through
 * LocalNavController. A LaunchedEffect advances currentIndex every two seconds, and each
 * MenuButton shows its Lottie overlay only when its position matches that index. Landscape splits
 * the screen into two side-by-side halves; any other orientation stacks the menu above the book
 * area.
 */
package fragments.JetPackCompose

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.core.R
import EvneDex.LocalNavController
import kotlinx.coroutines.delay
import gardevan.skc.com.backend.model.Book
import utils.FoldableState
import utils.rememberFoldableState

@Composable
fun AutoPlayBookScreen(
    defaultColor: Color,
    onActivityClick: () -> Unit,
    onQuizClick: () -> Unit,
    onMyListClick: () -> Unit,
    hasActivity: Boolean,
    hasQuiz: Boolean,
    books: List<Book>,
) {
    // Remembered so the same nested controller survives recomposition; it is separate from any
    // controller higher up the tree.
    val nestedNavController: NavHostController = rememberNavController()
    // Reading the state's value subscribes this composable, so each navigation in the nested host
    // recomposes the screen and recomputes the route and the toolbar flag.
    val nestedCurrentBackStackEntry = nestedNavController.currentBackStackEntryAsState().value
    // Before the nested host has a destination the entry is null, so the route becomes empty,
    // startsWith fails and the toolbar stays visible.
    val nestedCurrentRoute = nestedCurrentBackStackEntry?.destination?.route ?: ""
    // A prefix match, so any route that begins with this name also hides the toolbar, including
    // routes with text appended after the name.
    val shouldHideNestedToolbar = nestedCurrentRoute.startsWith("FireBaseBookDetailsScreen")

    // Used only by the portrait branch, which passes it to AutoPlayBookNavHost.
    val isFoldedLarge = rememberFoldableState() == FoldableState.FULLY_OPENED
    val config= LocalConfiguration.current

    // Both dimensions must reach 600dp. For example, the 840 by 560 preview gives false because
    // its height is below 600.
    val isLargeScreen = config.screenHeightDp.dp>=600.dp && config.screenWidthDp.dp>=600.dp
    val isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Position of the highlighted button among the buttons actually shown, starting at the first
    // one.
    var currentIndex by remember { mutableStateOf(0) }
    // "View my list" is always shown, so the count is never zero
    val buttonCount = listOf(hasActivity, hasQuiz, true).count { it }
    // Keyed on buttonCount, so the loop starts when the screen enters composition, restarts when
    // the number of shown buttons changes, and is cancelled when it leaves.
    LaunchedEffect(buttonCount) {
        // Keeps the index in range when the effect restarts with fewer buttons. For example, index
        // 2 with buttonCount dropping to 2 becomes 0.
        currentIndex %= buttonCount
        while (true) {
            delay(2000)
            // With three buttons the highlight steps 0, 1, 2, 0 and so on, one step per 2000 ms.
            currentIndex = (currentIndex + 1) % buttonCount
        }
    }
        // The Scaffold paints colorPrimary behind the system-bar insets, and its content padding
        // is applied to the inner column, so the body sits below the toolbar.
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.colorPrimary))
                .windowInsetsPadding(WindowInsets.systemBars),
        topBar = {
                if (!shouldHideNestedToolbar){
                // Shown only while the nested route is not the details screen, so the details
                // screen can fill the space without this toolbar.
                ComposeToolBar(
                    defaultColor, AppDestinations.HOME, "Pick your next step",
                    false, true, false, false
                )
            }
        },
        bottomBar = {}
        ) { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(R.color.filter_white))
                    .padding(padding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
           // In landscape each half gets weight 0.5: the menu on the left and the book navigation
           // on the right.
           if (isLandscape){
               Row (modifier = Modifier
                   .fillMaxSize()
                  ,
                   horizontalArrangement = Arrangement.Start,
                   verticalAlignment = Alignment.Top

                  ){
                   Column (
                       modifier = Modifier
                           .weight(0.5f)
                           .fillMaxHeight(),
                       verticalArrangement = Arrangement.Top,
                       horizontalAlignment = Alignment.Start

                   ){
                       // Takes 0.8 of the left half's height for the buttons, leaving 0.2 for the
                       // heading and divider below.
                       Column (
                           modifier = Modifier
                               .weight(0.8f)
                               .fillMaxWidth(),
                           verticalArrangement = Arrangement.Center,
                           horizontalAlignment = Alignment.CenterHorizontally

                       ){
                               // Counts only the buttons that are emitted, so positions line up
                               // with buttonCount. For example, with hasActivity false and hasQuiz
                               // true, Quiz is 0 and View my list is 1, while buttonCount is 2.
                               var index = 0
                               if (hasActivity) {
                                   // Every button uses the same animation resource; only the
                                   // highlighted one makes it visible.
                                   MenuButton(stringResource(R.string.Play_Activity), onActivityClick, R.raw.avatar_click, index == currentIndex)
                                   index++
                               }
                               if (hasQuiz) {
                                   MenuButton(stringResource(R.string.Quiz), onQuizClick, R.raw.avatar_click, index == currentIndex)
                                   index++
                               }
                               // Always the last button, so its position equals buttonCount minus
                               // one.
                               MenuButton(stringResource(R.string.ViewMyList), onMyListClick, R.raw.avatar_click, index == currentIndex)
                       }
                       Column (
                           modifier = Modifier
                               .weight(0.2f)
                               .fillMaxWidth(),
                           verticalArrangement = Arrangement.Center,
                           horizontalAlignment = Alignment.CenterHorizontally

                       ){
                           // Heading for the book area, drawn in the left pane in landscape rather
                           // than above the books.
                           Text(
                               "Read Another Book",
                               modifier = Modifier
                                   .padding(bottom = 10.dp),
                               color = Color.Gray,
                               fontSize = 16.sp
                           )
                           Divider(
                               color = Color.LightGray,
                               thickness = 1.dp,
                               startIndent = 0.dp,
                               modifier = Modifier
                                   .fillMaxWidth()
                                   .padding(horizontal = 20.dp)
                           )
                       }

                   }
                   Column (
                       modifier = Modifier
                           .weight(0.5f)
                           .fillMaxHeight(),
                       verticalArrangement = Arrangement.Top,
                       horizontalAlignment = Alignment.CenterHorizontally

                   ){
                       // Descendants that read LocalNavController get the nested controller, so
                       // their navigation stays inside this pane's own host.
                       CompositionLocalProvider(LocalNavController provides nestedNavController) {
                           // The landscape pane uses AutoPlayBookNavContent with only the
                           // controller, books and colour; the fold and size flags are not passed
                           // here.
                           AutoPlayBookNavContent(
                               nestedNavController,
                               books,
                               defaultColor,
                           )
                       }
                   }
               }

           }else {

                    // In portrait the menu and book area share the Scaffold column by weights 0.45
                    // and 0.5, so they split the height in that ratio.
                    Column(
                        modifier = Modifier
                            .weight(0.45f)
                            .fillMaxWidth()
                            .padding(vertical = 20.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally

                    ) {
                        // Same counting as the landscape branch; both must stay in step with
                        // buttonCount, or a position could never match currentIndex.
                        var index = 0
                        if (hasActivity) {
                            MenuButton(stringResource(R.string.Play_Activity), onActivityClick, R.raw.avatar_click, index == currentIndex)
                            index++
                        }
                        if (hasQuiz) {
                            MenuButton(stringResource(R.string.Quiz), onQuizClick, R.raw.avatar_click, index == currentIndex)
                            index++
                        }
                        MenuButton(stringResource(R.string.ViewMyList), onMyListClick, R.raw.avatar_click, index == currentIndex)
                    }
                    Column(
                        modifier = Modifier
                            .weight(0.5f)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            "Read Another Book",
                            modifier = Modifier.padding(top = 14.dp, bottom = 14.dp),
                            color = Color.Gray,
                            fontSize = 18.sp
                        )
                        Divider(
                            color = Color.LightGray,
                            thickness = 1.dp,
                            startIndent = 0.dp,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp)
                        )
                        // Mirrors the landscape provider, so nested screens in portrait also
                        // navigate within this host.
                        CompositionLocalProvider(LocalNavController provides nestedNavController) {
                            // Builds AutoPlayBookNavHost with the fold, orientation and size flags
                            // and composes its Content here, below the heading and divider.
                            AutoPlayBookNavHost(
                                nestedNavController,
                                isFoldedLarge,
                                isLandscape,
                                isLargeScreen,
                                books,
                                defaultColor,
                            ).Content()
                        }
                    }
            }
            }
    }
}

/**
 * Draws a rounded primary-coloured button with centred text and a looping Lottie animation over
 * its right side. isActive changes only the animation's alpha, so the animation loads and plays
 * whether or not it is shown, and the layout never shifts when the highlight moves.
 */
@Composable
fun MenuButton(text: String, onClick: () -> Unit,animRes: Int, isActive: Boolean) {


    // The composition is null until the raw resource is parsed, and the animation draws nothing
    // until then.
    val animComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(animRes))
    // IterateForever keeps the progress looping for as long as the button stays in composition.
    val animProgress by animateLottieCompositionAsState(
        composition = animComposition,
        iterations = LottieConstants.IterateForever
    )
    // Remembered so the clickable keeps one interaction source across recompositions. Together
    // with indication = null, taps trigger onClick without any ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Box(modifier = Modifier
        .fillMaxWidth(),
        contentAlignment = Alignment.Center
        ){

        // The button covers 55% of the row width at a fixed 50dp height, centred in the full-width
        // outer box.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.55f)
                .height(50.dp)
                .background(
                    colorResource(R.color.colorPrimary),
                    shape = RoundedCornerShape(12.dp)
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                color = Color.White,
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )

        }
        // Declared after the button, so it draws on top of it. Starting from the centre, it is
        // moved 40dp right and sized 80dp, which places it over the button's right half.
        LottieAnimation(
            composition = animComposition,
            progress = { animProgress },
            modifier = Modifier
                .size(80.dp)
                .align(Alignment.Center)
                .offset(x = 40.dp)
                .graphicsLayer { alpha = if (isActive) 1f else 0f }
        )


    }
}

@Composable
@Preview
fun AutoPlayBookScreenPortraitPreview(){

    // Passes both flags true, so all three buttons appear and the highlight cycles through three
    // positions; the book list is empty.
    AutoPlayBookScreen(Color.Blue, {}, {}, {}, true, true, emptyList())
}

@Composable
@Preview(widthDp = 640, heightDp = 400, device = Devices.DEFAULT)
@Preview(widthDp = 840, heightDp = 560, device = Devices.DEFAULT)
@Preview(widthDp = 360, heightDp = 320, device = Devices.DEFAULT)
@Preview(widthDp = 426, heightDp = 390, device = Devices.DEFAULT)
fun AutoPlayBookScreenLandscapePreview(){
    // Each @Preview annotation renders this call at its own size. Only the 840 by 560 size has a
    // width of 600 or more, and its height still falls below 600, so none of these sizes counts as
    // a large screen.
    AutoPlayBookScreen(Color.Blue, {}, {}, {}, true, true, emptyList())
}
