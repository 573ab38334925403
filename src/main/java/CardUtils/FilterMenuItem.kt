/*
 * Draws one compact dropdown menu row with a caller-tinted icon followed by a text label,
 * forwarding clicks on the whole row to onClick.
 */
package CardUtils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R

// Filter menu item with an icon and a label
@Composable
fun FilterMenuItem(
    icon: Int,
    text: String,
    iconColor: Color,
    onClick: () -> Unit
) {
    // The fixed 36.dp height and zero vertical padding keep rows tight; the 20.dp icon and 14.sp
    // label must fit within that height.
    DropdownMenuItem(
        modifier = Modifier.height(36.dp),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
        text = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // icon is a drawable resource id loaded through painterResource;
                // contentDescription is null so accessibility services skip the icon and announce
                // only the label.
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = iconColor
                )
                Spacer(modifier = Modifier.width(6.dp))
                // The label color comes from the text_default resource rather than iconColor, so
                // only the icon takes the caller's color.
                Text(
                    text = text,
                    fontSize = 14.sp,
                    color = colorResource(R.color.text_default)
                )
            }
        },
        onClick = onClick
    )
}
