/*
 * Renders a circular add button with a caption as one lazy-list item. On tap it records an
 * analytics event, then opens either the profile builder or the subscription ad screen, depending
 * on the subscription flag stored in preferences. The class is itself a composable function of
 * LazyItemScope, so it can be passed wherever item content is expected. Both tap paths set the
 * shared pendingSelectNewest flag and bump refreshTrigger, and the caller owns and observes both
 * states.
 */
package fragments.JetPackCompose

import Assemblers.Assembler
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R
import maneger.FirebaseAnalyticsManager
import pref.UserPreference
import utils.IntentUtil

/**
 * pendingSelectNewest and refreshTrigger are held by reference, so writes made here reach whoever
 * created the states and recompose their readers.
 */
class AddChildButton(
    private val context: Context,
    private val avatarSize: Dp,
    private val mDefaultColor: Color,
    private val isSmallDevice: Boolean,
    private var pendingSelectNewest: MutableState<Boolean>,
    private var refreshTrigger: MutableState<Int>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Box(
                modifier = Modifier
                    .clickable {

                        // The analytics event is logged before the subscription check, so every
                        // tap is counted whichever screen opens.
                        FirebaseAnalyticsManager.updateAddChildButtonTapped(context)

                        // Subscription status is read from preferences at tap time rather than at
                        // composition, so a change takes effect on the next tap.
                        if (UserPreference.getInstance(context)
                                .isSubscribed()
                        ) {
                            IntentUtil.openBuildYourProfile(context, false, true, "New Profile")
                            pendingSelectNewest.value = true
                            // Incrementing the counter, e.g. from 3 to 4, always yields a new
                            // value for observers even when the flag was already true.
                            refreshTrigger.value = refreshTrigger.value + 1
                        } else {
                            // The ad intent is taken from the app assembler, and the isFromProfile
                            // extra is set to true before it is started.
                            val adIntent =
                                Assembler.appAssembler.subscriptionAdActivity
                            adIntent.putExtra("isFromProfile", true)
                            context.startActivity(adIntent)
                            // The same flag and counter updates run here as in the subscribed
                            // branch, so observers get identical signals after either screen is
                            // launched.
                            pendingSelectNewest.value = true
                            refreshTrigger.value = refreshTrigger.value + 1
                        }
                    }
                    .size(avatarSize)
                    .border(width = 1.dp, color = mDefaultColor, shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The icon fills the circle less 2 dp of padding and is tinted with the same
                // colour as the border.
                Image(
                    painter = painterResource(R.drawable.ic_add),
                    contentDescription = "Icon",
                    modifier = Modifier
                        .padding(2.dp)
                        .matchParentSize(),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(mDefaultColor)
                )
            }

            val text = stringResource(R.string.add_child)
            val textColor = colorResource(R.color.text_default)
            // The caption size halves on small devices: 5 sp instead of 10 sp.
            val textSize =
                if (isSmallDevice) 5.sp else 10.sp
            Text(
                text = text,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 2.dp),
                color = textColor,
                fontSize = textSize,
                textAlign = TextAlign.Center
            )

        }
    }
}
