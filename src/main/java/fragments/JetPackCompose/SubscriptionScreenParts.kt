package fragments.JetPackCompose

import Assemblers.Assembler
import CardUtils.SubscriptionPlanCard
import FensaRen.SubscriptionViewModel
import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.meltalio.core.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.NewSubscriptionDetail
import utils.CommonUtil

// Parts of SubscriptionScreen (SubscriptionScreen.kt) that the first commit called but had
// nowhere, written from their calls there and from the screen's other pieces in this package.

/** Close: the bars come back as with system back, then the screen closes. */
fun subscriptionCloseClick(onClose: () -> Unit): () -> Unit = {
    NavigationEventBus.setTopBarVisible(true)
    NavigationEventBus.setBottomBarVisible(true)
    onClose()
}

fun closeConstraints(): ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    end.linkTo(parent.end)
}

/** The pager column fills the room between the close button and the bottom button. */
fun pagerConstraints(closeButton: ConstrainedLayoutReference, startButton: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(closeButton.bottom)
    bottom.linkTo(startButton.top)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.fillToConstraints
    height = Dimension.fillToConstraints
}

@Composable
fun CloseIcon(isLargeScreen: Boolean) {
    Icon(painterResource(R.drawable.ic_close), contentDescription = "Close", tint = Color.White,
        modifier = Modifier.size(if (isLargeScreen) 40.dp else 24.dp))
}

@Composable
fun CloseIconLarge(isLargeScreen: Boolean) {
    Icon(painterResource(R.drawable.ic_close), contentDescription = "Close", tint = Color.White,
        modifier = Modifier.size(if (isLargeScreen) 50.dp else 24.dp))
}

/** One testimonial page: its picture and its quote beneath. */
@Composable
fun PagerPage(images: List<Pair<Int, String>>, isSmallDevice: Boolean, isLargeScreen: Boolean, page: Int) {
    val (image, quote) = images[page]
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painterResource(image), contentDescription = null,
            modifier = Modifier.size(if (isSmallDevice) 120.dp else if (isLargeScreen) 320.dp else 200.dp))
        Text(quote, color = Color.White, textAlign = TextAlign.Center,
            fontSize = if (isSmallDevice) 12.sp else if (isLargeScreen) 24.sp else 16.sp,
            modifier = Modifier.padding(horizontal = if (isLargeScreen) 48.dp else 24.dp, vertical = 8.dp))
    }
}

/** One card per plan; a tap selects it. */
fun LazyListScope.subscriptionPlanItems(
    plans: List<NewSubscriptionDetail>,
    viewModel: SubscriptionViewModel,
    isLargeScreen: Boolean,
    selectedIndex: Int
) {
    itemsIndexed(plans) { index, plan ->
        SubscriptionPlanCard(plan, plans, index == selectedIndex) { viewModel.selectPlan(index) }
        Spacer(Modifier.height(if (isLargeScreen) 8.dp else 4.dp))
    }
}

/** Buys the selected plan (the selection clamped into the list); a plan without id shows an error. */
fun subscriptionButtonClick(
    viewModel: SubscriptionViewModel,
    context: Context,
    plans: List<NewSubscriptionDetail>,
    selectedIndex: Int
): () -> Unit = {
    if (plans.isNotEmpty()) {
        val productId = plans[selectedIndex.coerceIn(0, plans.lastIndex)].product_id
        if (!productId.isNullOrEmpty()) viewModel.subscriptionCall(productId)
        else CommonUtil.toastShow(context, context.getString(R.string.something_went_wrong))
    }
}

/** The overlay after a purchase: close goes back to the tabs, "my list" opens the tabs on the list. */
@Composable
fun AnimatedVisibilityScope.SubscriptionReEnforceContent(
    scope: CoroutineScope,
    context: Context,
    setShowReEnforce: (Boolean) -> Unit,
    setShowReEnforceVisible: (Boolean) -> Unit
) {
    fun leave(action: String?) {
        setShowReEnforceVisible(false)
        scope.launch {
            delay(350)
            Assembler.appAssembler.mainTabActivity.apply {
                if (action != null) this.action = action
                this.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(this)
                (context as? androidx.appcompat.app.AppCompatActivity)?.finish()
                setShowReEnforce(false)
            }
        }
    }
    SubscriptionReEnforceCompose(onClose = { leave(null) }, onMyList = { leave("view_my_list") })
}
