/*
 * Shows a three-dots icon button that opens a dropdown of text entries. The caller's optionsItems
 * come first, then the titles of the menu resource optionsMenu, which is inflated into a throwaway
 * platform PopupMenu only to read them. The local expanded flag is set by the icon and cleared on
 * dismiss or pick. A pick then hands the entry's title to onClick, so callers match on title text,
 * not on menu item ids.
 */
package fragments.JetPackCompose

import android.view.MenuInflater
import android.view.View
import android.widget.PopupMenu
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

/**
 * Three-dots button opening a menu of optionsItems followed by the titles of the optionsMenu
 * resource; a tap on an entry passes its title to onClick.
 */
@Composable
fun Options3PopMenuComponent(
    optionsItems: MutableList<String>,
    tint: Int,
    iconSize: Int,
    optionsMenu: Int,
    onClick: (String) -> Unit,
    colorTop: Color,
    colorBottom: Color,
    modifier: Modifier,
    contentDescription: String
) {
    val context = LocalContext.current
    var expanded by remember { mutableStateOf(false) }
    // The list is rebuilt only when a key compares unequal to its previous value. Adding to the
    // same MutableList in place leaves that key equal to itself, so the menu is not refreshed.
    val items = remember(optionsItems, optionsMenu) {
        val menu = PopupMenu(context, View(context)).menu
        MenuInflater(context).inflate(optionsMenu, menu)
        // For example, optionsItems [A] plus a resource with B and C gives A, B, C. Duplicate
        // titles are kept and report the same string.
        optionsItems + (0 until menu.size()).map { menu.getItem(it).title.toString() }
    }
    Box(modifier = modifier) {
        IconButton(onClick = { expanded = true }) {
            Icon(Icons.Filled.MoreVert, contentDescription, Modifier.size(iconSize.dp), tint = Color(tint))
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.background(Brush.verticalGradient(listOf(colorTop, colorBottom)))
        ) {
            items.forEach { title ->
                DropdownMenuItem(text = { Text(title, color = Color(tint)) }, onClick = {
                    expanded = false
                    onClick(title)
                })
            }
        }
    }
}
