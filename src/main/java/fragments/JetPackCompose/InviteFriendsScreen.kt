/*
 * Builds the invite-friends screen as a Scaffold with a toolbar, an offline banner and a
 * ConstraintLayout body. The body arranges the image, title, description, invite button and
 * options menu, and its placement changes with orientation through the constraint classes. Two
 * pieces of state drive recomposition. The local isLoading flag shows a spinner around the share
 * action. The connectivity flag from ConnectivityEventBus slides the banner in and out.
 */
package fragments.JetPackCompose

import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.core.R

@Composable
fun InviteFriendsScreen(mDefaultColor: Color) {
    val configuration = LocalConfiguration.current
    val width = configuration.screenWidthDp.dp
    val height = configuration.screenHeightDp.dp
    val isLargeScreen = height >= 600.dp && width >= 600.dp
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val context = LocalContext.current
    // Set true when the invite button is clicked and reset to false 200 ms later on the main
    // looper. It is passed to the spinner as isVisibilityChange.
    var isLoading by remember { mutableStateOf(false) }
    // collectAsState with no initial value reads a StateFlow, so the screen recomposes on every
    // connectivity change and starts from the flow's current value.
    val isConnected by ConnectivityEventBus.isConnected.collectAsState()


    // The system-bar insets padding keeps the whole scaffold clear of the status and navigation
    // bars. The scaffold then hands paddingValues to the content so that it clears the toolbar and
    // the banner.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(com.meltalio.core.R.color.colorPrimary))
            .windowInsetsPadding(WindowInsets.systemBars),
        topBar = {
            ComposeToolBar(
                color = mDefaultColor,
                currentDestination = AppDestinations.HOME,
                title = "Invite Friends",
                showSettings = false,
                showNavigationIconVisible = true,
                showFilterVisible = false,
                isVisibleFilterInvite = false,
            )
        },
        bottomBar = {
            AnimatedVisibility(
                visible = !isConnected,
                enter = slideInVertically(
                    initialOffsetY = { it }
                ) + fadeIn(),
                exit = slideOutVertically(
                    targetOffsetY = { it }
                ) + fadeOut()
            ) {
                // The banner is composed only while isConnected is false. The offset lambda
                // returns the banner's full height, so it slides up from just below its slot while
                // fading in, and leaves the same way.
                NoInternetWithRetry(onRetry = {})
            }
        },
        content = { paddingValues ->
            ConstraintLayout(
                modifier = Modifier.Companion.fillMaxSize().padding(paddingValues)
            ) {
                // The button spans the bottom, the image and the description sit above it, the
                // title below the image (beside it in landscape), the options menu at the top end
                // and the spinner in the centre.
                val (topImage, button, textTitle, descriptionText, optionsRef,progress) = createRefs()
                // The spinner is centred in the parent. Its 80 dp box less 8 dp padding on each
                // side leaves a 64 dp area for the animation, which repeats for as long as it is
                // shown.
                LottieAnimation(
                    modifier = Modifier.constrainAs(progress) { centerTo(parent) }
                        .width(80.dp)
                        .height(80.dp)
                        .padding(8.dp),
                    url = ApiConstants.LOTTIE_SPINNER,
                    isReverse = false,
                    isPlaying = true,
                    iterations = LottieConstants.IterateForever,
                    contentScale = ContentScale.Fit,
                    isNetWork = true,
                    lottieAssetType = false,
                    isVisibilityChange = isLoading,
                )
                // fillMaxSize lets the image take whatever size TopImageConstraints grants, which
                // is half the parent width or height. FillBounds then stretches the drawable to
                // that box without keeping its aspect ratio.
                Image(
                    painter = painterResource(id = com.meltalio.core.R.drawable.ic_invite_friends),
                    contentDescription = "refer_image",
                    modifier = Modifier
                        .constrainAs(topImage, TopImageConstraints(isLandscape, button))
                        .fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                )
                TextComponent(
                    modifier = Modifier
                        .constrainAs(textTitle) {
                            // Only top and start are linked, so the title wraps its content. In
                            // landscape it begins at the parent top to the right of the image; in
                            // portrait it begins under the image at the left edge.
                            if (isLandscape) { top.linkTo(parent.top); start.linkTo(topImage.end) }
                            else { top.linkTo(topImage.bottom); start.linkTo(parent.start) }
                        }
                        .padding(top = 2.dp, start = 27.dp, end = 45.dp),
                    textAlign = TextAlign.Start,
                    text = stringResource(R.string.refer_and_win),
                    fontSize = InviteFriendsConstants.INVITE_FRIENDS_TEXT_FONT_SIZE.sp,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.W700,
                    singleLine = true,
                    textStyle = CommonConstants.GoogleSansFontFamily,
                    autoResize = false,
                    state = "light",
                    textColor = colorResource(id = com.meltalio.core.R.color.white),
                )
                // The description has no single-line limit. Its top and bottom are linked and
                // Ellipsis overflow is set, so text that runs past the space above the button is
                // cut off with an ellipsis.
                TextComponent(
                    modifier = Modifier
                        .constrainAs(descriptionText, DescriptionConstraints(isLandscape, button, topImage))
                        .padding(top = 2.dp, start = 27.dp, end = 45.dp),
                    textAlign = TextAlign.Start,
                    text = stringResource(R.string.refer_and_description),
                    fontSize = InviteFriendsConstants.INVITE_FRIENDS_DESCRIPTION_FONT_SIZE.sp,
                    singleLine = false,
                    textStyle = CommonConstants.GoogleSansFontFamily,
                    autoResize = false,
                    state = "light",
                    textColor = colorResource(id = com.meltalio.core.R.color.half_white_bg_Color),
                    lineHeight = 18.sp,
                    textOverflow = TextOverflow.Ellipsis
                )
                // The click shows the spinner, starts the share with the auto-refer value, then
                // posts the reset. The 200 ms delay is counted from when shareReferralFactory
                // returns, and the reset runs on the main thread where the Compose state is
                // written.
                RectangularButton(
                    modifier = Modifier.constrainAs(button, BottomConstraints),
                    text = stringResource(R.string.invite_Friends),
                    onClick = {
                        isLoading = true
                        shareReferralFactory(context, getAutoRefer())
                        Handler(Looper.getMainLooper()).postDelayed({
                            isLoading=false
                        }, 200)
                    },
                    colorTop = mDefaultColor,
                    colorBottom = mDefaultColor,
                    colorText = android.graphics.Color.WHITE,
                    isNoRadius = true
                )
                // The menu is pinned to the parent's top-end corner, and selecting its entry
                // copies the invite link. The background comes before the padding, so it covers a
                // 45 × 57 dp area: 25 dp plus 20 dp end padding wide, and 25 dp plus 32 dp top
                // padding tall. The icon sits in the 25 dp box at its bottom-start.
                Options3PopMenuComponent(
                    optionsItems = mutableListOf(),
                    tint = android.graphics.Color.WHITE,
                    iconSize = 22,
                    optionsMenu = R.menu.menu_options_copy_1,
                    onClick = { copyInviteLink(context) },
                    colorTop = mDefaultColor,
                    colorBottom = mDefaultColor,
                    modifier = Modifier
                        .constrainAs(optionsRef, ParentTopEndConstraints)
                        .background(colorResource(id = com.meltalio.core.R.color.light_black))
                        .padding(end = 20.dp, top = 32.dp)
                        .size(25.dp),
                    contentDescription = "options_menu"
                )
            }
        },
    )
}
