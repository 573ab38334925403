package fragments.JetPackCompose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import model.HomePagerModel

// Button label of a banner; empty when the banner or its button text is missing.
class HomeMathScreenBannerButton(
  private val banner: HomePagerModel?
) : @Composable (RowScope) -> Unit {
  @Composable
  override fun invoke(scope: RowScope) {
    // A null banner and a null button both give an empty label, so Text always receives a non-null
    // string.
    val buttonText = banner?.button ?: ""
    Text(
      text = buttonText,
      color = Color.White,
      fontSize = 13.sp
    )
  }
}
