/*
 * Renders one page of a home banner pager: a circular image on the left, and on the right a title
 * and an optional action button, all taken from the banner at the page index. The image is drawn
 * by an Android ImageView hosted in Compose and loaded through ComposeGlideUtil, whose callback
 * sets the shared imageLoading state to false. Tapping the button logs a carousel event through
 * FirebaseAnalyticsManager. It then starts a sign-in or subscription activity, picked from
 * Assembler flags according to the banner's screen value.
 */
package fragments.JetPackCompose

import Assemblers.Assembler
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import maneger.FirebaseAnalyticsManager
import model.HomePagerModel
import utils.compose.ComposeGlideUtil

/**
 * One instance holds the banner state, colour and loading flag used by every page, and it is
 * invoked once per page as the pager's content.
 */
internal class HomeMathScreenPage(
	private val banners: State<List<HomePagerModel>>,
	private val defaultColor: Color,
	private val context: Context,
	private val imageLoading: MutableState<Boolean>,
) {

	@Composable
	operator fun invoke(pagerScope: PagerScope, page: Int) {
		// getOrNull returns null when the page index is past the end of the list (for example page
		// 3 of a 3-item list). The page then shows an empty title and no button, and the image
		// loader gets a null image.
		val model = banners.value.getOrNull(page)

		Row(
			modifier = Modifier.fillMaxSize(),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically
		) {

			// ---------- LEFT IMAGE ----------
			Box(
				modifier = Modifier
					.weight(1f)
					.fillMaxHeight()
					.padding(5.dp),
				contentAlignment = Alignment.Center
			) {

				// A fixed 140dp circle with a faint outline, drawn in the theme colour at 20%
				// alpha, frames the image.
				Box(
					modifier = Modifier
						.size(140.dp)
						.border(
							2.dp,
							defaultColor.copy(alpha = 0.2f),
							CircleShape
						),
					contentAlignment = Alignment.Center
				) {

					// The factory creates the ImageView only once. The update block calls
					// loadImage with the banner captured in this composition.
					AndroidView(
						factory = { ctx ->
							ImageView(ctx).apply {
								scaleType = ImageView.ScaleType.CENTER_CROP
							}
						},
						modifier = Modifier
							.matchParentSize()
							.clip(CircleShape),
						update = { imageView ->
							loadImage(context, imageView, model)
						}
					)
				}
			}

			// ---------- RIGHT CONTENT ----------
			Column(
				modifier = Modifier
					.weight(1f)
					.fillMaxHeight()
					.padding(horizontal = 8.dp, vertical = 0.dp),
				verticalArrangement = Arrangement.Center,
				horizontalAlignment = Alignment.CenterHorizontally
			) {

				// The title falls back to an empty string when either the banner or its title is
				// null.
				val title = model?.title ?: ""

				// A title stores each line break as a backslash followed by n, and this turns
				// those pairs into real newlines.
				Text(
					text = title.replace("\\n", "\n"),
					color = Color.White,
					fontSize = 14.sp,
					textAlign = TextAlign.Center
				)

				Spacer(modifier = Modifier.height(8.dp))

				// A null model makes model?.button null, and isNullOrEmpty is then true, so the
				// button is drawn only for a non-empty label.
				if (!model?.button.isNullOrEmpty()) {
					Button(
						onClick = {

							FirebaseAnalyticsManager.updateCarousel(context)

							val screen = model?.screen ?: ""

							if (screen.equals("singin", ignoreCase = true)) {

								// The screen value is compared ignoring case. Any value other than
								// singin or subscription, including an empty one, only logs the
								// event.
								val intent =
									if (Assembler.appAssembler.isCustomLoginEnable)
										Assembler.appAssembler.customFireBaseActivity
									else
										Assembler.appAssembler.fireBaseLoginActivity

								// An activity started from a context that is not an Activity needs
								// FLAG_ACTIVITY_NEW_TASK.
								if (context !is Activity)
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

								context.startActivity(intent)

							} else if (screen.equals("subscription", ignoreCase = true)) {

								// isNewSubscriptionEnable chooses between the two subscription
								// intents, in the same way that isCustomLoginEnable chooses the
								// login intent.
								val intent =
									if (Assembler.appAssembler.isNewSubscriptionEnable)
										Assembler.appAssembler.newSubscriptionActivity
									else
										Assembler.appAssembler.subscriptionActivity

								if (context !is Activity)
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

								context.startActivity(intent)
							}

						},
						modifier = Modifier
							.width(80.dp)
							.height(24.dp),
						shape = RoundedCornerShape(18.dp),
						colors = ButtonDefaults.buttonColors(
							containerColor = defaultColor,
							contentColor = Color.White
						),
						border = BorderStroke(1.dp, Color.White),
						contentPadding = PaddingValues(0.dp),
					) {
						HomeMathScreenButtonContent(model)
					}
				}

			}
		}
	}

	private fun loadImage(
		context: Context,
		imageView: ImageView,
		model: HomePagerModel?
	) {

		// Clears the loading flag once Glide reports back
		ComposeGlideUtil.loadImage(context, imageView, model?.image) {
			// imageLoading is one state object shared by all pages, so the first image that
			// finishes loading clears it for every page.
			imageLoading.value = false
		}
	}
}
