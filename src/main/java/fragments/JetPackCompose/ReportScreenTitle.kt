/*
 * Shows a report screen title as a single bold 13sp line in the app's default text colour. The
 * title never wraps, even when it is too long to fit.
 */
package fragments.JetPackCompose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.core.R

@Composable
private fun ReportScreenTitle(title:String) {
    Text(
        text = title,
        color = colorResource(R.color.text_default),
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
        softWrap = false,
        maxLines = 1
    )

}
