/*
 * Defines four navigation tabs, each pairing a label string resource, a Material icon and a
 * content-description resource.
 */
package fragments.JetPackCompose

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBox
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.graphics.vector.ImageVector

import com.meltalio.core.R

enum class AppDestinations(
    @StringRes val label: Int,
    val icon: ImageVector,
    @StringRes val contentDescription: Int
) {
    /**
     * Each entry reuses its label resource as its content description, so the spoken and shown
     * text stay identical and change together.
     */
    HOME(R.string.tab_home, Icons.Default.Home, R.string.tab_home),
    SEARCH(R.string.tab_2, Icons.Default.Search, R.string.tab_2),
    MYLIST(R.string.tab_3, Icons.Default.Favorite, R.string.tab_3),
    PROFILE(R.string.tab_4, Icons.Default.AccountBox, R.string.tab_4),
}
