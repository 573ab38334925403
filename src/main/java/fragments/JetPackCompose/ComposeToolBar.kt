/*
 * Draws the app's top toolbar. The title, the left button and the right-side icons depend on the
 * current destination, the caller's flags, the hosting context and the stored user data.
 * ComposeToolBar first reads the child's name from UserPreference to build a greeting. It then
 * decides whether the settings and subscription icons apply and places every button with
 * ConstraintLayout references, so the right-side icons chain leftward from the parent's end.
 * SubscriptionToolbarIcon pins its button just left of the reference it is given.
 * openSubscriptionScreen starts whichever subscription screen Assembler.appAssembler supplies, and
 * that same object also decides whether the icon appears at all.
 */
package fragments.JetPackCompose

import Assemblers.Assembler
import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.meltalio.core.MainTabActivity
import com.meltalio.core.R
import pref.UserPreference

@Composable
fun ComposeToolBar(
    color: Color,
    currentDestination: AppDestinations,
    title: String? = null,
    showSettings: Boolean? = null,
    showNavigationIconVisible: Boolean,
    showFilterVisible: Boolean = false,
    isVisibleFilterInvite: Boolean,
    isFilterApplied: Boolean = false,
    onFilterClick: (() -> Unit)? = null,
    onInviteClick: (() -> Unit)? = null,
    isSelectAvatar: Boolean = false,
    isSelectReward: Boolean = false,
    isAutoPlayBookActivity: Boolean = false,
    isCategoryList: Boolean = false,
    isInviteIconSize: Boolean = false,
    isFullVersion: Boolean = false,
    subscriptionEnabled: Boolean = true
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp.dp
    val screenHeightDp = configuration.screenHeightDp.dp

    // Any width of 370dp or less also meets isLowResolution, so the height test, which needs both
    // flags, gives 50dp only at 370dp or narrower. For example, 360dp gives 50dp and 400dp gives
    // 60dp.
    val isVeryLowResolution = screenWidthDp <= 370.dp
    val isLowResolution = screenWidthDp <= 650.dp

    val userDetail = UserPreference.getInstance(context)
    // Stays empty unless a logged-in user has child details, which makes the greetings below fall
    // back to neutral text.
    var childName = ""

    // Check if user is logged in and has child details
    if (userDetail.isLoggedIn && userDetail.childDetail != null) {
        childName = userDetail.childDetail?.child_name ?: ""
        // Extract first name from full name
        if (childName.isNotBlank() && childName.contains(" ")) {
            // Keeps the text before the first space, so "A B" becomes "A". A name with a leading
            // space gives an empty string, which again selects the neutral greeting.
            childName = childName.substring(0, childName.indexOf(" "))
        }
    }

    // A non-null title always wins. Otherwise the when must cover every AppDestinations value,
    // because it is used as an expression with no else branch.
    val title1 = title ?: when (currentDestination) {
        AppDestinations.HOME -> {
            if (childName.isNotBlank()) {
                "Hi $childName"
            } else {
                "Hi, there"
            }
        }

        AppDestinations.SEARCH -> "Search"
        AppDestinations.MYLIST -> {
            if (childName.isNotBlank()) {
                "$childName's List"
            } else {
                "My List"
            }
        }

        AppDestinations.PROFILE -> "Profile"
    }

    // When the caller passes null, settings appear only on PROFILE. An explicit true or false
    // overrides the destination.
    val shouldShowSettings = showSettings ?: (currentDestination == AppDestinations.PROFILE)
    // All four conditions must hold. Comparing with == true treats a missing assembler as disabled
    // instead of failing.
    val showSubscriptionIcon =
        subscriptionEnabled
                && currentDestination != AppDestinations.PROFILE
                && Assembler.appAssembler?.isSubscriptionEnable() == true
                && !userDetail.isSubscribed

    // Different heights for different resolutions
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (isVeryLowResolution && isLowResolution) 50.dp else 60.dp)
            .background(color)
    ) {
        // Later buttons link their end to settingPref.start or filterButton.start, which builds a
        // right-to-left chain starting at the parent's end edge.
        val (backButton, headerText, inviteButton, settingPref, filterButton, subscription, spareRef) = createRefs()

        // This back button is drawn even while an avatar is being selected. The as? cast means a
        // context that is not an Activity makes the tap do nothing.
        if (isSelectReward || isAutoPlayBookActivity) {
            IconButton(
                onClick = {
                    (context as? Activity)?.finish()
                },
                modifier = Modifier.constrainAs(backButton) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }) {
                backIcon()
            }
        }

        // During avatar selection, only the reward back button, the category icon and the title
        // can still appear.
        if (!isSelectAvatar) {

            // Outside MainTabActivity, the left slot always finishes the screen. Inside it, the
            // home icon appears only when showNavigationIconVisible is false.
            if (showNavigationIconVisible || context !is MainTabActivity) {
                IconButton(
                    onClick = {
                        (context as? Activity)?.finish()
                    },
                    modifier = Modifier.constrainAs(backButton) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }) {
                    backIcon()
                }
            } else {
                IconButton(
                    onClick = {
                        (context as MainTabActivity).openNavigationDrawer()
                    },
                    modifier = Modifier.constrainAs(backButton) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }) {
                    homeIcon()
                }
            }

            // Settings Icon
            if (shouldShowSettings) {
                IconButton(
                    onClick = {
                        SettingsButtonAction(context)()

                    },
                    modifier = Modifier.constrainAs(settingPref) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }) {

                    settingsIcon()
                }
            }

            // This filter button takes the far-right slot unless settings also shows, because both
            // link to the parent's end.
            if (isVisibleFilterInvite) {
                IconButton(
                    onClick = {
                        onFilterClick?.invoke()
                    },
                    modifier = Modifier.constrainAs(filterButton) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }) {

                    filterIcon(isFilterApplied = isFilterApplied)

                }
            }

            // Filter Button
            if (showFilterVisible) {
                // When showFilterVisible is set, the filter button takes the invite slot, so the
                // invite button is not drawn. It sits left of settings when settings shows,
                // otherwise at the far right.
                IconButton(
                    onClick = {
                        onFilterClick?.invoke()
                    },
                    modifier = Modifier.constrainAs(inviteButton) {
                        if (shouldShowSettings) {
                            end.linkTo(settingPref.start)
                        } else {
                            end.linkTo(parent.end)
                        }
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                ) {
                    filterIcon(isFilterApplied = isFilterApplied)

                }
            } else {
                // Invite Button
                IconButton(
                    onClick = {
                        InviteAction(onInviteClick, context)()
                    },
                    modifier = Modifier.constrainAs(inviteButton) {
                        // Settings takes precedence over the filter anchor, so with both visible
                        // the invite button sits left of settings.
                        when {
                            shouldShowSettings -> end.linkTo(settingPref.start)
                            isVisibleFilterInvite -> end.linkTo(filterButton.start)
                            else -> end.linkTo(parent.end)
                        }
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                ) {
                    inviteIcon(isInviteIconSize)
                }
            }

            // For example, isInviteIconSize = true gives a 25dp subscription icon and false gives
            // 30dp.
            val subscriptionIconSize = if (isInviteIconSize) 25.dp else 30.dp
            // Anchored to inviteButton, which always has a button in this branch: either the
            // filter or the invite button.
            SubscriptionToolbarIcon(
                showSubscriptionIcon = showSubscriptionIcon,
                iconReference = subscription,
                anchorReference = inviteButton,
                iconSize = subscriptionIconSize,
                onClick = { openSubscriptionScreen(context) }
            )

        }


        // A category list fills the invite slot with the category icon, using the same
        // end-anchoring order. Its subscription icon is always 25dp.
        if (isCategoryList) {
            IconButton(
                onClick = {
                    onInviteClick?.invoke()
                },
                modifier = Modifier.constrainAs(inviteButton) {
                    when {
                        shouldShowSettings -> end.linkTo(settingPref.start)
                        isVisibleFilterInvite -> end.linkTo(filterButton.start)
                        else -> end.linkTo(parent.end)
                    }
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
            ) {
                categoryIcon()

            }

            SubscriptionToolbarIcon(
                showSubscriptionIcon = showSubscriptionIcon,
                iconReference = subscription,
                anchorReference = inviteButton,
                iconSize = 25.dp,
                onClick = { openSubscriptionScreen(context) }
            )


        }

        // Page on the center
        Text(
            text = title1,
            color = Color.White,
            fontSize = 22.sp,
            modifier = Modifier.constrainAs(headerText) {
                // Centered on the whole bar, independent of how many buttons sit on either side.
                centerTo(parent)
            }
        )
    }
}

