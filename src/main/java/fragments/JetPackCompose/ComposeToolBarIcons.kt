/*
 * Draws the toolbar's button icons, each one a white-tinted Icon taken from a drawable resource or
 * from the built-in Settings vector. None of them handles clicks, so the caller wraps each icon in
 * its own button.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meltalio.core.R

/** The icons of ComposeToolBar's buttons, white on the bar's colour. */
@Composable
fun backIcon() {
    Icon(painterResource(R.drawable.back_arrow), "Back", Modifier.size(25.dp), tint = Color.White)
}

/** The main tab's menu button, which opens the left menu. */
@Composable
fun homeIcon() {
    Icon(painterResource(R.drawable.nav_drawer_icon), "Menu", Modifier.size(25.dp), tint = Color.White)
}

@Composable
fun settingsIcon() {
    // Settings is drawn at 28dp, larger than the 25dp used by most of the other icons.
    Icon(Icons.Default.Settings, "Settings", Modifier.size(28.dp), tint = Color.White)
}

@Composable
fun filterIcon(isFilterApplied: Boolean) {
    // The flag only swaps the drawable, so filter_applied shows while a filter is active and
    // filter_icon otherwise.
    Icon(painterResource(if (isFilterApplied) R.drawable.filter_applied else R.drawable.filter_icon), "Filter",
        Modifier.size(25.dp), tint = Color.White)
}

@Composable
fun inviteIcon(isInviteIconSize: Boolean) {
    // True gives the smaller 25dp size and false gives 30dp.
    Icon(painterResource(R.drawable.invite_friend), "Invite", Modifier.size(if (isInviteIconSize) 25.dp else 30.dp), tint = Color.White)
}

@Composable
fun categoryIcon() {
    Icon(painterResource(R.drawable.books_by_category), "Categories", Modifier.size(25.dp), tint = Color.White)
}
