package fragments.JetPackCompose

import android.os.Build
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import com.meltalio.core.R

/** The tab labels' font on Home. */
val poppinsRegularFontFamily = FontFamily(Font(R.font.poppins_regular))

object DeviceUtils {
    /** Devices before Android 8, on which Home's pager runs its pages in reverse. */
    fun isOldDevice(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
}

/** A size in pixels (as Resources.getDimension gives it) as a text size. */
@Composable
fun Float.dpToSp(): TextUnit = with(LocalDensity.current) { this@dpToSp.toSp() }

/** A line of text aligned by [alignment], with padding above and below; [fontWeight] as 100..900. */
@Composable
fun TextView(
    text: String,
    fontSize: TextUnit,
    alignment: Alignment,
    topPadding: Dp,
    bottomPadding: Dp,
    fontFamily: FontFamily,
    fontWeight: Int,
    fontColor: Color
) {
    Text(
        text = text,
        modifier = Modifier.padding(top = topPadding, bottom = bottomPadding),
        color = fontColor,
        fontSize = fontSize,
        fontFamily = fontFamily,
        fontWeight = FontWeight(fontWeight),
        textAlign = if (alignment == Alignment.Center) TextAlign.Center else TextAlign.Start
    )
}