@Composable
private fun ConstraintLayoutScope.SubscriptionToolbarIcon(
    showSubscriptionIcon: Boolean,
    iconReference: ConstrainedLayoutReference,
    anchorReference: ConstrainedLayoutReference,
    iconSize: Dp,
    onClick: () -> Unit
) {
    // Returning early composes nothing, so iconReference is left without a composable.
    if (!showSubscriptionIcon) {
        return
    }

    IconButton(
        onClick = onClick,
        modifier = Modifier.constrainAs(iconReference) {
            // The negative margin pulls the button 6dp toward the anchor, tightening the gap
            // between the two icons.
            end.linkTo(anchorReference.start, margin = (-6).dp)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_subscription),
            contentDescription = "Subscribe",
            modifier = Modifier.size(iconSize),
            tint = Color.White
        )
    }
}

internal fun openSubscriptionScreen(context: Context) {
    // With no assembler, the tap silently does nothing.
    val assembler = Assembler.appAssembler ?: return
    // The selected value goes straight to Context.startActivity. The !! throws
    // NullPointerException if the chosen property is null.
    val subscriptionIntent = if (assembler.isNewSubscriptionEnable()) {
        assembler.newSubscriptionActivity!!
    } else {
        assembler.subscriptionActivity!!
    }
    context.startActivity(subscriptionIntent)
}
